/*
 * Publishes a new autograph for the current user. When images are given, they are uploaded first
 * through QiniuUploader, and the callback builds a comma-joined list of image URLs and then calls
 * addAutograph. Without images, addAutograph is called directly with only text and type keys. Both
 * paths replace the inherited params field with a fresh HashMap. If the post-upload request fails,
 * the map is handed to the activity, and setExtraParams can later send such a map again without
 * another upload. Type loading uses the same cache-then-network lookup as AutographTypePresenter.
 */
package com.teltevan.avatar.ui.autograph.presenter;

import com.luck.picture.lib.entity.LocalMedia;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.AutographTypeCache;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.QnPathData;
import com.teltevan.avatar.model.autograph.AutographType;
import com.teltevan.avatar.ui.autograph.ReleaseAutographActivity;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.util.QiniuUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseAutographPresenter extends BasePresenter {

    private ReleaseAutographActivity activity;
    private AutographTypeCache typeCache;
    private UserCache userManager;

    public ReleaseAutographPresenter(ReleaseAutographActivity activity) {
        super(activity);
        this.activity = activity;
        typeCache = AutographTypeCache.getInstance(context);
        userManager = UserCache.getInstance(context);
    }

    /**
     * Shows the cached type list if there is one, and otherwise fetches the list and then caches
     * it. Unlike AutographTypePresenter, it shows the list before caching it and calls
     * showLoadError on failure.
     */
    public void loadAutographTypes() {
        List<AutographType> types = typeCache.getAutographTypes();
        if (types != null) {
            activity.showTypes(types);
        } else {
            ApiService.getInstance()
                    .getAutographType(params)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<List<AutographType>>(context, true) {
                        @Override
                        protected void onSuccess(List<AutographType> typeInfoList) {
                            activity.showTypes(typeInfoList);
                            typeCache.saveAutographTypes(typeInfoList);
                        }

                        @Override
                        protected void onError(String errorMessage) {
                            ToastUtil.show(context, "加载标签失败");
                            activity.showLoadError();
                        }
                    });
        }
    }

    /**
     * 发布日签
     */
    public void publishAutograph(final int typeId, final String content, final String content1, List<LocalMedia> images) {
        // images must not be null; an empty list takes the plain branch with no upload.
        if (images.size() > 0) {
            QiniuUploader.getInstance(activity).uploadImages(images,
                    QiniuUploader.UploadPathType.COMPRESS_PATH,
                    new QiniuUploader.UploadCallback() {
                        @Override
                        public void onUploadComplete(final MaterialDialog dialog, List<QnPathData> pathList) {
                            StringBuilder uploadPaths = new StringBuilder();
                            // Each path gets the CDN prefix and a trailing comma, so two paths a
                            // and b build "prefix+a,prefix+b," before the substring below trims
                            // the last comma.
                            for (QnPathData path : pathList) {
                                uploadPaths.append("http://cdn.example/" + path.getPath());
                                uploadPaths.append(",");
                            }

                            // A fresh map keeps keys from earlier requests out, and the field
                            // stays pointing at this map afterwards, which is the map handed to
                            // the activity on error.
                            params = new HashMap<>();
                            params.put("userId", userManager.getUserId());
                            params.put("typeId", typeId);
                            params.put("content", content);
                            // content1 is optional and left out when null, while content is always
                            // put.
                            if (content1 != null) {
                                params.put("content1", content1);
                            }
                            // Taking length() - 1 characters drops the trailing comma. For
                            // example, "prefix+a,prefix+b," becomes "prefix+a,prefix+b".
                            params.put("imgUrls", uploadPaths.substring(0, uploadPaths.length() - 1));
                            // width and height are sent only for a single image; with two or more
                            // images, neither key is set.
                            if (pathList.size() == 1) {
                                params.put("width", pathList.get(0).getWidth());
                                params.put("height", pathList.get(0).getHeight());
                            }

                            ApiService.getInstance()
                                    .addAutograph(params)
                                    .compose(RxTransformers.applySchedulers())
                                    .subscribe(new ApiObserver<String>(activity, false) {
                                        @Override
                                        protected void onSuccess(String result) {
                                            ToastUtil.show(context, "发布成功");
                                            dialog.dismiss();
                                            activity.finish();
                                        }

                                        @Override
                                        protected void onError(String errorMessage) {
                                            // The complete request, image URLs included, is given
                                            // to the activity before the dialog closes, so it can
                                            // be resent later without uploading the images again.
                                            activity.setExtraParams(params);
                                            dialog.dismiss();
                                            ToastUtil.show(activity, errorMessage);
                                        }
                                    });
                        }
                    });
        } else {
            // Without images, the request has no imgUrls, width or height keys and no uploader
            // dialog; the observer gets the submit-message resource instead.
            params = new HashMap<>();
            params.put("userId", userManager.getUserId());
            params.put("typeId", typeId);
            params.put("content", content);
            if (content1 != null) {
                params.put("content1", content1);
            }

            ApiService.getInstance()
                    .addAutograph(params)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<String>(activity, R.string.dialog_message_submit) {
                        @Override
                        protected void onSuccess(String result) {
                            ToastUtil.show(context, "发布成功");
                            activity.finish();
                        }

                        @Override
                        protected void onError(String errorMessage) {
                            ToastUtil.show(activity, errorMessage);
                        }
                    });
        }
    }

    /**
     * 用给定的参数发布日签
     */
    public void setExtraParams(Map<String, Object> params) {
        // Sends the given map to addAutograph as it is, without reading or changing the
        // presenter's own params field. On failure only a toast is shown, and the caller still
        // holds the map.
        ApiService.getInstance()
                .addAutograph(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(activity, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(String result) {
                        ToastUtil.show(context, "发布成功");
                        activity.finish();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        ToastUtil.show(activity, errorMessage);
                    }
                });
    }
}
