package com.teltevan.avatar.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of a fans, follow or bar-user list. Parcelable because the chosen user is returned from
 * AiTeActivity as the "userFollow" Intent extra.
 */
public class UserFollow implements Parcelable {
    private String headUrl;
    private int isFollow;
    private Double memberScore;
    private String nickname;
    private int uid;

    public UserFollow() {
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Boxed like UserInfo.getMemberScore(), so it is null when the server sends no score.
     */
    public Double getMemberScore() {
        return memberScore;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. memberScore may be null, so it goes
        // through writeValue.
        dest.writeString(this.headUrl);
        dest.writeInt(this.isFollow);
        dest.writeValue(this.memberScore);
        dest.writeString(this.nickname);
        dest.writeInt(this.uid);
    }

    protected UserFollow(Parcel in) {
        this.headUrl = in.readString();
        this.isFollow = in.readInt();
        this.memberScore = (Double) in.readValue(Double.class.getClassLoader());
        this.nickname = in.readString();
        this.uid = in.readInt();
    }

    public static final Parcelable.Creator<UserFollow> CREATOR = new Parcelable.Creator<UserFollow>() {
        @Override
        public UserFollow createFromParcel(Parcel source) {
            return new UserFollow(source);
        }

        @Override
        public UserFollow[] newArray(int size) {
            return new UserFollow[size];
        }
    };
}
