/*
 * Loads a bar's details and its posts page by page for the bar screen, and sends follow toggles.
 * Each request writes its parameters into the inherited params field, replacing what the previous
 * call put there. It sends them through ApiService with the schedulers transformer and hands the
 * answer to the screen. A failed load is toasted and turns the screen to its empty state, whether
 * it was the details or a page of posts.
 */
package com.teltevan.avatar.ui.bar.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.model.bar.PostInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.bar.BarPagerActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for {@link BarPagerActivity}: the bar's details, its posts page by page, and following
 * the bar.
 */
public class BarPostPresenter extends BarBasePresenter {

    /**
     * Kept as the concrete screen type so the callbacks can reach showBarInfo, showPosts and
     * showEmptyState; the superclass gets the same object.
     */
    private BarPagerActivity activity;

    public BarPostPresenter(BarPagerActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 加载贴吧信息。The posts follow through loadPosts, which the list's load-more footer asks
     * for once the bar is shown.
     */
    public void loadFirstPage(int barId) {
        // Starts from the map viewerParams() returns rather than an empty one, then adds the bar;
        // this map stays in params until the next call replaces it.
        params = viewerParams();
        params.put("barId", barId);
        ApiService.getInstance().getBarInfo(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<BarInfo>(context, false) {
                    @Override
                    protected void onSuccess(BarInfo data) {
                        activity.showBarInfo(data);
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        activity.showEmptyState();
                    }
                });
    }

    /**
     * 加载贴吧帖子，置顶帖在前
     */
    public void loadPosts(int barId, int page, int pageSize) {
        params = viewerParams();
        params.put("barId", barId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getBarPostList(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<PostInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<PostInfo>> data) {
                        // Only the page's result list reaches the screen; anything else the
                        // PageModel carries is dropped here.
                        activity.showPosts(data.getResult());
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        activity.showEmptyState();
                    }
                });
    }

    /**
     * 关注或取消关注贴吧：the same call serves both directions; the screen has already changed
     * its buttons.
     */
    public void toggleFollow(int barId) {
        // Unlike the loads, this builds a fresh map holding only the signed-in user's id and the
        // bar, not the viewerParams() set.
        params = new HashMap<>();
        params.put("userId", userSession.getUserId());
        params.put("barId", barId);
        fireAndForget(ApiService.getInstance().addBarFollow(params));
    }
}
