/*
 * Serves TextFunnyListFragment: loadFunnyPage fetches one page of items into the fragment's list
 * or its error state, and reportFunny sends a request through addFunnyZam for one item. Both use
 * the params map inherited from BasePresenter, which only loadFunnyPage clears.
 */
package com.teltevan.avatar.ui.funny.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.funny.TextFunnyListFragment;

import java.util.List;

public class TextFunnyListPresenter extends BasePresenter {

    private TextFunnyListFragment view;
    private UserCache userManager;

    public TextFunnyListPresenter(TextFunnyListFragment view) {
        super(view.getContext());
        this.view = view;
        userManager = UserCache.getInstance(view.getContext());
    }

    /**
     * Without a clear, keys from loadFunnyPage remain: after loadFunnyPage(1, 2, 15) this request
     * also sends typeId 1, page 2 and pageSize 15; the response and any error are ignored.
     */
    public void reportFunny(int funnyId, int createdUserId) {
        params.put("userId", userManager.getUserId());
        params.put("funnyId", funnyId);
        params.put("creatorId", createdUserId);
        ApiService.getInstance()
                .addFunnyZam(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String model) {

                    }

                    @Override
                    protected void onError(String msg) {

                    }
                });
    }

    public void loadFunnyPage(int typeId, int page, int pageSize) {
        // The clear removes keys left by reportFunny, and a userId put while logged in is dropped
        // once the user logs out, since it is only re-added when isLoggedIn is true.
        params.clear();
        if (userManager.isLoggedIn()) {
            params.put("userId", userManager.getUserId());
        }
        params.put("typeId", typeId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance()
                .getFunnyList(params)
                .compose(RxTransformers.<PageModel<List<FunnyInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<FunnyInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<FunnyInfo>> model) {
                        view.showList(model.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        // The message is toasted before the fragment switches to its error state.
                        ToastUtil.show(context, msg);
                        view.showError();
                    }
                });
    }

}
