/*
 * Describes one post in a bar list (author, bar, title, text, counters, score and a nested
 * PostContent) and passes it between Android components as a Parcelable. It also carries an ad
 * flag and an untyped ad object, so the same list type can hold ad entries. writeToParcel and
 * PostInfo(Parcel) must keep one field order, and CREATOR drives the rebuild. adObject is never
 * written to the parcel, so it is null after unparcelling.
 */
package com.teltevan.avatar.model.bar;

import android.os.Parcel;
import android.os.Parcelable;

public class PostInfo implements Parcelable {

    private int isHotCommentNum;
    private String createtime;
    private String headUrl;
    private String barName;
    private String title;
    private int userId;
    private String content;
    private int PostCommentNum;
    private boolean isTop;
    private String nickname;
    private int id;
    private String updatetime;
    private int barId;
    private PostContent postContent;
    private int isFollow;
    private int isZam;
    private int zamNum;
    private double totalScore;

    public PostInfo() {
        // Marks an instance built through this constructor as ordinary post data until setADData
        // says otherwise.
        isADData = false;
    }

    public int getIsHotCommentNum() {
        return isHotCommentNum;
    }

    public void setIsHotCommentNum(int isHotCommentNum) {
        this.isHotCommentNum = isHotCommentNum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBarName() {
        // Null-safe form of the suffix rule: null stays null, "Travel" becomes "Travel吧", and a
        // name that already ends in 吧 is returned as is.
        return barName != null ? (barName.endsWith("吧") ? barName : barName + "吧") : barName;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPostCommentNum() {
        return PostCommentNum;
    }

    public void setPostCommentNum(int PostCommentNum) {
        this.PostCommentNum = PostCommentNum;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getBarId() {
        return barId;
    }

    public void setBarId(int barId) {
        this.barId = barId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsZam() {
        return isZam;
    }

    public void setIsZam(int isZam) {
        this.isZam = isZam;
    }

    public int getZamNum() {
        return zamNum;
    }

    public void setZamNum(int zamNum) {
        this.zamNum = zamNum;
    }

    public PostContent getPostContent() {
        return postContent;
    }

    public void setPostContent(PostContent postContent) {
        this.postContent = postContent;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isHotCommentNum);
        dest.writeString(this.createtime);
        dest.writeString(this.headUrl);
        dest.writeString(this.barName);
        dest.writeString(this.title);
        dest.writeInt(this.userId);
        dest.writeString(this.content);
        dest.writeInt(this.PostCommentNum);
        // isTop travels as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeInt(this.id);
        dest.writeString(this.updatetime);
        dest.writeInt(this.barId);
        // Writes PostContent through its own Parcelable code together with its class name; a null
        // postContent is written as null and read back as null.
        dest.writeParcelable(this.postContent, flags);
        dest.writeInt(this.isFollow);
        dest.writeInt(this.isZam);
        dest.writeInt(this.zamNum);
        dest.writeDouble(this.totalScore);
        // isADData is written last, after totalScore, so the reader must read it last as well;
        // adObject is not written at all.
        dest.writeByte(this.isADData ? (byte) 1 : (byte) 0);
    }

    protected PostInfo(Parcel in) {
        this.isHotCommentNum = in.readInt();
        this.createtime = in.readString();
        this.headUrl = in.readString();
        this.barName = in.readString();
        this.title = in.readString();
        this.userId = in.readInt();
        this.content = in.readString();
        this.PostCommentNum = in.readInt();
        this.isTop = in.readByte() != 0;
        this.nickname = in.readString();
        this.id = in.readInt();
        this.updatetime = in.readString();
        this.barId = in.readInt();
        // Passes PostContent's class loader so the nested object can be resolved when the parcel
        // is read where the default loader does not know the app's classes.
        this.postContent = in.readParcelable(PostContent.class.getClassLoader());
        this.isFollow = in.readInt();
        this.isZam = in.readInt();
        this.zamNum = in.readInt();
        this.totalScore = in.readDouble();
        this.isADData = in.readByte() != 0;
    }

    /**
     * Rebuilds PostInfo objects, and arrays of them, from parcels for the Parcelable contract.
     */
    public static final Parcelable.Creator<PostInfo> CREATOR = new Parcelable.Creator<PostInfo>() {
        @Override
        public PostInfo createFromParcel(Parcel source) {
            return new PostInfo(source);
        }

        @Override
        public PostInfo[] newArray(int size) {
            return new PostInfo[size];
        }
    };

    /**
     * Declared after CREATOR, but still set before any constructor body runs, because instance
     * field initializers execute ahead of the constructor's own statements.
     */
    private boolean isADData = false; //是否是广告数据
    /**
     * Ad payload kept only in memory; its type is not checked here, and it is lost when the object
     * is parcelled.
     */
    private Object adObject;

    public boolean isADData() {
        return isADData;
    }

    /**
     * Setting true marks the entry as an ad; the flag survives parcelling while adObject does not.
     */
    public void setADData(boolean ADData) {
        isADData = ADData;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

}
