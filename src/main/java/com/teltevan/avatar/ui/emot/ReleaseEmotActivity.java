/*
 * Lets a logged-in user publish an emoticon with a description, one category from a server-loaded
 * list, and at least one picked image. Everything sits in a four-column grid whose header row
 * holds the form. The form exists only after showTypes runs, so the category choice and
 * submit-time validation both depend on loadEmotTypes succeeding; on failure showLoadError swaps
 * the grid for a tap-to-retry view. Images come from the launching intent and from the picture
 * selector, which opens after a storage permission request. Long-press drags reorder them through
 * ItemTouchHelper. When extraParams is set, submit sends it instead of validating the form, and
 * the back key asks for confirmation before leaving.
 */
package com.teltevan.avatar.ui.emot;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.Manifest;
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
import com.teltevan.avatar.databinding.ActivityReleaseEmotBinding;
import com.teltevan.avatar.databinding.ReleaseEmotBinding;
import com.teltevan.avatar.model.emot.EmotType;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.emot.presenter.ReleaseEmotPresenter;
import com.teltevan.avatar.ui.head.adapter.ImagePickerAdapter;
import com.teltevan.avatar.util.KeyboardUtil;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.util.VibrateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReleaseEmotActivity extends BaseActivity implements SwipeDragCallback.ClearViewListener,
        ImagePickerAdapter.AddImageListener {

    private ActivityReleaseEmotBinding binding;
    /**
     * The tvWifiOff view, reused as the tap-to-retry message when categories fail to load.
     */
    private TextView emptyView;
    /**
     * Wraps imageAdapter with the form as its header row; the long-press handler treats grid
     * position 0 as that header.
     */
    private HeaderAdapter headerAdapter;
    /**
     * Created in showTypes; the long-press handler in initData uses it to start drags.
     */
    private ItemTouchHelper touchHelper;
    private ImagePickerAdapter imageAdapter;
    /**
     * Reassigned from the intent extra in initPresenter and from each picker result. The
     * long-press check uses its size to find the add button, so it must stay in step with the
     * images in imageAdapter.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * -1 means no category chosen; otherwise it holds the value from the checked button's tag.
     */
    private int selectedType = -1;
    private UserCache userInfoManager;
    /**
     * Null until showTypes inflates the form; submit shows a reload hint while it is null.
     */
    private ReleaseEmotBinding includeBinding;
    private ReleaseEmotPresenter presenter;
    /**
     * Set through setExtraParams; while non-null, submit sends it and skips all form checks.
     */
    private Map<String, Object> extraParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release_emot);
        // 初始化标题栏
        ToolbarHelper.bind(this, binding.getRoot())
                .setupBothSides(R.string.title_release_emot, R.string.text_release, -1,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nothing happens unless checkLoggedIn returns true. The checks
                                // run in order: a non-blank description, then a chosen category,
                                // then at least one image. The first one that fails shows its
                                // toast and stops the submit.
                                if (userInfoManager.checkLoggedIn()) {
                                    if (extraParams != null) {
                                        presenter.submitEmot(extraParams);
                                    } else {
                                        if (includeBinding == null) {
                                            ToastUtil.show(context, "请重新加载后提交");
                                        } else {
                                            KeyboardUtil.hideKeyboard(context, includeBinding.titleEdit);
                                            if (includeBinding.titleEdit.getText().toString().trim().isEmpty()) {
                                                ToastUtil.show(context, "请输入描述");
                                            } else if (selectedType == -1) {
                                                ToastUtil.show(context, "请选择分类");
                                            } else if (selectedMedia.size() < 1) {
                                                ToastUtil.show(context, "发布表情必须1张");
                                            } else {
                                                // The description is sent as typed; trimming is used
                                                // only for the emptiness check.
                                                presenter.releaseEmot(userInfoManager.getUserId(),
                                                        selectedType,
                                                        includeBinding.titleEdit.getText().toString(),
                                                        selectedMedia);
                                            }
                                        }
                                    }
                                }
                            }
                        });
        // The submit listener reads this field only when clicked, so assigning it after the
        // toolbar setup is enough.
        userInfoManager = UserCache.getInstance(context);
        // initView creates the presenter that initPresenter uses to load categories. initPresenter
        // builds imageAdapter, which showTypes later wraps. initData attaches the long-press
        // handler, which relies on touchHelper from showTypes.
        initView();
        initPresenter();
        initData();
    }


    @Override
    protected void initView() {
        presenter = new ReleaseEmotPresenter(this);
    }

    /**
     * Builds the form header: one radio button per category, with the category id stored under
     * tag_first. It then wraps imageAdapter with the header, points the image adapter's
     * notifications at that wrapper, and attaches drag support. It needs imageAdapter from
     * initPresenter.
     */
    public void showTypes(List<EmotType> types) {
        binding.pictureRecycler.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        includeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_release_emot, null, false);
        LinearLayout.LayoutParams lpWrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        includeBinding.getRoot().setLayoutParams(lpWrapWrap);
        LinearLayout.LayoutParams buttonRLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (EmotType type : types) {
            RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_radiobutton, null);
            // One LayoutParams object with a 40 px right margin is shared by every button.
            buttonRLp.setMargins(0, 0, 40, 0);
            button.setLayoutParams(buttonRLp);
            button.setText(type.getTypeName());
            button.setTag(R.id.tag_first, type.getId());
            includeBinding.typeGroup.addView(button);
        }
        includeBinding.typeGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 选中按钮的标签保存分类 id
                        View checkedButton = group.findViewById(checkedId);
                        // The value comes from the tag set above, not the view id; a button for
                        // category 7 sets selectedType to 7.
                        selectedType = (Integer) checkedButton.getTag(R.id.tag_first);
                    }
                });
        headerAdapter = new HeaderAdapter<>(imageAdapter);
        headerAdapter.setHeaderView(includeBinding.getRoot());
        // The image adapter's changes are reported through the wrapper, because the wrapper is
        // what the RecyclerView holds.
        imageAdapter.setNotifier(headerAdapter);
        binding.pictureRecycler.setAdapter(headerAdapter);
        touchHelper = new ItemTouchHelper(new SwipeDragCallback(imageAdapter).setClearListener(this));
        touchHelper.attachToRecyclerView(binding.pictureRecycler);
    }

    /**
     * When set to non-null, submit hands these parameters to presenter.submitEmot instead of
     * building a release from the form.
     */
    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }

    @Override
    public void onClearFinished() {

    }

    /**
     * Asks for both storage permissions. A true result opens the gif picture selector seeded with
     * the list passed in, not with selectedMedia. A false result shows a toast.
     */
    @Override
    public void onAddClick(final List<LocalMedia> selectList) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        onPermissionResult(value);
                    }

                    private void onPermissionResult(boolean success) {
                        if (success) {
                            PictureSelectorHelper.openPictureSelectorGif(ReleaseEmotActivity.this, selectList);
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


    /**
     * A long press starts a drag and vibrates, except at position 0 (the form header) and at
     * selectedMedia.size() + 1. With 3 images, positions 1 to 3 can be dragged and position 4 is
     * the add button.
     */
    @Override
    protected void initData() {
        binding.pictureRecycler.addOnItemTouchListener(new GestureTouchListener(binding.pictureRecycler,
                false) {
            @Override
            public void onItemLongPressed(RecyclerView.ViewHolder vh) {
                // 点击“添加”按钮时，不触发拖拽操作
                // 点击头部空白位置时，不触发拖拽操作
                if (vh.getLayoutPosition() == selectedMedia.size() + 1 || vh.getLayoutPosition() == 0) {
                    return;
                }
                touchHelper.startDrag(vh);
                VibrateUtils.vibrate2(ReleaseEmotActivity.this, 70L);
            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder vh) {

            }

        });
    }

    /**
     * Sets up the retry view and a four-column vertical grid with spacing. It reads the initial
     * selection from the "selectList" extra and builds imageAdapter on it. Only then does it start
     * the category load, since showTypes wraps imageAdapter.
     */
    @Override
    protected void initPresenter() {
        emptyView = (TextView) findViewById(R.id.tvWifiOff);
        emptyView.setText("加载分类失败，点击刷新");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadEmotTypes();
            }
        });
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        binding.pictureRecycler.setLayoutManager(layoutManager);
        binding.pictureRecycler.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.gridview_padding_middle), true, true, false));
        // The adapter below is given this same list object, replacing the empty list the field
        // started with.
        selectedMedia = (List<LocalMedia>) getIntent().getSerializableExtra("selectList");
        imageAdapter = new ImagePickerAdapter(this, selectedMedia, this);

        presenter.loadEmotTypes();
    }

    /**
     * Hides the whole grid, form header included, and shows the retry text set in initPresenter.
     */
    public void showLoadError() {
        binding.pictureRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Only RESULT_OK for request 382 is handled. A non-empty selection replaces both selectedMedia
     * and the adapter's images, and the whole grid is redrawn through the wrapper. A null or empty
     * selection shows a toast and keeps the old images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case 382:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        selectedMedia = selectList;
                        imageAdapter.setImages(selectedMedia);
                        headerAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
            }
        }
    }


    /**
     * Back key-down opens a confirm dialog instead of leaving. Only the positive button finishes
     * the activity, and any other action just dismisses the dialog. Returning true consumes the
     * event so the default back handling does not run, while every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showMessageDialog(R.string.dialog_title, R.string.dialog_message_exit_edit,
                    R.string.dialog_button_exit, R.string.dialog_button_edit,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                dialog.dismiss();
                                finish();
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
