package com.teltevan.avatar.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.security.MessageDigest;

/**
 * Crops the centered square of the source and draws it as a circle.
 */
public class CircleCropTransformation extends com.b.a.c.d.a.f {

    /**
     * 截取中间的方形，然后转换为圆形
     */
    private Bitmap createCircleBitmap(com.b.a.c.b.a.e pool, Bitmap source) {
        if (source == null) return null;

        int minSize = Math.min(source.getWidth(), source.getHeight());
        // Center square crop, e.g. 300x200 gives minSize 200 taken from x 50, y 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - minSize) / 2, (source.getHeight() - minSize) / 2, minSize, minSize);

        // A new ARGB_8888 bitmap is allocated only when pool.a returns null.
        Bitmap result = pool.a(minSize, minSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = minSize / 2f;
        // A circle of radius minSize/2 touches all four edges; pixels outside it are not drawn.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    protected Bitmap a(com.b.a.c.b.a.e pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Output is minSize square; outWidth and outHeight are ignored.
        return createCircleBitmap(pool, toTransform);
    }

    @Override
    public void a(MessageDigest messageDigest) {

    }
}
