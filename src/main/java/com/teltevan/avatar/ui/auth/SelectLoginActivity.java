/*
 * Entry screen offering account login, registration and a third-party login. initView creates the
 * LoginPresenter before initData wires the three text views. A handled third-party result is
 * passed to the presenter's loginByOpenId, which finishes this activity on success.
 */
package com.teltevan.avatar.ui.auth;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.SelectLoginBinding;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.ui.auth.presenter.LoginPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;

import me.shaohui.shareutil.a.a_2;
import me.shaohui.shareutil.a.b.d;
import me.shaohui.shareutil.a.b_2;

public class SelectLoginActivity extends BaseActivity {
    private SelectLoginBinding binding;
    private LoginPresenter presenter;
    @Override protected void initView() {
        this.presenter = new LoginPresenter(this);
    }
    @Override protected void initData() {
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showLoginDialog();
            }
        });

        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Starts the first registration step. RegisterInfoPresenter later returns here
                // with a CLEAR_TOP intent.
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
            }
        });

        binding.tvOtherLogin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The callback's three overloads take no argument, an Exception, or a result. The
                // first two only show a toast.
                showOtherLoginDialog(new a_2() {
                    @Override public void a() {
                        ToastUtil.show(SelectLoginActivity.this, "登录取消");
                    }

                    @Override public void a(Exception e) {
                        ToastUtil.show(SelectLoginActivity.this, "登录失败");
                    }

                    @Override public void a(b_2 result) {
                        // Only the value 1 is handled. Its four values go, in order, to
                        // loginByOpenId's openId, nickname, sex and headImg parameters. Any other
                        // value falls through and does nothing.
                        switch (result.a()) {
                            case 1:
                                d info = (d) result.b();
                                presenter.loginByOpenId(info.a(), info.b(), info.c(), info.d());
                                break;
                        }
                    }
                });
            }
        });
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set before the layout is inflated. initView must run before
        // initData because the third-party callback uses presenter.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_login);
        initView();
        initData();

    }
}
