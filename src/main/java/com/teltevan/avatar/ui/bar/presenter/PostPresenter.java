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
import com.teltevan.avatar.model.bar.PostCommentResult;
import com.teltevan.avatar.model.bar.PostInfo;
import com.teltevan.avatar.model.base.BaseModel;
import com.teltevan.avatar.ui.bar.PostDetailsActivity;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * Presenter for {@link PostDetailsActivity}: the post, its comments, likes, follows, and the bar
 * owner's pin and delete.
 */
public class PostPresenter extends BasePresenter {

    private PostDetailsActivity activity;
    private UserCache userSession;

    public PostPresenter(PostDetailsActivity activity) {
        super(activity);
        this.activity = activity;
        userSession = UserCache.getInstance(activity);
    }

    /**
     * 加载帖子详情
     */
    public void loadPost(int postId) {
        params = new HashMap<>();
        if (userSession.isLoggedIn()) {
            params.put("userId", userSession.getUserId());
        }
        params.put("postId", postId);
        ApiService.getInstance().getPostDetail(params).compose(RxTransformers.<PostInfo>applySchedulers())
                .subscribe(new ApiObserver<PostInfo>(context, false) {
                    @Override
                    protected void onSuccess(PostInfo data) {
                        activity.showPost(data);
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        activity.showNetworkError();
                    }
                });
    }

    /**
     * 加载帖子评论; the first page also carries the hot comments.
     */
    public void loadComments(int postId, int page, int pageSize, boolean isShowDialog) {
        params = new HashMap<>();
        if (userSession.isLoggedIn()) {
            params.put("userId", userSession.getUserId());
        }
        params.put("postId", postId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getPostCommentList(params).compose(RxTransformers.<PostCommentResult>applySchedulers())
                .subscribe(new ApiObserver<PostCommentResult>(context, isShowDialog) {
                    @Override
                    protected void onSuccess(PostCommentResult data) {
                        activity.showComments(data);
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                        activity.showLoadMoreError();
                    }
                });
    }

    /**
     * 给帖子送小花; creatorId is the post's author.
     */
    public void likePost(int creatorId, int barId, int postId) {
        params = new HashMap<>();
        params.put("userId", userSession.getUserId());
        params.put("creatorId", creatorId);
        params.put("barId", barId);
        params.put("postId", postId);
        fireAndForget(ApiService.getInstance().addPostZam(params));
    }

    /**
     * 评论赞或取消赞: the same call serves both directions.
     */
    public void likeComment(int userId, int barId, int cId) {
        params = new HashMap<>();
        params.put("userId", userId);
        params.put("barId", barId);
        params.put("cId", cId);
        fireAndForget(ApiService.getInstance().addPostCommentZam(params));
    }

    /**
     * 关注或取消关注发帖人
     */
    public void toggleFollow(int followUserId) {
        params = new HashMap<>();
        params.put("userId", userSession.getUserId());
        params.put("followUserId", followUserId);
        fireAndForget(ApiService.getInstance().addFollow(params));
    }

    /**
     * 删除帖子 (bar owner); the screen closes once it is gone.
     */
    public void deletePost(int userId, int barId, int postId) {
        params = new HashMap<>();
        params.put("userId", userId);
        params.put("barId", barId);
        params.put("postId", postId);
        ApiService.getInstance().deletePost(params).compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(String data) {
                        ToastUtil.show(context, "删除成功");
                        activity.finish();
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                    }
                });
    }

    /**
     * 置顶 (isTop 1) 或取消置顶 (isTop 0) 帖子 (bar owner)
     */
    public void setTop(int barId, int postId, final int isTop) {
        params = new HashMap<>();
        params.put("userId", userSession.getUserId());
        params.put("barId", barId);
        params.put("postId", postId);
        params.put("isTop", isTop);
        ApiService.getInstance().setPostTop(params).compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(String data) {
                        ToastUtil.show(context, isTop == 1 ? "置顶成功" : "已取消置顶");
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                    }
                });
    }

    /**
     * 发表评论或回复. replyUserId is whom it answers (or the mentioned user when atFlag is 1),
     * parentId the comment it replies to, null for a comment on the post itself.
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
                                ToastUtil.show(context, "评论成功");
                                activity.addComment(data);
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

    private void fireAndForget(Observable<BaseModel<String>> request) {
        request.compose(RxTransformers.<String>applySchedulers())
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
}
