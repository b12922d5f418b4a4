/*
 * Shows a bottom-anchored comment input dialog whose send button works only while the text box is
 * non-empty. newInstance stores the hint and submit listener directly in fields. onCreateView
 * inflates the data-bound layout and wires up the cancel button and a text watcher. onStart
 * resizes the window once the dialog exists. The watcher switches the send button between a gray
 * state with no click handler and an accent-colored state whose click passes the text to the
 * listener.
 */
package com.teltevan.avatar.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.DialogPostCommentBinding;

public class PostCommentDialog extends DialogFragment {

    private String hint;
    private OnCommentSubmitListener listener;
    private DialogPostCommentBinding binding;

    /**
     * Sets the fields on the instance rather than through fragment arguments; a null or empty hint
     * keeps the layout's own hint.
     */
    public static PostCommentDialog newInstance(String hint, OnCommentSubmitListener listener) {
        PostCommentDialog dialog = new PostCommentDialog();
        dialog.hint = hint;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the custom theme to apply to it.
        setStyle(STYLE_NORMAL, R.style.PostCommentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_post_comment, container, false);

        if(hint != null && !hint.isEmpty()) {
            binding.etComment.setHint(hint);
        }

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Send starts gray with no click listener, so tapping it before any text is typed does
        // nothing.
        binding.tvSend.setTextColor(getResources().getColor(R.color.color_gray_aa));
        binding.etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the whole current text, so this runs on every edit; each non-empty edit
                // replaces the send listener with a fresh one.
                if(!s.toString().isEmpty()) {
                    binding.tvSend.setTextColor(getResources().getColor(R.color.colorAccent));
                    binding.tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Text made only of spaces still enables the button, so this check
                            // shows a toast instead of submitting; for example "  " is rejected
                            // while " hi " is sent. The send handler does not dismiss the dialog.
                            if(binding.etComment.getText().toString().trim().isEmpty()) {
                                ToastUtil.show(getActivity(), "请输入评论内容");
                            } else {
                                // The listener receives the text untrimmed. A recreated dialog has none.
                                if(listener != null) {
                                    listener.onSubmit(binding.etComment.getText().toString());
                                }
                            }
                        }
                    });
                } else {
                    binding.tvSend.setTextColor(getResources().getColor(R.color.color_gray_aa));
                    // Clearing the listener makes the gray button inert again once the field is
                    // emptied.
                    binding.tvSend.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as an embedded view, so the window is only
        // adjusted for a real dialog.
        if(dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.BottomInAnim);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_color)));
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity with full width and wrap-content height pins the panel to the lower
            // edge of the screen, sized to its content.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public interface OnCommentSubmitListener {
        void onSubmit(String content);
    }
}
