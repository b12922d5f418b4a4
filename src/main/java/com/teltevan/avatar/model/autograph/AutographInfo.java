package com.teltevan.avatar.model.autograph;

import com.teltevan.avatar.model.DynamicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serializable autograph (signature) post. imgUrls is held as one comma-separated string and is
 * split each time it is read. width and height describe the first image.
 */
public class AutographInfo implements Serializable {
    private int aid;
    private int collectNum;
    private int commentNum;
    private String content;
    private String content1;
    private String createtime;
    private String headUrl;
    private int height;
    private String imgUrls;
    private int isCollect;
    private int isFollow;
    private int isZam;
    private boolean lovers;
    private String nickname;
    private int uid;
    private int width;
    private int zamNum;

    /**
     * Copies the flags and counters, and also width and height, onto the given object and returns
     * that same object. Its other fields keep their values.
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

    public int getAid() {
        return aid;
    }

    /**
     * Returns a new mutable list on each call, and an empty one for null or "". Trailing empty
     * entries are dropped by String.split.
     */
    public ArrayList<String> getArrayImgUrls() {
        ArrayList<String> list = new ArrayList<>();
        if (imgUrls != null && imgUrls.length() > 0) {
            String[] temps = imgUrls.split(",");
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

    public String getContent() {
        return content;
    }

    public String getContent1() {
        return content1;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getHeight() {
        return height;
    }

    /**
     * For non-empty imgUrls the result is a fixed-size Arrays.asList view, so adding or removing
     * throws. Empty input yields a mutable ArrayList instead.
     */
    public List<String> getImgUrls() {
        List<String> list = new ArrayList<>();
        if (imgUrls != null && imgUrls.length() > 0) {
            list = Arrays.asList(imgUrls.split(","));
        }
        return list;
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

    public int getUid() {
        return uid;
    }

    public int getWidth() {
        return width;
    }

    public int getZamNum() {
        return zamNum;
    }

    public boolean isLovers() {
        return lovers;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Stored as one comma-separated string, which the getters return split into a list.
     */
    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Named setIsLovers (not setLovers as in NicknameInfo); it sets the value read by isLovers().
     */
    public void setIsLovers(boolean lovers) {
        this.lovers = lovers;
    }

    public void setIsZam(int isZam) {
        this.isZam = isZam;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
}
