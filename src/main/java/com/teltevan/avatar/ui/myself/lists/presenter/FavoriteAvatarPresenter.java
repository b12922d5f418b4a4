/*
 * Drives an avatar list fragment. Each method fills the inherited params map and sends it through
 * ApiService with applySchedulers. Results of the two list queries, one creator's avatars or one
 * user's collected avatars, go to showAvatars, and failures toast the message and call
 * showRetryView. The remaining two methods post an avatar id for the logged-in user and discard
 * the reply. The params map is shared by all four methods.
 */
package com.teltevan.avatar.ui.myself.lists.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.lists.AvatarListFragment;

import java.util.List;

public class FavoriteAvatarPresenter extends BasePresenter {

    /**
     * The fragment that shows avatar pages or its retry view when a load finishes.
     */
    private AvatarListFragment view;
    /**
     * Source of the current user's id and login state, taken from the fragment's context in the
     * constructor.
     */
    private UserCache userManager;

    public FavoriteAvatarPresenter(AvatarListFragment view) {
        super(view.getContext());

        this.view = view;
        userManager = UserCache.getInstance(view.getContext());
    }

    /**
     * Posts userId and avatarId to addAvatarCollect without a loading indicator; success and error
     * are both ignored.
     */
    public void deleteAvatar(int avatarId) {
        params.put("userId", userManager.getUserId());
        params.put("avatarId", avatarId);

        ApiService.getInstance().addAvatarCollect(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    protected void onError(String msg) {

                    }
                });
    }

    /**
     * Like deleteAvatar but adds creatorId and calls addAvatarZam; the fragment hears nothing
     * back.
     */
    public void collectAvatar(int avatarId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("avatarId", avatarId);
        params.put("creatorId", creatorId);

        ApiService.getInstance().addAvatarZam(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    protected void onError(String msg) {

                    }
                });
    }

    /**
     * 加载创作者的头像
     */
    public void loadCreatorAvatars(int creatorId, int page, int pageSize) {
        // Clearing first stops an avatarId or creatorId left by an earlier call from joining this
        // query.
        params.clear();
        // A guest's request omits userId; a logged-in user's id is added.
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("creatorId", creatorId);
        params.put("page", page);
        // page and pageSize go out unchanged, e.g. page 1, pageSize 30 requests the first 30 items
        // by the server's paging.
        params.put("pageSize", pageSize);

        ApiService.getInstance().getAvatarListByCreatorId(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AvatarInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<AvatarInfo>> info) {
                        // The fragment gets only the list inside the PageModel.
                        view.showAvatars(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        // On any error the message is toasted and the fragment switches to its
                        // retry view.
                        view.showRetryView();
                    }
                });
    }

    /**
     * 加载用户的头像
     */
    public void loadUserAvatars(int userId, int page, int pageSize) {
        // The user whose collected avatars are loaded is the argument, which need not be the
        // cached user.
        params.put("userId", userId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().getUserCollectAvatarList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<AvatarInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<AvatarInfo>> info) {
                        view.showAvatars(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        view.showRetryView();
                    }
                });
    }

}
