package com.teltevan.avatar.common;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Blurs with radius 30, writing into toTransform itself rather than a copy.
 */
public class BlurTransformation extends com.b.a.c.d.a.f {

    @Override
    protected Bitmap a(com.b.a.c.b.a.e pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the input's size; outWidth and outHeight are not used.
        Bitmap result = StackBlur.stackBlur(toTransform, 30, true);

        return result;
    }

    @Override
    public void a(MessageDigest messageDigest) {

    }
}
