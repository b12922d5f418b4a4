/*
 * Stand-in for the picked-media record of the PictureSelector library, which no registry serves:
 * the original path of a picked image, the paths of its cropped and compressed copies, its size in
 * pixels and its mime type. Serializable, so lists of it travel in Intents and Bundles.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String cutPath;
    private String compressPath;
    private int width;
    private int height;
    private String pictureType;
    private boolean cut;
    private boolean compressed;

    public LocalMedia() {
    }

    /** The original file path. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The path of the cropped copy, set when the picker cropped the image. */
    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    /** The path of the compressed copy, set when the picker compressed the image. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Width in pixels of the original file. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** Height in pixels of the original file. */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The mime type: "image/gif", "image/png", "image/webp" or "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /** Whether cutPath holds a cropped copy. */
    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    /** Whether compressPath holds a compressed copy. */
    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", cutPath=" + cutPath + ", compressPath=" + compressPath
                + ", " + width + "x" + height + ", " + pictureType + "}";
    }
}
