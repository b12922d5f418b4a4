/*
 * Crops a Glide-loaded bitmap to its centred square and draws it as a rounded rectangle with a
 * fixed corner radius. It draws on a bitmap reused from Glide's pool when one is available.
 */
package com.teltevan.avatar.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int minSize = Math.min(source.getWidth(), source.getHeight());
        // For a 200x300 source, minSize is 200 and the crop starts at (0, 50).
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - minSize) / 2, (source.getHeight() - minSize) / 2, minSize, minSize);

        Bitmap result = pool.get(minSize, minSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The radius is 20 output pixels and is not scaled with minSize, so the rounding takes up
        // more of a small crop than of a large one.
        float r = 20f;
        RectF rect = new RectF();
        rect.left = 0f;
        rect.top = 0f;
        rect.right = minSize;
        rect.bottom = minSize;
        canvas.drawRoundRect(rect, r, r, paint);
        return result;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
