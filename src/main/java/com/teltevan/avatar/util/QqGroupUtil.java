package com.teltevan.avatar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the QQ app on a group's join page.
 */
public class QqGroupUtil {

    /**
     * key is the group's join key. Returns false when no installed app handles the QQ link.
     */
    public static boolean joinGroup(Context context, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // The QQ app opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
