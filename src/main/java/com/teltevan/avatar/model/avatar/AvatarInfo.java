/*
 * Holds one avatar post as a Serializable bean with getters and setters. Image URLs and label
 * names are each stored as one comma-separated string and come back split into lists, never null.
 * convertToDynamicInfo copies the post's counters and is-flags onto a DynamicInfo the caller
 * supplies.
 */
package com.teltevan.avatar.model.avatar;

import com.teltevan.avatar.model.DynamicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AvatarInfo implements Serializable {
    private int aid;
    /**
     * Stored as one comma-separated string, not a list. Both URL getters split it again on each
     * call, so a later setAvatarUrls shows up in the next call.
     */
    private String avatarUrls;
    private int collectNum;
    private int commentNum;
    private String createtime;
    private String headUrl;
    private int isCollect;
    private int isFollow;
    private int isZam;
    private String labelNames;
    private String nickname;
    private String title;
    private int uid;
    private int zamNum;

    /**
     * Writes six values into the given object and returns that same instance, not a copy. aid,
     * uid, title, URLs and labels are not set on the target, and a null argument fails at the
     * first setter.
     */
    public DynamicInfo convertToDynamicInfo(DynamicInfo dynamicInfo) {
        dynamicInfo.setIsZam(isZam);
        dynamicInfo.setIsCollect(isCollect);
        dynamicInfo.setCommentNum(commentNum);
        dynamicInfo.setCollectNum(collectNum);
        dynamicInfo.setIsFollow(isFollow);
        dynamicInfo.setZamNum(zamNum);
        return dynamicInfo;
    }

    public int getAid() {
        return aid;
    }

    /**
     * Builds a new mutable ArrayList on every call, so callers may add or remove items.
     * "a.jpg,b.jpg" gives [a.jpg, b.jpg], while "a.jpg," gives a single element because
     * String.split drops trailing empty strings.
     */
    public ArrayList<String> getArrayAvatarUrls() {
        ArrayList<String> list = new ArrayList<>();
        if (avatarUrls != null && avatarUrls.length() > 0) {
            String[] temps = avatarUrls.split(",");
            for (int i = 0; i < temps.length; i++) {
                list.add(temps[i]);
            }
        }
        return list;
    }

    /**
     * Unlike getArrayAvatarUrls, a non-empty value comes back as a fixed-size Arrays.asList view,
     * so add or remove throws UnsupportedOperationException. Only the null or empty case returns a
     * resizable ArrayList.
     */
    public List<String> getAvatarUrls() {
        List<String> list = new ArrayList<>();
        if (avatarUrls != null && avatarUrls.length() > 0) {
            list = Arrays.asList(avatarUrls.split(","));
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

    public String getHeadUrl() {
        return headUrl;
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

    /**
     * Follows the same rule as getAvatarUrls: "a,b" gives a fixed-size [a, b], and null or ""
     * gives an empty resizable list.
     */
    public List<String> getLabelNames() {
        List<String> list = new ArrayList<>();
        if (labelNames != null && labelNames.length() > 0) {
            list = Arrays.asList(labelNames.split(","));
        }
        return list;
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

    public int getZamNum() {
        return zamNum;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAvatarUrls(String avatarUrls) {
        this.avatarUrls = avatarUrls;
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

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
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

    public void setZamNum(int zamNum) {
        this.zamNum = zamNum;
    }
}
