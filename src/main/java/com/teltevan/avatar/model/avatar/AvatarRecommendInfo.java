package com.teltevan.avatar.model.avatar;

/**
 * One recommended avatar image on the index page.
 */
public class AvatarRecommendInfo {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
