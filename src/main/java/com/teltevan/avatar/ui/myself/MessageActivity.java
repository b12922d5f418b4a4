/*
 * Shows the user's messages in a paged list and lets the user reply to one of them in a comment
 * dialog. The list adapter is wrapped twice: once so header views can show the empty and error
 * states, and once for the load-more footer. onCreate requests page 1 and calls
 * presenter.markMessagesRead, and the results arrive in showMessages or showError. onReply stores
 * the reply target in pendingComment and opens the dialog, and onSubmit later routes the entered
 * text to the presenter method for that post type.
 */
package com.teltevan.avatar.ui.myself;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ActivityMessageBinding;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.MessageInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.adapter.MessageAdapter;
import com.teltevan.avatar.ui.myself.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, PostCommentDialog.OnCommentSubmitListener, MessageAdapter.ReplyListener {
    private ActivityMessageBinding binding;
    private MessageAdapter messageAdapter;
    private LoadMoreAdapter footerAdapter;
    private HeaderAdapter headerAdapter;
    private List<MessageInfo> messages = new ArrayList<>();
    /**
     * The page being requested; onLoadMore raises it and showError lowers it again when a later
     * page fails.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Set by onReply and read by onSubmit, so every submit needs an earlier onReply; each new
     * reply overwrites it.
     */
    private CommentInfo pendingComment;
    private MessagePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);
        ToolbarHelper.bind(this, binding.getRoot()).setBackTitleRes(R.string.title_activity_message);
        // initView must run first, since it creates the presenter that the following lines call.
        initView();
        initPresenter();
        binding.loading.a();
        presenter.loadMessages(page, pageSize, false);
        presenter.markMessagesRead();
    }

    @Override
    protected void initPresenter() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        messageAdapter = new MessageAdapter(context, messages, this);
        headerAdapter = new HeaderAdapter<>(messageAdapter);
        // messageAdapter is wrapped by headerAdapter, which is wrapped by footerAdapter. Only the
        // outermost one is set on the RecyclerView and receives the notify calls.
        footerAdapter = new LoadMoreAdapter(headerAdapter);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        footerAdapter.setLoadMoreEnabled(false);
        binding.recyclerView.setAdapter(footerAdapter);
    }

    @Override
    protected void initView() {
        presenter = new MessagePresenter(this);
    }


    @Override
    public void onLoadMore() {
        page++;
        presenter.loadMessages(page, pageSize, false);
    }

    /**
     * Keeps the post type, post id, replied-to user and pId for onSubmit, and titles the dialog
     * with the nickname being answered.
     */
    @Override
    public void onReply(int postType, final String nickname, final int postId, final int replyUserId, final Integer pId) {
        pendingComment = new CommentInfo();
        pendingComment.setPostType(postType);
        pendingComment.setPostId(postId);
        pendingComment.setReplyUserId(replyUserId);
        pendingComment.setpId(pId);
        showPostCommentDialog("回复 @" + nickname, this);
    }

    @Override
    public void onSubmit(String content) {
        // Post types 1 to 5 each go to their own presenter reply method with the same arguments;
        // any other type sends nothing and leaves the dialog open.
        switch (pendingComment.getPostType()) {
            case 1:
                presenter.replyToAvatarComment(pendingComment.getPostId(), pendingComment.getReplyUserId(), pendingComment.getpId(), content);
                break;
            case 2:
                presenter.replyToAutographComment(pendingComment.getPostId(), pendingComment.getReplyUserId(), pendingComment.getpId(), content);
                break;
            case 3:
                presenter.replyToNicknameComment(pendingComment.getPostId(), pendingComment.getReplyUserId(), pendingComment.getpId(), content);
                break;
            case 4:
                presenter.replyToEmotComment(pendingComment.getPostId(), pendingComment.getReplyUserId(), pendingComment.getpId(), content);
                break;
            case 5:
                presenter.replyToFunnyComment(pendingComment.getPostId(), pendingComment.getReplyUserId(), pendingComment.getpId(), content);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // An activity that started this one for a result receives RESULT_OK whenever the user
        // backs out.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * This is the only place in the class that dismisses the comment dialog, so the dialog stays
     * open until a successful reply is reported here.
     */
    public void onReplySuccess() {
        dismissPostCommentDialog();
    }

    public void showError() {
        binding.loading.b();
        // A failed first page adds a tappable error view as a header about two thirds of the
        // screen tall (screenHeight / 1.5, inherited from the base class). A tap removes all
        // headers, redraws the list and requests the same page again. A failed later page only
        // lowers page, so the next onLoadMore retries it.
        if (page == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.include_load_error, null);
            TextView tvWifiOff = view.findViewById(R.id.tvWifiOff);
            tvWifiOff.setVisibility(View.VISIBLE);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight / 1.5)));
            headerAdapter.addHeaderView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerAdapter.removeAllHeaders();
                    footerAdapter.notifyDataSetChanged();
                    presenter.loadMessages(page, pageSize, true);
                }
            });
            binding.recyclerView.setAdapter(footerAdapter);
        } else {
            page--;
        }
    }

    public void showMessages(List<MessageInfo> messageInfos) {
        binding.loading.b();

        if (messageInfos.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            // An empty first page shows a no-data header about 83 percent of the screen tall
            // (screenHeight / 1.2); an empty later page only stops paging.
            if (page == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.include_load_nodata, null);
                TextView tvNoData = view.findViewById(R.id.tvNoData);
                tvNoData.setText("暂无消息");
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight / 1.2)));
                headerAdapter.addHeaderView(view);
                footerAdapter.notifyDataSetChanged();
            }
            footerAdapter.notifyItemChanged(messageAdapter.getItemCount());
        } else {
            if (messageInfos.size() >= pageSize) {
                footerAdapter.setLoadMoreEnabled(true);
            } else {
                footerAdapter.setLoadMoreEnabled(false);
            }
            // Every page, the first included, is appended at the old item count, so 15 shown
            // messages plus 15 new ones report positions 15 to 29 as inserted, and load more stays
            // on.
            int start = messageAdapter.getItemCount();
            messageAdapter.addMessages(messageInfos);
            footerAdapter.notifyItemRangeInserted(start, messageInfos.size());
        }
    }
}
