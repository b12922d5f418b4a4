/*
 * Sends the signed-in user's actions to ApiService for the MyselfFragment screen: loadUserInfo and
 * loadDynamics fetch data and pass it to refreshUser and showDynamicList, while the collect
 * methods record a collection of an avatar, autograph, emot or nickname. Each ByCreator variant
 * adds creatorId and calls the matching Zam endpoint instead of the Collect one. Every request is
 * built in the inherited params map and run through RxTransformers.applySchedulers. The collect
 * calls ignore both success and failure, so the screen gets no feedback from them.
 */
package com.teltevan.avatar.ui.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.DynamicInfo;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.tab.MyselfFragment;

import java.util.List;

public class UserActionPresenter extends BasePresenter {

    private MyselfFragment view;
    /**
     * userId is read from the cache on each call rather than stored, so a login or logout after
     * construction is reflected in the next request.
     */
    private UserCache userManager;

    public UserActionPresenter(MyselfFragment view) {
        super(view.getContext());
        this.view = view;
        userManager = UserCache.getInstance(context);
    }

    public void loadUserInfo() {
        // params is the inherited shared map. Methods here only put keys, except that loadDynamics
        // drops userId when logged out, so keys set by an earlier call (such as creatorId or page)
        // are not cleared before this request.
        params.put("userId", userManager.getUserId());
        ApiService.getInstance().getUserInfo(params)
                .compose(RxTransformers.<UserInfo>applySchedulers())
                .subscribe(new ApiObserver<UserInfo>(context, false) {

                    @Override
                    protected void onSuccess(UserInfo data) {
                        view.refreshUser(data);
                    }

                    // Failures are ignored here, so the screen keeps whatever user data it already
                    // shows.
                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    /**
     * Only userId and avatarId are put, so after collectAvatarByCreator(5, 9) a following
     * collectAvatar(7) sends avatarId 7 together with creatorId 9.
     */
    public void collectAvatar(int avatarId) {
        params.put("userId", userManager.getUserId());
        params.put("avatarId", avatarId);
        ApiService.getInstance().addAvatarCollect(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    /**
     * Adds creatorId on top of the collectAvatar keys and posts to addAvatarZam; the other three
     * ByCreator methods follow the same pattern with their own id key and endpoint.
     */
    public void collectAvatarByCreator(int avatarId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("avatarId", avatarId);
        params.put("creatorId", creatorId);
        ApiService.getInstance().addAvatarZam(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    /**
     * showLoading is passed on to ApiObserver, unlike loadUserInfo and the collect calls, which
     * all pass false.
     */
    public void loadDynamics(int page, int pageSize, final boolean showLoading) {
        // When logged out, any userId left in the map is removed so the request goes without one.
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        } else {
            params.remove("userId");
        }
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getDynamicList(params)
                .compose(RxTransformers.<PageModel<List<DynamicInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<DynamicInfo>>>(context, showLoading) {

                    @Override
                    protected void onSuccess(PageModel<List<DynamicInfo>> pageModel) {
                        // Only the result list of the page model reaches the fragment; nothing
                        // else the model carries is passed on.
                        view.showDynamicList(pageModel.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        // Unlike loadUserInfo and the collect calls, a failed dynamics load is
                        // both toasted and reported to the fragment through showLoadError.
                        ToastUtil.show(context, msg);
                        view.showLoadError();
                    }
                });
    }

    /**
     * The id keys differ per content kind, so an avatarId or emotId left by an earlier call stays
     * in the map beside autographId.
     */
    public void collectAutograph(int autographId) {
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);
        ApiService.getInstance().addAutographCollect(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    public void collectAutographByCreator(int autographId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);
        params.put("creatorId", creatorId);
        ApiService.getInstance().addAutographZam(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    /**
     * Like the other collect calls, this one sends the request and forgets it: the empty handlers
     * mean no toast, no retry and no view update, whatever the server answers.
     */
    public void collectEmot(int emotId) {
        params.put("userId", userManager.getUserId());
        params.put("emotId", emotId);
        ApiService.getInstance().addEmotCollect(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    /**
     * Fills userId, emotId and creatorId and posts to addEmotZam; as with the other creator calls,
     * the server's reply is discarded.
     */
    public void collectEmotByCreator(int emotId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("emotId", emotId);
        params.put("creatorId", creatorId);
        ApiService.getInstance().addEmotZam(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    /**
     * Has the same shape as collectEmot, with nicknameId as the key and addNicknameCollect as the
     * endpoint.
     */
    public void collectNickname(int nicknameId) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        ApiService.getInstance().addNicknameCollect(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    public void collectNicknameByCreator(int nicknameId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        params.put("creatorId", creatorId);
        ApiService.getInstance().addNicknameZam(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {

                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }
}
