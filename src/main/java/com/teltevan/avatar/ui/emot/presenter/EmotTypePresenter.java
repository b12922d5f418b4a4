/*
 * Supplies the post type list to EmotActivity cache first: a non-null list from EmotTypeCache is
 * shown at once, and only a null triggers a network fetch. The fetched list is saved to the cache
 * before it is shown, so later calls through the same cache skip the request.
 */
package com.teltevan.avatar.ui.emot.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.EmotTypeCache;
import com.teltevan.avatar.model.emot.EmotType;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.emot.EmotActivity;

import java.util.List;

public class EmotTypePresenter extends BasePresenter {

    private EmotActivity activity;
    private EmotTypeCache typeCache;

    public EmotTypePresenter(EmotActivity activity) {
        super(activity);
        this.activity = activity;
        typeCache = EmotTypeCache.getInstance(context);
    }

    public void loadEmotTypes() {
        List<EmotType> list = typeCache.getEmotTypes();
        // An empty but non-null cached list counts as a hit and is shown without fetching.
        if(list != null) {
            activity.showEmotTypes(list);
        }
        else {
            ApiService.getInstance().getEmotType(params)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<List<EmotType>>(activity, true) {
                        @Override
                        protected void onError(String message) {
                            // Failure shows a fixed message rather than the server's, then the
                            // activity's error state; nothing is cached.
                            ToastUtil.show(context, "\u52a0\u8f7d\u6807\u7b7e\u5931\u8d25");
                            activity.showError();
                        }

                        @Override
                        protected void onSuccess(List<EmotType> typeList) {
                            typeCache.saveEmotTypes(typeList);
                            activity.showEmotTypes(typeList);
                        }
                    });
        }
    }
}
