/*
 * Drives an autograph list fragment. It fills the inherited params map, sends it through
 * ApiService with RxTransformers.applySchedulers, and passes each page's result list to
 * showAutographs; on failure it toasts the message and calls showRetryView. The two load methods
 * fetch one creator's autographs or one user's collected autographs, while the other two send an
 * autograph id for the logged-in user and ignore the reply. All four methods write into the same
 * params map.
 */
package com.teltevan.avatar.ui.myself.lists.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.lists.AutographListFragment;

import java.util.List;

public class FavoriteAutographPresenter extends BasePresenter {

    /**
     * Receives list results and the retry signal from the observers' callbacks.
     */
    private AutographListFragment view;
    /**
     * Supplies the current user's id and login state, looked up once from the fragment's context.
     */
    private UserCache userManager;

    public FavoriteAutographPresenter(AutographListFragment view) {
        super(view.getContext());

        this.view = view;
        userManager = UserCache.getInstance(view.getContext());
    }

    /**
     * Sends the current user's id and autographId to addAutographCollect with no loading
     * indicator; both callbacks are empty, so the fragment is never told the outcome.
     */
    public void deleteAutograph(int autographId) {
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);

        ApiService.getInstance().addAutographCollect(params)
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
     * Sends userId, autographId and creatorId to addAutographZam; as with deleteAutograph, the
     * reply is dropped.
     */
    public void collectAutograph(int autographId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);
        params.put("creatorId", creatorId);

        ApiService.getInstance().addAutographZam(params)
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
     * 加载创作者的签名
     */
    public void loadCreatorAutographs(int creatorId, int page, int pageSize) {
        // Clearing first keeps keys from an earlier call, such as autographId, out of this query.
        params.clear();
        // Only a logged-in user's id is sent; a guest's query holds just creatorId, page and
        // pageSize.
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("creatorId", creatorId);
        // Paging values pass through unchanged, e.g. page 2 with pageSize 20 asks for that page;
        // nothing here checks their range.
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().getAutographListByCreatorId(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AutographInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<AutographInfo>> info) {
                        // Only getResult() of the PageModel reaches the fragment.
                        view.showAutographs(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        view.showRetryView();
                    }
                });
    }

    /**
     * 加载用户的签名
     */
    public void loadUserAutographs(int userId, int page, int pageSize) {
        // userId comes from the argument, not from UserCache, so the collected list of any user id
        // can be requested.
        params.put("userId", userId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().getUserCollectAutographList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AutographInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<AutographInfo>> info) {
                        view.showAutographs(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        view.showRetryView();
                    }
                });
    }

}
