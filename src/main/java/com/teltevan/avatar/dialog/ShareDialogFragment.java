/*
 * Bottom sheet style dialog with a single button. Pressing it calls me.shaohui.shareutil.a_2.a
 * with the host activity, 1 and the listener set through setShareListener, then dismisses the
 * dialog. newInstance is the only place the activity field is set, so the dialog should be built
 * through it.
 */
package com.teltevan.avatar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.DialogOtherLoginBinding;

public class ShareDialogFragment extends DialogFragment {

    private DialogOtherLoginBinding binding;
    private me.shaohui.shareutil.a.a_2 shareListener;
    private Activity activity;


    public ShareDialogFragment() {
    }

    public static ShareDialogFragment newInstance(Activity activity) {
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.activity = activity;
        return dialogFragment;
    }

    public void setShareListener(me.shaohui.shareutil.a.a_2 listener) {
        shareListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_other_login, container, false);
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception here is caught and shown as a toast. A failure of the toast
                    // itself is swallowed too, so the click always reaches dismiss.
                    me.shaohui.shareutil.a_2.a(activity, 1, shareListener);
                }catch (Exception e) {
                    try {
                        ToastUtil.show(activity, "您的设备第三方登录时出错了，尝试注册个账号使用吧");
                    } catch (Exception e2) {}
                }
                // Runs whether or not the call succeeded, so the dialog closes after each press.
                dismiss();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Each display slides in with BottomInAnim, sits at the bottom, fills the width and
            // wraps its content height on a white background.
            window.setWindowAnimations(R.style.BottomInAnim);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_white)));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

    }
}
