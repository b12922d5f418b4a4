/*
 * Supplies the autograph type list to AutographActivity, reading it from AutographTypeCache when
 * the cache holds one and otherwise fetching it from ApiService. A successful fetch is written to
 * the cache before it is shown, so a later call that uses the same cache can skip the request. On
 * failure it shows a fixed toast and calls showOffline.
 */
package com.teltevan.avatar.ui.autograph.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.AutographTypeCache;
import com.teltevan.avatar.model.autograph.AutographType;
import com.teltevan.avatar.ui.autograph.AutographActivity;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.List;

public class AutographTypePresenter extends BasePresenter {

    private AutographActivity activity;
    private AutographTypeCache typeCache;

    public AutographTypePresenter(AutographActivity activity) {
        super(activity);
        this.activity = activity;
        typeCache = AutographTypeCache.getInstance(context);
    }

    /**
     * 加载所有日签标签
     */
    public void loadAutographTypes() {
        List<AutographType> types = typeCache.getAutographTypes();
        // Only a null cache result triggers a fetch; an empty cached list counts as present and is
        // shown without a request.
        if (types != null) {
            activity.showAutographTypes(types);
        } else {
            // params gets no keys here, so the request carries whatever the inherited map already
            // holds.
            ApiService.getInstance()
                    .getAutographType(params)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<List<AutographType>>(activity, true) {
                        @Override
                        protected void onSuccess(List<AutographType> typeInfoList) {
                            // Saving here is what lets the cache branch above return early the
                            // next time.
                            typeCache.saveAutographTypes(typeInfoList);
                            activity.showAutographTypes(typeInfoList);
                        }

                        @Override
                        protected void onError(String errorMessage) {
                            ToastUtil.show(context, "加载标签失败");
                            activity.showOffline();
                        }
                    });
        }
    }
}
