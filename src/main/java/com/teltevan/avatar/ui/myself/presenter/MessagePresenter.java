/*
 * Backs the message screen: it loads the current user's comment messages page by page, marks them
 * read, and posts replies to comments on avatars, autographs, nicknames, emots and funny items.
 * Every request is built in the inherited params map and sent through ApiService with
 * applySchedulers. List results go to activity.showMessages, a successful reply toasts and calls
 * activity.onReplySuccess, and failures toast the server's message. The five reply methods differ
 * only in the content-id key and the endpoint; each clears params, then adds parentId only when
 * one is given.
 */
package com.teltevan.avatar.ui.myself.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.MessageInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.MessageActivity;

import java.util.HashMap;
import java.util.List;

public class MessagePresenter extends BasePresenter {

    /**
     * Package-visible, unlike the other presenters' private fields; it receives messages, errors
     * and reply outcomes.
     */
    MessageActivity activity;
    /**
     * Source of the current user's id for every request here.
     */
    UserCache userManager;

    public MessagePresenter(MessageActivity activity) {
        super(activity);

        this.activity = activity;
        userManager = UserCache.getInstance(context);
    }

    /**
     * Sends only the current user's id to updateMsgState with no loading indicator; the reply and
     * any error are ignored, so the activity is never told whether messages were marked.
     */
    public void markMessagesRead() {
        // A new map, not clear(): onCreate calls this right after loadMessages, whose request may
        // still be reading the old map on the io thread.
        params = new HashMap<>();
        params.put("userId", userManager.getUserId());

        ApiService.getInstance().updateMsgState(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(activity, false) {
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    protected void onError(String msg) {

                    }
                });
    }

    /**
     * Posts content as the current user's reply to replyUserId on avatar avatarId; parentId is a
     * boxed Integer so null can mean no parent.
     */
    public void replyToAvatarComment(int avatarId, int replyUserId, Integer parentId, String content) {
        // Cleared so keys from an earlier reply to another content type, e.g. emotId, don't travel
        // with this one.
        params.clear();
        params.put("userId", userManager.getUserId());
        params.put("avatarId", avatarId);
        params.put("replyUserId", replyUserId);
        // With parentId null the key is left out rather than sent as null; e.g. (5, 12, null,
        // "hi") sends userId, avatarId 5, replyUserId 12 and content only.
        if (parentId != null) {
            params.put("parentId", parentId);
        }
        params.put("content", content);

        ApiService.getInstance().addAvatarComment(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo info) {
                        ToastUtil.show(context, "回复成功");
                        // The returned CommentInfo is not passed on; the activity is only told
                        // that the reply succeeded.
                        activity.onReplySuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        // A failed reply only toasts; onReplySuccess is not called, so the
                        // activity keeps its current state.
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * Same flow as replyToAvatarComment, keyed by autographId and sent to addAutographComment.
     */
    public void replyToAutographComment(int autographId, int replyUserId, Integer parentId, String content) {
        params.clear();
        params.put("userId", userManager.getUserId());
        params.put("autographId", autographId);
        params.put("replyUserId", replyUserId);
        if (parentId != null) {
            params.put("parentId", parentId);
        }
        params.put("content", content);

        ApiService.getInstance().addAutographComment(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo info) {
                        ToastUtil.show(context, "回复成功");
                        activity.onReplySuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * Same flow as replyToAvatarComment, keyed by nicknameId and sent to addNicknameComment.
     */
    public void replyToNicknameComment(int nicknameId, int replyUserId, Integer parentId, String content) {
        params.clear();
        params.put("userId", userManager.getUserId());
        params.put("nicknameId", nicknameId);
        params.put("replyUserId", replyUserId);
        if (parentId != null) {
            params.put("parentId", parentId);
        }
        params.put("content", content);

        ApiService.getInstance().addNicknameComment(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo info) {
                        ToastUtil.show(context, "回复成功");
                        activity.onReplySuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * Same flow as replyToAvatarComment, keyed by emotId and sent to addEmotComment.
     */
    public void replyToEmotComment(int emotId, int replyUserId, Integer parentId, String content) {
        params.clear();
        params.put("userId", userManager.getUserId());
        params.put("emotId", emotId);
        params.put("replyUserId", replyUserId);
        if (parentId != null) {
            params.put("parentId", parentId);
        }
        params.put("content", content);

        ApiService.getInstance().addEmotComment(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo info) {
                        ToastUtil.show(context, "回复成功");
                        activity.onReplySuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * Same flow as replyToAvatarComment, keyed by funnyId and sent to addFunnyComment.
     */
    public void replyToFunnyComment(int funnyId, int replyUserId, Integer parentId, String content) {
        params.clear();
        params.put("userId", userManager.getUserId());
        params.put("funnyId", funnyId);
        params.put("replyUserId", replyUserId);
        if (parentId != null) {
            params.put("parentId", parentId);
        }
        params.put("content", content);

        ApiService.getInstance().addFunnyComment(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CommentInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(CommentInfo info) {
                        ToastUtil.show(context, "回复成功");
                        activity.onReplySuccess();
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * 加载我的消息
     */
    public void loadMessages(int page, int pageSize, boolean showLoading) {
        // Clearing removes reply keys such as content or parentId so they are not sent with the
        // message query.
        params.clear();
        params.put("userId", userManager.getUserId());
        params.put("page", page);
        // page and pageSize are passed through unchanged, e.g. page 2 with pageSize 15 asks for
        // the second page of 15.
        params.put("pageSize", pageSize);

        ApiService.getInstance().getUserComment(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<MessageInfo>>>(activity, showLoading) {
                    @Override
                    protected void onSuccess(PageModel<List<MessageInfo>> info) {
                        // Only the page's result list reaches the activity.
                        activity.showMessages(info.getResult());
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                        // Any failure, on the first page or a later one, ends in showError;
                        // nothing here records which page failed.
                        activity.showError();
                    }
                });
    }

}
