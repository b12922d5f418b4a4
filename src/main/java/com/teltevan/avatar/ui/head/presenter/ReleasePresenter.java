/*
 * Drives ReleaseHeadActivity, where a user publishes their own avatar. Types and labels are taken
 * from AvatarCache when both are stored; otherwise they are fetched together, shown and then
 * cached. Publishing first uploads the chosen images through QiniuUploader. In the upload
 * callback, the returned paths become a comma-joined URL list in a fresh params map, which is
 * posted with addAvatar. If that post fails, the map is handed to the activity; submitAvatar posts
 * a given map directly, without uploading again.
 */
package com.teltevan.avatar.ui.head.presenter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.AvatarCache;
import com.teltevan.avatar.model.QnPathData;
import com.teltevan.avatar.model.avatar.AvatarLabel;
import com.teltevan.avatar.model.avatar.AvatarType;
import com.teltevan.avatar.model.avatar.AvatarTypeAndLabel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.head.ReleaseHeadActivity;
import com.teltevan.avatar.util.QiniuUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for {@link ReleaseHeadActivity}
 */

public class ReleasePresenter extends BasePresenter {

    private ReleaseHeadActivity activity;
    private AvatarCache avatarCache;

    public ReleasePresenter(ReleaseHeadActivity activity) {
        super(activity);
        this.activity = activity;
        avatarCache = AvatarCache.getInstance(context);
    }

    /**
     * Writes the two lists separately, which is how loadCachedLabels reads them back.
     */
    private void saveCachedLabels(AvatarTypeAndLabel data) {
        avatarCache.saveAvatarTypes(data.getAvatarTypeList());
        avatarCache.saveAvatarLabels(data.getAvatarLabelList());
    }

    /**
     * Returns a merged object only when both lists are stored; if either list is missing, it
     * returns null so that both are fetched again.
     */
    private AvatarTypeAndLabel loadCachedLabels() {
        List<AvatarType> types = avatarCache.getAvatarTypes();
        List<AvatarLabel> labels = avatarCache.getAvatarLabels();
        if (types != null && labels != null) {
            AvatarTypeAndLabel mergeData = new AvatarTypeAndLabel();
            mergeData.setAvatarLabelList(labels);
            mergeData.setAvatarTypeList(types);
            return mergeData;
        } else {
            return null;
        }
    }

    /**
     * 加载所有分类和标签
     */
    public void loadTypeAndLabel() {
        AvatarTypeAndLabel data = loadCachedLabels();
        if (data != null) {
            activity.showTypeAndLabel(data);
        } else {
            // "all" is the only key this method adds before the combined request.
            params.put("action", "all");
            ApiService.getInstance().getAvatarTypeAndLabel(params).compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<AvatarTypeAndLabel>(activity, true) {
                        @Override
                        protected void onError(String s) {
                            ToastUtil.show(context, "加载标签失败");
                            activity.showLoadError();
                        }

                        @Override
                        protected void onSuccess(AvatarTypeAndLabel data) {
                            // Shown first, then cached, so the cache holds exactly what the server
                            // returned.
                            activity.showTypeAndLabel(data);
                            saveCachedLabels(data);
                        }
                    });
        }
    }

    /**
     * 发布自制头像
     */
    public void publishAvatar(final int userId, final int typeId,
                              final String title, final String labelTxt,
                              List<LocalMedia> localMediaList) {

        // CUT_PATH is the upload path type used for every image in this upload.
        final QiniuUploader.UploadPathType type = QiniuUploader.UploadPathType.CUT_PATH;
        QiniuUploader.getInstance(activity).uploadImages(
                localMediaList, type,
                new QiniuUploader.UploadCallback() {
                    @Override
                    public void onUploadComplete(MaterialDialog dialog, List<QnPathData> results) {
                        // Each path gets the CDN prefix and a trailing comma; for paths a.png and
                        // b.png this gives prefix+a.png,prefix+b.png, and the substring below
                        // removes the final comma.
                        StringBuilder builder = new StringBuilder(); // 正常截取头像的path
                        for (QnPathData result : results) {
                            builder.append("http://cdn.example/" + result.getPath());
                            builder.append(",");
                        }
                        // A fresh map replaces the shared one, so the action key from
                        // loadTypeAndLabel is not posted, and the map later handed to the activity
                        // holds only these keys.
                        params = new HashMap<>();
                        params.put("userId", userId);
                        params.put("typeId", typeId);
                        params.put("title", title);
                        params.put("labelNames", labelTxt);
                        params.put("avatarUrls", builder.substring(0, builder.length() - 1));
                        params.put("stateType", 1);
                        ApiService.getInstance().addAvatar(params).compose(RxTransformers.applySchedulers())
                                .subscribe(new ApiObserver<String>(activity, false) {
                                    @Override
                                    protected void onError(String s) {
                                        // The built map is kept by the activity; submitAvatar
                                        // accepts such a map and posts it as is, so the uploaded
                                        // URLs can be sent again without a new upload.
                                        activity.setSubmitParams(params);
                                        // The uploader's dialog is closed on both outcomes of the
                                        // post.
                                        dialog.dismiss();
                                        ToastUtil.show(activity, s);
                                    }

                                    @Override
                                    protected void onSuccess(String data) {
                                        ToastUtil.show(context, "发布成功");
                                        dialog.dismiss();
                                        activity.finish();
                                    }
                                });
                    }
                });
    }

    /**
     * 提交自制头像到服务器
     *
     * @param params
     */
    public void submitAvatar(Map<String, Object> params) {
        // Posts the given map rather than the presenter's params field, with no upload step.
        ApiService.getInstance().addAvatar(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(activity, R.string.dialog_message_submit) {
                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(activity, s);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        ToastUtil.show(context, "发布成功");
                        // On success the activity is closed, as in publishAvatar.
                        activity.finish();
                    }
                });
    }

}
