/*
 * Turns user actions on one avatar's detail screen into API calls and hands the replies back to
 * AvatarDetailsActivity. Each public method writes the current user id from UserCache and its own
 * arguments into the inherited params map. It then subscribes to the matching ApiService call,
 * composed with RxTransformers.applySchedulers(). Comment loading and comment posting call back
 * into the activity to show, fail or append comments. No method here clears params, so a key put
 * by one call stays in the map for the next call unless it is overwritten or removed.
 */
package com.teltevan.avatar.ui.head.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.head.AvatarDetailsActivity;

import java.util.List;

/**
 * Presenter for {@link AvatarDetailsActivity}
 */

public class AvatarDetailsPresenter extends BasePresenter {

    /**
     * Kept as the concrete activity so reply callbacks can reach its comment methods; the
     * inherited context is used for toasts and most observers.
     */
    private AvatarDetailsActivity activity;
    /**
     * Session holder fetched once at construction; the user id is read from it at each call rather
     * than stored here.
     */
    private UserCache userSession;

    /**
     * The same activity serves as the BasePresenter context and as the view that receives results.
     */
    public AvatarDetailsPresenter(AvatarDetailsActivity context) {
        super(context);
        activity = context;
        userSession = UserCache.getInstance(context);
    }

    /**
     * 收藏头像
     * @param avatarId
     */
    public void collectAvatar(int avatarId) {
        // The user id is read at call time, so it belongs to whoever is logged in when the request
        // is made.
        params.put("userId", userSession.getUserId());
        params.put("avatarId", avatarId);
        ApiService.getInstance().addAvatarCollect(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String s) {

                    }

                    @Override
                    protected void onSuccess(String data) {

                    }
                });
    }

    /**
     * 举报不良头像
     * @param avatarId
     */
    public void reportAvatar(int avatarId, int creatorId) {
        // creatorId goes with avatarId, so the report names the avatar's author as well as the
        // avatar.
        params.put("userId", userSession.getUserId());
        params.put("avatarId", avatarId);
        params.put("creatorId", creatorId);
        ApiService.getInstance().addAvatarZam(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String s) {

                    }

                    @Override
                    protected void onSuccess(String data) {

                    }
                });
    }

    /**
     * 加载头像详情评论
     * @param avatarId
     * @param page
     * @param pageSize
     */
    public void loadComments(int avatarId, int page, int pageSize, boolean isShowDialog) {
        // Page number and size go to the server as given; the presenter keeps no paging state, so
        // the caller tracks which page to ask for next.
        params.put("avatarId", avatarId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance().getAvatarCommentList(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<CommentInfo>>>(activity, isShowDialog) {
                    @Override
                    protected void onError(String s) {
                        // The server's message is toasted first, then the activity switches its
                        // comment area to the error state.
                        ToastUtil.show(context, s);
                        activity.showCommentsError();
                    }

                    @Override
                    protected void onSuccess(PageModel<List<CommentInfo>> data) {
                        // Only the page's result list reaches the activity; any other PageModel
                        // fields are not passed on.
                        activity.showComments(data.getResult());
                    }
                });
    }

    /**
     * 发送评论
     * @param itemId
     * @param itemContentUserId
     * @param itemParentId
     * @param content
     */
    public void submitComment(int itemId, int itemContentUserId, Integer itemParentId, String content) {
        // itemId is sent as avatarId and itemContentUserId as replyUserId, keying the comment to
        // the avatar and to the user being answered.
        params.put("userId", userSession.getUserId());
        params.put("avatarId", itemId);
        params.put("replyUserId", itemContentUserId);
        // parentId is sent only when one is given. A null removes the key, so a reply's parentId
        // left in the shared params is not sent with a later top-level comment.
        if (itemParentId != null) {
            params.put("parentId", itemParentId);
        } else {
            params.remove("parentId");
        }
        params.put("content", content);
        ApiService.getInstance().addAvatarComment(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                    }

                    @Override
                    protected void onSuccess(CommentInfo data) {
                        // The post dialog is closed before the returned comment is added, so the
                        // new comment appears without reloading a page.
                        ToastUtil.show(context, "评论成功");
                        activity.dismissPostCommentDialog();
                        activity.addComment(data);
                    }
                });
    }

    /**
     * 关注用户
     * @param followUserId
     */
    public void followUser(int followUserId) {
        // followUserId is the user to follow; userId is the current session user.
        params.put("userId", userSession.getUserId());
        params.put("followUserId", followUserId);
        // Like collecting: no dialog, and only a failure is shown, as a toast.
        ApiService.getInstance().addFollow(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                    }

                    @Override
                    protected void onSuccess(String data) {

                    }
                });
    }

}
