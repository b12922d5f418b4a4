/*
 * Runs keyword searches and label searches for AvatarSearchActivity and sends collect and report
 * requests from the results. Both searches clear the shared params map and add userId only for a
 * logged-in user. They then send page and pageSize with either a searchStr key or a label key,
 * each to its own ApiService call. The two searches report back through the same showResult and
 * showLoadError methods, so the activity handles both kinds of result in one way. The collect and
 * report methods add keys to the map without clearing it.
 */
package com.teltevan.avatar.ui.head.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.head.AvatarSearchActivity;

import java.util.List;

/**
 * Presenter for {@link AvatarSearchActivity}
 */

public class AvatarSearchPresenter extends BasePresenter {

    /**
     * Receives search results and load errors from both search methods.
     */
    private AvatarSearchActivity activity;
    private UserCache userSession;

    public AvatarSearchPresenter(AvatarSearchActivity context) {
        super(context);
        activity = context;
        userSession = UserCache.getInstance(context);
    }

    /**
     * 收藏头像
     * @param avatarId
     */
    public void collectAvatar(int avatarId) {
        // Uses the same two keys and endpoint as the other presenters' collect methods.
        params.put("userId", userSession.getUserId());
        params.put("avatarId", avatarId);
        ApiService.getInstance().addAvatarCollect(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String s) {

                    }

                    @Override
                    protected void onSuccess(String data) {

                    }
                });
    }

    /**
     * 举报不良头像
     * @param avatarId
     */
    public void reportAvatar(int avatarId, int creatorId) {
        // creatorId is sent with avatarId so the report names the avatar's author too.
        params.put("userId", userSession.getUserId());
        params.put("avatarId", avatarId);
        params.put("creatorId", creatorId);
        ApiService.getInstance().addAvatarZam(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String s) {

                    }

                    @Override
                    protected void onSuccess(String data) {

                    }
                });
    }

    /**
     * 搜索头像
     *
     * @param key
     * @param page
     * @param pageSize
     */
    public void searchByKeyword(String key, int page, int pageSize) {
        // Clearing first removes the label key from an earlier label search and the avatarId or
        // creatorId from collect or report calls.
        params.clear();
        if (userSession.isLoggedIn()) {
            params.put("userId", userSession.getUserId());
        }
        // The keyword is sent unchanged under searchStr; an empty or null key is passed through as
        // given.
        params.put("searchStr", key);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().searchAvatarList(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AvatarInfo>>>(context, (page == 1) ? true : false) {
                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        activity.showLoadError();
                    }

                    @Override
                    protected void onSuccess(PageModel<List<AvatarInfo>> data) {
                        // Only the result list is passed on; the activity cannot tell from this
                        // call whether a keyword search or a label search produced it.
                        activity.showResult(data.getResult());
                    }
                });
    }

    /**
     * 搜索头像
     *
     * @param labelName
     * @param page
     * @param pageSize
     */
    public void searchByLabel(String labelName, int page, int pageSize) {
        // Same flow as searchByKeyword, but the name goes under label and the request goes to
        // getAvatarListByLabel.
        params.clear();
        if (userSession.isLoggedIn()) {
            params.put("userId", userSession.getUserId());
        }
        params.put("label", labelName);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getAvatarListByLabel(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AvatarInfo>>>(context, (page == 1) ? true : false) {
                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        activity.showLoadError();
                    }

                    @Override
                    protected void onSuccess(PageModel<List<AvatarInfo>> data) {
                        activity.showResult(data.getResult());
                    }
                });
    }

}
