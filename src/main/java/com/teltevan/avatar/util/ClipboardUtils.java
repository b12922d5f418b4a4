/*
 * Strips tabs and line breaks from strings, and copies text to the system clipboard while
 * reporting the outcome with a toast.
 */
package com.teltevan.avatar.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardUtils {
    /**
     * 去掉制表符、换行符、回车符
     *
     * @param str 输入任意字符串
     * @return 返回处理后的字符串
     */
    public static String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        // A null input becomes an empty string, and trim then drops outer spaces, so a tab, " a b"
        // and a newline together yield "a b".
        return dest.trim();
    }

    /**
     * 复制文本到剪贴板并提示结果
     */
    public static void copyToClipboard(Context context, String toastContent) {
        // A null context reaches neither the blank check nor the clipboard service.
        if (context == null) {
            ToastUtil.show(context, R.string.toast_copy_text_error);
        } else {
            //非空判断
            if(toastContent == null || toastContent.trim().isEmpty()){
                // Text that is empty or made only of spaces is never copied; only the warning
                // toast appears.
                ToastUtil.show(context, R.string.toast_copy_null_text);
            }else {
                //获取剪贴板服务
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                //设置内容到剪贴板
                clip.setPrimaryClip(ClipData.newPlainText("Label", toastContent));
                //显示复制成功吐司
                ToastUtil.show(context, R.string.toast_copy_text);
            }
        }
    }
}
