/*
 * Loads pages of posts for one type id and sends collect and flower requests for EmotListFragment,
 * which receives list results through showResults and failures through showError. Requests use the
 * params map inherited from BasePresenter, which is never cleared here, so each method overwrites
 * only its own keys.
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
import com.teltevan.avatar.ui.emot.EmotListFragment;

import java.util.List;

public class EmotListPresenter extends BasePresenter {

    /**
     * Holds the fragment passed to the constructor; list results and errors are delivered to it.
     */
    private EmotListFragment adapter;
    private UserCache userSession;

    public EmotListPresenter(EmotListFragment fragment) {
        super(fragment.getContext());
        adapter = fragment;
        userSession = UserCache.getInstance(fragment.getContext());
    }

    /**
     * The collect result is ignored on both success and error.
     */
    public void collectEmot(int eid) {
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

    public void loadEmots(int typeId, int page, int pageSize) {
        // userId is sent only when logged in and removed otherwise, so an id put by an earlier
        // call, including collectEmot or zamEmot, is not sent with an anonymous list request.
        if(userSession.isLoggedIn())
            params.put("userId", userSession.getUserId());
        else
            params.remove("userId");
        params.put("typeId", typeId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().getEmotList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<EmotInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<EmotInfo>> model) {
                        // Only the page's result list is passed on.
                        adapter.showResults(model.getResult());
                    }

                    @Override
                    protected void onError(String message) {
                        // On failure the fragment's error state is shown after the toast.
                        ToastUtil.show(context, message);
                        adapter.showError();
                    }
                });
    }
}
