/*
 * Second registration step: adds a head image, nickname and sex to the username and password
 * handed over from RegisterActivity, then passes the filled UserInfo to RegisterInfoPresenter for
 * upload and registration. onCreate sets the binding, builds the presenter and toolbar, and
 * creates the permission helper, and only then runs initData. initData seeds UserInfo from the
 * intent extras and wires the sex and image listeners. The chosen image path travels from
 * onActivityResult to the toolbar's next action through a tag on the head image view, and the
 * chosen sex travels through the sex field.
 */
package com.teltevan.avatar.ui.auth;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ActivityRegisterInfoBinding;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.auth.presenter.RegisterInfoPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.KeyboardUtil;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.List;

public class RegisterInfoActivity extends BaseActivity {

    private ActivityRegisterInfoBinding infoBinding;
    private RxPermissions permissions;
    private UserInfo userInfo;
    private RegisterInfoPresenter presenter;
    /**
     * -1 means no sex has been chosen yet. The two option taps set 1 and 2, and the next action
     * refuses to continue while the value is still -1.
     */
    private int sex = -1;

    @Override protected void initView() {
        presenter = new RegisterInfoPresenter(this);
    }

    @Override protected void initData() {

        userInfo = new UserInfo();
        // These extras come from RegisterActivity.navigateToRegisterInfo. If the activity is
        // opened without them, getStringExtra yields null.
        userInfo.setUsername(getIntent().getStringExtra("username"));
        userInfo.setPassword(getIntent().getStringExtra("password"));

        infoBinding.ivNan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Shows only this option's selection mark and hides the other one, so exactly one
                 // mark is visible after either tap.
                 infoBinding.ivNanSelect.setVisibility(View.VISIBLE);
                 infoBinding.ivNvSelect.setVisibility(View.INVISIBLE);
                sex = 1;
            }
        });
        infoBinding.ivNv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 infoBinding.ivNvSelect.setVisibility(View.VISIBLE);
                 infoBinding.ivNanSelect.setVisibility(View.INVISIBLE);
                sex = 2;

            }
        });
        infoBinding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both storage permissions are requested before the selector opens. permissions is
                // assigned in onCreate before initData runs, so it is already set by the time this
                // listener can fire.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                // true opens the picture selector. Any other answer leaves the
                                // current image unchanged and shows a toast.
                                if (aBoolean) {
                                    PictureSelectorHelper.openPictureSelector(RegisterInfoActivity.this);
                                } else {
                                    // 没权限无法拍摄\选照片
                                    ToastUtil.show(RegisterInfoActivity.this.context, R.string.picture_jurisdiction);
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and request codes other than the picture selector's, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍照/选择照片
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Only the first picked item is used. Its cropped path is both displayed and
                    // stored as the view tag that the next action checks. A null or empty result
                    // leaves any earlier tag in place.
                    if (selectList != null && selectList.size() > 0) {
                        ImageLoader.loadAvatar(context, infoBinding.ivHeadImg,selectList.get(0).getCutPath());
                        infoBinding.ivHeadImg.setTag(R.id.tag_first, selectList.get(0).getCutPath());
                    } else {
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoBinding = DataBindingUtil.setContentView(this, R.layout.activity_register_info);
        initView();
        ToolbarHelper.bind(this,
                infoBinding.getRoot()).setupBothSides(R.string.title_register_info,
                R.string.text_next,
                R.color.color_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The nickname field is the only text input here, so the keyboard is
                        // always hidden through it.
                        KeyboardUtil.hideKeyboard(RegisterInfoActivity.this.context, infoBinding.etNickname);

                        String nickname = infoBinding.etNickname.getText().toString().trim();

                        // Checks run in this order and stop at the first failure: no image tag, an
                        // empty trimmed nickname, then no sex chosen.
                        if (infoBinding.ivHeadImg.getTag(R.id.tag_first) == null){
                            ToastUtil.show(RegisterInfoActivity.this.context,
                                    R.string.view_register_head_tips);
                        }else if (nickname.isEmpty()) {
                            ToastUtil.show(RegisterInfoActivity.this.context,
                                    R.string.view_register_nickname_tips);
                        } else if (sex == -1) {
                            ToastUtil.show(RegisterInfoActivity.this.context,
                                    R.string.view_register_sex_tips);
                        } else {
                           // userInfo already carries the username and password from initData.
                           // These three fields complete it, and the head URL is still a local
                           // cropped file path that the presenter uploads.
                           userInfo.setNickname(nickname);
                            userInfo.setHeadUrl((String) infoBinding.ivHeadImg.getTag(R.id.tag_first));
                           userInfo.setSex(sex);
                            //注册
                            presenter.register(userInfo);
                        }
                    }
                });
        // This is created before initData so that the image click listener can use it.
        permissions = new RxPermissions(this);
        initData();
    }
}
