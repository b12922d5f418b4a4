/*
 * Loads one page of a bar's members through ApiService and hands the list to the member screen; a
 * failure is only toasted.
 */
package com.teltevan.avatar.ui.bar.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.bar.BarUserActivity;

import java.util.List;

/**
 * Presenter for {@link BarUserActivity}
 */
public class BarUserPresenter extends BarBasePresenter {

    private BarUserActivity activity;

    public BarUserPresenter(BarUserActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 加载贴吧成员
     */
    public void loadUsers(int barId, int page, int pageSize) {
        // Each call replaces the inherited params field with a new viewerParams() map plus bar,
        // page and pageSize; the page number is passed through unchanged, so the caller decides
        // where counting starts.
        params = viewerParams();
        params.put("barId", barId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getBarUserList(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<UserFollow>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<UserFollow>> data) {
                        // The result list is passed on as returned, with no check for null or
                        // empty.
                        activity.showUsers(data.getResult());
                    }

                    @Override
                    protected void onError(String s) {
                        // The screen has no failure view to switch to; the message is all it shows.
                        ToastUtil.show(context, s);
                    }
                });
    }
}
