package com.teltevan.avatar.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.UserFollow;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply box of the bar screens, in PostCommentDialog's style and place at the bottom: text, up to
 * the host's number of pictures (the host opens the picker and hands the picks back through
 * addImages) and one @-mention (the host opens the picker of followed users and hands the pick
 * back through addMention). Sending hands all three to the listener and closes the box.
 */
public class ReplyDialog extends PostCommentDialog {

    public interface OnReplyListener {
        /**
         * atUserId is the mentioned user's id, or 0 when nobody is mentioned.
         */
        void sendComment(int atUserId, String content, List<LocalMedia> images);

        /**
         * Asks the host to open the picture picker with the pictures already chosen.
         */
        void selectImages(List<LocalMedia> images);

        /**
         * Asks the host to open the picker of followed users.
         */
        void openAtSelector();
    }

    private String hint;
    private OnReplyListener listener;
    private List<LocalMedia> images = new ArrayList<>();
    private int atUserId;

    private EditText etContent;
    private TextView tvImageCount;

    /**
     * Hint and listener are kept only in fields, like PostCommentDialog's, so create this dialog
     * only through this method.
     */
    public static ReplyDialog newInstance(String hint, OnReplyListener listener) {
        ReplyDialog dialog = new ReplyDialog();
        dialog.hint = hint;
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_reply, container, false);
        etContent = (EditText) root.findViewById(R.id.etContent);
        tvImageCount = (TextView) root.findViewById(R.id.tvImageCount);
        if (hint != null && !hint.isEmpty()) {
            etContent.setHint(hint);
        }
        showImageCount();

        root.findViewById(R.id.ivImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A recreated dialog has no listener.
                if (listener != null) {
                    listener.selectImages(images);
                }
            }
        });
        root.findViewById(R.id.tvAt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openAtSelector();
                }
            }
        });
        root.findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (content.isEmpty() && images.isEmpty()) {
                    ToastUtil.show(getActivity(), "请输入评论内容");
                } else {
                    if (listener != null) {
                        listener.sendComment(atUserId, content, images);
                    }
                    dismiss();
                }
            }
        });
        return root;
    }

    /**
     * The picker's result: the whole selection, replacing the pictures chosen before.
     */
    public void addImages(List<LocalMedia> selected) {
        images = new ArrayList<>(selected);
        showImageCount();
    }

    /**
     * Mentions the user: its name goes into the text and its id is sent with the reply. Only one
     * user is mentioned; a later pick replaces the id.
     */
    public void addMention(UserFollow user) {
        atUserId = user.getUid();
        if (etContent != null) {
            etContent.append("@" + user.getNickname() + " ");
        }
    }

    private void showImageCount() {
        if (tvImageCount != null) {
            tvImageCount.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
            tvImageCount.setText("已选" + images.size() + "张图片");
        }
    }
}
