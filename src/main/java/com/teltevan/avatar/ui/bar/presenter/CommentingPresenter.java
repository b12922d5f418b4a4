package com.teltevan.avatar.ui.bar.presenter;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.CommentInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the presenters of the screens a bar comment is written on (a post, a comment's thread):
 * sending a comment or reply with its pictures, and liking a comment.
 */
abstract class CommentingPresenter extends BarBasePresenter {

    private final Activity host;
    private final String sentText;

    /**
     * sentText is the toast shown once a comment is sent.
     */
    CommentingPresenter(Activity host, String sentText) {
        super(host);
        this.host = host;
        this.sentText = sentText;
    }

    /**
     * Hands the comment the server stored to the screen.
     */
    protected abstract void onCommentSent(CommentInfo comment);

    /**
     * 发表评论或回复. replyUserId is whom it answers (or the mentioned user when atFlag is 1),
     * parentId the comment it replies to, null for a comment on the post itself.
     */
    public void sendComment(final int barId, final int postId, final int replyUserId, final Integer parentId,
                            String content, List<LocalMedia> images, final int atFlag) {
        PostContentUploader.prepare(host, content, images, new PostContentUploader.ContentReadyCallback() {
            @Override
            public void onContentReady(String contentJson, MaterialDialog uploadDialog) {
                params = new HashMap<>();
                params.put("userId", userSession.getUserId());
                params.put("barId", barId);
                params.put("postId", postId);
                params.put("replyUserId", replyUserId);
                if (parentId != null) {
                    params.put("parentId", parentId);
                }
                params.put("content", contentJson);
                params.put("atFlag", atFlag);
                ApiService.getInstance().addPostComment(params).compose(RxTransformers.<CommentInfo>applySchedulers())
                        .subscribe(new AfterUploadObserver<CommentInfo>(context, uploadDialog) {
                            @Override
                            protected void onSuccess(CommentInfo data) {
                                ToastUtil.show(context, sentText);
                                onCommentSent(data);
                            }
                        });
            }
        });
    }

    /**
     * 评论赞或取消赞: the same call serves both directions.
     */
    public void zamComment(int userId, int barId, int cId) {
        params = new HashMap<>();
        params.put("userId", userId);
        params.put("barId", barId);
        params.put("cId", cId);
        fireAndForget(ApiService.getInstance().addPostCommentZam(params));
    }
}
