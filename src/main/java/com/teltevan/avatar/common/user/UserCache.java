/*
 * Stores the logged-in user as JSON in a PreferenceStore. Every query (isLoggedIn, isUserId,
 * getUserId) parses that JSON again through getUser. A stored empty string means logged out.
 */
package com.teltevan.avatar.common.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import com.teltevan.avatar.common.PreferenceStore;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.auth.SelectLoginActivity;

/**
 * Singleton keeping the logged-in user as JSON under "User". Each getInstance call replaces the
 * context, and checkLoggedIn uses the latest one passed while it is still in memory.
 */
public class UserCache {
    private static UserCache instance;
    private PreferenceStore preferences;
    private Context context;
    /**
     * A weak reference to the caller's context, so an Activity passed in can be used to start the
     * login screen without being kept alive by the singleton.
     */
    private WeakReference<Context> contextRef;

    public static UserCache getInstance(Context c) {
        if (null == instance) {
            instance = new UserCache();
        }
        // Keeps the application context as a fallback for when the weak reference has been
        // cleared.
        instance.context = c.getApplicationContext();
        instance.contextRef = new WeakReference<>(c);
        instance.preferences = PreferenceStore.getInstance(instance.context);
        return instance;
    }

    public UserInfo getUser() {
        String userStr = preferences.getString("User", "");
        if (userStr.isEmpty()) {
            return null;
        }
        TypeToken<UserInfo> typeToken = new TypeToken<UserInfo>() {};
        return typeToken.fromJson(userStr);
    }

    public void saveUser(UserInfo userInfo) {
        // Saving null writes an empty string, which logs the user out for every query below.
        String userStr = userInfo == null ? "" : new TypeToken<UserInfo>() {}.toJson(userInfo);
        preferences.putString("User", userStr);
    }

    public boolean isUserId(int userId) {
        UserInfo userInfo = getUser();
        // False when no user is stored, whatever the id.
        return userInfo != null && userInfo.getId() == userId;
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public Integer getUserId() {
        UserInfo userInfo = getUser();
        // Returns null rather than a default id when logged out, so callers must check it before
        // unboxing.
        return userInfo == null ? null : userInfo.getId();
    }

    /**
     * 检查当前用户是否已登录,没有登录将弹出登录界面
     */
    public boolean checkLoggedIn() {
        if (isLoggedIn()) {
            return true;
        } else {
            // Prefers the context from the latest getInstance call and falls back to the
            // application context when it has been collected.
            Context c = contextRef.get();
            if (c == null) {
                c = context;
            }
            Intent intent = new Intent(c, SelectLoginActivity.class);
            if (!(c instanceof Activity)) {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            c.startActivity(intent);
            ToastUtil.show(c, "请先登录");

            return false;
        }
    }
}
