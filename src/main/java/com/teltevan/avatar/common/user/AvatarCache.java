/*
 * Process-wide singleton that stores two lists, AvatarType under "avatarTypeList" and AvatarLabel
 * under "avatarLabelList", as JSON in a PreferenceStore. Each getInstance call rebinds it to the
 * store for the given context's application. A getter returns null when its key holds an empty
 * string, and otherwise it parses a fresh list on each call.
 */
package com.teltevan.avatar.common.user;

import android.content.Context;

import com.teltevan.avatar.common.PreferenceStore;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.model.avatar.AvatarLabel;
import com.teltevan.avatar.model.avatar.AvatarType;

import java.util.List;

public class AvatarCache {
    private static AvatarCache instance;
    private PreferenceStore preferences;

    public static AvatarCache getInstance(Context c) {
        if (null == instance) {
            instance = new AvatarCache();
        }
        instance.preferences = PreferenceStore.getInstance(c.getApplicationContext());
        return instance;
    }

    public List<AvatarType> getAvatarTypes() {
        String avatarTypeStr = preferences.getString("avatarTypeList", "");
        if (avatarTypeStr.isEmpty()) {
            return null;
        }
        TypeToken<List<AvatarType>> typeToken = new TypeToken<List<AvatarType>>() {};
        return typeToken.fromJson(avatarTypeStr);
    }

    public void saveAvatarTypes(List<AvatarType> list) {
        // Null stores an empty string, so getAvatarTypes then returns null. An empty list is
        // ignored and leaves the stored list in place.
        if (list == null || list.size() > 0) {
            String avatarTypeStr = list == null ? "" : new TypeToken<List<AvatarType>>() {}.toJson(list);
            preferences.putString("avatarTypeList", avatarTypeStr);
        }
    }

    public List<AvatarLabel> getAvatarLabels() {
        String avatarLabelStr = preferences.getString("avatarLabelList", "");
        if (avatarLabelStr.isEmpty()) {
            return null;
        }
        TypeToken<List<AvatarLabel>> typeToken = new TypeToken<List<AvatarLabel>>() {};
        return typeToken.fromJson(avatarLabelStr);
    }

    public void saveAvatarLabels(List<AvatarLabel> list) {
        // Follows the same rule as saveAvatarTypes, under its own key, so clearing labels does not
        // touch types.
        if (list == null || list.size() > 0) {
            String avatarLabelStr = list == null ? "" : new TypeToken<List<AvatarLabel>>() {}.toJson(list);
            preferences.putString("avatarLabelList", avatarLabelStr);
        }
    }
}
