/*
 * Creates a new bar, or edits an existing one when a BarInfo extra is supplied. The mode sets the
 * toolbar title and decides what the right-hand action sends to CreateBarPresenter; in edit mode
 * initView fills in the fields and locks the name. Tapping the icon asks for storage permissions
 * and opens the picture picker. onActivityResult then shows the picked image and stores its path
 * as a tag on the icon view, and both actions read that tag as the icon path.
 */
package com.teltevan.avatar.ui.bar;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityCreateBarBinding;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.ui.bar.presenter.CreateBarPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.List;

public class CreateBarActivity extends BaseActivity{
    private ActivityCreateBarBinding binding;
    private RxPermissions rxPermissions;
    private CreateBarPresenter presenter;
    private UserCache userManager;
    private BarInfo barInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_bar);
        // A null barInfo selects create mode; presenter and userManager are assigned further down,
        // which works because the toolbar listeners only read them when clicked.
        barInfo = getIntent().getParcelableExtra("barInfo");
        if(barInfo == null){
            ToolbarHelper.bind(CreateBarActivity.this, binding.getRoot())
                    .setupBothSides("创建贴吧", R.string.text_create, R.color.color_black, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CreateBarActivity.this.onBackPressed();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = binding.etBarName.getText().toString().trim();
                            // The icon tag is set only after a picture is picked, so creating a
                            // bar requires one; the name is trimmed and must not be empty, while
                            // the QQ group and description are sent untrimmed and may be empty.
                            if(binding.ivIcon.getTag(R.id.tag_first) == null){
                                ToastUtil.show(context, R.string.view_register_bar_head_tips);
                            }else if(s.isEmpty()){
                                ToastUtil.show(context,"请设置贴吧名称");
                            }else{
                                presenter.createBar(userManager.getUserId(), s, binding.etQqGroup.getText().toString(),binding.etDesc.getText().toString(), (String) binding.ivIcon.getTag(R.id.tag_first));
                            }
                        }
                    });
        }else{
            ToolbarHelper.bind(CreateBarActivity.this, binding.getRoot())
                    .setupBothSides("修改信息", R.string.text_modify, R.color.color_black, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CreateBarActivity.this.onBackPressed();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Editing runs no checks and sends no name; the icon tag is null
                            // unless a new picture was picked here, because initView loads the old
                            // icon without tagging it.
                            presenter.modifyBar(userManager.getUserId(), barInfo.getId(), binding.etQqGroup.getText().toString(),binding.etDesc.getText().toString(), (String) binding.ivIcon.getTag(R.id.tag_first));
                        }
                    });
        }
        rxPermissions = new RxPermissions(this);
        userManager = UserCache.getInstance(context);
        initPresenter();
        initView();
        initListener();
    }

    @Override
    protected void initPresenter() {
        presenter = new CreateBarPresenter(this);
    }

    @Override
    protected void initView() {
        if(barInfo != null){
            ImageLoader.loadRounded(context,binding.ivIcon,barInfo.getIconUrl());
            binding.etBarName.setText(barInfo.getBarName());
            // The name is shown but cannot be edited, and a grey background marks it as fixed.
            binding.etBarName.setEnabled(false);
            binding.etBarName.setFocusable(false);
            binding.etBarName.setClickable(false);
            binding.etBarName.setBackgroundColor(ContextCompat.getColor(context,R.color.color_gray_aa));
            binding.etDesc.setText(barInfo.getDescStr());
            binding.etQqGroup.setText(barInfo.getQqGroup());
        }
    }

    @Override
    protected void initListener() {
        binding.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are requested together, and the picker opens only if
                // the combined result is granted.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean result) {
                                onPermissionResult(result);
                            }

                            public void onPermissionResult(Boolean granted) {
                                if (granted) {
                                    PictureSelectorHelper.openPictureSelector(CreateBarActivity.this);
                                } else {
                                    ToastUtil.show(context, R.string.picture_jurisdiction);
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 188 carries picker results, and only the first item's cut path is
                // used.
                case 188:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && result.size() > 0) {
                        ImageLoader.loadRounded(context,binding.ivIcon,result.get(0).getCutPath());
                        // Storing the path under tag_first is what lets the create check pass, and
                        // it is the value both actions send as the icon.
                        binding.ivIcon.setTag(R.id.tag_first,result.get(0).getCutPath());
                    } else {
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
            }
        }
    }
}
