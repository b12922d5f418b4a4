/*
 * Holds one funny post as a Serializable bean: text content, an image URL, a video URL, pixel
 * width and height, a comment count, and an isZam flag with its zamNum count. Unlike AvatarInfo
 * and EmotInfo, it has no list getters and no conversion to DynamicInfo. Each field is read and
 * written exactly as stored.
 */
package com.teltevan.avatar.model.funny;

import java.io.Serializable;

public class FunnyInfo implements Serializable {
    private int commentNum;
    private String content;
    private String createtime;
    private int fid;
    private int height;
    /**
     * A single URL string, not a comma-separated list, so nothing is split when it is read.
     */
    private String imgUrl;
    private int isZam;
    private String videoUrl;
    /**
     * Width and height are only stored here; nothing checks their range.
     */
    private int width;
    private int zamNum;

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getFid() {
        return fid;
    }

    public int getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsZam() {
        return isZam;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getZamNum() {
        return zamNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsZam(int isZam) {
        this.isZam = isZam;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setZamNum(int zamNum) {
        this.zamNum = zamNum;
    }

    /**
     * Prints all ten fields with string values quoted; a null string prints as the text null.
     */
    @Override
    public String toString() {
        return "FunnyInfo{" +
                "fid=" + fid +
                ", imgUrl='" + imgUrl + '\'' +
                ", commentNum=" + commentNum +
                ", isZam=" + isZam +
                ", createtime='" + createtime + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", zamNum=" + zamNum +
                ", content='" + content + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
