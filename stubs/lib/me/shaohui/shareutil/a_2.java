/*
 * Stand-in for the third-party login entry of the me.shaohui.shareutil library (QQ sign-in), which
 * no registry serves and whose sign-in service can't be had here. The signed-in identity is a
 * setting: the system property shareutil.qq.user, "openId,nickname,sex,headImg". With it set the
 * login succeeds as that identity; without it the login fails.
 */
package me.shaohui.shareutil;

import android.app.Activity;

import me.shaohui.shareutil.a.b.d;
import me.shaohui.shareutil.a.b_2;

public class a_2 {
    public static final String USER_PROPERTY = "shareutil.qq.user";

    /** Signs in on the given platform (1 is QQ) and reports to the listener. */
    public static void a(Activity activity, int platform, me.shaohui.shareutil.a.a_2 listener) {
        String user = System.getProperty(USER_PROPERTY);
        if (user == null || user.isEmpty()) {
            listener.a(new Exception("no QQ account on this device"));
            return;
        }
        String[] fields = user.split(",", 4);
        listener.a(new b_2(platform, new d(fields[0], fields[1], Integer.parseInt(fields[2]), fields[3])));
    }
}
