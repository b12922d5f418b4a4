package com.teltevan.avatar.api;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one API result. A loading dialog, when asked for, shows from the subscription until the
 * result or the error arrives. Errors reach onError as a message: the server's own for a failed
 * answer, a network notice otherwise.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    private final Context context;
    private final int messageRes;
    private MaterialDialog loadingDialog;

    public ApiObserver(Context context, boolean showLoading) {
        this(context, showLoading ? R.string.dialog_message_loading : 0);
    }

    public ApiObserver(Context context, int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    protected abstract void onSuccess(T t);

    protected abstract void onError(String message);

    @Override
    public void onSubscribe(Disposable d) {
        if (messageRes != 0) {
            loadingDialog = new MaterialDialog.Builder(context)
                    .content(messageRes)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }
    }

    @Override
    public void onNext(T t) {
        dismissLoading();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        onError(e instanceof ApiException ? e.getMessage() : context.getString(R.string.text_network_error));
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
