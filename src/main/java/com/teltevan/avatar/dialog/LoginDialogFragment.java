/*
 * Full-screen login dialog that checks the typed username and password before handing them to
 * LoginPresenter.loginByAccount. onCreate must run before any click, because it creates the
 * presenter from the host activity. The close icon cancels the dialog, and the login button hides
 * the keyboard and then validates the input.
 */
package com.teltevan.avatar.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.DialogLoginBinding;
import com.teltevan.avatar.ui.auth.presenter.LoginPresenter;
import com.teltevan.avatar.util.KeyboardUtil;

public class LoginDialogFragment extends DialogFragment {

    private DialogLoginBinding binding;
    private LoginPresenter presenter;

    public LoginDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen with no title bar, so the bg_login_dialog artwork fills the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        presenter = new LoginPresenter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_login, container, false);
        binding.layoutLogin.setBackgroundResource(R.mipmap.bg_login_dialog);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
            }
        });
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = binding.etUsername.getText().toString().trim();
                String password = binding.etPassword.getText().toString().trim();

                // Hides the keyboard through whichever field is focused, and uses the password
                // field when neither is.
                EditText editText = binding.etUsername.isFocused() ? binding.etUsername : binding.etPassword;
                KeyboardUtil.hideKeyboard(getActivity(), editText);

                // Checks run in order on trimmed input, and the first one that fails shows its
                // tip. For example, username "abc" with an empty password reports the empty
                // password, not the short username. "  abcdef " trims to 6 characters and passes.
                if (username.isEmpty()) {
                    ToastUtil.show(getActivity(), R.string.view_register_username_null_tips);
                } else if (password.isEmpty()) {
                    ToastUtil.show(getActivity(), R.string.view_register_password_null_tips);
                } else if (username.length() < 6) {
                    ToastUtil.show(getActivity(), R.string.view_register_username_tips);
                } else if (password.length() < 6) {
                    ToastUtil.show(getActivity(), R.string.view_register_password_tips);
                } else {
                    presenter.loginByAccount(username, password);
                }
            }
        });
        return binding.getRoot();
    }
}
