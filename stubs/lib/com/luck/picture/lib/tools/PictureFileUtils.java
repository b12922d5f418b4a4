/*
 * Stand-in for the file helpers of the PictureSelector library, which no registry serves: removes
 * the cropped and compressed copies the picker wrote to the app's cache folder.
 */
package com.luck.picture.lib.tools;

import android.app.Activity;

import java.io.File;

public final class PictureFileUtils {
    /** Cache subfolder of the picker's copies; must match PictureSelectorActivity.CACHE_FOLDER. */
    private static final String CACHE_FOLDER = "picture_selector";

    private PictureFileUtils() {
    }

    /** Deletes every file in the picker's cache subfolder (getCacheDir()/picture_selector). */
    public static void deleteCacheDirFile(Activity activity) {
        File folder = new File(activity.getCacheDir(), CACHE_FOLDER);
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
