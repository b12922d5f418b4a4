package com.teltevan.avatar.model;

/**
 * One banner on the index page. When jumpType is 1, param1 is the fully qualified name of the
 * Activity to open.
 */
public class BannerInfo {
    private String imageUrl;
    private Integer jumpType;
    private String param1;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Boxed, so it is null when the server sends no jump type.
     */
    public Integer getJumpType() {
        return jumpType;
    }

    public String getParam1() {
        return param1;
    }
}
