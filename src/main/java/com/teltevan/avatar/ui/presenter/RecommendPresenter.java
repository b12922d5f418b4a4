/*
 * Requests recommendation data from ApiService and hands the result to an IndexFragment: loadIndex
 * fetches IndexData for showIndexData, and loadRecommend fetches pages of AvatarRecommendInfo for
 * appendRecommendList. Both fill the inherited params map with a type derived from the cached
 * user's sex plus page and pageSize. They run the call through RxTransformers.applySchedulers, and
 * on failure they toast the message and call showLoadError.
 */
package com.teltevan.avatar.ui.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.IndexData;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.model.avatar.AvatarRecommendInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.tab.IndexFragment;

import java.util.List;

public class RecommendPresenter extends BasePresenter {

    private IndexFragment view;
    /**
     * Read once from UserCache in the constructor; both load methods use this object and never ask
     * the cache again.
     */
    private UserInfo user;

    public RecommendPresenter(IndexFragment view) {
        super(view.getContext());
        this.view = view;
        UserCache manager = UserCache.getInstance(context);
        user = manager.getUser();
    }

    public void loadRecommend(int page, int pageSize) {
        // A sex of 1 or 2 is sent as that same type, and any other value, a null sex or no cached
        // user is sent as 0; for example, a user with sex 3 gets type 0.
        if (user != null && user.getSex() != null) {
            if (user.getSex() == 1) {
                params.put("type", 1);
            } else if (user.getSex() == 2) {
                params.put("type", 2);
            } else {
                params.put("type", 0);
            }
        } else {
            params.put("type", 0);
        }
        // page and pageSize overwrite the values left by the previous call, because the map is
        // shared across calls.
        params.put("page", page);
        params.put("pageSize", pageSize);
        // The ApiObserver here is given false, while loadIndex passes its caller's showLoading
        // flag in the same place.
        ApiService.getInstance().getRecommendList(params)
                .compose(RxTransformers.<PageModel<List<AvatarRecommendInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AvatarRecommendInfo>>>(context, false) {

                    @Override
                    protected void onSuccess(PageModel<List<AvatarRecommendInfo>> pageModel) {
                        view.appendRecommendList(pageModel.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        // Only later pages come here, so showLoadError rolls the page back without
                        // showing the error view.
                        ToastUtil.show(context, msg);
                        view.showLoadError();
                    }
                });
    }

    public void loadIndex(int page, int pageSize, boolean showLoading) {
        if (user != null && user.getSex() != null) {
            if (user.getSex() == 1) {
                params.put("type", 1);
            } else if (user.getSex() == 2) {
                params.put("type", 2);
            } else {
                params.put("type", 0);
            }
        } else {
            params.put("type", 0);
        }
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getIndex(params)
                .compose(RxTransformers.<IndexData>applySchedulers())
                .subscribe(new ApiObserver<IndexData>(context, showLoading) {

                    @Override
                    protected void onSuccess(IndexData indexData) {
                        view.showIndexData(indexData);
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        view.showLoadError();
                    }
                });
    }
}
