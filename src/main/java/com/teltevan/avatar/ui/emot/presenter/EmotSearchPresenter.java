/*
 * Runs paged text search over posts and sends collect and flower requests for the results. Search
 * outcomes reach EmotSearchActivity through showResults and showError, while collect and flower
 * outcomes are not reported.
 */
package com.teltevan.avatar.ui.emot.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.emot.EmotSearchActivity;

import java.util.List;

/**
 * Presenter for the search screen. It shares the inherited params map across calls, and this class
 * clears it at the start of each request.
 */
public class EmotSearchPresenter extends BasePresenter {

    private EmotSearchActivity activity;
    private UserCache userSession;

    public EmotSearchPresenter(EmotSearchActivity activity) {
        super(activity);
        this.activity = activity;
        userSession = UserCache.getInstance(activity);
    }

    /**
     * The collect result is ignored on both success and error.
     */
    public void collectEmot(int eid) {
        params.clear();
        // userId is sent whatever the login state, unlike in searchEmots.
        params.put("userId", userSession.getUserId());
        params.put("emotId", eid);

        ApiService.getInstance().addEmotCollect(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String message) {
                        handleResult(message);
                    }

                    @Override
                    protected void onError(String message) {

                    }

                    protected void handleResult(String message) {

                    }
                });
    }

    /**
     * The zam result is ignored. creatorId is sent along with emotId.
     */
    public void zamEmot(int eid, int creatorId) {
        params.clear();
        params.put("userId", userSession.getUserId());
        params.put("emotId", eid);
        params.put("creatorId", creatorId);

        ApiService.getInstance().addEmotZam(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String message) {
                        handleResult(message);
                    }

                    @Override
                    protected void onError(String message) {

                    }

                    protected void handleResult(String message) {

                    }
                });
    }

    public void searchEmots(String str, int page, int pageSize) {
        params.clear();
        // Anonymous searches simply omit userId, which the clear above makes reliable.
        if(userSession.isLoggedIn())
            params.put("userId", userSession.getUserId());
        // str is sent as given; nothing here trims it or checks it for being empty.
        params.put("searchStr", str);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().searchEmotList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<EmotInfo>>>(context, page == 1 ? true : false) {
                               @Override
                               protected void onSuccess(PageModel<List<EmotInfo>> model) {
                                   activity.showResults(model.getResult());
                               }

                    @Override
                    protected void onError(String message) {
                        // Errors show the message and then the activity's error state.
                        ToastUtil.show(context, message);
                        activity.showError();
                    }
                });
    }
}
