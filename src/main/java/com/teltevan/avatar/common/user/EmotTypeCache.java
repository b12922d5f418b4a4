/*
 * Process-wide singleton that stores a list of EmotType as JSON under "emotTypeList" and rebinds
 * to the application's PreferenceStore on each getInstance call. It reads back null when nothing
 * is stored.
 */
package com.teltevan.avatar.common.user;

import android.content.Context;

import com.teltevan.avatar.common.PreferenceStore;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.model.emot.EmotType;

import java.util.List;

public class EmotTypeCache {
    private static EmotTypeCache instance;
    private PreferenceStore preferences;

    public static EmotTypeCache getInstance(Context c) {
        if (null == instance) {
            instance = new EmotTypeCache();
        }
        instance.preferences = PreferenceStore.getInstance(c.getApplicationContext());
        return instance;
    }

    public List<EmotType> getEmotTypes() {
        String emotTypeStr = preferences.getString("emotTypeList", "");
        if (emotTypeStr.isEmpty()) {
            return null;
        }
        TypeToken<List<EmotType>> typeToken = new TypeToken<List<EmotType>>() {};
        return typeToken.fromJson(emotTypeStr);
    }

    public void saveEmotTypes(List<EmotType> list) {
        // Null clears the stored list. A non-null empty list is skipped, so the previous list
        // stays.
        if (list == null || list.size() > 0) {
            String emotTypeStr = list == null ? "" : new TypeToken<List<EmotType>>() {}.toJson(list);
            preferences.putString("emotTypeList", emotTypeStr);
        }
    }
}
