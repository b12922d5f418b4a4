package com.teltevan.avatar.model;

/**
 * One entry of the font list in FontManageActivity: its name, and the path of its font file
 * (empty for the default font).
 */
public class FontInfo {
    private String name;
    private String path;

    public FontInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
