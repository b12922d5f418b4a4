/*
 * Shows the page named by the intent's "url" extra in a WebView. The toolbar title is updated from
 * each page's title, and a modal loading dialog covers each page load until it finishes or its
 * main frame fails. JavaScript, wide viewport, overview mode and pinch zoom are enabled with
 * on-screen zoom controls hidden, and cached copies are used before the network. The WebView is
 * destroyed when the activity is destroyed.
 */
package com.teltevan.avatar.ui.base;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.WebViewBinding;
import com.teltevan.avatar.util.ToolbarHelper;

public class WebViewActivity extends BaseActivity {

    private WebViewBinding binding;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        url = getIntent().getStringExtra("url");
        // The toolbar starts with an empty title, which onReceivedTitle replaces once the page
        // reports its own.
        ToolbarHelper.bind(this, binding.getRoot())
                .setBackTitle("");
        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                ToolbarHelper.bind(WebViewActivity.this, binding.getRoot())
                        .setBackTitle(title);
            }
        };
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.getSettings().setAppCacheEnabled(true);
        binding.webView.setVerticalScrollBarEnabled(false);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired, and goes to the
        // network only when nothing is cached.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setWebViewClient(new WebViewClient() {
            // A new dialog is built on every page start, after closing the one still showing, so
            // only the latest one is left for the handlers below.
            MaterialDialog loadingDialog;

            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog is not dismissed once the activity is finishing.
                if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    // The toast shows only while the loading dialog is still up. Errors after it
                    // closes, and errors of a page's sub-resources, are silent.
                    ToastUtil.show(context, "加载失败");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The dialog cannot be cancelled by back or outside touches, so it stays up until
                // onPageFinished or a main-frame error dismisses it.
                loadingDialog = new MaterialDialog.Builder(context)
                        .content(R.string.dialog_message_loading)
                        .progress(true, 0)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .show();
            }
        });
        // Loading starts only after both clients are set, so the first page start and title are
        // handled.
        binding.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (binding != null && binding.webView != null) {
            // The WebView is destroyed before super.onDestroy runs.
            binding.webView.destroy();
        }
        super.onDestroy();
    }
}
