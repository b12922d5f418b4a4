/*
 * Stores streamed data on disk and manages file paths. writeStreamToFile calls createFile, which
 * calls makeDirs for the parent folder, and makeDirs creates folders only while isSdcardMounted
 * reports mounted external storage. I/O errors are printed and swallowed rather than thrown, so
 * callers learn little beyond a returned File or boolean. deleteFile removes a file or a directory
 * tree, and the two suffix helpers pull an extension out of a path or URL.
 */
package com.teltevan.avatar.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 写数据到SD中的文件
     */
    public static File writeStreamToFile(String path, InputStream input) {
        // The File from createFile is returned even if the copy threw partway, so a non-null
        // result does not prove the stream was fully written; input itself is never closed here.
        File file = null;
        OutputStream outputStream = null;
        try {
            file = FileUtils.createFile(path);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read = -1;
            // Only the count actually read is written, so a 2500-byte stream goes out as 1024,
            // 1024 and 452 bytes.
            while ((read = input.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
        }
        finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 创建文件夹
     */
    public static void makeDirs(String filePath) {
        File file = new File(filePath);
        if (file != null) {
            if (!file.exists() && FileUtils.isSdcardMounted()) {
                file.mkdirs();
            }
        }
    }

    /**
     * 判断是否有sd卡
     */
    public static boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        boolean isResult = false;
        if (file.exists()) {
            if (file.isFile()) {
                // For a plain file the second delete call below then returns false, but isResult
                // keeps the true from this one.
                isResult = file.delete();
            }
            else if (file.isDirectory()) {
                // Children are deleted depth-first, so the directory is empty by the time its own
                // final delete runs.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    FileUtils.deleteFile(files[i]);
                }
            }
            // For a directory, the result reflects only this final delete call.
            if (file.delete()) {
                isResult = true;
            }
        }
        return isResult;
    }

    /**
     * 创建文件
     */
    public static File createFile(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            // An existing file is returned untouched; its content is only replaced when
            // writeStreamToFile opens it for writing.
            if (!file.exists()) {
                FileUtils.makeDirs(file.getParent());
                file.createNewFile();
            }
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return file;
    }

    public static String getFileSuffix(String filePath){
        File file=new File(filePath);
        String FileName= file.getName();
        // The suffix keeps the dot, so "b.tar.gz" gives ".gz". A name with no dot makes index -1,
        // and substring(-1) throws.
        int index=FileName.lastIndexOf(".");
        return FileName.substring(index);
    }

    public static String getImageSuffix(String url) {
        // Dropping the query first keeps dots in parameters out of the result: "a/pic.png?w=1.5"
        // gives ".png", and "a/pic" falls back to ".jpg".
        String path = url.split("\\?")[0];
        String name = path.substring(path.lastIndexOf("/") + 1);
        int dot = name.lastIndexOf(".");
        String suffix = dot >= 0 ? name.substring(dot) : "";
        if(suffix == null || suffix.length() <= 0) {
            suffix = ".jpg";
        }
        return suffix;
    }
}
