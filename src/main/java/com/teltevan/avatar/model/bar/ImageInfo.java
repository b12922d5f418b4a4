/*
 * Holds one image's URL and pixel size, and carries it between Android components as a Parcelable.
 * writeToParcel writes height, url and width, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in that order.
 */
package com.teltevan.avatar.model.bar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a post or comment, with its pixel size.
 */
public class ImageInfo implements Parcelable {
    private int height;
    private String url;
    private int width;

    public ImageInfo() {
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeInt(this.width);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; swapping any two would
     * shift every value read after them.
     */
    protected ImageInfo(Parcel in) {
        this.height = in.readInt();
        this.url = in.readString();
        this.width = in.readInt();
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
