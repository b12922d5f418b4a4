/*
 * Publishes a new post for ReleaseEmotActivity. releaseEmot first uploads the chosen images
 * through QiniuUploader and, once the upload callback fires, posts user, type, title and the
 * joined image URLs with addEmot. On failure the built request map goes to the activity through
 * setExtraParams, and submitEmot posts such a ready map without any upload. loadEmotTypes fills
 * the type picker from EmotTypeCache and fetches from the server only when the cache returns null.
 */
package com.teltevan.avatar.ui.emot.presenter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.EmotTypeCache;
import com.teltevan.avatar.model.QnPathData;
import com.teltevan.avatar.model.emot.EmotType;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.emot.ReleaseEmotActivity;
import com.teltevan.avatar.util.QiniuUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseEmotPresenter extends BasePresenter {

    private ReleaseEmotActivity activity;
    private EmotTypeCache typeCache;

    public ReleaseEmotPresenter(ReleaseEmotActivity activity) {
        super(activity);
        this.activity = activity;
        typeCache = EmotTypeCache.getInstance(context);
    }

    public void loadEmotTypes() {
        List<EmotType> list = typeCache.getEmotTypes();
        // A non-null cached list, even an empty one, is used without fetching.
        if(list != null) {
            activity.showTypes(list);
        }
        else {
            ApiService.getInstance().getEmotType(params)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<List<EmotType>>(activity, true) {
                        @Override
                        protected void onError(String message) {
                            ToastUtil.show(context, "\u52a0\u8f7d\u6807\u7b7e\u5931\u8d25");
                            activity.showLoadError();
                        }

                        @Override
                        protected void onSuccess(List<EmotType> typeList) {
                            // Fetched types are shown first and then cached for later calls.
                            activity.showTypes(typeList);
                            typeCache.saveEmotTypes(typeList);
                        }
                    });
        }
    }

    public void releaseEmot(final int userId, final int typeId, final String title, List<LocalMedia> images) {
        QiniuUploader.getInstance(activity).uploadImages(images, QiniuUploader.UploadPathType.COMPRESS_PATH, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadComplete(final MaterialDialog dialog, List<QnPathData> data) {
                // Join the uploaded image URLs with commas
                StringBuilder srcPaths = new StringBuilder();
                // Each uploaded path gets the fixed host prefix and a trailing comma; for paths a
                // and b, the string is prefix+a,prefix+b once the last comma is cut below, and
                // that cut needs at least one entry in data.
                for(QnPathData d : data) {
                    srcPaths.append("http://images.example/" + d.getPath());
                    srcPaths.append(",");
                }
                // A new map replaces the inherited one, so no key from an earlier request goes
                // with the post; this same object is what setExtraParams receives on failure.
                params = new HashMap<>();
                params.put("userId", userId);
                params.put("typeId", typeId);
                params.put("title", title);
                params.put("imgUrls", srcPaths.substring(0, srcPaths.length() - 1));
                // Dimensions are sent only for single-image posts, matching the adapter's use of
                // width and height for its single-image layout.
                if(data.size() == 1) {
                    params.put("width", data.get(0).getWidth());
                    params.put("height", data.get(0).getHeight());
                }

                ApiService.getInstance().addEmot(params)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ApiObserver<String>(activity, false) {
                            @Override
                            protected void onSuccess(String message) {
                                handleResult(message);
                            }

                            @Override
                            protected void onError(String message) {
                                // The upload dialog is closed on both outcomes; on error the
                                // activity keeps the map and stays open, while success finishes
                                // it.
                                activity.setExtraParams(params);
                                dialog.dismiss();
                                ToastUtil.show(activity, message);
                            }

                            protected void handleResult(String message) {
                                ToastUtil.show(context, "\u53d1\u5e03\u6210\u529f");
                                dialog.dismiss();

                                activity.finish();
                            }
                        });
            }
        });
    }

    /**
     * Posts an already built map with no upload step, passing the submit dialog message to the
     * observer; on success the activity finishes, and on error it stays open with a toast.
     */
    public void submitEmot(Map<String, Object> params) {
        ApiService.getInstance().addEmot(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(activity, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(String message) {
                        handleResult(message);
                    }

                    @Override
                    protected void onError(String message) {
                        ToastUtil.show(activity, message);
                    }

                    protected void handleResult(String message) {
                        ToastUtil.show(context, "\u53d1\u5e03\u6210\u529f");

                        activity.finish();
                    }
                });
    }
}
