/*
 * Supports full-screen image viewing and decisions about image size. loadImageHtml turns a WebView
 * into a zoomable viewer by loading a generated HTML page that fetches the image itself.
 * checkMaxTextureSize asks the GPU for its largest texture edge through a throwaway EGL context.
 * The two URL tests classify images by name, and ImageLoader.loadBigImage relies on isBigImageUrl.
 * No state is kept between calls.
 */
package com.teltevan.avatar.util;

import android.annotation.SuppressLint;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.view.View;
import android.webkit.WebView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void loadImageHtml(final WebView webView, final String imgUrl) {
        // JavaScript must be on for the page script to size the image and call back into the app.
        // Wide viewport with overview mode fits the page to the screen, and pinch zoom works
        // without visible buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // escape the URL so it stays inside the JavaScript string literal
        String safeUrl = imgUrl == null ? null
                : imgUrl.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c");
        // The script preloads the image in a detached Image object; once it has loaded, it sets
        // the visible img and calls onResize. onResize scales a 30px bar by the ratio of the
        // larger to the smaller of natural and shown width, so a 1080px image shown at 360px gives
        // 3, a 90px bar and a matching negative margin. Taps call picturejs.onClick and
        // Android.toggleOverlayDisplay, so objects with those names must be exposed to the page. A
        // null imgUrl becomes the word null inside the string.
        String html = "" +
                "<html>\n" +
                "<head>\n" +
                "     <style>\n" +
                "          html,body{background:#ffffff;margin:0;padding:0;}" +
                "          *{-webkit-tap-highlight-color:rgba(0, 0, 0, 0);}\n" +
                "     </style>\n" +
                "     <script type=\"text/javascript\">\n" +
                "     var imgUrl = \"" + safeUrl + "\";" +
                "     var objImage = new Image();\n" +
                "     var realWidth = 0;\n" +
                "     var realHeight = 0;\n" +
                "\n" +
                "     function onLoad() {\n" +
                "          objImage.onload = function() {\n" +
                "               realWidth = objImage.width;\n" +
                "               realHeight = objImage.height;\n" +
                "\n" +
                "               document.gagImg.src = imgUrl;\n" +
                "               onResize();\n" +
                "          }\n" +
                "          objImage.src = imgUrl;\n" +
                "     }\n" +
                "\n" +
                "     function imgOnClick() {\n" +
                "\t\t\twindow.picturejs.onClick();" +
                "     }\n" +
                "     function onResize() {\n" +
                "          var scale = 1;\n" +
                "          var newWidth = document.gagImg.width;\n" +
                "          if (realWidth > newWidth) {\n" +
                "               scale = realWidth / newWidth;\n" +
                "          } else {\n" +
                "               scale = newWidth / realWidth;\n" +
                "          }\n" +
                "\n" +
                "          hiddenHeight = Math.ceil(30 * scale);\n" +
                "          document.getElementById('hiddenBar').style.height = hiddenHeight + \"px\";\n" +
                "          document.getElementById('hiddenBar').style.marginTop = -hiddenHeight + \"px\";\n" +
                "     }\n" +
                "     </script>\n" +
                "</head>\n" +
                "<body onload=\"onLoad()\" onresize=\"onResize()\" onclick=\"Android.toggleOverlayDisplay();\">\n" +
                "     <table style=\"width: 100%;height:100%;\">\n" +
                "          <tr style=\"width: 100%;\">\n" +
                "               <td valign=\"middle\" align=\"center\" style=\"width: 100%;\">\n" +
                "                    <div style=\"display:block\">\n" +
                "                         <img name=\"gagImg\" src=\"\" width=\"100%\" style=\"\" onclick=\"imgOnClick()\" />\n" +
                "                    </div>\n" +
                "                    <div id=\"hiddenBar\" style=\"position:absolute; width: 0%; background: #3b3b3b;\"></div>\n" +
                "               </td>\n" +
                "          </tr>\n" +
                "     </table>\n" +
                "</body>\n" +
                "</html>";
        // The asset base URL lets relative references in the page resolve against the app's assets
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        webView.setTag(new Object());
        // The view is made visible 300 ms after the load is requested, whether or not the page has
        // finished loading by then.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    public static boolean checkMaxTextureSize(int imgH, int imgW) {
        // Opens the default display and creates a 64 by 64 off-screen pbuffer with a GLES 1
        // context, because glGetIntegerv only answers while a context is current.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // Initialise
        egl.eglInitialize(dpy, new int[2]);

        // RGB buffer, level 0, pbuffer surface
        int[] configAttribs = {EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER, EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(dpy, configAttribs, configs, 1, numConfigs);
        if (numConfigs[0] == 0) {
            // no matching config; continues with configs[0]
        }
        EGLConfig config = configs[0];

        // 64x64 pbuffer surface and a GLES 1 context made current on it
        EGLSurface surface = egl.eglCreatePbufferSurface(dpy, config,
                new int[]{EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE});
        EGLContext context = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE});
        egl.eglMakeCurrent(dpy, surface, surface, context);

        // Query GL_MAX_TEXTURE_SIZE
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // Releases the context before destroying the surface and context and terminating the
        // display, so each call tears down the EGL objects it created.
        egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(dpy, surface);
        egl.eglDestroyContext(dpy, context);
        egl.eglTerminate(dpy);
        // True means the image is too large for one texture: with a limit of 4096, height 5000 and
        // width 1000 return true, while 4096 by 4096 returns false.
        return maxTextureSize[0] < imgH || maxTextureSize[0] < imgW;
    }

    public static boolean isGifUrl(String imgUrl) {
        // A case-insensitive suffix test: "photo.GIF" matches, but "photo.gif?x=1" does not,
        // because the query follows the extension.
        return imgUrl != null && imgUrl.toLowerCase().endsWith(".gif");
    }

    public static boolean isBigImageUrl(String imgUrl) {
        // Matches "_big" anywhere in the lowercased URL, including its query or host.
        return imgUrl != null && imgUrl.toLowerCase().contains("_big");
    }
}
