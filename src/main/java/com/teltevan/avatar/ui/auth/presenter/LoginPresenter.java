/*
 * Sends login requests to ApiService and, on success, stores the returned UserInfo in UserCache
 * and finishes the hosting activity. Both methods build a parameter map, apply
 * RxTransformers.applySchedulers and subscribe with an ApiObserver whose onSuccess and onError
 * handle the outcome. Errors only show the server message as a toast and leave the activity open.
 */
package com.teltevan.avatar.ui.auth.presenter;

import android.app.Activity;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter {

    /**
     * Kept so the activity can be finished after a successful login. The inherited context is used
     * for toasts and the cache.
     */
    Activity activity;
    //用户信息缓存
    UserCache userCache;

    public LoginPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
        // Relies on the inherited context, so this must run after super(activity).
        userCache = UserCache.getInstance(context);
    }

    /**
     * Sends the username and password under those keys. Callers pass raw values, and nothing is
     * checked here.
     */
    public void loginByAccount(String username,String password) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);

        ApiService.getInstance().login(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<UserInfo>(activity, R.string.dialog_message_login) {
                    @Override protected void onSuccess(UserInfo userInfo) {
                        ToastUtil.show(LoginPresenter.this.context, R.string.text_login_success);
                        //保存登录信息
                        userCache.saveUser(userInfo);
                        // The user is saved before the activity finishes, so the cache already
                        // holds the user when this screen closes.
                        activity.finish();
                    }

                    @Override protected void onError(String msg) {
                        ToastUtil.show(activity, msg);
                    }
                });
    }

    /**
     * Third-party login: sex is put as an Integer and the other three values as strings, and the
     * request goes to qqLogin rather than login. Unlike loginByAccount, the observer here receives
     * the inherited context instead of the activity.
     */
    public void loginByOpenId(String openId, String nickname, int sex, String headImg) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("headImg", headImg);

        ApiService.getInstance().qqLogin(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<UserInfo>(context, R.string.dialog_message_login) {
                    @Override protected void onSuccess(UserInfo userInfo) {
                        //保存登录信息
                        userCache.saveUser(userInfo);
                        ToastUtil.show(LoginPresenter.this.context, R.string.text_login_success);
                        activity.finish();
                    }

                    @Override protected void onError(String msg) {
                        ToastUtil.show(LoginPresenter.this.context, msg);
                    }
                });
    }

}
