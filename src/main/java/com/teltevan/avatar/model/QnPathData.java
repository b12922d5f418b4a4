package com.teltevan.avatar.model;

import java.io.Serializable;

/**
 * One file for the Qiniu upload queue. path is the local file path before the upload and the
 * returned key after it. Serializable because it is passed in a Bundle ("QiNiuPath").
 */
public class QnPathData implements Serializable {
    private int height;
    private String path;
    private int width;

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
