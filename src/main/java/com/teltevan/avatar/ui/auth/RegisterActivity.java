/*
 * Collects a username and password for the first registration step. Tapping the toolbar's right
 * action trims and checks both fields locally, then asks RegisterPresenter whether the username is
 * taken. The presenter calls navigateToRegisterInfo back only when the name is free, and that
 * method forwards the stored username and password as extras to RegisterInfoActivity.
 */
package com.teltevan.avatar.ui.auth;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ActivityRegisterBinding;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.ui.auth.presenter.RegisterPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.KeyboardUtil;
import com.teltevan.avatar.util.ToolbarHelper;

public class RegisterActivity extends BaseActivity {

    private ActivityRegisterBinding registerBinding;
    private RegisterPresenter presenter;
    /**
     * These hold the trimmed values from the latest right-action tap. navigateToRegisterInfo reads
     * them later, after the asynchronous name check, so each tap overwrites them.
     */
    private String username,password;

    @Override protected void initView() {
        presenter = new RegisterPresenter(this);
    }

    /**
     * RegisterPresenter calls this once the server reports the name as free. The extra keys
     * "username" and "password" must match the keys that RegisterInfoActivity reads in initData.
     */
    public void navigateToRegisterInfo() {
        Intent intent = new Intent(context, RegisterInfoActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before the toolbar setup below, because that setup reads the
        // binding's root and fields.
        registerBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        initView();
        ToolbarHelper.bind(this,
                registerBinding.getRoot()).setupBothSides(R.string.title_register,
                R.string.text_next,
                R.color.color_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Hides the keyboard through the username field if it has focus, otherwise
                        // through the password field.
                        KeyboardUtil.hideKeyboard(RegisterActivity.this.context,
                                registerBinding.etUserName.isFocused() ? registerBinding.etUserName
                                        : registerBinding.etPassword);

                        username = registerBinding.etUserName.getText().toString().trim();
                        password = registerBinding.etPassword.getText().toString().trim();

                        // Checks run in this order and only the first failure is shown: empty
                        // username, empty password, username under 6 characters, password under 6.
                        // For example, "abc" with "123456" gets the username length tip, while "
                        // abcdef  " trims to 6 characters and passes.
                        if (username.isEmpty()) {
                            ToastUtil.show(RegisterActivity.this.context,
                                    R.string.view_register_username_null_tips);
                        } else if (password.isEmpty()) {

                                              ToastUtil.show(RegisterActivity.this.context,
                                                  R.string.view_register_password_null_tips);
                        } else if (username.length() < 6) {
                            ToastUtil.show(RegisterActivity.this.context,
                                    R.string.view_register_username_tips);
                        } else if (password.length() < 6) {
                            ToastUtil.show(RegisterActivity.this.context,
                                    R.string.view_register_password_tips);
                        } else {

                            // 判断用户名是否可用
                            presenter.checkUsernameAvailable(username);
                        }
                    }
                });
    }
}
