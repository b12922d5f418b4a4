/*
 * Renders reply notifications (MessageInfo) into item_message rows. Each row shows the replier's
 * avatar and nickname, the reply text, a post thumbnail or link icon, the post text with
 * whitespace removed, a date, and the quoted parent comment when there is one. On every bind the
 * whole list is scanned to find the first unseen and first seen messages, and those rows get
 * section headers. The headers line up with the groups only when unseen messages come before seen
 * ones in the list. A reply goes to ReplyListener after a login check, and tapping the post opens
 * a details screen picked by post type.
 */
package com.teltevan.avatar.ui.myself.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ItemMessageBinding;
import com.teltevan.avatar.model.MessageInfo;
import com.teltevan.avatar.ui.autograph.AutographDetailsActivity;
import com.teltevan.avatar.ui.emot.EmotDetailsActivity;
import com.teltevan.avatar.ui.funny.ImgFunnyDetailsActivity;
import com.teltevan.avatar.ui.funny.TextFunnyDetailsActivity;
import com.teltevan.avatar.ui.funny.VideoFunnyDetailsActivity;
import com.teltevan.avatar.ui.head.AvatarDetailsActivity;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.ui.nickname.NicknameDetailsActivity;
import com.teltevan.avatar.util.ClipboardUtils;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    public interface ReplyListener {
        void onReply(int postType, String nickname, int postId, int userId, Integer parentId);
    }

    private List<MessageInfo> messages;
    private Context context;
    private ReplyListener listener;
    private UserCache session;

    public MessageAdapter(Context context, List<MessageInfo> messages, ReplyListener listener) {
        this.messages = messages;
        this.context = context;
        this.listener = listener;
        session = UserCache.getInstance(context);
    }

    /**
     * Linear scan for the first message with isSee == 0. It returns -1 when there is none, and -1
     * never matches a position, so no unread header appears. It is called once per bound row, so
     * binding costs time proportional to the list size.
     */
    public int findFirstUnread() {
        int i;
        for (i = 0; i < getItemCount(); i++) {
            if (messages.get(i).getIsSee() == 0) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        ItemMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_message, parent, false);
        return new MessageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MessageViewHolder) holder, position);
    }

    /**
     * Every listener is set again here because holders are recycled and the closures must capture
     * this position's message.
     */
    public void bindViewHolder(MessageViewHolder holder, final int position) {
        final ItemMessageBinding binding = holder.binding;

        final MessageInfo message = messages.get(position);

        ImageLoader.loadAvatar(context, binding.ivHeadImg, message.getCHeadUrl());
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, message.getCUid(), message.getCNickname(), message.getCHeadUrl());
            }
        });

        binding.tvNickName.setText(message.getCNickname());


        binding.tvComment.setText(message.getContent());

        // imgUrls is a comma-separated list, and only its first entry is shown, as a 100x100
        // thumbnail. For example, "a.jpg,b.jpg" loads a.jpg. A string of only commas such as ","
        // splits to an empty array and falls back to the link icon.
        if (message.getImgUrls() != null && !message.getImgUrls().isEmpty()) {
            String[] imageUrls = message.getImgUrls().split(",");
            if (imageUrls.length > 0) {
                ImageLoader.loadResizedRounded(context, binding.ivPostImg, imageUrls[0], 100, 100);
            } else {
                binding.ivPostImg.setImageResource(R.mipmap.icon_link);
            }
        } else {
            binding.ivPostImg.setImageResource(R.mipmap.icon_link);
        }

        // The divider is hidden only on the row that is last in the current count.
        if (position == getItemCount() - 1) {
            binding.viewLine.setVisibility(View.GONE);
        } else {
            binding.viewLine.setVisibility(View.VISIBLE);
        }

        binding.tvPostContent.setText(ClipboardUtils.removeWhitespace(message.getPostContent()));
        // The unread check runs first, so a row that matches both scans gets the unread header. An
        // isSee value other than 0 or 1 is matched by neither scan.
        if (findFirstUnread() == position) {
            binding.tvHead.setVisibility(View.VISIBLE);
            binding.tvHead.setText("新消息");
        } else if (findFirstRead() == position) {
            binding.tvHead.setVisibility(View.VISIBLE);
            binding.tvHead.setText("历史消息");
        } else {
            binding.tvHead.setVisibility(View.GONE);
        }

        // createtime must hold epoch-style digits; a null or non-numeric value makes
        // Long.parseLong throw while binding.
        binding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(message.getCreatetime()), "yyyy-MM-dd"));

        // A non-empty parent comment means the reply was to one of the user's comments, so the
        // quote is shown with the comment tip. Otherwise the post tip is used and the quote is
        // hidden.
        if (message.getParentContent() != null && !message.getParentContent().isEmpty()) {
            binding.layoutParent.setVisibility(View.VISIBLE);
            binding.tvParentContent.setText(message.getParentContent());
            binding.tvTips.setText("回复你的评论：");
        } else {
            binding.layoutParent.setVisibility(View.GONE);
            binding.tvTips.setText("回复你的主题：");
        }

        binding.layoutReplyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.checkLoggedIn()) {
                    // Replying to one's own message shows a toast instead. The message id is
                    // passed as parentId, so the new reply is attached to this message.
                    if (session.getUserId() == message.getCUid()) {
                        ToastUtil.show(context, "不能回复自己");
                    } else {
                        listener.onReply(
                                message.getPostType(),
                                message.getCNickname(),
                                message.getPostId(),
                                message.getCUid(),
                                message.getId()
                        );
                    }
                }
            }
        });

        binding.layoutPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post types 1 to 5 each open their own details activity. The converted model is
                // put in the intent under a key that the activity must read back. Any other type
                // does nothing.
                switch (message.getPostType()) {
                    case 1:
                        Intent intentAvatar = new Intent(context, AvatarDetailsActivity.class);
                        intentAvatar.putExtra("avatarInfo", message.convertToAvatarInfo());
                        context.startActivity(intentAvatar);
                        break;
                    case 2:
                        Intent intentAutograph = new Intent(context, AutographDetailsActivity.class);
                        intentAutograph.putExtra("autographInfo", message.convertToAutographInfo());
                        context.startActivity(intentAutograph);
                        break;
                    case 3:
                        Intent intentNickname = new Intent(context, NicknameDetailsActivity.class);
                        intentNickname.putExtra("nicknameInfo", message.convertToNicknameInfo());
                        context.startActivity(intentNickname);
                        break;
                    case 4:
                        Intent intentEmot = new Intent(context, EmotDetailsActivity.class);
                        intentEmot.putExtra("emotInfo", message.convertToEmotInfo());
                        context.startActivity(intentEmot);
                        break;
                    case 5:
                        // Funny posts: 41 video, 10 image, 29 text
                        if (message.getFunnyType() == 41) {
                            Intent intent = new Intent(context, VideoFunnyDetailsActivity.class);
                            intent.putExtra("funnyInfo", message.convertToFunny());
                            context.startActivity(intent);
                        } else if (message.getFunnyType() == 10) {
                            Intent intent = new Intent(context, ImgFunnyDetailsActivity.class);
                            intent.putExtra("funnyInfo", message.convertToFunny());
                            context.startActivity(intent);
                        } else if (message.getFunnyType() == 29) {
                            Intent intent = new Intent(context, TextFunnyDetailsActivity.class);
                            intent.putExtra("funnyInfo", message.convertToFunny());
                            context.startActivity(intent);
                        }
                        // A funny type other than 41, 10 or 29 opens nothing.
                        break;
                }

            }
        });

    }

    /**
     * Appends to the list that was passed in without notifying the RecyclerView. Because header
     * positions come from scans of the whole list, rows already bound may need rebinding.
     */
    public void addMessages(List<MessageInfo> messages) {
        this.messages.addAll(messages);
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        ItemMessageBinding binding;

        public MessageViewHolder(ItemMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Same scan as findFirstUnread but for isSee == 1. It marks where the history header goes, and
     * returns -1 when every message is unseen.
     */
    public int findFirstRead() {
        int i;
        for (i = 0; i < getItemCount(); i++) {
            if (messages.get(i).getIsSee() == 1) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
