/*
 * Fetches, for the user held in UserCache, the users they follow and a keyword search among them,
 * and hands each result to AiTeActivity. Every request builds a new params map from the cached
 * user id and runs through ApiService with the shared schedulers transformer. Results and failures
 * are reported back on the activity.
 */
package com.teltevan.avatar.ui.myself.c;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.AiTeActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for {@link AiTeActivity}: the users the logged-in user follows, page by page, and a
 * search among them.
 */
public class AiTePresenter extends BasePresenter {

    private AiTeActivity activity;
    /**
     * The user id is read from it at each request rather than kept in the presenter.
     */
    private UserCache userSession;

    public AiTePresenter(AiTeActivity activity) {
        super(activity);
        this.activity = activity;
        userSession = UserCache.getInstance(activity);
    }

    /**
     * 加载关注的用户
     */
    public void loadFollowList(int page, int pageSize) {
        // A fresh map on every call, so keys from an earlier call, such as the search keyword,
        // never reach this request.
        params = new HashMap<>();
        // The logged-in user's id goes in as both userId and creatorId.
        params.put("userId", userSession.getUserId());
        params.put("creatorId", userSession.getUserId());
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().queryUserFollow(params).compose(RxTransformers.<PageModel<List<UserFollow>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<UserFollow>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<UserFollow>> data) {
                        // Only getResult() of the returned page is passed on to the activity.
                        activity.showFollowList(data.getResult());
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        // After the toast the activity is told that the load failed, unlike a
                        // failed search, which only shows the toast.
                        activity.showLoadError();
                    }
                });
    }

    /**
     * 在关注的用户中按昵称搜索
     */
    public void searchFollow(String keyword) {
        // Replaces the map for the same reason as loadFollowList, so page and pageSize from a list
        // request are not sent with the keyword.
        params = new HashMap<>();
        params.put("userId", userSession.getUserId());
        params.put("keyword", keyword);
        ApiService.getInstance().searchUserFollow(params).compose(RxTransformers.<List<UserFollow>>applySchedulers())
                .subscribe(new ApiObserver<List<UserFollow>>(context, true) {
                    @Override
                    protected void onSuccess(List<UserFollow> data) {
                        activity.showSearchResult(data);
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                    }
                });
    }
}
