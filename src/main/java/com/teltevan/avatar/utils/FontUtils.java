package com.teltevan.avatar.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 字体文件
 */
public class FontUtils {

    /**
     * Adds to out the full path of every font file (.ttf, .otf, .ttc) in dirPath, sorted by name.
     * A missing folder adds nothing.
     */
    @SuppressWarnings("unchecked")
    public static void loadFonts(String dirPath, ArrayList out) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".ttc"))) {
                out.add(file.getAbsolutePath());
            }
        }
    }
}
