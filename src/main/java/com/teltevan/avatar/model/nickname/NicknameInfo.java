/*
 * Carries one nickname post: its text, author, time, and the viewer's like, collect and follow
 * flags with their counters. Being Serializable, the whole object can be written through Java
 * serialization, so each field type stays serializable. convertToDynamicInfo is the bridge from
 * here to DynamicInfo: it pushes this post's current viewer state onto an existing DynamicInfo and
 * leaves that object's other fields alone.
 */
package com.teltevan.avatar.model.nickname;

import com.teltevan.avatar.model.DynamicInfo;

import java.io.Serializable;

/**
 * Serializable nickname post. content and content1 hold the nickname text (content1 is the
 * second half of a lovers pair).
 */
public class NicknameInfo implements Serializable {
    private int collectNum;
    private int commentNum;
    private String content;
    private String content1;
    /**
     * Kept as the string the data arrived with; nothing here parses or checks its format.
     */
    private String createtime;
    private String headUrl;
    /**
     * These flags are plain ints as received; no range is checked here, and convertToDynamicInfo
     * passes them through unchanged.
     */
    private int isCollect;
    private int isFollow;
    private int isZam;
    private boolean lovers;
    private String nickname;
    private int nid;
    private int uid;
    private int zamNum;

    /**
     * Copies the like, collect and follow flags and the counters onto the given object, and
     * returns that same object. Its other fields keep their values.
     */
    public DynamicInfo convertToDynamicInfo(DynamicInfo dynamicInfo) {
        // Counts replace those already on dynamicInfo rather than adding to them, so copying from
        // an older NicknameInfo overwrites newer numbers; a null dynamicInfo throws a
        // NullPointerException here.
        dynamicInfo.setIsZam(isZam);
        dynamicInfo.setIsCollect(isCollect);
        dynamicInfo.setCommentNum(commentNum);
        dynamicInfo.setCollectNum(collectNum);
        dynamicInfo.setIsFollow(isFollow);
        dynamicInfo.setZamNum(zamNum);
        return dynamicInfo;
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

    public int getNid() {
        return nid;
    }

    public int getUid() {
        return uid;
    }

    public int getZamNum() {
        return zamNum;
    }

    public boolean isLovers() {
        return lovers;
    }

    /**
     * The setters store values without checks, so negative counters or null strings are kept as
     * given and later copied on by convertToDynamicInfo.
     */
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

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsZam(int isZam) {
        this.isZam = isZam;
    }

    public void setLovers(boolean lovers) {
        this.lovers = lovers;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setZamNum(int zamNum) {
        this.zamNum = zamNum;
    }
}
