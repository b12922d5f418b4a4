/*
 * Drives a detail screen for one item: it loads pages of comments, posts a new comment or reply,
 * and sends a request through addFunnyZam, each built in the params map shared from BasePresenter.
 * None of the three methods clears that map, so keys put by one call stay and are sent again by
 * the next; submitComment removes parentId itself for that reason. Results go back to
 * ImgFunnyDetailsActivity, which shows comments or a load error, closes the comment dialog and
 * receives the new comment.
 */
package com.teltevan.avatar.ui.funny.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.funny.ImgFunnyDetailsActivity;

import java.util.List;

public class ImgFunnyDetailsPresenter extends BasePresenter {

    private ImgFunnyDetailsActivity activity;
    private UserCache userManager;

    public ImgFunnyDetailsPresenter(ImgFunnyDetailsActivity context) {
        super(context);
        activity = context;
        userManager = UserCache.getInstance(context);
    }

    /**
     * Sends userId, funnyId and creatorId, plus any other keys still in params from earlier calls;
     * both outcomes are ignored, so the activity gets no update.
     */
    public void reportFunny(int funnyId, int createdUserId) {
        params.put("userId", userManager.getUserId());
        params.put("funnyId", funnyId);
        params.put("creatorId", createdUserId);
        ApiService.getInstance()
                .addFunnyZam(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String model) {

                    }

                    @Override
                    protected void onError(String msg) {

                    }
                });
    }

    /**
     * Keys left by an earlier call stay in the request: after submitComment, a call with funnyId
     * 7, page 2, pageSize 20 also carries userId, replyUserId and content.
     */
    public void loadComments(int funnyId, int page, int pageSize, boolean showLoading) {
        params.put("funnyId", funnyId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiService.getInstance()
                .getFunnyCommentList(params)
                .compose(RxTransformers.<PageModel<List<CommentInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<CommentInfo>>>(activity, showLoading) {
                    @Override
                    protected void onSuccess(PageModel<List<CommentInfo>> model) {
                        activity.showComments(model.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        activity.showLoadError();
                    }
                });
    }

    public void submitComment(int funnyId, int replyUserId, Integer parentId, String content) {
        params.put("userId", userManager.getUserId());
        params.put("funnyId", funnyId);
        params.put("replyUserId", replyUserId);
        // Removed before the null check so that a parentId put by an earlier call is not resent;
        // only a non-null parentId reaches this request.
        params.remove("parentId");
        if (parentId != null) {
            params.put("parentId", parentId);
        }
        params.put("content", content);
        ApiService.getInstance()
                .addFunnyComment(params)
                .compose(RxTransformers.<CommentInfo>applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo model) {
                        // On success the toast runs first, then the dialog is dismissed and the
                        // returned comment is handed to addComment.
                        ToastUtil.show(context, "评论成功");
                        activity.dismissPostCommentDialog();
                        activity.addComment(model);
                    }

                    @Override
                    protected void onError(String msg) {
                        // On failure the dialog stays open and only the message is shown.
                        ToastUtil.show(context, msg);
                    }
                });
    }

}
