package com.teltevan.avatar.ui.bar.presenter;

import android.content.Context;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.base.BaseModel;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * What the bar's presenters share: the viewer's session, the request map of a list the viewer
 * looks at, and requests whose answer matters only when they fail.
 */
abstract class BarBasePresenter extends BasePresenter {

    protected UserCache userSession;

    BarBasePresenter(Context context) {
        super(context);
        userSession = UserCache.getInstance(context);
    }

    /**
     * A new request map holding the viewer's id only when logged in, so a guest can still look
     * and the answer's follow and like flags are the viewer's.
     */
    protected Map<String, Object> viewerParams() {
        Map<String, Object> params = new HashMap<>();
        if (userSession.isLoggedIn()) {
            params.put("userId", userSession.getUserId());
        }
        return params;
    }

    /**
     * Sends a request whose answer the screen does not wait for (it has already changed its
     * buttons); only a failure is shown.
     */
    protected void fireAndForget(Observable<BaseModel<String>> request) {
        request.compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String data) {

                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                    }
                });
    }
}
