/*
 * Asks the server whether a username is already taken, and then either warns the user or moves
 * RegisterActivity on to the next step.
 */
package com.teltevan.avatar.ui.auth.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.ui.auth.RegisterActivity;
import com.teltevan.avatar.ui.base.BasePresenter;

public class RegisterPresenter extends BasePresenter {

    private RegisterActivity activity;

    public RegisterPresenter(RegisterActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Writes the username into the inherited params map and calls authUserName. A true result
     * means the name exists: for example, {"username": "abcdef"} answered with true shows a toast,
     * while false calls navigateToRegisterInfo.
     */
    public void checkUsernameAvailable(String username) {
        // 判断用户名是否可用
        params.put("username", username);

        ApiService.getInstance().authUserName(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<Boolean>(activity, R.string.dialog_message_auth) {

                    @Override
                    protected void onSuccess(Boolean result) {
                        if (result) {
                            ToastUtil.show(RegisterPresenter.this.context, "用户名已被别家熊孩子抢走了！");
                        }else {
                            activity.navigateToRegisterInfo();
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(RegisterPresenter.this.context, msg);
                    }
                });
    }
}
