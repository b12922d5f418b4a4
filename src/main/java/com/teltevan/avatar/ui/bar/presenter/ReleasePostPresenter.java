/*
 * Publishes a new bar post. PostContentUploader first turns the text and picked images into the
 * content JSON, uploading any images. Only after that is the post sent with the author, bar and
 * title.
 */
package com.teltevan.avatar.ui.bar.presenter;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.bar.PostInfo;
import com.teltevan.avatar.ui.bar.ReleasePostActivity;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for {@link ReleasePostActivity}: uploads the pictures, then publishes the post. On
 * success the screen closes with RESULT_OK, which the bar page reads as "posted".
 */
public class ReleasePostPresenter extends BasePresenter {

    private ReleasePostActivity activity;

    public ReleasePostPresenter(ReleasePostActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 发布帖子
     */
    public void releasePost(final int userId, final int barId, final String title, String content, List<LocalMedia> images) {
        // The request is built inside this callback, so nothing is sent until every image is
        // uploaded; with no images the callback runs at once with a null dialog.
        PostContentUploader.prepare(activity, content, images, new PostContentUploader.ContentReadyCallback() {
            @Override
            public void onContentReady(String contentJson, MaterialDialog uploadDialog) {
                params = new HashMap<>();
                params.put("userId", userId);
                params.put("barId", barId);
                params.put("title", title);
                params.put("content", contentJson);
                ApiService.getInstance().addPost(params).compose(RxTransformers.<PostInfo>applySchedulers())
                        .subscribe(new AfterUploadObserver<PostInfo>(context, uploadDialog) {
                            @Override
                            protected void onSuccess(PostInfo data) {
                                ToastUtil.show(context, "发布成功");
                                // The result must be set before finish so the calling screen
                                // receives RESULT_OK.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        });
            }
        });
    }
}
