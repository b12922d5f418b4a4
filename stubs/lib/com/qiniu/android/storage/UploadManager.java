/*
 * Stand-in for the uploader of the Qiniu cloud storage SDK. Cloud storage can't be had here, so a
 * file is stored on this machine instead: it is posted, with its key and upload token, to the
 * "upload" route of the stub API server (the address of the setting avatar.api.url), which checks
 * the token and keeps the file under the key. The answer comes back on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

public final class UploadManager {
    private static final String BASE_URL_PROPERTY = "avatar.api.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private final Configuration config;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler handler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResponseInfo info;
                final JSONObject response;
                // The cancel check runs only once, before the post begins; the Qiniu SDK also
                // checks it during an upload, so cancelling mid-post changes nothing here.
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    info = new ResponseInfo(ResponseInfo.CANCELLED, "cancelled by user");
                    response = null;
                } else {
                    JSONObject answer = null;
                    ResponseInfo result;
                    try {
                        answer = upload(filePath, key, token);
                        result = answer.getInt("code") == 0
                                ? new ResponseInfo(200, null)
                                : new ResponseInfo(ResponseInfo.INVALID_TOKEN, answer.optString("message"));
                    } catch (Exception e) {
                        result = new ResponseInfo(ResponseInfo.NETWORK_ERROR, e.toString());
                    }
                    info = result;
                    response = answer;
                }
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, info, response);
                    }
                });
            }
        }).start();
    }

    private JSONObject upload(String filePath, String key, String token) throws Exception {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        URL url = new URL(base + "upload?key=" + URLEncoder.encode(key, "UTF-8")
                + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(config.connectTimeout * 1000);
        connection.setReadTimeout(config.responseTimeout * 1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = connection.getOutputStream()) {
            // The whole file is read into memory and sent in one request, so chunkSize and
            // putThreshhold have no effect, unlike the Qiniu SDK, which sends large files in
            // blocks.
            out.write(Files.readAllBytes(new File(filePath).toPath()));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
