/*
 * Backs the post page: it loads the post and its comments, hands likes and follow toggles to
 * fireAndForget, and lets the bar owner pin, unpin or delete the post. Comments are sent through
 * the inherited sendComment, and the copy the server stores is added to the screen through
 * onCommentSent and addComment. Read requests start from viewerParams(), while write requests
 * build a fresh map with a user id. Every request replaces the shared params field.
 */
package com.teltevan.avatar.ui.bar.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.bar.PostCommentResult;
import com.teltevan.avatar.model.bar.PostInfo;
import com.teltevan.avatar.ui.bar.PostDetailsActivity;

import java.util.HashMap;

/**
 * Presenter for {@link PostDetailsActivity}: the post, its comments, likes, follows, and the bar
 * owner's pin and delete.
 */
public class PostPresenter extends CommentingPresenter {

    private PostDetailsActivity activity;

    public PostPresenter(PostDetailsActivity activity) {
        super(activity, "评论成功");
        this.activity = activity;
    }

    @Override
    protected void onCommentSent(CommentInfo comment) {
        activity.addComment(comment);
    }

    /**
     * 加载帖子详情
     */
    public void loadPost(int postId) {
        params = viewerParams();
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
                        // A failed post load shows the network error view, unlike a failed comment
                        // page, which only marks the load-more footer.
                        activity.showNetworkError();
                    }
                });
    }

    /**
     * 加载帖子评论; the first page also carries the hot comments.
     */
    public void loadComments(int postId, int page, int pageSize, boolean isShowDialog) {
        params = viewerParams();
        params.put("postId", postId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getPostCommentList(params).compose(RxTransformers.<PostCommentResult>applySchedulers())
                .subscribe(new ApiObserver<PostCommentResult>(context, isShowDialog) {
                    @Override
                    protected void onSuccess(PostCommentResult data) {
                        // The whole PostCommentResult is handed on unopened; picking the comment
                        // lists out of it is the screen's job.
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
        // creatorId goes along with the liker's own id, so the request names both the giver and
        // the receiver of the flower.
        params.put("creatorId", creatorId);
        params.put("barId", barId);
        params.put("postId", postId);
        fireAndForget(ApiService.getInstance().addPostZam(params));
    }

    /**
     * 关注或取消关注发帖人
     */
    public void toggleFollow(int followUserId) {
        params = new HashMap<>();
        params.put("userId", userSession.getUserId());
        // Only the two user ids are sent, with no direction flag, so the same request both follows
        // and unfollows.
        params.put("followUserId", followUserId);
        fireAndForget(ApiService.getInstance().addFollow(params));
    }

    /**
     * 删除帖子 (bar owner); the screen closes once it is gone.
     */
    public void deletePost(int userId, int barId, int postId) {
        params = new HashMap<>();
        // userId comes from the caller here, not from userSession as in likePost, toggleFollow and
        // setTop.
        params.put("userId", userId);
        params.put("barId", barId);
        params.put("postId", postId);
        ApiService.getInstance().deletePost(params).compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(String data) {
                        ToastUtil.show(context, "删除成功");
                        // The toast is shown before finish so its message outlives the page; on
                        // error the page stays open and only the toast appears.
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
        // isTop is sent as given, while the success toast tests for exactly 1; for example, isTop
        // 2 would be sent but reported as "已取消置顶".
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
}
