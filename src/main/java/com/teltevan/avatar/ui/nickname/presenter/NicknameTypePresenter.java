/*
 * Supplies the list of nickname types to a NicknameActivity. It reads NicknameTypeCache first and
 * asks the server through getNicknameType only when the cache returns null. A fetched list is
 * saved to the cache before it is shown, so later calls, including those from
 * ReleaseNicknamePresenter which uses the same cache, skip the request.
 */
package com.teltevan.avatar.ui.nickname.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.NicknameTypeCache;
import com.teltevan.avatar.model.nickname.NicknameType;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.nickname.NicknameActivity;

import java.util.List;

public class NicknameTypePresenter extends BasePresenter {

    private NicknameActivity view;
    private NicknameTypeCache typeCache;

    public NicknameTypePresenter(NicknameActivity context) {
        super(context);
        this.view = context;
        this.typeCache = NicknameTypeCache.getInstance(this.context);
    }

    public void loadTypes() {
        final List<NicknameType> types = typeCache.getNicknameTypes();
        // Only null counts as a miss; an empty cached list is shown as it is and does not trigger
        // a fetch.
        if (types != null) {
            view.showTypes(types);
        } else {
            ApiService.getInstance()
                    .getNicknameType(params)
                    .compose(RxTransformers.<List<NicknameType>>applySchedulers())
                    .subscribe(new ApiObserver<List<NicknameType>>(view, true) {
                        @Override
                        protected void onSuccess(List<NicknameType> nicknameTypes) {
                            // Saving comes first, so the next loadTypes call finds the list in the
                            // cache and shows it without a request.
                            typeCache.saveNicknameTypes(nicknameTypes);
                            view.showTypes(nicknameTypes);
                        }

                        @Override
                        protected void onError(String errorMessage) {
                            // A fixed message is toasted instead of the server's error text, then
                            // the activity's showLoadError runs.
                            ToastUtil.show(context, "加载标签失败");
                            view.showLoadError();
                        }
                    });
        }
    }
}
