/*
 * Sends the detail screen's requests (collect, flower, comment list, new comment, follow) through
 * ApiService and reports results back to EmotDetailsActivity. Every method fills the params map
 * inherited from BasePresenter without clearing it, so keys written by one call stay in the map
 * for later ones. Each request runs through RxTransformers.applySchedulers and an ApiObserver, and
 * only loadComments and submitComment act on the outcome.
 */
package com.teltevan.avatar.ui.emot.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.emot.EmotDetailsActivity;

import java.util.List;

public class EmotDetailsPresenter extends BasePresenter {

    private EmotDetailsActivity activity;
    private UserCache userSession;

    public EmotDetailsPresenter(EmotDetailsActivity activity) {
        super(activity);
        this.activity = activity;

        userSession = UserCache.getInstance(activity);
    }

    /**
     * The collect result is ignored on both success and error, so no UI change follows either outcome.
     */
    public void collectEmot(int emotId) {
        // userId is read from the session at call time, so the request carries whichever user is
        // signed in then.
        params.put("userId", userSession.getUserId());
        params.put("emotId", emotId);

        ApiService.getInstance().addEmotCollect(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String message) {
                        handleResult(message);
                    }

                    @Override
                    protected void onError(String message) {

                    }

                    protected void handleResult(String message) {

                    }
                });
    }

    /**
     * Same as collectEmot, with creatorId added to the request.
     */
    public void zamEmot(int emotId, int creatorId) {
        params.put("userId", userSession.getUserId());
        params.put("emotId", emotId);
        params.put("creatorId", creatorId);

        ApiService.getInstance().addEmotZam(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String message) {
                        handleResult(message);
                    }

                    @Override
                    protected void onError(String message) {

                    }

                    protected void handleResult(String message) {

                    }
                });
    }

    /**
     * Loads one page of comments; isManualLoad is passed straight to the ApiObserver, and on
     * failure the activity shows its load-error state after the message toast.
     */
    public void loadComments(int emotId, int page, int pageSize, boolean isManualLoad) {
        params.put("emotId", emotId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiService.getInstance().getEmotCommentList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<CommentInfo>>>(activity, isManualLoad) {
                    @Override
                    protected void onSuccess(PageModel<List<CommentInfo>> model) {
                        // Only the page's result list is handed to the activity; no other
                        // PageModel field is used here.
                        activity.showComments(model.getResult());
                    }

                    @Override
                    protected void onError(String message) {
                        ToastUtil.show(context, message);
                        activity.showLoadError();
                    }
                });
    }

    /**
     * parentId is optional: null means no parent, and the key is removed so that a parent set by
     * an earlier reply is not sent with this comment.
     */
    public void submitComment(int eid, int replyUserId, Integer parentId, String commentContent) {
        params.put("userId", userSession.getUserId());
        params.put("emotId", eid);
        params.put("replyUserId", replyUserId);
        if(parentId != null)
            params.put("parentId", parentId);
        else
            params.remove("parentId");
        params.put("content", commentContent);

        ApiService.getInstance().addEmotComment(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo model) {
                        ToastUtil.show(context, "\u8bc4\u8bba\u6210\u529f");
                        // On success the dialog closes before the returned CommentInfo is added,
                        // so the new comment appears without reloading the list.
                        activity.dismissPostCommentDialog();

                        activity.addComment(model);
                    }

                    @Override
                    protected void onError(String message) {
                        ToastUtil.show(context, message);
                    }
                });
    }

    /**
     * Follows followUserId for the session user; the outcome is not reported to the activity.
     */
    public void followUser(int followUserId) {
        params.put("userId", userSession.getUserId());
        params.put("followUserId", followUserId);

        ApiService.getInstance().addFollow(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String message) {
                        handleResult(message);
                    }

                    @Override
                    protected void onError(String message) {

                    }

                    protected void handleResult(String message) {

                    }
                });
    }
}
