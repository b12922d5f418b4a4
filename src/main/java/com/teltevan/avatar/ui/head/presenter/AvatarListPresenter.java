/*
 * Loads pages of one avatar type for AvatarListFragment and sends collect and report requests from
 * that list. The fragment's context is passed to BasePresenter, and the fragment itself is kept so
 * it can receive results or errors. loadAvatars clears the shared params map before filling it, so
 * each list request carries only its own keys. It adds userId only when a user is logged in. The
 * collect and report methods add keys without clearing the map.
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
import com.teltevan.avatar.ui.head.AvatarListFragment;

import java.util.List;

public class AvatarListPresenter extends BasePresenter {

    /**
     * The fragment that receives loaded pages or the load error.
     */
    private AvatarListFragment view;
    private UserCache userSession;

    public AvatarListPresenter(AvatarListFragment fragment) {
        // Fragment.getContext() is read once here; if the fragment is not yet attached, it returns
        // null and both the base context and the cache lookup receive null.
        super(fragment.getContext());
        view = fragment;
        userSession = UserCache.getInstance(fragment.getContext());
    }

    /**
     * 收藏头像
     * @param avatarId
     */
    public void collectAvatar(int avatarId) {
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
     * 查询头像列表
     * @param typeId
     * @param page
     */
    public void loadAvatars(int typeId, int page, int pageSize) {
        // Clearing first drops any avatarId, creatorId or userId left from collect or report
        // calls, so a logged-out request goes out with no userId key at all.
        params.clear();
        if (userSession.isLoggedIn()) {
            params.put("userId", userSession.getUserId());
        }
        params.put("typeId", typeId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getAvatarList(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AvatarInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<AvatarInfo>> data) {
                        view.showAvatars(data.getResult());
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        view.showLoadError();
                    }
                });
    }

}
