package com.teltevan.avatar.common;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储路径
 */

public class StoragePaths {
    // 外部存储路径
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
    // 应用存储路径 如：/storage/sdcard0/AvatarBao
    public static final String appDirectory = externalStorageRoot + File.separator + "AvatarBao";
    // 糖果头像路径 如：/storage/sdcard0/AvatarBao/糖果头像/
    public static final String candyAvatarDirectory = appDirectory + File.separator + "糖果头像" + File.separator;
}
