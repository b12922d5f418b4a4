/*
 * Holds one comment as a mutable bean that Android can pass between components through a Parcel.
 * writeToParcel writes the fields and the protected Parcel constructor, reached through CREATOR,
 * reads them back in one fixed order. Nested replies in childList go through the same CREATOR, so
 * a comment tree is flattened and rebuilt recursively. The like flag is stored as an int and
 * exposed as a boolean. Of the two ad fields beside the comment data, only isADData survives the
 * parcel.
 */
package com.teltevan.avatar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltevan.avatar.model.bar.PostContent;

import java.util.List;

public class CommentInfo implements Parcelable {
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
    /**
     * Kept apart from childList: nothing here ties it to childList.size(), so a comment can report
     * more replies than the list holds.
     */
    private int childNum;				// 回复数
    /**
     * Each entry is a full CommentInfo that can carry its own childList. A null list survives
     * parceling as null, because writeTypedList writes a -1 length for it and createTypedArrayList
     * turns that back into null.
     */
    private List<CommentInfo> childList;	// 前两条回复
    private int zamNum;					// 赞数
    private int isZam;					// 当前用户是否已赞
    private double totalScore;			// 用户积分
    /**
     * No code in this class derives it from content. It is set only through setPostContent or read
     * from a parcel, so it stays null until one of those runs.
     */
    private PostContent postContent;	// content 解析后的内容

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

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public List<CommentInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<CommentInfo> childList) {
        this.childList = childList;
    }

    public int getZamNum() {
        return zamNum;
    }

    public void setZamNum(int zamNum) {
        this.zamNum = zamNum;
    }

    /**
     * Read as a flag; the server sends and the screens set it as a count, any value above 0
     * meaning liked.
     */
    public boolean getIsZam() {
        return isZam > 0;
    }

    public void setIsZam(int isZam) {
        this.isZam = isZam;
    }

    /**
     * Inside this class only the Parcel constructor assigns totalScore and there is no setter, so
     * a bean built with the no-arg constructor reports 0.0 here.
     */
    public double getTotalScore() {
        return totalScore;
    }

    public PostContent getPostContent() {
        return postContent;
    }

    public void setPostContent(PostContent postContent) {
        this.postContent = postContent;
    }

    private boolean isADData = false; //是否是广告数据
    /**
     * Not parcelled, like PostInfo's.
     */
    private Object adObject;

    public boolean isADData() {
        return isADData;
    }

    public void setADData(boolean ADData) {
        isADData = ADData;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    /**
     * Leaves every field at its default: strings, childList and postContent are null and the
     * counters are 0, so getIsZam() and isADData() both return false.
     */
    public CommentInfo() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeString(this.content);
        dest.writeString(this.createtime);
        dest.writeInt(this.postId);
        dest.writeInt(this.postType);
        dest.writeInt(this.replyUserId);
        dest.writeString(this.cHeadUrl);
        dest.writeInt(this.cId);
        dest.writeString(this.cNickname);
        dest.writeInt(this.cUid);
        dest.writeString(this.pContent);
        dest.writeInt(this.pId);
        dest.writeString(this.pNickname);
        dest.writeInt(this.pUid);
        dest.writeInt(this.childNum);
        dest.writeTypedList(this.childList);
        dest.writeInt(this.zamNum);
        dest.writeInt(this.isZam);
        dest.writeDouble(this.totalScore);
        // Writes the class name before the PostContent data, or a null marker when postContent is
        // null, which readParcelable later returns as null.
        dest.writeParcelable(this.postContent, flags);
        // Stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isADData ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads exactly the sequence writeToParcel wrote. Adding, removing or reordering a field on
     * one side shifts every later read onto the wrong value. For example, an extra writeInt just
     * before zamNum makes zamNum read that int and isZam read the real zamNum.
     */
    protected CommentInfo(Parcel in) {
        this.content = in.readString();
        this.createtime = in.readString();
        this.postId = in.readInt();
        this.postType = in.readInt();
        this.replyUserId = in.readInt();
        this.cHeadUrl = in.readString();
        this.cId = in.readInt();
        this.cNickname = in.readString();
        this.cUid = in.readInt();
        this.pContent = in.readString();
        this.pId = in.readInt();
        this.pNickname = in.readString();
        this.pUid = in.readInt();
        this.childNum = in.readInt();
        // Rebuilds the replies with this class's own CREATOR, matching the recursive
        // writeTypedList call on the writing side.
        this.childList = in.createTypedArrayList(CommentInfo.CREATOR);
        this.zamNum = in.readInt();
        this.isZam = in.readInt();
        this.totalScore = in.readDouble();
        // PostContent's class loader is passed so the framework can find and instantiate that
        // class when unparceling.
        this.postContent = in.readParcelable(PostContent.class.getClassLoader());
        // adObject is not read back, so it is null on every instance rebuilt from a parcel.
        this.isADData = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling a
     * CommentInfo, including each nested reply.
     */
    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            // The returned array's slots all start out null.
            return new CommentInfo[size];
        }
    };
}
