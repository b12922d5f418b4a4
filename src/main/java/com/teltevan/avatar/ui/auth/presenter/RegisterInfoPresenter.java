/*
 * Completes registration in two stages. It first uploads the locally chosen head image through
 * QiniuUploader, and only inside the upload callback sends the register request with the uploaded
 * image's address. The upload callback supplies a dialog that this class dismisses when the
 * register request succeeds or fails. On success, the user is sent back to SelectLoginActivity.
 */
package com.teltevan.avatar.ui.auth.presenter;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.QnPathData;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.auth.RegisterInfoActivity;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.util.QiniuUploader;

import java.util.HashMap;
import java.util.List;

public class RegisterInfoPresenter extends BasePresenter {

    private RegisterInfoActivity activity;
    private UserCache userCache;

    public RegisterInfoPresenter(RegisterInfoActivity activity) {
        super(activity);
        this.activity = activity;
        userCache = UserCache.getInstance(context);
    }

    /**
     * info must already hold the username, password, nickname, sex and a local head image path, as
     * RegisterInfoActivity fills it.
     */
    public void register(final UserInfo info) {

        QiniuUploader.getInstance(activity).uploadImage(info.getHeadUrl(), new QiniuUploader.UploadCallback() {
            @Override public void onUploadComplete(final MaterialDialog dialog,List<QnPathData> qnPathData) {

                // Assigns a fresh map to the inherited params field each time the upload
                // completes.
                params = new HashMap<>();
                params.put("username", info.getUsername());
                params.put("password", info.getPassword());
                params.put("nickname", info.getNickname());
                params.put("sex", info.getSex());
                // Uses only the first uploaded entry, so qnPathData must hold at least one item.
                // Its path is appended to a fixed image host prefix to form headImg.
                params.put("headImg", "http://images.example/"+qnPathData.get(0).getPath());

                ApiService.getInstance().register(params)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ApiObserver<String>(activity, false) {
                            @Override protected void onError(String msg) {
                                // The upload's dialog stays open through the register request and
                                // is closed here, as it also is in onSuccess.
                                dialog.dismiss();
                                ToastUtil.show(activity, msg);
                            }

                            @Override
                            protected void onSuccess(String info) {
                                dialog.dismiss();
                                ToastUtil.show(activity, "注册成功,请登录");

                                Intent intent = new Intent(RegisterInfoPresenter.this.context, SelectLoginActivity.class);
                                // CLEAR_TOP closes any activities above an existing
                                // SelectLoginActivity in the task, such as both registration
                                // screens, and returns to that instance.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                            }
                        });
            }
        });
    }
}
