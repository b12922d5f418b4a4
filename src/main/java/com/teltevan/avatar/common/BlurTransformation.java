/*
 * Blurs each bitmap Glide loads by running StackBlur on it with a radius of 30.
 */
package com.teltevan.avatar.common;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Passing true makes StackBlur write the blurred pixels back into toTransform, so result
        // is that same bitmap object.
        Bitmap result = StackBlur.stackBlur(toTransform, 30, true);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
