package com.teltevan.avatar.model;

/**
 * Flat record for one comment. The c-prefixed fields describe the comment and its author. The
 * p-prefixed ones describe the parent comment and the user being replied to. Int fields read 0
 * when never set, so 0 and "absent" look the same.
 */
public class CommentInfo {
    private String content;				// 评论内容
    private String createtime;			// 创建时间
    private int postId;					// 主体ID
    private int postType;				// 评论类型
    private int replyUserId;			// 回复用户ID
    private String cHeadUrl;			// 用户头像
    private int cId;					// 评论ID
    private String cNickname;			// 用户昵称
    private int cUid;					// 用户ID
    private String pContent;			// 回复内容
    private int pId;					// 父评论ID
    private String pNickname;			// 被回复用户昵称
    private int pUid;					// 被回复用户ID

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    /**
     * Accessors keep the prefix lowercase, as in getcHeadUrl. A bean introspector derives the
     * property cHeadUrl from this name, which matches the field.
     */
    public String getcHeadUrl() {
        return cHeadUrl;
    }

    public int getcId() {
        return cId;
    }

    public String getcNickname() {
        return cNickname;
    }

    public int getcUid() {
        return cUid;
    }

    public String getpContent() {
        return pContent;
    }

    public int getpId() {
        return pId;
    }

    public String getpNickname() {
        return pNickname;
    }

    public int getpUid() {
        return pUid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setcHeadUrl(String cHeadUrl) {
        this.cHeadUrl = cHeadUrl;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public void setcNickname(String cNickname) {
        this.cNickname = cNickname;
    }

    public void setcUid(int cUid) {
        this.cUid = cUid;
    }

    public void setpContent(String pContent) {
        this.pContent = pContent;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public void setpNickname(String pNickname) {
        this.pNickname = pNickname;
    }

    public void setpUid(int pUid) {
        this.pUid = pUid;
    }
}
