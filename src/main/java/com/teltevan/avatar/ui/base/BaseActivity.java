/*
 * Gives every screen a shared base. onCreate stores the activity as its context, reads the display
 * size in pixels and fetches the PreferenceStore. The helper methods open the app's dialogs,
 * either on the support fragment manager or through MaterialDialog and AlertDialog builders. Two
 * dialogs are kept in fields, the comment box and the loading dialog, so a later call can close
 * them. The reply box is returned to the caller, and the other dialogs are shown without being
 * kept.
 */
package com.teltevan.avatar.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.common.PreferenceStore;
import com.teltevan.avatar.dialog.CopyDialogFragment;
import com.teltevan.avatar.dialog.LoginDialogFragment;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.dialog.ReplyDialog;
import com.teltevan.avatar.dialog.ShareDialogFragment;
import com.teltevan.avatar.listener.callback.TextCallback;

/**
 * Base of every screen: the context, the screen size and the app settings, the dialogs screens
 * open, and the set-up hooks. onCreate calls no hook; each screen calls its own, after
 * setContentView where they touch views.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The activity itself, set in onCreate; it is null until onCreate has run.
     */
    protected Context context;
    /**
     * Pixel sizes of the display as read from DisplayMetrics in onCreate; nothing here reads them
     * again.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected PreferenceStore settings;
    /**
     * Holds the most recent loading dialog; each showLoadingDialog overwrites it.
     */
    protected MaterialDialog progressDialog;
    private PostCommentDialog postCommentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        settings = PreferenceStore.getInstance(this);
    }

    /**
     * All six set-up hooks are empty; a screen overrides only the ones it uses.
     */
    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    public void showPostCommentDialog(String hint, PostCommentDialog.OnCommentSubmitListener listener) {
        // Each call makes a new dialog and keeps it, so dismissPostCommentDialog closes the latest
        // one opened.
        postCommentDialog = PostCommentDialog.newInstance(hint, listener);
        postCommentDialog.show(getSupportFragmentManager(), "postComment");
    }

    public void dismissPostCommentDialog() {
        if (postCommentDialog != null) {
            postCommentDialog.dismiss();
            // Clearing the field makes a second dismiss do nothing instead of dismissing the same
            // dialog again.
            postCommentDialog = null;
        }
    }

    public void showCopyDialog(String text) {
        CopyDialogFragment.newInstance(this, text).show(getSupportFragmentManager(), "copy");
    }

    public void showLoginDialog() {
        new LoginDialogFragment().show(getSupportFragmentManager(), "login");
    }

    /**
     * loginListener is handed to the dialog as its share listener before the dialog is shown.
     */
    public void showOtherLoginDialog(me.shaohui.shareutil.a.a_2 loginListener) {
        ShareDialogFragment dialog = ShareDialogFragment.newInstance(this);
        dialog.setShareListener(loginListener);
        dialog.show(getSupportFragmentManager(), "otherLogin");
    }

    /**
     * A question with two answers; only the positive one gets the callback, the negative one
     * just closes the dialog.
     */
    public void showMessageDialog(int titleRes, int contentRes, int positiveRes, int negativeRes,
                                  MaterialDialog.SingleButtonCallback onPositive) {
        new MaterialDialog.Builder(this)
                .title(titleRes)
                .content(contentRes)
                .positiveText(positiveRes)
                .negativeText(negativeRes)
                .onPositive(onPositive)
                .show();
    }

    public void showSingleChoiceDialog(String title, String[] items, int checkedItem,
                                       DialogInterface.OnClickListener onItem,
                                       String negativeText, DialogInterface.OnClickListener onNegative,
                                       String positiveText, DialogInterface.OnClickListener onPositive) {
        // All three listeners are passed straight to the AlertDialog; a checkedItem of -1 leaves
        // no item selected, as AlertDialog defines.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, onItem)
                .setNegativeButton(negativeText, onNegative)
                .setPositiveButton(positiveText, onPositive)
                .show();
    }

    public void showLoadingDialog(int messageRes) {
        // cancelable(false) keeps back presses and outside taps from closing it, so it stays until
        // dismissLoadingDialog; progress(true, 0) makes it an indeterminate spinner.
        progressDialog = new MaterialDialog.Builder(this)
                .content(messageRes)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no loading dialog was made or it is already closed; the field is not
        // cleared, so a repeated call just finds isShowing false.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * An input dialog holding text, laid out with gravity; the confirmed text goes to callback.
     */
    public void convertText(String text, int gravity, final TextCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .input("", text, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        callback.onResult(input.toString());
                    }
                })
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .show();
        // Gravity is applied after show, on the input field the built dialog exposes; for example,
        // Gravity.CENTER centers the text.
        dialog.getInputEditText().setGravity(gravity);
    }

    /**
     * Opens the bar screens' reply box with the hint (none when null); the host keeps the dialog
     * to hand it picked pictures and mentions.
     */
    public ReplyDialog showReplyDialog(String hint, ReplyDialog.OnReplyListener listener) {
        ReplyDialog dialog = ReplyDialog.newInstance(hint, listener);
        // Shown with the tag "reply"; the dialog is returned rather than stored, so closing it is
        // up to the caller.
        dialog.show(getSupportFragmentManager(), "reply");
        return dialog;
    }
}
