package com.teltevan.avatar.model;

/**
 * One like ("flower") received by the current user. id is the id of the user who sent it, and
 * createtime is a string of epoch milliseconds.
 */
public class ZamInfo {
    private String createtime;
    private String headUrl;
    private int id;
    private String nickname;

    public String getCreatetime() {
        return createtime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
