/*
 * Supplies the list of avatar types to AvatarActivity. It takes the list from AvatarCache when one
 * is stored; otherwise it fetches the list from the server, stores it and then shows it.
 */
package com.teltevan.avatar.ui.head.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.AvatarCache;
import com.teltevan.avatar.model.avatar.AvatarType;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.head.AvatarActivity;

import java.util.List;

/**
 * Presenter for avatar type module
 *
 */

public class AvatarTypePresenter extends BasePresenter {

    private AvatarActivity activity;
    private AvatarCache avatarCache;

    public AvatarTypePresenter(AvatarActivity context) {
        super(context);
        activity = context;
        // this.context is the field set by the super call above, here the same activity.
        avatarCache = AvatarCache.getInstance(this.context);
    }

    /**
     * 加载所有头像分类
     */
    public void loadAvatarTypes() {
        List<AvatarType> avatarTypes = avatarCache.getAvatarTypes();
        // Only null counts as not cached; a stored empty list is shown as is and no request is
        // made.
        if (avatarTypes != null) {
            activity.showAvatarTypes(avatarTypes);
        } else {
            // params is sent without any keys added by this method.
            ApiService.getInstance().getAvatarTypes(params).compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<List<AvatarType>>(activity, true) {
                        @Override
                        protected void onError(String s) {
                            ToastUtil.show(context, "加载标签失败");
                            activity.showError();
                        }

                        @Override
                        protected void onSuccess(List<AvatarType> data) {
                            // Saved before it is shown, so the next call takes the cache path and
                            // skips the request.
                            avatarCache.saveAvatarTypes(data);
                            activity.showAvatarTypes(data);
                        }
                    });
        }
    }

}
