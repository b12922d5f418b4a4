package com.teltevan.avatar.ui.bar.presenter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.bar.CommentDetailsActivity;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for {@link CommentDetailsActivity}: one comment's replies, replying, and liking.
 */
public class CommentDetailsPresenter extends BasePresenter {

    private CommentDetailsActivity activity;
    private UserCache userSession;

    public CommentDetailsPresenter(CommentDetailsActivity activity) {
        super(activity);
        this.activity = activity;
        userSession = UserCache.getInstance(activity);
    }

    /**
     * 加载评论的回复
     */
    public void loadChildComments(int cId, int page, int pageSize, boolean isShowDialog) {
        params = new HashMap<>();
        if (userSession.isLoggedIn()) {
            params.put("userId", userSession.getUserId());
        }
        params.put("cId", cId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getPostChildCommentList(params).compose(RxTransformers.<PageModel<List<CommentInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<CommentInfo>>>(context, isShowDialog) {
                    @Override
                    protected void onSuccess(PageModel<List<CommentInfo>> data) {
                        activity.onLoadChildSuccess(data.getResult());
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        activity.onLoadChildFailed();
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
        ApiService.getInstance().addPostCommentZam(params).compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String data) {

                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                    }
                });
    }

    /**
     * 回复评论, in the same form as PostPresenter.sendComment; parentId is the comment shown.
     */
    public void sendComment(final int barId, final int postId, final int replyUserId, final Integer parentId,
                            String content, List<LocalMedia> images, final int atFlag) {
        PostContentUploader.prepare(activity, content, images, new PostContentUploader.ContentReadyCallback() {
            @Override
            public void onContentReady(String contentJson, final MaterialDialog uploadDialog) {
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
                        .subscribe(new ApiObserver<CommentInfo>(context, uploadDialog == null ? R.string.dialog_message_submit : 0) {
                            @Override
                            protected void onSuccess(CommentInfo data) {
                                if (uploadDialog != null) {
                                    uploadDialog.dismiss();
                                }
                                ToastUtil.show(context, "回复成功");
                                activity.onReplySuccess(data);
                            }

                            @Override
                            protected void onError(String s) {
                                if (uploadDialog != null) {
                                    uploadDialog.dismiss();
                                }
                                ToastUtil.show(context, s);
                            }
                        });
            }
        });
    }
}
