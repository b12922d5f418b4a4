/*
 * Stand-in for the entry point of the PictureSelector library, which no registry serves: starts the
 * stand-in gallery picker (PictureSelectorActivity) for a result and reads its picked list back.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts building a gallery pick; mimeType is PictureMimeType.ofImage(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The images the picker returned in its result Intent, in pick order; an empty list when data
     * is null or carries none.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Serializable extra = data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        if (extra instanceof List) {
            result.addAll((List<LocalMedia>) extra);
        }
        return result;
    }
}
