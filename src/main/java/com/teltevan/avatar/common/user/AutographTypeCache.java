/*
 * Stores a list of AutographType in a PreferenceStore as JSON. getAutographTypes returns null when
 * nothing is stored, and otherwise it parses the string again on each call.
 */
package com.teltevan.avatar.common.user;

import android.content.Context;

import com.teltevan.avatar.common.PreferenceStore;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.model.autograph.AutographType;

import java.util.List;

/**
 * Process-wide singleton keeping the list as JSON under "autographTypeList". Each getInstance call
 * rebinds it to the PreferenceStore for the given context's application.
 */
public class AutographTypeCache {
    private static AutographTypeCache instance;
    private PreferenceStore preferences;

    public static AutographTypeCache getInstance(Context c) {
        if (null == instance) {
            instance = new AutographTypeCache();
        }
        instance.preferences = PreferenceStore.getInstance(c.getApplicationContext());
        return instance;
    }

    public List<AutographType> getAutographTypes() {
        // An empty string is how "no list" is stored, which is why it maps to null.
        String autographTypeStr = preferences.getString("autographTypeList", "");
        if (autographTypeStr.isEmpty()) {
            return null;
        }
        TypeToken<List<AutographType>> typeToken = new TypeToken<List<AutographType>>() {};
        return typeToken.fromJson(autographTypeStr);
    }

    public void saveAutographTypes(List<AutographType> list) {
        // A non-empty list is written and null clears the key. An empty list writes nothing, so
        // saveAutographTypes(new ArrayList<>()) keeps whatever list was stored before.
        if (list == null || list.size() > 0) {
            String autographTypeStr = list == null ? "" : new TypeToken<List<AutographType>>() {}.toJson(list);
            preferences.putString("autographTypeList", autographTypeStr);
        }
    }
}
