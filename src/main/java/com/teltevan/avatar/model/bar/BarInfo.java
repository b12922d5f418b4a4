/*
 * Holds one bar's details (name, icon, user id, nickname, head URL, follow value, description,
 * member count and group number) and carries them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the ten fields in one fixed order, and CREATOR
 * relies on that order when rebuilding an instance. getBarName adjusts the displayed name with a
 * trailing 吧.
 */
package com.teltevan.avatar.model.bar;

import android.os.Parcel;
import android.os.Parcelable;

public class BarInfo implements Parcelable {

    private String barName;
    private int id;
    private String iconUrl;
    private int uid;
    private int isFollow;
    private String nickname;
    private String headUrl;
    private String descStr;
    private int memberNum;
    private String qqGroup;

    public String getBarName() {
        // Appends 吧 only when it is missing, so a stored "Music" reads as "Music吧" while "Music吧"
        // is returned unchanged; the field itself is never modified.
        return barName.endsWith("吧") ? barName : barName + "吧";
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getDescStr() {
        return descStr;
    }

    public void setDescStr(String descStr) {
        this.descStr = descStr;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in BarInfo(Parcel) field for field;
        // adding, removing or reordering a field on one side only would shift every later read.
        dest.writeString(this.barName);
        dest.writeInt(this.id);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.uid);
        dest.writeInt(this.isFollow);
        dest.writeString(this.nickname);
        dest.writeString(this.headUrl);
        dest.writeString(this.descStr);
        dest.writeInt(this.memberNum);
        dest.writeString(this.qqGroup);
    }

    public BarInfo() {
    }

    /**
     * Reads the raw fields, so barName is stored as it was written, without the suffix that
     * getBarName adds.
     */
    protected BarInfo(Parcel in) {
        this.barName = in.readString();
        this.id = in.readInt();
        this.iconUrl = in.readString();
        this.uid = in.readInt();
        this.isFollow = in.readInt();
        this.nickname = in.readString();
        this.headUrl = in.readString();
        this.descStr = in.readString();
        this.memberNum = in.readInt();
        this.qqGroup = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild BarInfo objects, and arrays of them, from a
     * parcel.
     */
    public static final Parcelable.Creator<BarInfo> CREATOR = new Parcelable.Creator<BarInfo>() {
        @Override
        public BarInfo createFromParcel(Parcel source) {
            return new BarInfo(source);
        }

        @Override
        public BarInfo[] newArray(int size) {
            return new BarInfo[size];
        }
    };
}
