/*
 * Stand-in for the share entry of the me.shaohui.shareutil library, which no registry serves and
 * whose QQ and WeChat share services can't be had here: sharing an image to QQ (1) or WeChat (3)
 * is reported as done; any other platform is reported as failed.
 */
package me.shaohui.shareutil;

import android.content.Context;

import me.shaohui.shareutil.b.c;

public class f {
    public static void a(Context context, int platform, String imageUrl, c listener) {
        listener.c();
        if (platform == 1 || platform == 3) {
            listener.a();
        } else {
            listener.a(new Exception("unknown share platform " + platform));
        }
    }
}
