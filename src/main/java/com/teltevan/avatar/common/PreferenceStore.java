/*
 * Reads and writes long, String and boolean values in a private shared preferences file named
 * AVATAR-DATABASE.
 */
package com.teltevan.avatar.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    SharedPreferences prefs = null;
    Context context;

    public PreferenceStore(Context _context) {
        prefs = _context.getSharedPreferences("AVATAR-DATABASE", Context.MODE_PRIVATE);
        context = _context;
    }

    /**
     * Each call builds a new wrapper, but every one opens the same named file, so values written
     * through one are seen by the others.
     */
    public static PreferenceStore getInstance(Context _context) {
        return new PreferenceStore(_context);
    }


    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putLong(key, value);
        // commit writes to disk synchronously on the calling thread before returning, and its
        // success flag is discarded.
        prefsPrivateEditor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.commit();
    }
}
