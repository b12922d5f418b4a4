/*
 * Uploads local images one at a time to Qiniu cloud storage and hands the stored keys to a
 * callback, showing a progress dialog and honouring a cancel flag. Each public upload method
 * resets the flag, shows the dialog and asks the app API for an upload token; when it arrives, an
 * UploadQueue and an UploadHandler are built and uploadNext starts the chain. Every upload
 * completion posts a Message to the handler, which records the result or handles the failure and
 * calls uploadNext again, until the queue runs out (what 3) or a cancel is seen (what 4). The
 * singleton's token, dialog and cancel flag are shared by all calls.
 */
package com.teltevan.avatar.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.QnPathData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUploader {

    /**
     * Rebound on every getInstance call; dialogs, toasts, API observers and cache cleanup use
     * whichever activity was bound last.
     */
    private Activity activity;

    /**
     * Built on the first getInstance call and then reused, together with uploadManager, whose
     * configuration is fixed from then on.
     */
    private static QiniuUploader instance;

    private static UploadManager uploadManager;

    private MaterialDialog progressDialog;

    /**
     * Set before each chain starts and replaced when the handler retries a code -5 failure.
     */
    private String token;

    /**
     * Prefix of every generated storage key; a change affects later uploads only.
     */
    public String pathPrefix = "avatar/";

    /**
     * Set by the dialog's cancel listener and cleared by each upload method; read by uploadNext
     * and by the cancellation signal handed to the SDK, so it can stop the running upload as well
     * as the rest of the queue.
     */
    private volatile boolean cancelled = false;

    /**
     * 获取单例并绑定当前 Activity
     */
    public static QiniuUploader getInstance(Activity activity) {
        // Only the first call builds the instance and the UploadManager: files over 512 KB go up
        // in 256 KB chunks.
        if (instance == null) {
            instance = new QiniuUploader();
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024) //分块上传时，每块的大小
                    .putThreshhold(512 * 1024)     //启用分块上传阀值
                    .connectTimeout(10)             //链接超时
                    .responseTimeout(60)            //服务器响应超时
                    .build();

            uploadManager = new UploadManager(config);
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Drives one upload call: what 1 is a success, 2 a failure, 3 an exhausted queue, 4 a cancel.
     * results collects only that call's successful items.
     */
    class UploadHandler extends Handler {
        private UploadQueue queue;
        private UploadCallback callback;
        private List<QnPathData> results = new ArrayList<QnPathData>();

        private UploadHandler(UploadQueue queue, UploadCallback callback) {
            this.queue = queue;
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                // The key must match the one uploadFile writes; the path in this object is already
                // the storage key.
                QnPathData qnPathData = (QnPathData) bundle.getSerializable("QiNiuPath");
                results.add(qnPathData);
                // Advances the bar by one, then starts the next file from the handler's own
                // thread.
                progressDialog.incrementProgress(1);
                uploadNext(queue, this);
            } else if (msg.what == 2) {
                Bundle bundle = msg.getData();
                UploadError error = (UploadError) bundle.getSerializable("ErrorInfo");
                // Code -5 fetches a new token and re-uploads the same file under a new key.
                // Any other failure skips the file, which then never appears in the results.
                if (error.getCode() == -5) {
                    // 凭证失效时重新获取 token 后重传当前文件
                    ApiService.getInstance().getQiNiuToken(new HashMap<String, Object>()).compose(RxTransformers.applySchedulers())
                            .subscribe(new ApiObserver<String>(activity, false) {
                                @Override
                                protected void onSuccess(String s) {
                                    token = s;
                                    // current re-reads the item that failed, because next has
                                    // already moved index past it; the retry gets a fresh key,
                                    // with _big again for a long image.
                                    QnPathData data = queue.current();
                                    String fullPath =
                                            pathPrefix + UUID.randomUUID().toString() + System.currentTimeMillis() +
                                                    (queue.isLongImage() ? "_big" : "") +
                                                    FileUtils.getFileSuffix(data.getPath());
                                    uploadFile(UploadHandler.this, data, fullPath);
                                }

                                @Override
                                protected void onError(String msg) {
                                    // A failed token refresh ends the chain: no message follows,
                                    // so neither the callback nor the cleanup in what 3 or 4 runs.
                                    dismissDialog();
                                    ToastUtil.show(activity, msg);
                                }
                            });
                } else {
                    uploadNext(queue, this);
                }

            } else if (msg.what == 3) {
                // The callback gets the dialog still open and only the successful keys, for
                // example 3 keys from 4 images when one failed with a code other than -5.
                if (results.size() > 0) {
                    callback.onUploadComplete(progressDialog, results);
                } else {
                    dismissDialog();
                    ToastUtil.show(activity, "上传图片资源失败，请重试");
                }

            } else if (msg.what == 4) {
                // On cancel, files this call already uploaded are deleted through the app API, and
                // the outcome of that request is ignored.
                if (results.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (QnPathData data : results) {
                        builder.append(data.getPath());
                        builder.append(",");
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    // Drops the trailing comma, so keys a and b become "a,b"; the size check above
                    // keeps builder non-empty.
                    params.put("urls", builder.substring(0, builder.length() - 1));
                    ApiService.getInstance().deleteQiNiuFile(params).compose(RxTransformers.applySchedulers())
                            .subscribe(new ApiObserver<String>(activity, false) {
                                @Override
                                protected void onSuccess(String s) {

                                }

                                @Override
                                protected void onError(String msg) {
                                }
                            });
                }
                dismissDialog();
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Called only when at least one file succeeded; this class leaves the dialog open in that
     * case.
     */
    public interface UploadCallback {
        public void onUploadComplete(MaterialDialog dialog, List<QnPathData> results);
    }

    /**
     * Chooses which LocalMedia path UploadQueue reads: original, compressed or cropped.
     */
    public enum UploadPathType {
        PATH("原路径", 1),
        COMPRESS_PATH("压缩路径", 2),
        CUT_PATH("裁剪路径", 3);

        private String label;
        private int value;

        UploadPathType(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * Cursor over the caller's media list; index points one past the item most recently handed
     * out.
     */
    class UploadQueue {
        private List<LocalMedia> medias;

        private UploadPathType pathType;

        private int index = 0;

        public UploadQueue(List<LocalMedia> medias, UploadPathType pathType) {
            this.medias = medias;
            this.pathType = pathType;
        }

        //保证原子操作
        public synchronized QnPathData next() {
            QnPathData data = null;
            // Returns null once every item is taken, which uploadNext treats as the end of the
            // queue.
            if (index < medias.size()) {
                data = new QnPathData();
                LocalMedia media = medias.get(index);
                // Advanced before the copy is built, so current and isLongImage find this item at
                // index - 1.
                index++;
                switch (pathType) {
                    case PATH:
                        data.setPath(media.getPath());
                        break;
                    case COMPRESS_PATH:
                        data.setPath(media.getCompressPath());
                        break;
                    case CUT_PATH:
                        data.setPath(media.getCutPath());
                        break;
                }
                data.setWidth(media.getWidth());
                data.setHeight(media.getHeight());
            }
            return data;
        }

        public synchronized QnPathData current() {
            QnPathData data = new QnPathData();
            // Needs at least one prior next call; with index 0 the lookup at -1 throws.
            LocalMedia media = medias.get(index - 1);
            switch (pathType) {
                case PATH:
                    data.setPath(media.getPath());
                    break;
                case COMPRESS_PATH:
                    data.setPath(media.getCompressPath());
                    break;
                case CUT_PATH:
                    data.setPath(media.getCutPath());
                    break;
            }
            data.setWidth(media.getWidth());
            data.setHeight(media.getHeight());
            return data;
        }

        public synchronized boolean isLongImage() {
            LocalMedia media = medias.get(index - 1);
            int width = media.getWidth();
            int height = media.getHeight();
            // An image counts as long when its height exceeds five times its width: 1080 by 5401
            // is long, 1080 by 5400 is not.
            return height > 5 * width;
        }
    }

    /**
     * 逐个上传文件
     */
    private void uploadNext(UploadQueue queue, final Handler handler) {
        // next must run before isLongImage, which reads the item just taken.
        QnPathData data = queue.next();
        if (data != null && !cancelled) {
            String fullPath;
            // Keys join pathPrefix, a random UUID, the current milliseconds, _big for a long
            // image, and the suffix FileUtils.getFileSuffix returns.
            if (!queue.isLongImage()) {
                fullPath =
                        pathPrefix + UUID.randomUUID().toString() + System.currentTimeMillis() +
                                FileUtils.getFileSuffix(data.getPath());
            } else {
                fullPath =
                        pathPrefix + UUID.randomUUID().toString() + System.currentTimeMillis() +
                                "_big" +
                                FileUtils.getFileSuffix(data.getPath());
            }
            uploadFile(handler, data, fullPath);
        } else if (cancelled) {
            PictureFileUtils.deleteCacheDirFile(activity);
            handler.sendEmptyMessage(4);
        } else {
            PictureFileUtils.deleteCacheDirFile(activity);
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Results go back as messages, so handleMessage runs on the looper the handler was created on,
     * not in the SDK callback.
     */
    private void uploadFile(final Handler handler, final QnPathData data, final String fullPath) {
        uploadManager
                .put(data.getPath(), fullPath, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Message msg = new Message();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            // Replaces the local path with the key the upload reports, so results
                            // hold storage keys rather than files.
                            data.setPath(key);
                            bundle.putSerializable("QiNiuPath", data);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            // The status code and error text travel in the Bundle; Throwable is
                            // Serializable, so putSerializable accepts it.
                            UploadError error = new UploadError(info.statusCode, info.error);
                            Message msg = new Message();
                            msg.what = 2;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ErrorInfo", error);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                }, new UploadOptions(null, null, false, null,
                        new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // Returning true asks the SDK to stop the upload in progress.
                                return cancelled;
                            }
                        }));
    }

    /**
     * Carries a failed upload's status code and error text; the handler reads back only code.
     */
    class UploadError extends Throwable {
        private int code;
        private String info;

        public UploadError(int code, String info) {
            this.code = code;
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("APIError{");
            sb.append("code=").append(code);
            sb.append(", info='").append(info).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * 关闭上传进度对话框
     */
    public void dismissDialog() {
        // Does nothing when no dialog exists or the bound activity is finishing.
        if (activity != null && !activity.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示上传进度对话框
     */
    public void showDialog(int length) {
        // Six or more files get a determinate bar whose max is the count and which the back key
        // can cancel; fewer files get an indeterminate dialog that neither back nor an outside
        // touch dismisses.
        if(length>=6) {
            progressDialog = new MaterialDialog.Builder(activity).content(R.string.dialog_message_submit).progress(false, length, true).cancelable(true).canceledOnTouchOutside(false).cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelled = true;
                }
            }).show();
        }else{
            progressDialog = new MaterialDialog.Builder(activity).content(R.string.dialog_message_submit).progress(true, 0).cancelable(false).canceledOnTouchOutside(false).cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelled = true;
                }
            }).show();
        }
    }


    /**
     * 上传单张图片
     */
    public void uploadImage(String path, UploadCallback callback) {
        // Clearing the flag first stops a cancel from an earlier call from ending this one at
        // once.
        cancelled = false;
        List<LocalMedia> medias = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        // Only the path is set, and the PATH mode used below reads exactly that field.
        media.setPath(path);
        medias.add(media);
        showDialog(medias.size());
        HashMap<String, Object> params = new HashMap<>();
        ApiService.getInstance().getQiNiuToken(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(activity, false) {
                    @Override
                    protected void onSuccess(String s) {
                        token = s;
                        UploadQueue queue = new UploadQueue(medias, UploadPathType.PATH);
                        UploadHandler handler = new UploadHandler(queue, callback);
                        uploadNext(queue, handler);
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(activity, msg);
                        // A failed token request ends the flow before any queue or handler exists.
                        dismissDialog();
                    }
                });
    }

    /**
     * 上传单张及多张图片
     */
    public void uploadImages(final List<LocalMedia> medias, UploadPathType type, UploadCallback callback) {
        cancelled = false;
        // The dialog shows before the token arrives, with the full list size deciding its style.
        showDialog(medias.size());
        HashMap<String, Object> params = new HashMap<>();
        ApiService.getInstance().getQiNiuToken(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(activity, false) {
                    @Override
                    protected void onSuccess(String s) {
                        token = s;
                        UploadQueue queue = new UploadQueue(medias, type);
                        UploadHandler handler = new UploadHandler(queue, callback);
                        uploadNext(queue, handler);
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(activity, msg);
                        dismissDialog();
                    }
                });
    }
}
