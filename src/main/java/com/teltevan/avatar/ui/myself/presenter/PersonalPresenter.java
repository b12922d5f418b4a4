/*
 * Backs the personal profile screen: it fetches a score string, edits profile fields, deletes
 * album photos, and uploads a new head image or extra album images. Uploads run in two stages:
 * QiniuUploader sends the picked LocalMedia files and returns their stored paths along with its
 * open dialog, then updateUserInfo is called with URLs built from those paths, and the dialog is
 * dismissed when that call ends either way. Profile-changing calls pass the returned UserInfo to
 * activity.onUserLoaded. Each method assigns a fresh params map before adding keys, so a later
 * call does not alter the map of a request still in flight.
 */
package com.teltevan.avatar.ui.myself.presenter;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.QnPathData;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.PersonalActivity;
import com.teltevan.avatar.util.QiniuUploader;

import java.util.HashMap;
import java.util.List;

public class PersonalPresenter extends BasePresenter {

    /**
     * The activity that receives the score, updated user data and upload results.
     */
    private PersonalActivity activity;
    /**
     * Supplies the current user's id and the cached user whose album list uploadAlbum extends.
     */
    private UserCache userManager;

    public PersonalPresenter(PersonalActivity activity) {
        super(activity);

        this.activity = activity;
        userManager = UserCache.getInstance(activity);
    }

    /**
     * Sends only userId to getMemberScore and passes the returned string to
     * activity.onScoreUpdated; errors are ignored and no loading indicator is shown.
     */
    public void loadAlbum() {
        params = new HashMap<>();
        params.put("userId", userManager.getUserId());

        ApiService.getInstance().getMemberScore(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<String>(activity, false) {
                    @Override
                    protected void onSuccess(String s) {
                        activity.onScoreUpdated(s);
                    }

                    @Override
                    protected void onError(String msg) {

                    }
                });
    }

    /**
     * 删除相册图片
     */
    public void removeAlbumPhoto(String albumUrl) {
        // The server replies with the updated user, which goes to onUserLoaded; the delete dialog
        // resource is passed to the observer.
        params = new HashMap<>();
        params.put("userId", userManager.getUserId());
        params.put("albumUrl", albumUrl);

        ApiService.getInstance().deleteAlbumImage(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<UserInfo>(activity, R.string.dialog_message_delete) {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        activity.onUserLoaded(info);
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * 编辑个人信息
     */
    public void updateProfile(String nickname, String sex, String birthday, String descStr) {
        params = new HashMap<>();
        params.put("userId", userManager.getUserId());
        // Each field is sent only when non-null, so null leaves it unchanged on the request; e.g.
        // updateProfile("x", null, null, "y") sends nickname and descStr but no sex or birthday.
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        if (sex != null) {
            params.put("sex", sex);
        }
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        if (descStr != null) {
            params.put("descStr", descStr);
        }

        ApiService.getInstance().updateUserInfo(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<UserInfo>(activity, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        ToastUtil.show(context, "修改成功");
                        activity.onUserLoaded(info);
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * 上传头像
     */
    public void uploadHead(List<LocalMedia> list) {
        // CUT_PATH selects which local path of each LocalMedia is uploaded; uploadAlbum uses
        // COMPRESS_PATH instead.
        QiniuUploader.getInstance(activity).uploadImages(list, QiniuUploader.UploadPathType.CUT_PATH, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadComplete(MaterialDialog dialog, List<QnPathData> list) {
                params = new HashMap<>();
                params.put("userId", userManager.getUserId());
                // Only the first uploaded path is used, so the callback's list must hold at least
                // one entry; the URL is the fixed host prefix in the code followed by that path.
                params.put("headUrl", "http://images.example/" + list.get(0).getPath());

                ApiService.getInstance().updateUserInfo(params)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ApiObserver<UserInfo>(activity, R.string.dialog_message_submit) {
                            @Override
                            protected void onSuccess(UserInfo info) {
                                ToastUtil.show(context, "上传成功，如果图片未显示，请稍后再查看");
                                activity.onUserLoaded(info);
                                // The uploader's dialog is closed once the profile update
                                // finishes.
                                dialog.dismiss();
                            }

                            @Override
                            protected void onError(String msg) {
                                ToastUtil.show(context, msg);
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * 上传相册
     */
    public void uploadAlbum(List<LocalMedia> list) {
        // COMPRESS_PATH selects which local path of each picked file is uploaded.
        QiniuUploader.getInstance(activity).uploadImages(list, QiniuUploader.UploadPathType.COMPRESS_PATH, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadComplete(MaterialDialog dialog, List<QnPathData> list) {
                // Builds one comma-separated string of the cached album URLs followed by the new
                // ones; e.g. cached [a, b] and new paths p1, p2 give "a,b,<prefix>p1,<prefix>p2".
                StringBuilder albumUrls = new StringBuilder();
                // Skipped when the cached album is null or empty, so no leading comma appears.
                if (userManager.getUser().getAlbumUrl() != null && !userManager.getUser().getAlbumUrl().isEmpty()) {
                    albumUrls.append(TextUtils.join(",", userManager.getUser().getAlbumUrl()));
                    albumUrls.append(",");
                }
                // Every new URL, like the cached block, is followed by a comma; the last one is
                // cut off when the parameter is set.
                for (QnPathData data : list) {
                    albumUrls.append("http://images.example/" + data.getPath());
                    albumUrls.append(",");
                }
                params = new HashMap<>();
                params.put("userId", userManager.getUserId());
                // Dropping the final character removes the trailing comma; if nothing was
                // appended, length() - 1 is -1 and substring throws.
                params.put("albumUrls", albumUrls.substring(0, albumUrls.length() - 1));

                ApiService.getInstance().updateUserInfo(params)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ApiObserver<UserInfo>(activity, false) {
                            @Override
                            protected void onSuccess(UserInfo info) {
                                ToastUtil.show(context, "上传成功，如果图片未显示，请稍后再查看");
                                // The server's returned user, with the combined album, is handed
                                // to the activity.
                                activity.onUserLoaded(info);
                                dialog.dismiss();
                            }

                            @Override
                            protected void onError(String msg) {
                                ToastUtil.show(context, msg);
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

}
