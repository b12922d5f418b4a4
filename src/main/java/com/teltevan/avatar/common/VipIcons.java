/*
 * Maps a points value to one of nine VIP levels and decodes that level's icon from the app
 * resources.
 */
package com.teltevan.avatar.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teltevan.avatar.R;

/**
 * Vip 图标
 */

public class VipIcons {

    /**
     * Each bound is inclusive: 100 points is level 1, 101 is level 2 and 500 is level 3. Anything
     * at or below 100, negatives included, gives level 1. Anything above 188888 gives 9, and so
     * does NaN, since it fails every comparison.
     */
    private static int vipLevel(float points) {
        int level = 1;
        if (points <= 100) {
            level = 1;
        } else if (points <= 300) {
            level = 2;
        } else if (points <= 900) {
            level = 3;
        } else if (points <= 2700) {
            level = 4;
        } else if (points <= 8100) {
            level = 5;
        } else if (points <= 24300) {
            level = 6;
        } else if (points <= 72900) {
            level = 7;
        } else if (points <= 188888) {
            level = 8;
        } else {
            level = 9;
        }
        return level;
    }

    /**
     * Each call decodes a fresh Bitmap from the resources. Level n picks icon_vipn, and the final
     * else covers level 9.
     */
    public static Bitmap getVipIcon(float points, Context context) {
        int level = vipLevel(points);

        if (level == 1) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip1);
        } else if (level == 2) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip2);
        } else if (level == 3) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip3);
        } else if (level == 4) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip4);
        } else if (level == 5) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip5);
        } else if (level == 6) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip6);
        } else if (level == 7) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip7);
        } else if (level == 8) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip8);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_vip9);
        }
    }
}
