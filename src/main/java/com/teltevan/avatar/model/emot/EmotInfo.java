/*
 * Holds one emoticon post as a Serializable bean: emoticon image URLs in one comma-separated
 * string, plus author fields, counters, is-flags and pixel width and height. The list getters
 * split that string on each call and return an empty list, never null, when it is missing.
 * convertToDynamicInfo pushes the counters, flags and size onto a DynamicInfo, and toString prints
 * every field.
 */
package com.teltevan.avatar.model.emot;

import com.teltevan.avatar.model.DynamicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmotInfo implements Serializable {
    private int collectNum;
    private int commentNum;
    private String createtime;
    private int eid;
    /**
     * Kept raw; getArrayEmotUrls and getEmotUrls derive their lists from it, and toString prints
     * this raw form.
     */
    private String emotUrls;
    private String headUrl;
    /**
     * Width and height are only stored and copied; nothing here checks that they are positive.
     */
    private int height;
    private int isCollect;
    private int isFollow;
    private int isZam;
    private String nickname;
    private String title;
    private int uid;
    private int width;
    private int zamNum;

    /**
     * Copies eight values into the given object and returns that same instance: the six that
     * AvatarInfo also copies, plus width and height. eid, uid, title and URLs stay unchanged on
     * the target.
     */
    public DynamicInfo convertToDynamicInfo(DynamicInfo dynamicInfo) {
        dynamicInfo.setIsZam(isZam);
        dynamicInfo.setIsCollect(isCollect);
        dynamicInfo.setCommentNum(commentNum);
        dynamicInfo.setCollectNum(collectNum);
        dynamicInfo.setIsFollow(isFollow);
        dynamicInfo.setZamNum(zamNum);
        dynamicInfo.setHeight(height);
        dynamicInfo.setWidth(width);
        return dynamicInfo;
    }

    /**
     * Returns a new mutable list on each call. "x.gif,y.gif" gives two items, and "" or null gives
     * none.
     */
    public ArrayList<String> getArrayEmotUrls() {
        ArrayList<String> list = new ArrayList<>();
        if (emotUrls != null && emotUrls.length() > 0) {
            String[] temps = emotUrls.split(",");
            for (int i = 0; i < temps.length; i++) {
                list.add(temps[i]);
            }
        }
        return list;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getEid() {
        return eid;
    }

    /**
     * A non-empty value is returned as a fixed-size Arrays.asList view, so adding or removing
     * throws. Callers that need to edit the list should use getArrayEmotUrls.
     */
    public List<String> getEmotUrls() {
        List<String> list = new ArrayList<>();
        if (emotUrls != null && emotUrls.length() > 0) {
            list = Arrays.asList(emotUrls.split(","));
        }
        return list;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsZam() {
        return isZam;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public int getWidth() {
        return width;
    }

    public int getZamNum() {
        return zamNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setEmotUrls(String emotUrls) {
        this.emotUrls = emotUrls;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsZam(int isZam) {
        this.isZam = isZam;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setZamNum(int zamNum) {
        this.zamNum = zamNum;
    }

    /**
     * Fields are printed in a different order from their declarations. String values are quoted,
     * and a null string prints as the text null.
     */
    @Override
    public String toString() {
        return "EmotInfo{" +
                "isZam=" + isZam +
                ", createtime='" + createtime + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", isCollect=" + isCollect +
                ", collectNum=" + collectNum +
                ", title='" + title + '\'' +
                ", emotUrls='" + emotUrls + '\'' +
                ", commentNum=" + commentNum +
                ", uid=" + uid +
                ", isFollow=" + isFollow +
                ", nickname='" + nickname + '\'' +
                ", zamNum=" + zamNum +
                ", eid=" + eid +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
