/*
 * Loads a page of autographs for one type into AutographFragment and sends collect and
 * follow-creator requests for the list's items. All of these go through ApiService with
 * RxTransformers.applySchedulers. Requests are built in the params map inherited from
 * BasePresenter. The list load clears the map first, while the collect and follow calls only add
 * keys on top of what is already there. A loaded page goes to showAutographs; a failure shows a
 * toast and then calls showLoadError.
 */
package com.teltevan.avatar.ui.autograph.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.autograph.AutographFragment;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.List;

public class AutographListPresenter extends BasePresenter {

    private AutographFragment view;
    private UserCache userManager;

    public AutographListPresenter(AutographFragment fragment) {
        // BasePresenter and UserCache both receive fragment.getContext(), which is null on Android
        // until the fragment is attached, so this presenter should be built after attachment.
        super(fragment.getContext());
        view = fragment;
        userManager = UserCache.getInstance(fragment.getContext());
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
     * 加载日签列表
     */
    public void loadAutographsByType(int typeId, int page, int pageSize) {
        // Clearing makes the request carry only the keys below, so a userId from an earlier
        // signed-in load or an autographId from a collect call is dropped.
        params.clear();
        // userId is optional here: when no user is logged in, the list request goes out without
        // it.
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("typeId", typeId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance()
                .getAutographList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AutographInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<AutographInfo>> result) {
                        // Only the list inside the PageModel reaches the fragment.
                        view.showAutographs(result.getResult());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        ToastUtil.show(context, errorMessage);
                        view.showLoadError();
                    }
                });
    }
}
