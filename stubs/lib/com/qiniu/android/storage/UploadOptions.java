/*
 * Stand-in for the upload options of the Qiniu cloud storage SDK (see UploadManager); of the
 * options only the cancel check is used.
 */
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         Object progressHandler, UpCancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }
}
