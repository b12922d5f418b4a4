package com.teltevan.avatar.common;

import java.io.File;

/**
 * 常量
 */
public class AppConstants {
    // 绘图保存路径，以分隔符结尾，与糖果头像路径相同
    public static final String SAVE_DIR = StoragePaths.candyAvatarDirectory;
    // 字体文件夹，接在应用私有文件路径之后
    public static final String FONT_DIR = File.separator + "fonts" + File.separator;
}
