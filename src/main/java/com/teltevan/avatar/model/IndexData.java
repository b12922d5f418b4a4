package com.teltevan.avatar.model;

import com.teltevan.avatar.model.avatar.AvatarRecommendInfo;

import java.util.List;

/**
 * Everything the index page shows at once: the banners, the active users and the first page of
 * recommended avatars. Any list may be null when the server leaves it out.
 */
public class IndexData {
    private List<ActiveUser> activeUserList;
    private List<AvatarRecommendInfo> avatarRecomList;
    private List<BannerInfo> bannerInfoList;

    public List<ActiveUser> getActiveUserList() {
        return activeUserList;
    }

    public List<AvatarRecommendInfo> getAvatarRecomList() {
        return avatarRecomList;
    }

    public List<BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }
}
