/*
 * Stand-in for the media type helpers of the PictureSelector library, which no registry serves: the
 * gallery kind passed to openGallery and the GIF test applied to LocalMedia.getPictureType().
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** Gallery kind for still images (the only kind this stand-in lists). */
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** The gallery kind passed to PictureSelector.openGallery for images. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** Whether a picture type (a mime type such as "image/gif") denotes a GIF. */
    public static boolean isGif(String pictureType) {
        return pictureType != null && pictureType.toLowerCase(java.util.Locale.ROOT).equals("image/gif");
    }
}
