/*
 * Drives the nickname detail screen by sending comment-list, post-comment, follow, collect and
 * creator-follow requests through ApiService, running each on the schedulers from
 * RxTransformers.applySchedulers, and passing results back to the NicknameDetailsActivity. Every
 * request is built in the params map inherited from BasePresenter. That map is reused rather than
 * rebuilt, so a key set by one call stays for the next unless a method removes it. Comment results
 * reach the activity through showComments, showCommentsError, dismissPostCommentDialog and
 * addComment, while the three follow and collect requests report nothing back to the view.
 */
package com.teltevan.avatar.ui.nickname.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.nickname.NicknameDetailsActivity;

import java.util.List;

public class NicknameDetailPresenter extends BasePresenter {

    private NicknameDetailsActivity view;
    /**
     * Supplies the current user id, which postComment, followUser, collectNickname and
     * followCreator each put into params.
     */
    private UserCache userManager;

    public NicknameDetailPresenter(NicknameDetailsActivity context) {
        super(context);
        this.view = context;
        this.userManager = UserCache.getInstance(context);
    }

    /**
     * page and userCount become the page and pageSize keys, and isClearData is handed unchanged to
     * ApiObserver along with the activity. This method neither sets nor removes userId or
     * parentId, so any value an earlier call left in params is sent with this request too.
     */
    public void loadComments(int nicknameId, int page, final int userCount, boolean isClearData) {
        params.put("nicknameId", nicknameId);
        params.put("page", page);
        params.put("pageSize", userCount);
        ApiService.getInstance().getNicknameCommentList(params)
                .compose(RxTransformers.<PageModel<List<CommentInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<CommentInfo>>>(view, isClearData) {
                    @Override
                    protected void onSuccess(PageModel<List<CommentInfo>> pageModel) {
                        // Only the result list inside the page model reaches the view; no other
                        // PageModel field is read here.
                        view.showComments(pageModel.getResult());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        // The server message is shown as a toast first, then the view's error hook
                        // runs.
                        ToastUtil.show(context, errorMessage);
                        view.showCommentsError();
                    }
                });
    }

    /**
     * 发布留言。
     *
     * @param parentId 父留言 id（引用的留言），若没有引用任何留言，则 parentId 为 null。
     */
    public void postComment(int nicknameId, int replyUserId, Integer parentId, String content) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        params.put("replyUserId", replyUserId);
        // params is shared between calls, so the key is removed when there is no parent. Without
        // the remove, the parent id from an earlier reply would also be sent with a top-level
        // comment.
        if (parentId != null) {
            params.put("parentId", parentId);
        } else {
            params.remove("parentId");
        }
        params.put("content", content);
        ApiService.getInstance().addNicknameComment(params)
                .compose(RxTransformers.<CommentInfo>applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo commentInfo) {
                        ToastUtil.show(context, "评论成功");
                        // The dialog is closed first, then the CommentInfo returned by the server
                        // is added to the view, so the new comment shows without reloading the
                        // list.
                        view.dismissPostCommentDialog();
                        view.addComment(commentInfo);
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        ToastUtil.show(context, errorMessage);
                    }
                });
    }

    /**
     * Sends the current user's id and the id to follow; both callbacks are empty, so neither
     * success nor failure changes the screen.
     */
    public void followUser(int followUserId) {
        params.put("userId", userManager.getUserId());
        params.put("followUserId", followUserId);
        ApiService.getInstance().addFollow(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String errorMessage) {
                    }

                    protected void onSuccess(String s) {
                    }
                });
    }

    /**
     * Sends the user and nickname ids to addNicknameCollect; like followUser, its callbacks leave
     * the view untouched.
     */
    public void collectNickname(int nicknameId) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        ApiService.getInstance().addNicknameCollect(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String errorMessage) {
                    }

                    protected void onSuccess(String s) {
                    }
                });
    }

    /**
     * Sends the user, the nickname and its creator to addNicknameZam; the empty callbacks mean the
     * view gets no result.
     */
    public void followCreator(int nicknameId, int creatorId) {
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        params.put("creatorId", creatorId);
        ApiService.getInstance().addNicknameZam(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onError(String errorMessage) {
                    }

                    protected void onSuccess(String s) {
                    }
                });
    }
}
