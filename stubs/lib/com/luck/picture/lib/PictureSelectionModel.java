/*
 * Stand-in for the option builder of the PictureSelector library, which no registry serves:
 * collects the gallery options and forResult starts PictureSelectorActivity with them as Intent
 * extras. Options that only shape the original picker's UI are accepted and have no effect.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
    }

    /** The original picker's style resource; no effect (the stand-in has no UI). */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    /** Columns of the original picker's grid; no effect. */
    public PictureSelectionModel imageSpanCount(int spanCount) {
        return this;
    }

    /** PictureConfig.SINGLE (one image) or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, selectionMode);
        return this;
    }

    /** Whether the original picker allowed previewing; no effect. */
    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    /** Compression strength: higher grades give a lower JPEG quality. */
    public PictureSelectionModel compressGrade(int compressGrade) {
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS_GRADE, compressGrade);
        return this;
    }

    /** Whether the original picker showed a camera tile; no effect. */
    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    /** The original picker's zoom animation; no effect. */
    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    /** Write a centre-cropped copy of each picked image and set its cutPath. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        intent.putExtra(PictureSelectorActivity.EXTRA_ENABLE_CROP, enableCrop);
        return this;
    }

    /** Write a compressed JPEG copy of each picked image and set its compressPath. */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        return this;
    }

    /** Pixel size of the cropped copy. */
    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP_WIDTH, cropWidth);
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP_HEIGHT, cropHeight);
        return this;
    }

    /** Thumbnail size of the original picker's grid; no effect. */
    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /** Aspect ratio of the centre crop. */
    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_X, aspectRatioX);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_Y, aspectRatioY);
        return this;
    }

    /** Draggable crop frame of the original picker; no effect (the crop is always centred). */
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCrop) {
        return this;
    }

    /** Whether GIF files are offered; when false, *.gif files are skipped. */
    public PictureSelectionModel isGif(boolean showGif) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SHOW_GIF, showGif);
        return this;
    }

    /** Crop frame drawing of the original picker; no effect. */
    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    /** Crop grid drawing of the original picker; no effect. */
    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    /** Click sound of the original picker; no effect. */
    public PictureSelectionModel openClickSound(boolean clickSound) {
        return this;
    }

    /** Fewest images a pick may return; fewer available ends the pick with RESULT_CANCELED. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN_SELECT, minSelectNum);
        return this;
    }

    /** Most images a pick may return (in MULTIPLE mode). */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT, maxSelectNum);
        return this;
    }

    /** Compression engine choice of the original picker; no effect. */
    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    /** Picture size control of the original picker; accepted, no effect. */
    public PictureSelectionModel isControlPicSize(boolean controlPicSize) {
        return this;
    }

    /** Picture size control of the original picker; accepted, no effect. */
    public PictureSelectionModel controlPicHeight(int height) {
        return this;
    }

    /** Picture size control of the original picker; accepted, no effect. */
    public PictureSelectionModel controlPicWidth(int width) {
        return this;
    }

    /** Already selected images; they come back unchanged as the first items of the result. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        ArrayList<LocalMedia> copy = new ArrayList<>();
        if (selectionMedia != null) {
            copy.addAll(selectionMedia);
        }
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MEDIA, copy);
        return this;
    }

    /** Starts PictureSelectorActivity; its list arrives in onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        if (!intent.hasExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE)) {
            intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
