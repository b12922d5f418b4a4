/*
 * Searches bars by keyword one page at a time and hands each page's list to the search screen; a
 * failed page is toasted and the screen shows its empty state.
 */
package com.teltevan.avatar.ui.bar.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.bar.SearchBarActivity;

import java.util.List;

/**
 * Presenter for {@link SearchBarActivity}
 */
public class SearchBarPresenter extends BarBasePresenter {

    private SearchBarActivity activity;

    public SearchBarPresenter(SearchBarActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 搜索贴吧
     */
    public void searchBars(String keyword, int page, int pageSize) {
        params = viewerParams();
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
