package com.teltevan.avatar.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ItemCommentBinding;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

/**
 * The comment list of every details screen. A reply shows the comment it answers; tapping a
 * comment's reply button asks the screen to reply to that comment. Adding items does not notify:
 * the screen notifies its wrapping adapters itself.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    public interface CommentAdapterListener {
        /**
         * Reply to the comment of nickname: the reply goes to the same post, is addressed to
         * replyUserId and has the replied comment's id as its parent.
         */
        void replyTo(String nickname, int postId, int replyUserId, Integer pId);
    }

    private Context context;
    private List<CommentInfo> comments;
    private CommentAdapterListener listener;

    public CommentAdapter(Context context, List<CommentInfo> comments, CommentAdapterListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    public void addItem(CommentInfo comment) {
        comments.add(comment);
    }

    public void addItems(List<CommentInfo> list) {
        comments.addAll(list);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCommentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_comment, parent, false);
        return new CommentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        ItemCommentBinding binding = holder.binding;
        final CommentInfo comment = comments.get(position);

        ImageLoader.loadAvatar(context, binding.ivHeadImg, comment.getcHeadUrl());
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, comment.getcUid(), comment.getcNickname(), comment.getcHeadUrl());
            }
        });
        binding.tvNickName.setText(comment.getcNickname());
        binding.tvComment.setText(comment.getContent());
        binding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(comment.getCreatetime()), "yyyy-MM-dd"));

        if (comment.getpId() > 0) {
            binding.layoutParent.setVisibility(View.VISIBLE);
            binding.tvParentContent.setText(comment.getpNickname() + "：" + comment.getpContent());
        } else {
            binding.layoutParent.setVisibility(View.GONE);
        }
        binding.layoutZam.setVisibility(View.GONE);
        binding.layoutReplyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.replyTo(comment.getcNickname(), comment.getPostId(), comment.getcUid(), comment.getcId());
            }
        });
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ItemCommentBinding binding;

        CommentViewHolder(ItemCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
