/*
 * Stand-in for the screen helpers of the PictureSelector library, which no registry serves:
 * dp-to-pixel conversion with the display density and the status bar height.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Converts dp to whole pixels with the display metrics density, rounding to nearest. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** The platform's status bar height in pixels, or 24dp when the platform does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = context.getResources().getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return dip2px(context, 24);
    }
}
