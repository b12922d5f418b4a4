/*
 * Collects the fields for publishing a set of avatar images and sends them through the presenter.
 * The images come from the launching intent or from the picture selector, and they are shown in a
 * four-column grid where they can be dragged to reorder. Once the presenter delivers the types and
 * labels, a header is built with one radio button per type and one checkbox per label, and it is
 * placed above the image grid. The release button checks login, then the title, a chosen type and
 * at least six images, and joins up to three labels with commas before publishing. If the
 * presenter has supplied a map through setSubmitParams, that map is submitted instead. Pressing
 * back asks for confirmation before closing.
 */
package com.teltevan.avatar.ui.head;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.touch.GestureTouchListener;
import com.teltevan.avatar.common.touch.SwipeDragCallback;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityReleaseHeadBinding;
import com.teltevan.avatar.databinding.ReleaseHeadBinding;
import com.teltevan.avatar.model.avatar.AvatarLabel;
import com.teltevan.avatar.model.avatar.AvatarType;
import com.teltevan.avatar.model.avatar.AvatarTypeAndLabel;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.head.adapter.ImagePickerAdapter;
import com.teltevan.avatar.ui.head.presenter.ReleasePresenter;
import com.teltevan.avatar.util.KeyboardUtil;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.util.VibrateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReleaseHeadActivity extends BaseActivity implements SwipeDragCallback.ClearViewListener, ImagePickerAdapter.AddImageListener {

    /**
     * includeBinding stays null until showTypeAndLabel runs. The release button checks for that
     * case and asks for a reload.
     */
    private ReleaseHeadBinding includeBinding;
    private ActivityReleaseHeadBinding binding;
    private ItemTouchHelper touchHelper;
    /**
     * This is the header wrapper around imageAdapter, also created in showTypeAndLabel, so it is
     * null before the types load.
     */
    private HeaderAdapter footerAdapter;
    private ImagePickerAdapter imageAdapter;

    private ReleasePresenter presenter;
    /**
     * The list is replaced in initViews by the intent's "selectList" and again on each picker
     * result. Its size drives both the six-image minimum and the drag limits.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Holds the texts of the checked labels, capped at three by the checkbox listener.
     */
    private List<String> selectedLabels = new ArrayList<>();

    /**
     * Once non-null, the release button submits this map directly and skips all form checks.
     */
    private Map<String, Object> extraData;

    /**
     * -1 means no type has been chosen. It changes only when a radio button in the type group is
     * checked.
     */
    private int selectedTypeId = -1;

    private UserCache userManager;

    private TextView loadErrorView;

    @Override
    protected void initPresenter() {
        presenter = new ReleasePresenter(this);
    }

    /**
     * The presenter calls this on success. It needs imageAdapter, which initViews creates before
     * requesting the data. Each call inflates a fresh header and builds a new wrapper adapter and
     * touch helper.
     */
    public void showTypeAndLabel(AvatarTypeAndLabel avatarTypeAndLabel) {
        binding.pictureRecycler.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        //头像选项
        includeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_release_head, null, false);
        includeBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<AvatarType> avatarTypes = avatarTypeAndLabel.getAvatarTypeList();
        List<AvatarLabel> avatarLabels = avatarTypeAndLabel.getAvatarLabelList();

        //动态添加类型选项

        LinearLayout.LayoutParams radioButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (AvatarType avatarType : avatarTypes) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_radiobutton, null);
            radioButtonParam.setMargins(0, 0, 40, 0);
            radioButton.setLayoutParams(radioButtonParam);
            radioButton.setText(avatarType.getTypeName());
            // The type id is stored as a tag so the group listener can map the checked button back
            // to it.
            radioButton.setTag(R.id.tag_first, avatarType.getId());
            includeBinding.typeGroup.addView(radioButton);
        }

        //动态添加标签选项
        for (AvatarLabel avatarLabel : avatarLabels) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_checkbox, null);
            radioButtonParam.setMargins(0, 0, 40, 0);
            checkBox.setLayoutParams(radioButtonParam);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // At most three labels are kept; a fourth check is undone and a toast is
                    // shown. Undoing it re-enters this listener with isChecked false, and removing
                    // a text that was never added leaves the list as it was.
                    if (isChecked) {
                        if (selectedLabels.size() < 3) {
                            selectedLabels.add(buttonView.getText().toString());
                        } else {
                            buttonView.setChecked(false);
                            ToastUtil.show(context, "最多选择三个标签");
                        }
                    } else {
                        selectedLabels.remove(buttonView.getText().toString());
                    }
                }
            });
            checkBox.setText(avatarLabel.getLabelName());
            // The label id is tagged here, but selection is tracked by the checkbox text in
            // selectedLabels.
            checkBox.setTag(R.id.tag_first, avatarLabel.getId());
            includeBinding.labelLayout.addView(checkBox);
        }

        includeBinding.typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is resolved back to its button, and the stored type id is unboxed
                // from the tag.
                selectedTypeId = (Integer) group.findViewById(checkedId).getTag(R.id.tag_first);
            }
        });

        // The header with the type and label options is placed above the images. The wrapper is
        // also handed to imageAdapter through setNotifier, and it becomes the recycler's adapter.
        footerAdapter = new HeaderAdapter(imageAdapter);
        footerAdapter.setHeaderView(includeBinding.getRoot());
        imageAdapter.setNotifier(footerAdapter);
        binding.pictureRecycler.setAdapter(footerAdapter);
        // The drag callback works on imageAdapter's items. This activity is registered as its
        // clear listener.
        touchHelper = new ItemTouchHelper(new SwipeDragCallback(imageAdapter).setClearListener(this));
        touchHelper.attachToRecyclerView(binding.pictureRecycler);
    }

    public void setSubmitParams(Map<String, Object> data) {
        this.extraData = data;
    }

    @Override
    public void onAddClick(final List<LocalMedia> mediaList) {
        // Both storage permissions are requested together. A granted result opens the picture
        // selector with the current list preselected, and a denied one shows a toast.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean grant) {
                        if (grant) {
                            PictureSelectorHelper.openPictureSelectorWithSelection(ReleaseHeadActivity.this, mediaList);
                        } else {
                            ToastUtil.show(context, R.string.picture_jurisdiction);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClearFinished() {

    }

    @Override
    protected void initListeners() {

        binding.pictureRecycler.addOnItemTouchListener(new GestureTouchListener(binding.pictureRecycler, false) {
            @Override
            public void onItemLongPressed(RecyclerView.ViewHolder vh) {
                // Position 0 is the header, and the position one past the last image is not an
                // image either. For example, with 6 images, positions 1 to 6 can be dragged, but 0
                // and 7 cannot.
                if (vh.getLayoutPosition() == selectedMedia.size() + 1 || vh.getLayoutPosition() == 0) {
                    return;
                }
                touchHelper.startDrag(vh);
                // A successful drag start is confirmed with a 70 ms vibration.
                VibrateUtils.vibrate2(ReleaseHeadActivity.this, 70L);
            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder vh) {

            }
        });
    }

    @Override
    protected void initViews() {

        loadErrorView = (TextView) findViewById(R.id.tvWifiOff);
        // The load-error view doubles as a retry button that asks the presenter for the types and
        // labels again.
        loadErrorView.setText("加载分类失败，点击刷新");
        loadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadTypeAndLabel();
            }
        });

        // A vertical grid with four columns, whose spacing decoration also uses a count of 4.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        binding.pictureRecycler.setLayoutManager(layoutManager);
        binding.pictureRecycler.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.gridview_padding_middle), true, true, false));
        // The intent's list replaces the empty default. The cast to a LocalMedia list is
        // unchecked.
        selectedMedia = (List<LocalMedia>) getIntent().getSerializableExtra("selectList");
        imageAdapter = new ImagePickerAdapter(this, selectedMedia, this);

        // The request is sent only after imageAdapter exists, because a successful response wraps
        // it in showTypeAndLabel.
        presenter.loadTypeAndLabel();
    }

    public void showLoadError() {
        binding.pictureRecycler.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. Request code 380 is read as a picker result through
        // PictureSelector.obtainMultipleResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 380://图片选择结果回调
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null && localMedia.size() > 0) {
                        // A non-empty pick replaces the whole selection rather than adding to it,
                        // and the grid is refreshed through the header wrapper.
                        selectedMedia = localMedia;
                        imageAdapter.setImages(selectedMedia);
                        footerAdapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release_head);
        // The second listener handles the release action on the right side of the toolbar.
        ToolbarHelper.bind(this, binding.getRoot()).setupBothSides(R.string.title_release_head, R.string.text_release, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless checkLoggedIn returns true. userManager is assigned later
                // in onCreate but before any click can arrive.
                if (userManager.checkLoggedIn()) {
                    if (extraData != null) {
                        presenter.submitAvatar(extraData);
                   } else {
                        // Before the types and labels load there is no form to read, so the user
                        // is told to reload.
                        if (includeBinding == null) {
                            ToastUtil.show(context, "请重新加载后提交");
                            return;
                        }
                        //隐藏键盘
                        KeyboardUtil.hideKeyboard(context, includeBinding.titleEdit);
                        // The checks run in a fixed order, and only the first failing one is
                        // reported: non-blank title, a chosen type, then at least six images. For
                        // example, five images with a title and type fail only on the image count.
                        if (includeBinding.titleEdit.getText().toString().trim().isEmpty()) {
                            ToastUtil.show(context, "请输入描述");
                        } else if (selectedTypeId == -1) {
                            ToastUtil.show(context, "请选择分类");
                        } else if (selectedMedia.size() < 6) {
                            ToastUtil.show(context, "发布头像必须6张以上");
                        } else {
                            // Labels are joined with commas and the trailing comma is cut off. For
                            // example, ["a","b"] becomes "a,b," and then "a,b". With no labels, an
                            // empty string is sent.
                            String labels = "";
                            if (selectedLabels.size() > 0) {
                                StringBuilder labelsString = new StringBuilder();
                                for (String s : selectedLabels) {
                                    labelsString.append(s).append(",");
                                }
                                labels = labelsString.substring(0, labelsString.length() - 1);
                            }

                            // The title is sent as typed, while the emptiness check used the
                            // trimmed text.
                            presenter.publishAvatar(userManager.getUserId(), selectedTypeId, includeBinding.titleEdit.getText().toString(), labels, selectedMedia);
                        }
                   }
                }
            }
        });

        userManager = UserCache.getInstance(context);
        // initPresenter has to come before initViews, which immediately asks the presenter to load
        // the types and labels.
        initPresenter();
        initViews();
        initListeners();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down opens a confirm dialog. Returning true keeps the activity open until
        // the positive button finishes it, and any other button only dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showMessageDialog(R.string.dialog_title, R.string.dialog_message_exit_edit, R.string.dialog_button_exit, R.string.dialog_button_edit, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        dialog.dismiss();
                        ReleaseHeadActivity.this.finish();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
