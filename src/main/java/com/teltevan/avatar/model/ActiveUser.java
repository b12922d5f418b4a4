package com.teltevan.avatar.model;

/**
 * A user in the index page's active-user strip and in the ranking list.
 */
public class ActiveUser {
    private String headUrl;
    private String nickname;
    private float scoreNum;
    private int userId;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Score used to pick the VIP badge (VipIcons.getVipIcon(float, Context)).
     */
    public float getScoreNum() {
        return scoreNum;
    }

    public int getUserId() {
        return userId;
    }
}
