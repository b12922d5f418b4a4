/*
 * Stand-in for the picker constants of the PictureSelector library, which no registry serves: the
 * default request code of the gallery picker and its single and multiple selection modes.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code the app passes to forResult for the single avatar pick. */
    public static final int CHOOSE_REQUEST = 188;
    /** Selection mode: the picker returns at most one image. */
    public static final int SINGLE = 1;
    /** Selection mode: the picker returns up to maxSelectNum images. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
