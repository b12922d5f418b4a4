/*
 * Drives a nickname list fragment. Each method puts its values into the inherited params map and
 * sends it through ApiService with applySchedulers. The creator and user list queries pass their
 * page's result list to showNicknames, or toast the error and call showRetryView. The other two
 * methods post a nickname id on behalf of the logged-in user and ignore what the server returns.
 * The same params map serves every call.
 */
package com.teltevan.avatar.ui.myself.lists.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.lists.NicknameListFragment;

import java.util.List;

public class FavoriteNicknamePresenter extends BasePresenter {

    /**
     * The fragment told about loaded nicknames or a failed load.
     */
    private NicknameListFragment view;
    /**
     * Supplies the logged-in user's id and state, obtained once from the fragment's context.
     */
    private UserCache userManager;

    public FavoriteNicknamePresenter(NicknameListFragment view) {
        super(view.getContext());

        this.view = view;
        userManager = UserCache.getInstance(view.getContext());
    }

    /**
     * Sends userId and nicknameId to addNicknameCollect; no loading indicator, and both success
     * and error are ignored.
     */
    public void deleteNickname(int nicknameId) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);

        ApiService.getInstance().addNicknameCollect(params)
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
     * Adds creatorId to the same keys as deleteNickname and calls addNicknameZam; the reply is
     * dropped.
     */
    public void collectNickname(int nicknameId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        params.put("creatorId", creatorId);

        ApiService.getInstance().addNicknameZam(params)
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
     * 加载创作者的昵称
     */
    public void loadCreatorNicknames(int creatorId, int page, int pageSize) {
        // Clearing first removes keys such as nicknameId left by a collect or delete call.
        params.clear();
        // Guests send no userId; only a logged-in user's id is included.
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("creatorId", creatorId);
        params.put("page", page);
        // Paging arguments go out unchanged, with no range check, e.g. page 3, pageSize 10.
        params.put("pageSize", pageSize);

        ApiService.getInstance().getNicknameListByCreatorId(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<NicknameInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<NicknameInfo>> info) {
                        // The fragment receives just the result list from the PageModel.
                        view.showNicknames(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        // A failure toasts the message, then asks the fragment to show its retry
                        // view.
                        view.showRetryView();
                    }
                });
    }

    /**
     * 加载用户的昵称
     */
    public void loadUserNicknames(int userId, int page, int pageSize) {
        // userId is the argument, not the cached user, so another user's collected nicknames can
        // be loaded.
        params.put("userId", userId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().getUserCollectNicknameList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<NicknameInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<NicknameInfo>> info) {
                        view.showNicknames(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        view.showRetryView();
                    }
                });
    }

}
