package com.teltevan.avatar.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ItemCommentBinding;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.bar.PostContent;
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

    /**
     * The rows of a bar post: replyTo as above, a tap opens the comment's own page with its
     * replies, the flower likes or unlikes it.
     */
    public interface OnCommentActionListener extends CommentAdapterListener {
        void openCommentDetail(int position, CommentInfo comment);

        void likeComment(CommentInfo comment);
    }

    /**
     * The replies on a bar comment's page: the flower likes or unlikes a reply.
     */
    public interface OnZamListener {
        void onZam(CommentInfo comment);
    }

    private Context context;
    private List<CommentInfo> comments;
    private CommentAdapterListener listener;
    private OnZamListener zamListener;
    /**
     * Bar comments only: the post's author (marked 楼主), the post's comment count, and how many
     * hot comments lead the list.
     */
    private int postUserId;
    private int commentNum;
    private int hotCount;

    public CommentAdapter(Context context, List<CommentInfo> comments, CommentAdapterListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    public CommentAdapter(Context context, List<CommentInfo> comments, OnZamListener zamListener) {
        this.context = context;
        this.comments = comments;
        this.zamListener = zamListener;
    }

    public void addItem(CommentInfo comment) {
        comments.add(comment);
    }

    public void addItems(List<CommentInfo> list) {
        comments.addAll(list);
    }

    public void insertComment(int position, CommentInfo comment) {
        comments.add(position, comment);
    }

    public List<CommentInfo> getComments() {
        return comments;
    }

    public void setPostUserId(int postUserId) {
        this.postUserId = postUserId;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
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
        // A bar comment's content is the JSON of a PostContent, which the screen has parsed.
        if (comment.getPostContent() != null) {
            bindBarComment(binding, comment, position);
        }
    }

    /**
     * A bar comment: its text (with a mark per image), the poster's mark, a hot or floor label and
     * its flowers; on a post's page also a preview of its replies, and a tap opens its page.
     */
    private void bindBarComment(final ItemCommentBinding binding, final CommentInfo comment, final int position) {
        if (comment.getcUid() == postUserId) {
            binding.tvNickName.setText(comment.getcNickname() + "（楼主）");
        }
        binding.tvComment.setText(contentText(comment));
        final TextView zamView = (TextView) binding.layoutZam.findViewById(R.id.tvZamNum);
        binding.layoutZam.setVisibility(View.VISIBLE);
        zamView.setSelected(comment.getIsZam());
        zamView.setText((comment.getIsZam() ? "已赞 " : "赞 ") + comment.getZamNum());
        binding.layoutZam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserCache.getInstance(context).checkLoggedIn()) {
                    // The row changes at once; the same call likes and unlikes.
                    comment.setZamNum(comment.getZamNum() + (comment.getIsZam() ? -1 : 1));
                    comment.setIsZam(comment.getIsZam() ? 0 : 1);
                    zamView.setSelected(comment.getIsZam());
                    zamView.setText((comment.getIsZam() ? "已赞 " : "赞 ") + comment.getZamNum());
                    if (zamListener != null) {
                        zamListener.onZam(comment);
                    } else {
                        ((OnCommentActionListener) listener).likeComment(comment);
                    }
                }
            }
        });
        if (zamListener != null) {
            // A reply on a comment's page: it names whom it answers, and is not replied to here.
            if (comment.getpNickname() != null) {
                binding.tvComment.setText("回复 " + comment.getpNickname() + "：" + contentText(comment));
            }
            binding.layoutParent.setVisibility(View.GONE);
            binding.layoutReplyComment.setVisibility(View.GONE);
            return;
        }
        String date = DateUtils.formatTime(Long.parseLong(comment.getCreatetime()), "yyyy-MM-dd");
        binding.tvCreateTime.setText((position < hotCount ? "热门" : (position - hotCount + 1) + "楼") + " · " + date);
        if (comment.getChildList() != null && comment.getChildList().size() > 0) {
            StringBuilder preview = new StringBuilder();
            for (CommentInfo child : comment.getChildList()) {
                preview.append(child.getcNickname()).append("：").append(contentText(child)).append("\n");
            }
            preview.append("共").append(comment.getChildNum()).append("条回复");
            binding.layoutParent.setVisibility(View.VISIBLE);
            binding.tvParentContent.setText(preview);
        } else {
            binding.layoutParent.setVisibility(View.GONE);
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnCommentActionListener) listener).openCommentDetail(position, comment);
            }
        });
    }

    /**
     * The text of a bar comment, parsing its content when the screen has not.
     */
    private String contentText(CommentInfo comment) {
        PostContent content = comment.getPostContent() != null ? comment.getPostContent()
                : new TypeToken<PostContent>() {}.fromJson(comment.getContent());
        StringBuilder text = new StringBuilder(content.getContent() == null ? "" : content.getContent());
        if (content.getImageInfoList() != null) {
            for (int i = 0; i < content.getImageInfoList().size(); i++) {
                text.append("[图片]");
            }
        }
        return text.toString();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ItemCommentBinding binding;

        CommentViewHolder(ItemCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
