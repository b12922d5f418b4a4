/*
 * Backs the screen for publishing a new nickname. It loads the nickname types, taking them from
 * NicknameTypeCache when the cache holds a list and from the server otherwise, and it posts the
 * new nickname with its type and the current user's id. publishNickname replaces params with a new
 * map, so the publish request carries only the keys it sets. On success the activity is closed; on
 * failure the server message is shown as a toast.
 */
package com.teltevan.avatar.ui.nickname.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.NicknameTypeCache;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.nickname.NicknameType;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.nickname.ReleaseNicknameActivity;

import java.util.HashMap;
import java.util.List;

public class ReleaseNicknamePresenter extends BasePresenter {

    private ReleaseNicknameActivity view;
    private UserCache userManager;
    private NicknameTypeCache typeCache;

    public ReleaseNicknamePresenter(ReleaseNicknameActivity context) {
        super(context);
        this.view = context;
        this.typeCache = NicknameTypeCache.getInstance(this.context);
        this.userManager = UserCache.getInstance(this.context);
    }

    /**
     * Same cache-first logic as NicknameTypePresenter, except here the fetched list is shown
     * before it is saved and failures go to showLoadFailed.
     */
    public void loadTypes() {
        final List<NicknameType> types = typeCache.getNicknameTypes();
        if (types != null) {
            view.showNicknameTypes(types);
        } else {
            ApiService.getInstance()
                    .getNicknameType(params)
                    .compose(RxTransformers.<List<NicknameType>>applySchedulers())
                    .subscribe(new ApiObserver<List<NicknameType>>(context, true) {
                        @Override
                        protected void onSuccess(List<NicknameType> nicknameTypes) {
                            view.showNicknameTypes(nicknameTypes);
                            typeCache.saveNicknameTypes(nicknameTypes);
                        }

                        @Override
                        protected void onError(String errorMessage) {
                            ToastUtil.show(context, "加载标签失败");
                            view.showLoadFailed();
                        }
                    });
        }
    }

    public void publishNickname(int typeId, String nickname, String nickname1) {
        // A new map replaces the old one, so the request sends only userId, typeId, nickname and,
        // when given, nickname1.
        params = new HashMap();
        params.put("userId", userManager.getUserId());
        params.put("typeId", typeId);
        params.put("nickname", nickname);
        // nickname1 is optional: when it is null the key is left out rather than sent with a null
        // value.
        if (nickname1 != null) {
            params.put("nickname1", nickname1);
        }
        ApiService.getInstance().addNickname(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, true) {
                    @Override
                    protected void onError(String errorMessage) {
                        ToastUtil.show(view, errorMessage);
                    }

                    protected void onSuccess(String message) {
                        ToastUtil.show(context, "发布成功");
                        // The activity is finished only after the server accepts the nickname; on
                        // error only a toast is shown and the screen stays open.
                        view.finish();
                    }
                });
    }
}
