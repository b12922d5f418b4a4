/*
 * Vibrates the device once for the given milliseconds through the activity's system vibrator
 * service.
 */
package com.teltevan.avatar.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 获取震动效果
 */

public class VibrateUtils {
    public static void vibrate2(Activity activity, long milliseconds) {
        //获取系统震动服务
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
