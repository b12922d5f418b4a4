package com.teltevan.avatar.ui.bar.presenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.common.ToastUtil;

/**
 * Receives the answer to a request sent once its pictures are uploaded. The upload's dialog, still
 * open, stays up until the answer comes; with nothing uploaded (no dialog) the request shows the
 * submit dialog instead. A failure is shown as a toast.
 */
abstract class AfterUploadObserver<T> extends ApiObserver<T> {

    private final Context context;
    private final MaterialDialog uploadDialog;

    AfterUploadObserver(Context context, MaterialDialog uploadDialog) {
        super(context, uploadDialog == null ? R.string.dialog_message_submit : 0);
        this.context = context;
        this.uploadDialog = uploadDialog;
    }

    @Override
    public void onNext(T t) {
        dismissUpload();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissUpload();
        super.onError(e);
    }

    @Override
    protected void onError(String message) {
        ToastUtil.show(context, message);
    }

    private void dismissUpload() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }
}
