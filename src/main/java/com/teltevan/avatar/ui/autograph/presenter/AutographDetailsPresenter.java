/*
 * Sends the detail-screen actions for one autograph to ApiService: collecting it, following its
 * creator, following a user, and loading and posting comments. Each call is an Rx request composed
 * with RxTransformers.applySchedulers and handled by an ApiObserver. Every request is built in the
 * params map inherited from BasePresenter. No method here clears that map, so a key put by one
 * call is still present in a later call unless that call overwrites or removes it. Comment results
 * flow back to AutographDetailsActivity, while collect and follow calls report nothing to it.
 */
package com.teltevan.avatar.ui.autograph.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.autograph.AutographDetailsActivity;
import com.teltevan.avatar.ui.base.BasePresenter;

import java.util.List;

public class AutographDetailsPresenter extends BasePresenter {

    private AutographDetailsActivity activity;
    /**
     * Source of the current user's id, which is put into every write request here but not into the
     * comment list request.
     */
    private UserCache userManager;

    public AutographDetailsPresenter(AutographDetailsActivity activity) {
        super(activity);
        this.activity = activity;
        userManager = UserCache.getInstance(activity);
    }

    /**
     * 收藏日签
     */
    public void favoriteAutograph(int autographId) {
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);

        // Both callbacks of this observer are empty, so the activity gets neither a success nor an
        // error signal from a collect request.
        ApiService.getInstance()
                .addAutographCollect(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String result) {
                    }

                    @Override
                    protected void onError(String errorMessage) {
                    }
                });
    }

    /**
     * 关注日签创建者
     */
    public void followAutographCreator(int autographId, int creatorId) {
        // The same three keys are sent by the list and search presenters for this action, to the
        // same addAutographZam endpoint.
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);
        params.put("creatorId", creatorId);

        ApiService.getInstance()
                .addAutographZam(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String result) {
                    }

                    @Override
                    protected void onError(String errorMessage) {
                    }
                });
    }

    /**
     * 加载日签评论
     */
    public void loadComments(int autographId, int page, int pageSize, boolean showLoading) {
        // No userId is put for this read; the caller chooses page and pageSize, so the activity is
        // the one tracking which page to ask for next.
        params.put("autographId", autographId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance()
                .getAutographCommentList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<CommentInfo>>>(activity, showLoading) {
                    @Override
                    protected void onSuccess(PageModel<List<CommentInfo>> result) {
                        // Only the list from PageModel.getResult reaches the activity; the rest of
                        // the page model is not passed on.
                        activity.showComments(result.getResult());
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        ToastUtil.show(context, errorMessage);
                        // The server message is toasted first, then showCommentsError tells the
                        // activity this page failed.
                        activity.showCommentsError();
                    }
                });
    }

    /**
     * 提交评论
     */
    public void submitComment(int autographId, int replyUserId, Integer parentId, String content) {
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);
        params.put("replyUserId", replyUserId);
        // parentId is optional, and params keeps keys between calls, so it is removed first;
        // otherwise a top-level comment sent after a reply would still carry the earlier reply's
        // parent id.
        params.remove("parentId");
        if (parentId != null) {
            params.put("parentId", parentId);
        }
        params.put("content", content);

        ApiService.getInstance()
                .addAutographComment(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo result) {
                        ToastUtil.show(context, "评论成功");
                        activity.dismissPostCommentDialog();
                        // The activity adds the CommentInfo returned by the server, not the text
                        // the user typed.
                        activity.addComment(result);
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        // dismissPostCommentDialog is only called on success, so a failed submit
                        // does not close the comment dialog.
                        ToastUtil.show(context, errorMessage);
                    }
                });
    }

    /**
     * 关注用户
     */
    public void followUser(int followUserId) {
        // Follows a user by id with no autograph key set here; results and errors are not passed
        // to the activity.
        params.put("userId", userManager.getUserId());
        params.put("followUserId", followUserId);

        ApiService.getInstance()
                .addFollow(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String result) {
                    }

                    @Override
                    protected void onError(String errorMessage) {
                    }
                });
    }
}
