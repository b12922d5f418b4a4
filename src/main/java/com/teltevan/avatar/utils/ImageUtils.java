package com.teltevan.avatar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 绘图保存
 */
public class ImageUtils {
    private static final String WATERMARK = "糖果头像";

    /**
     * 添加水印: returns a copy of bitmap with the watermark written in its bottom-right corner, or
     * null when there is no bitmap.
     */
    public static Bitmap prepare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setShadowLayer(2, 1, 1, Color.argb(120, 0, 0, 0));
        // The text height is a 20th of the picture width, e.g. 54 px on a 1080 px picture.
        paint.setTextSize(result.getWidth() / 20f);
        float margin = paint.getTextSize() / 2;
        canvas.drawText(WATERMARK, result.getWidth() - paint.measureText(WATERMARK) - margin,
                result.getHeight() - margin, paint);
        return result;
    }

    /**
     * 保存PNG: writes bitmap to dir + fileName, creating dir first. Returns whether it was written.
     */
    public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
