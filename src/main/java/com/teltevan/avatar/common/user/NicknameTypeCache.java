/*
 * Process-wide singleton that stores a list of NicknameType as JSON under "nicknameTypeList". Each
 * getInstance call rebinds it to the PreferenceStore of the given context's application.
 */
package com.teltevan.avatar.common.user;

import android.content.Context;

import com.teltevan.avatar.common.PreferenceStore;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.model.nickname.NicknameType;

import java.util.List;

public class NicknameTypeCache {
    private static NicknameTypeCache instance;
    private PreferenceStore preferences;

    public static NicknameTypeCache getInstance(Context c) {
        if (null == instance) {
            instance = new NicknameTypeCache();
        }
        instance.preferences = PreferenceStore.getInstance(c.getApplicationContext());
        return instance;
    }

    public List<NicknameType> getNicknameTypes() {
        String nicknameTypeStr = preferences.getString("nicknameTypeList", "");
        // An empty stored string means no list, so callers get null rather than an empty list.
        if (nicknameTypeStr.isEmpty()) {
            return null;
        }
        TypeToken<List<NicknameType>> typeToken = new TypeToken<List<NicknameType>>() {};
        return typeToken.fromJson(nicknameTypeStr);
    }

    public void saveNicknameTypes(List<NicknameType> list) {
        // Only null or a non-empty list is written. An empty list leaves the old value untouched.
        if (list == null || list.size() > 0) {
            String nicknameTypeStr = list == null ? "" : new TypeToken<List<NicknameType>>() {}.toJson(list);
            preferences.putString("nicknameTypeList", nicknameTypeStr);
        }
    }
}
