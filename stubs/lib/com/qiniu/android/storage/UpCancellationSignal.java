/*
 * Stand-in for the upload cancel check of the Qiniu cloud storage SDK (see UploadManager).
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
