/*
 * Drives an emot list fragment. Requests are built in the inherited params map and sent through
 * ApiService with applySchedulers. The two list queries, one creator's emots or one user's
 * collected emots, pass their page's result list to showEmots or, on failure, toast the message
 * and call showRetryView. The other two methods post an emot id for the logged-in user and drop
 * the reply, so the fragment never learns whether they worked.
 */
package com.teltevan.avatar.ui.myself.lists.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.lists.EmotListFragment;

import java.util.List;

public class FavoriteEmotPresenter extends BasePresenter {

    /**
     * The fragment that the load callbacks update.
     */
    private EmotListFragment view;
    /**
     * Gives the current user's id and login state; fetched once from the fragment's context.
     */
    private UserCache userManager;

    public FavoriteEmotPresenter(EmotListFragment view) {
        super(view.getContext());

        this.view = view;
        userManager = UserCache.getInstance(view.getContext());
    }

    /**
     * Sends userId and emotId to addEmotCollect with no loading indicator; empty callbacks discard
     * both the reply and any error.
     */
    public void deleteEmot(int emotId) {
        params.put("userId", userManager.getUserId());
        params.put("emotId", emotId);

        ApiService.getInstance().addEmotCollect(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    protected void onError(String msg) {

                    }
                });
    }

    /**
     * Sends userId, emotId and creatorId to addEmotZam; like deleteEmot, its outcome is ignored.
     */
    public void collectEmot(int emotId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("emotId", emotId);
        params.put("creatorId", creatorId);

        ApiService.getInstance().addEmotZam(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    protected void onError(String msg) {

                    }
                });
    }

    /**
     * 加载创作者的表情
     */
    public void loadCreatorEmots(int creatorId, int page, int pageSize) {
        // Cleared first so keys set by another method, such as emotId, don't leak into this query.
        params.clear();
        // userId is attached only for a logged-in user; a guest still sends creatorId and paging.
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("creatorId", creatorId);
        params.put("page", page);
        // pageSize is passed as given, e.g. 20 requests up to 20 emots on the chosen page.
        params.put("pageSize", pageSize);

        ApiService.getInstance().getEmotListByCreatorId(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<EmotInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<EmotInfo>> info) {
                        // Only the PageModel's result list is handed on.
                        view.showEmots(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        // After toasting the error the fragment is told to show its retry view.
                        view.showRetryView();
                    }
                });
    }

    /**
     * 加载用户的表情
     */
    public void loadUserEmots(int userId, int page, int pageSize) {
        // userId is the argument, so this can load the collected emots of a user other than the
        // cached one.
        params.put("userId", userId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().getUserCollectEmotList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<EmotInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<EmotInfo>> info) {
                        view.showEmots(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        view.showRetryView();
                    }
                });
    }

}
