/*
 * Crops a Glide-loaded bitmap to its centred square and paints that square into a circle. The
 * circle goes on a bitmap taken from Glide's pool, or on a newly allocated one when the pool gives
 * none.
 */
package com.teltevan.avatar.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.security.MessageDigest;

public class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    /**
     * 截取中间的方形，然后转换为圆形
     */
    private Bitmap createCircleBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int minSize = Math.min(source.getWidth(), source.getHeight());
        // A 300x500 source gives minSize 300 and a crop starting at (0, 100).
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - minSize) / 2, (source.getHeight() - minSize) / 2, minSize, minSize);

        Bitmap result = pool.get(minSize, minSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = minSize / 2f;
        // The circle of radius minSize / 2 centred at (r, r) touches all four edges, and nothing
        // is drawn outside it.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createCircleBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
