package com.teltevan.avatar.ui.bar.presenter;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.model.QnPathData;
import com.teltevan.avatar.util.QiniuUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns what a post or comment holds (text and picked images) into the JSON its content field
 * carries, the form PostContent is read from: the images are uploaded first, each becoming an
 * ImageInfo with its address and size.
 */
class PostContentUploader {

    interface ContentReadyCallback {
        /**
         * uploadDialog is the upload's still open dialog, or null when there was nothing to
         * upload; the receiver closes it once its own request is answered.
         */
        void onContentReady(String contentJson, MaterialDialog uploadDialog);
    }

    static void prepare(Activity activity, final String text, List<LocalMedia> images, final ContentReadyCallback callback) {
        if (images == null || images.isEmpty()) {
            callback.onContentReady(toJson(text, new ArrayList<QnPathData>()), null);
            return;
        }
        QiniuUploader.getInstance(activity).uploadImages(images, QiniuUploader.UploadPathType.COMPRESS_PATH,
                new QiniuUploader.UploadCallback() {
                    @Override
                    public void onUploadComplete(MaterialDialog dialog, List<QnPathData> results) {
                        callback.onContentReady(toJson(text, results), dialog);
                    }
                });
    }

    private static String toJson(String text, List<QnPathData> images) {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        JsonArray imageInfoList = new JsonArray();
        for (QnPathData image : images) {
            JsonObject info = new JsonObject();
            info.addProperty("url", "http://images.example/" + image.getPath());
            info.addProperty("width", image.getWidth());
            info.addProperty("height", image.getHeight());
            imageInfoList.add(info);
        }
        content.add("imageInfoList", imageInfoList);
        return content.toString();
    }
}
