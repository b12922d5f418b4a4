/*
 * Form for publishing an autograph, either in ordinary mode with one text field or in lovers mode
 * with two. The form also takes a category picked from radio buttons and images chosen into a
 * grid. onCreate sets up the toolbar, creates ReleaseAutographPresenter, looks up views and starts
 * loading categories, and only then attaches listeners, because the retry listener needs a view
 * found earlier. Categories arrive through showTypes or showLoadError. The toolbar's release
 * action checks the current mode's fields and the category before calling publishAutograph with
 * selectedMedia; picked images come back through onActivityResult, and the back key asks for
 * confirmation.
 */
package com.teltevan.avatar.ui.autograph;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.permissions.RxPermissions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.ActivityReleaseAutographBinding;
import com.teltevan.avatar.model.autograph.AutographType;
import com.teltevan.avatar.ui.autograph.adapter.SelectedImageGridAdapter;
import com.teltevan.avatar.ui.autograph.presenter.ReleaseAutographPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.util.KeyboardUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 发布签名页
 */
public class ReleaseAutographActivity extends BaseActivity {
    private ActivityReleaseAutographBinding binding;
    private TextView wifiOffView;
    /**
     * Images chosen in the picker; each non-empty picker result replaces the whole list, which the
     * grid adapter and the preview also use.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * -1 means no category is chosen; the release action refuses to publish while it is -1, and
     * the RadioGroup listener sets it from the checked button's tag.
     */
    private int selectedTypeId = -1;
    /**
     * Null by default; once setExtraParams sets it, the release action passes it to the presenter
     * and skips the checks and the publishing in that click.
     */
    private Map<String, Object> extraParams;
    private ReleaseAutographPresenter presenter;
    private UserCache userManager;
    private SelectedImageGridAdapter adapter;
    private RxPermissions permissions;
    /**
     * Changed only in the mode-switch timer callbacks, so it matches the visible layout once the
     * 500 ms delay has passed.
     */
    private int mode = 1;                                   // 模式代码：1普通模式；2情侣模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用DataBindingUtil设置ContentView
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release_autograph);

        // 通过binding获取根视图
        View realView = binding.getRoot();

        // Toolbar
        ToolbarHelper.bind(this, realView)
                .setupBothSides(R.string.title_release_autograph, R.string.text_release, -1,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The release action does nothing unless checkLoggedIn returns
                                // true.
                                if (userManager.checkLoggedIn()) {
                                    if (extraParams != null) {
                                        presenter.setExtraParams(extraParams);
                                    } else if (mode == 1) {
                                        if (binding.etAutograph1.getText().toString().trim().isEmpty()) {
                                            ToastUtil.show(context, "请输入想要发布的签名");
                                        } else if (selectedTypeId == -1) {
                                            ToastUtil.show(context, "请选择分类");
                                        } else {
                                            presenter.publishAutograph(selectedTypeId,
                                                    binding.etAutograph1.getText().toString(), null, selectedMedia);
                                        }
                                    } else {
                                        // Lovers mode checks both fields in order, then the
                                        // category, and sends both untrimmed texts.
                                        if (binding.etAutograph2.getText().toString().trim().isEmpty()) {
                                            ToastUtil.show(context, "请输入第一项签名");
                                        } else if (binding.etAutograph3.getText().toString().trim().isEmpty()) {
                                            ToastUtil.show(context, "请输入第二项签名");
                                        } else if (selectedTypeId == -1) {
                                            ToastUtil.show(context, "请选择分类");
                                        } else {
                                            presenter.publishAutograph(selectedTypeId,
                                                    binding.etAutograph2.getText().toString(),
                                                    binding.etAutograph3.getText().toString(), selectedMedia);
                                        }
                                    }
                                }
                            }
                        });

        // permissions and userManager are read only inside click listeners, so creating them after
        // the toolbar setup is early enough.
        permissions = new RxPermissions(this);
        userManager = UserCache.getInstance(context);

        // initPresenter must run before initData: it assigns wifiOffView, and initData gives that
        // view a click listener.
        initView();
        initPresenter();
        initData();
    }

    @Override
    protected void initView() {
        presenter = new ReleaseAutographPresenter(this);
    }

    @Override
    protected void initData() {
        // 重新加载分类
        wifiOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadAutographTypes();
            }
        });

        // 普通模式
        binding.tvOrdinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard for whichever of the three fields has focus before the layout
                // switches.
                if (binding.etAutograph1.isFocused()) {
                    KeyboardUtil.hideKeyboard(context, binding.etAutograph1);
                }

                if (binding.etAutograph2.isFocused()) {
                    KeyboardUtil.hideKeyboard(context, binding.etAutograph2);
                }

                if (binding.etAutograph3.isFocused()) {
                    KeyboardUtil.hideKeyboard(context, binding.etAutograph3);
                }

                showLoadingDialog(R.string.dialog_message_loading);
                // Waits 500 ms on the main thread behind the loading dialog, then swaps the
                // indicators and layouts; the callback changes views, so it runs on the
                // main-thread scheduler.
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                binding.ivOrdinarySelect.setVisibility(View.VISIBLE);
                                binding.ivLoversSelect.setVisibility(View.INVISIBLE);
                                // mode decides which fields the release action checks and sends.
                                mode = 1;

                                binding.layoutAutograph.setVisibility(View.VISIBLE);
                                binding.layoutAutograph1.setVisibility(View.GONE);

                                dismissLoadingDialog();
                            }
                        });
            }
        });

        // 情侣模式
        binding.tvLovers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.etAutograph1.isFocused()) {
                    KeyboardUtil.hideKeyboard(context, binding.etAutograph1);
                }

                if (binding.etAutograph2.isFocused()) {
                    KeyboardUtil.hideKeyboard(context, binding.etAutograph2);
                }

                if (binding.etAutograph3.isFocused()) {
                    KeyboardUtil.hideKeyboard(context, binding.etAutograph3);
                }

                showLoadingDialog(R.string.dialog_message_loading);
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                binding.ivLoversSelect.setVisibility(View.VISIBLE);
                                binding.ivOrdinarySelect.setVisibility(View.INVISIBLE);
                                mode = 2;

                                binding.layoutAutograph.setVisibility(View.GONE);
                                binding.layoutAutograph1.setVisibility(View.VISIBLE);

                                dismissLoadingDialog();
                            }
                        });
            }
        });

        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell carries a String tag and image cells carry an int index; only the
                // add cell opens the picker.
                if (view.getTag(R.id.tag_first) instanceof String) {
                    // The picker opens with the current selection only if read-storage permission
                    // is granted; a refusal shows a toast.
                    permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) {
                                    if (granted) {
                                        PictureSelectorHelper.openPictureSelectorCompact(ReleaseAutographActivity.this,
                                                selectedMedia);
                                    } else {
                                        ToastUtil.show(context, R.string.picture_jurisdiction);
                                    }
                                }
                            });
                } else {
                    // 预览图片
                    int index = (int) view.getTag(R.id.tag_first);
                    // Copies the references into a new list for ImagesObservable; the preview gets
                    // the same images as selectList and starts at the tapped index, with its
                    // actions hidden.
                    List<LocalMedia> images = new ArrayList<>();
                    for (LocalMedia m : selectedMedia) {
                        LocalMedia localMedia = m;
                        images.add(localMedia);
                    }

                    ImagesObservable.getInstance().saveLocalMedia(images);

                    Intent intent = new Intent(context, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectList", (Serializable) selectedMedia);
                    bundle.putInt("position", index);
                    bundle.putBoolean("hideAction", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        wifiOffView = (TextView) findViewById(R.id.tvWifiOff);
        // The shared retry view shows the category-load failure text; its click listener in
        // initData reloads the categories.
        wifiOffView.setText("加载分类失败，点击刷新");

        // mode still holds its initial 1 here, because only the switch callbacks set up later in
        // initData change it, so the ordinary indicator is the one shown.
        if (mode == 1) {
            binding.ivOrdinarySelect.setVisibility(View.VISIBLE);
            binding.ivLoversSelect.setVisibility(View.INVISIBLE);
        } else {
            binding.ivLoversSelect.setVisibility(View.VISIBLE);
            binding.ivOrdinarySelect.setVisibility(View.INVISIBLE);
        }

        // Gridview
        adapter = new SelectedImageGridAdapter(context, selectedMedia, screenWidth,
                context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                context.getResources().getDimensionPixelSize(R.dimen.gridview_padding),
                4);
        // The adapter is built on the current selectedMedia list; onActivityResult later points it
        // at a new list with setImages.
        binding.gridView.setAdapter(adapter);

        // Categories load as soon as the views exist; the result arrives in showTypes or
        // showLoadError.
        presenter.loadAutographTypes();
    }

    /**
     * 显示签名分类
     */
    public void showTypes(List<AutographType> list) {
        binding.layoutType.setVisibility(View.VISIBLE);
        wifiOffView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Adds one RadioButton per category, with the category id stored in tag_first; all buttons
        // share one LayoutParams with a 40 px right margin.
        for (AutographType t : list) {
            RadioButton radioButton = (RadioButton)
                    LayoutInflater.from(context).inflate(R.layout.view_radiobutton, null);
            params.setMargins(0, 0, 40, 0);
            radioButton.setLayoutParams(params);
            radioButton.setText(t.getTypeName());
            radioButton.setTag(R.id.tag_first, t.getId());
            binding.rgType.addView(radioButton);
        }

        // Reads the checked button's tag back into selectedTypeId, which the release action
        // checks.
        binding.rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioBtn = group.findViewById(checkedId);
                selectedTypeId = (int) radioBtn.getTag(R.id.tag_first);
            }
        });
    }

    /**
     * 设置表单的其他参数
     */
    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public void showLoadError() {
        // Hides the category block and shows the retry view, whose click reloads the categories.
        binding.layoutType.setVisibility(View.GONE);
        wifiOffView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Picker result: a non-empty list replaces selectedMedia and redraws the grid,
                // while a null or empty one keeps the earlier selection and shows a toast; other
                // request codes and non-OK results are ignored.
                case 381:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images != null && images.size() > 0) {
                        selectedMedia = images;
                        adapter.setImages(selectedMedia);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Catches back on key-down and shows a confirmation; returning true stops the default back
        // handling, so the page closes only through the dialog's positive button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            showMessageDialog(R.string.dialog_title, R.string.dialog_message_exit_edit,
                    R.string.dialog_button_exit, R.string.dialog_button_edit,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                dialog.dismiss();
                                finish();
                            } else {
                                // Any other button only closes the dialog and keeps the form as it
                                // is.
                                dialog.dismiss();
                            }
                        }
                    });

            return true;
        }

        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
