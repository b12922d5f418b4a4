/*
 * Runs paged nickname searches for a NicknameSearchActivity and sends follow-creator and collect
 * requests for the results. searchNicknames clears the shared params map before filling it, so no
 * key from an earlier request goes along with a search. The follow and collect calls, by contrast,
 * add to whatever the map already holds. Results go to showResults, and failures go to a toast
 * plus showLoadError.
 */
package com.teltevan.avatar.ui.nickname.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.nickname.NicknameSearchActivity;

import java.util.List;

public class NicknameSearchPresenter extends BasePresenter {

    private NicknameSearchActivity view;
    private UserCache userManager;

    public NicknameSearchPresenter(NicknameSearchActivity context) {
        super(context);
        this.view = context;
        this.userManager = UserCache.getInstance(context);
    }

    public void searchNicknames(String searchStr, int page, final int userCount) {
        // Clearing first is why userId needs no remove branch here: a logged-out search never has
        // the key, because the map starts empty.
        params.clear();
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("searchStr", searchStr);
        params.put("page", page);
        params.put("pageSize", userCount);
        // Page 1 marks a fresh search. For example, page 1 gives isClearData true and page 2 gives
        // false, and the flag is handed to ApiObserver.
        boolean isClearData = page == 1;
        ApiService.getInstance().searchNicknameList(params)
                .compose(RxTransformers.<PageModel<List<NicknameInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<NicknameInfo>>>(context, isClearData) {
                    @Override
                    protected void onSuccess(PageModel<List<NicknameInfo>> pageModel) {
                        // Only the result list of the page model is passed to the activity.
                        view.showResults(pageModel.getResult());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        ToastUtil.show(context, errorMessage);
                        view.showLoadError();
                    }
                });
    }

    /**
     * This method does not clear the map, so userId, nicknameId and creatorId are added on top of
     * the searchStr, page and pageSize keys left by the last search.
     */
    public void followCreator(int nicknameId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        params.put("creatorId", creatorId);
        ApiService.getInstance().addNicknameZam(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String errorMessage) {
                    }

                    protected void onSuccess(String s) {
                    }
                });
    }

    /**
     * Like followCreator, this adds its keys to the map the last search left and has empty
     * callbacks.
     */
    public void collectNickname(int nicknameId) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        ApiService.getInstance().addNicknameCollect(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String errorMessage) {
                    }

                    protected void onSuccess(String s) {
                    }
                });
    }
}
