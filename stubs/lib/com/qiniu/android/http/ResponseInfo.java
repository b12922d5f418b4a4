/*
 * Stand-in for the upload result of the Qiniu cloud storage SDK (see UploadManager). A refused
 * token gives INVALID_TOKEN (-5), a failed connection NETWORK_ERROR (-1), a cancel CANCELLED (-2).
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int NETWORK_ERROR = -1;
    public static final int CANCELLED = -2;
    public static final int INVALID_TOKEN = -5;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
