/*
 * Loads a creator's fans or followed users into a FansOrFollowActivity and lets the logged-in user
 * follow someone. Each method fills the inherited params map, sends it through ApiService with
 * applySchedulers, and reports through the activity: showFollows with the page's result list, or a
 * toast plus showError. Both list queries clear params first and add userId only when someone is
 * logged in.
 */
package com.teltevan.avatar.ui.myself.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.FansOrFollowActivity;

import java.util.List;

public class FollowPresenter extends BasePresenter {

    /**
     * The activity that shows follow lists or errors; the constructor also passes it to super as
     * the presenter's context.
     */
    private FansOrFollowActivity activity;
    /**
     * Gives the current user's id and login state for every request.
     */
    private UserCache userManager;

    public FollowPresenter(FansOrFollowActivity activity) {
        super(activity);

        this.activity = activity;
        userManager = UserCache.getInstance(context);
    }

    /**
     * The logged-in user follows followUserId. No loading indicator is shown, and the activity is
     * not told whether it worked; a failure only toasts the message.
     */
    public void followUser(int followUserId) {
        // followUser does not clear params, unlike the two list loads.
        params.put("userId", userManager.getUserId());
        params.put("followUserId", followUserId);

        ApiService.getInstance().addFollow(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * 加载创作者的粉丝
     */
    public void loadFans(int creatorId, int page, int pageSize) {
        // Clearing keeps a followUserId from an earlier followUser call out of the fan query.
        params.clear();
        // A guest's query carries only creatorId and paging; userId is added just for a logged-in
        // user.
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("creatorId", creatorId);
        params.put("page", page);
        // page and pageSize pass through unchanged, e.g. page 1 with pageSize 20 asks for the
        // first 20 fans.
        params.put("pageSize", pageSize);

        ApiService.getInstance().queryUserFans(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<UserFollow>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<UserFollow>> info) {
                        // Fans and followed users both arrive as UserFollow lists and go to the
                        // same showFollows; only the PageModel's result list is passed.
                        activity.showFollows(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        // showError is the only failure signal the activity gets; no retry is
                        // started here.
                        activity.showError();
                    }
                });
    }

    /**
     * 加载创作者关注的人
     */
    public void loadFollowing(int creatorId, int page, int pageSize) {
        // Same parameters as loadFans; only the endpoint, queryUserFollow, differs.
        params.clear();
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("creatorId", creatorId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().queryUserFollow(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<UserFollow>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<UserFollow>> info) {
                        // The activity cannot tell from this call alone which list it received; it
                        // relies on knowing which load it started.
                        activity.showFollows(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        activity.showError();
                    }
                });
    }

}
