/*
 * Drives the screen for one comment's thread by loading the replies page by page. New replies go
 * out through the inherited sendComment, and the stored copy comes back through onCommentSent to
 * the screen's onReplySuccess. A failed load is toasted and reported to the screen.
 */
package com.teltevan.avatar.ui.bar.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.bar.CommentDetailsActivity;

import java.util.List;

/**
 * Presenter for {@link CommentDetailsActivity}: one comment's replies, replying (in the same form
 * as on the post; parentId is the comment shown), and liking.
 */
public class CommentDetailsPresenter extends CommentingPresenter {

    private CommentDetailsActivity activity;

    public CommentDetailsPresenter(CommentDetailsActivity activity) {
        // Passes the reply-specific success text up; PostPresenter passes its own text for
        // comments on the post.
        super(activity, "回复成功");
        this.activity = activity;
    }

    @Override
    protected void onCommentSent(CommentInfo reply) {
        activity.onReplySuccess(reply);
    }

    /**
     * 加载评论的回复
     */
    public void loadChildComments(int cId, int page, int pageSize, boolean isShowDialog) {
        // cId names the comment whose replies are fetched; isShowDialog goes straight to
        // ApiObserver, so each caller chooses it per load.
        params = viewerParams();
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
                        // Called after the toast; the screen gets no error text, only the fact
                        // that the load failed.
                        activity.onLoadChildFailed();
                    }
                });
    }
}
