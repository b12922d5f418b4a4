/*
 * Stand-in for the status bar helper of the PictureSelector library, which no registry serves:
 * switches the status bar icons to dark (light status bar) or back to light.
 */
package com.luck.picture.lib.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class LightStatusBarUtils {
    private LightStatusBarUtils() {
    }

    /**
     * dark true sets View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view (dark icons on a light
     * bar), false clears it. Does nothing below API 23.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
