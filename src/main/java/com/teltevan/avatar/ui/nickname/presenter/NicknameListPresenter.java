/*
 * Loads paged nickname lists of one type into a NicknameListFragment and sends follow-creator and
 * collect requests, all through ApiService with the schedulers from RxTransformers. Every request
 * is filled into the params map from BasePresenter, which is shared across calls. For that reason
 * each method sets its own keys, and loadNicknames removes userId when no one is logged in. The
 * fragment's context is read once in the constructor and given to both BasePresenter and
 * UserCache.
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
import com.teltevan.avatar.ui.nickname.NicknameListFragment;

import java.util.List;

public class NicknameListPresenter extends BasePresenter {

    private NicknameListFragment view;
    private UserCache userManager;

    public NicknameListPresenter(NicknameListFragment view) {
        super(view.getContext());
        this.view = view;
        // view.getContext() is read here only, so the presenter keeps the context the fragment had
        // when it was built.
        this.userManager = UserCache.getInstance(view.getContext());
    }

    public void loadNicknames(int typeId, int page, final int userCount) {
        // The user id is sent only for a logged-in user. Otherwise it is removed, because an id
        // put in the shared params by an earlier follow or collect call would still be there.
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        } else {
            params.remove("userId");
        }
        params.put("typeId", typeId);
        params.put("page", page);
        params.put("pageSize", userCount);
        ApiService.getInstance().getNicknameList(params)
                .compose(RxTransformers.<PageModel<List<NicknameInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<NicknameInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<NicknameInfo>> pageModel) {
                        // Only the list inside the page model is handed to the fragment.
                        view.showNicknames(pageModel.getResult());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        // A failure shows the server message and then calls the fragment's
                        // showLoadError.
                        ToastUtil.show(context, errorMessage);
                        view.showLoadError();
                    }
                });
    }

    /**
     * Same request as the detail screen's followCreator; the callbacks are empty, so the fragment
     * is not told the outcome.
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
     * Sends the user and nickname ids to addNicknameCollect, with empty callbacks as in
     * followCreator.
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
