/*
 * Runs paged autograph searches for AutographSearchActivity and sends collect and follow-creator
 * requests for the results. All of these go through ApiService with
 * RxTransformers.applySchedulers. The search clears the inherited params map and rebuilds it,
 * adding userId only for a logged-in user, while the collect and follow calls add their keys to
 * the existing map. The observer's second argument depends on the page number. Results go to
 * showSearchResults, and failures go to a toast and showLoadError.
 */
package com.teltevan.avatar.ui.autograph.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.autograph.AutographSearchActivity;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.List;

public class AutographSearchPresenter extends BasePresenter {

    private AutographSearchActivity activity;
    private UserCache userManager;

    public AutographSearchPresenter(AutographSearchActivity activity) {
        super(activity);
        this.activity = activity;
        userManager = UserCache.getInstance(activity);
    }

    /**
     * 收藏日签
     */
    public void favoriteAutograph(int autographId) {
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);

        ApiService.getInstance()
                .addAutographCollect(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String result) {
                    }

                    @Override
                    protected void onError(String errorMessage) {
                    }
                });
    }

    /**
     * 关注日签创建者
     */
    public void followAutographCreator(int autographId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);
        params.put("creatorId", creatorId);

        ApiService.getInstance()
                .addAutographZam(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String result) {
                    }

                    @Override
                    protected void onError(String errorMessage) {
                    }
                });
    }

    /**
     * 搜索日签
     */
    public void searchAutographs(String searchStr, int page, int pageSize) {
        // Clearing drops keys left by collect or follow calls, such as autographId and creatorId,
        // before the search keys are put.
        params.clear();
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        // searchStr is sent as given; this method does not filter out null or empty strings.
        params.put("searchStr", searchStr);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance()
                .searchAutographList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AutographInfo>>>(context, page == 1) {
                    @Override
                    protected void onSuccess(PageModel<List<AutographInfo>> result) {
                        // Only the list from the PageModel is handed on; the activity decides how
                        // to combine it with results already shown.
                        activity.showSearchResults(result.getResult());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        ToastUtil.show(context, errorMessage);
                        activity.showLoadError();
                    }
                });
    }
}
