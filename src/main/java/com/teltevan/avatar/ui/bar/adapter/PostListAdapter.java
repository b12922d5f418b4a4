/*
 * Binds PostInfo items into RecyclerView rows. onBindViewHolder builds each row from the post's
 * parsed PostContent: the text plus an image count, the date formatted from createtime, and the
 * counters. showTopMark and showBarName, fixed at construction, let the same row layout serve
 * lists with and without pin marks and bar names. Clicks report the post id and its current index
 * to the listener. setData, addData and insertItem all act on the list reference the caller gave,
 * and getData returns that same list.
 */
package com.teltevan.avatar.ui.bar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.model.bar.PostContent;
import com.teltevan.avatar.model.bar.PostInfo;
import com.teltevan.avatar.util.DateUtils;

import java.util.List;

/**
 * One row per post: title (marked when pinned), the start of its text, author, date, flowers and
 * comment count, and optionally the bar it belongs to. The screen parses each post's content
 * before handing it over. Ad rows (isADData) are kept in their slots but show nothing, since the
 * ad stand-in has no views. Changing the data does not notify; the screen notifies its wrapping
 * adapters.
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.PostViewHolder> {

    public interface OnPostClickListener {
        /**
         * position is the row's index in this adapter's list.
         */
        void onPostClick(int postId, int position);
    }

    private Context context;
    private List<PostInfo> posts;
    private boolean showTopMark;
    private boolean showBarName;
    private OnPostClickListener listener;

    public PostListAdapter(Context context, List<PostInfo> posts, boolean showTopMark, boolean showBarName, OnPostClickListener listener) {
        this.context = context;
        this.posts = posts;
        this.showTopMark = showTopMark;
        this.showBarName = showBarName;
        this.listener = listener;
    }

    /**
     * Replaces the list reference.
     */
    public void setData(List<PostInfo> posts) {
        this.posts = posts;
    }

    /**
     * Appends into the current list, which must be mutable.
     */
    public void addData(List<PostInfo> posts) {
        this.posts.addAll(posts);
    }

    /**
     * The list must be mutable and position must be within 0 to size, or List.add throws. Rows
     * from position onward shift down by one.
     */
    public void insertItem(int position, PostInfo post) {
        posts.add(position, post);
    }

    public List<PostInfo> getData() {
        return posts;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post, parent, false));
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        final PostInfo post = posts.get(position);
        // The view holders are recycled, so an ad row must both hide its view and drop any click
        // listener left from a post bound earlier.
        if (post.isADData()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Restores visibility in case this holder last showed an ad row.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(showTopMark && post.isIsTop() ? "[置顶] " + post.getTitle() : post.getTitle());
        PostContent content = post.getPostContent();
        // A missing PostContent or text gives an empty start. Three images then make the row read
        // "[图片×3]", and the text "hi" with three images reads "hi[图片×3]".
        StringBuilder text = new StringBuilder(content == null || content.getContent() == null ? "" : content.getContent());
        if (content != null && content.getImageInfoList() != null && content.getImageInfoList().size() > 0) {
            text.append("[图片×").append(content.getImageInfoList().size()).append("]");
        }
        holder.tvContent.setText(text);
        holder.tvNickname.setText(post.getNickname());
        // createtime must be a numeric string; null or non-digit text throws NumberFormatException
        // while binding.
        holder.tvTime.setText(DateUtils.formatTime(Long.parseLong(post.getCreatetime()), "yyyy-MM-dd"));
        holder.tvZamNum.setText("小花 " + post.getZamNum());
        holder.tvCommentNum.setText("评论 " + post.getPostCommentNum());
        // Both branches set visibility, because a recycled holder may still show a bar name from
        // another list state.
        if (showBarName) {
            holder.tvBarName.setVisibility(View.VISIBLE);
            holder.tvBarName.setText(post.getBarName());
        } else {
            holder.tvBarName.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it stays right after insertItem shifts
                // rows. indexOf returns the first equal element, and -1 once the post is no longer
                // in the list.
                listener.onPostClick(post.getId(), posts.indexOf(post));
            }
        });
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvContent;
        private final TextView tvNickname;
        private final TextView tvTime;
        private final TextView tvZamNum;
        private final TextView tvCommentNum;
        private final TextView tvBarName;

        PostViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvNickname = (TextView) itemView.findViewById(R.id.tvNickname);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvZamNum = (TextView) itemView.findViewById(R.id.tvZamNum);
            tvCommentNum = (TextView) itemView.findViewById(R.id.tvCommentNum);
            tvBarName = (TextView) itemView.findViewById(R.id.tvBarName);
        }
    }
}
