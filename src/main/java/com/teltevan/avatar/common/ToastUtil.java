/*
 * The two overloads differ only in taking a ready string or a string resource id, and both show at
 * once for the short duration.
 */
package com.teltevan.avatar.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
