/*
 * Turns a Glide-loaded bitmap into a circular avatar with a badge bitmap drawn over its
 * lower-right edge. transform passes the pool and the source to createBadgedCircleBitmap. That
 * method crops the centred square, paints it into a circle and then scales the badge into a corner
 * box whose size follows the crop.
 */
package com.teltevan.avatar.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.luck.picture.lib.tools.ScreenUtils;

import java.security.MessageDigest;

public class CircleBadgeTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private Bitmap badge;
    private Context context;

    /**
     * badge must be non-null, because its width and height are read on every transform.
     */
    public CircleBadgeTransformation(Context context, Bitmap badge) {
        this.badge = badge;
        this.context = context;
    }

    /**
     * 截取中间的方形，然后转换为圆形，并添加徽章
     */
    private Bitmap createBadgedCircleBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int minSize = Math.min(source.getWidth(), source.getHeight());
        // For the centre square, a 400x300 source gives minSize 300 and a crop starting at x = 50,
        // y = 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - minSize) / 2, (source.getHeight() - minSize) / 2,
                minSize, minSize);

        Bitmap result = pool.get(minSize, minSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the circle with the square's pixels, and a circle of radius minSize / 2
        // never reaches past the square's edges.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = minSize / 2f;
        canvas.drawCircle(r, r, r, paint);

        // 添加徽章
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setFilterBitmap(true);
        p.setDither(true);
        Rect src = new Rect(0, 0, badge.getWidth(), badge.getHeight());
        // b scales the dp offsets by the ratio of crop size to badge width. With minSize 300, a
        // badge 100 wide and dip2px giving 26 for 13 and 2 for 1, b is 3 and dst is (222, 222,
        // 294, 294). That is a 72 px square inset 6 px from the corner.
        float b = (float) minSize / badge.getWidth();
        Rect dst = new Rect((int) (minSize - (float) ScreenUtils.dip2px(context, 13f) * b), (int) (minSize - (float) ScreenUtils.dip2px(context, 13f) * b), (int) (minSize - (float) ScreenUtils.dip2px(context, 1f) * b), (int) (minSize - (float) ScreenUtils.dip2px(context, 1f) * b));
        canvas.drawBitmap(badge, src, dst, p);

        return result;
    }


    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createBadgedCircleBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
