package com.teltevan.avatar.ui.bar.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.bar.SearchBarActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for {@link SearchBarActivity}
 */
public class SearchBarPresenter extends BasePresenter {

    private SearchBarActivity activity;
    private UserCache userSession;

    public SearchBarPresenter(SearchBarActivity activity) {
        super(activity);
        this.activity = activity;
        userSession = UserCache.getInstance(activity);
    }

    /**
     * 搜索贴吧
     */
    public void searchBars(String keyword, int page, int pageSize) {
        params = new HashMap<>();
        // The viewer's id is sent only when logged in, so each bar's follow state is the viewer's.
        if (userSession.isLoggedIn()) {
            params.put("userId", userSession.getUserId());
        }
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().searchBarList(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<BarInfo>>>(context, page == 1) {
                    @Override
                    protected void onSuccess(PageModel<List<BarInfo>> data) {
                        activity.showResults(data.getResult());
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        activity.showEmptyState();
                    }
                });
    }
}
