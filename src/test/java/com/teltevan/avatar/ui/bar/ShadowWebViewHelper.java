package com.teltevan.avatar.ui.bar;

import com.teltevan.avatar.util.WebViewHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host has no OpenGL to ask for the largest texture: answers as a GPU with a 4096 limit.
 */
@Implements(WebViewHelper.class)
public class ShadowWebViewHelper {
    @Implementation
    public static boolean checkMaxTextureSize(int imgH, int imgW) {
        return 4096 < imgH || 4096 < imgW;
    }
}
