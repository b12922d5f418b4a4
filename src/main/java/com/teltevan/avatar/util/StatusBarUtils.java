/*
 * Reads the status bar height from the platform dimension resource and lets an activity's content
 * extend beneath the status bar. The layout steps differ for API 19-20 and for 21 and up; below 19
 * only fitsSystemWindows is changed.
 */
package com.teltevan.avatar.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarUtils {

    /**
     * 获取系统状态栏的高度
     */

    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
         // Looks up the platform dimen by name; an id of 0 means not found, and 0 is returned.
         int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            statusBarHeight = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Lets content draw under the status bar. From API 21, the translucent flag is cleared; transparent
     * uses a fully clear colour; otherwise a 0x55-alpha black is used. On API 19-20, a first
     * child exactly as tall as the status bar is removed, and a top margin at least that tall is
     * reduced by that height.
     */
    @SuppressWarnings("deprecation")
    public static void setTransparentStatusBar(final Activity activity, boolean isTransparent) {
        Window window = activity.getWindow();
        final ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = decorView.getChildAt(0);
        if(rootView != null) {
            // Turning off fitsSystemWindows on the first content child stops it from being padded
            // by the status bar inset.
            ViewCompat.setFitsSystemWindows(rootView, false);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            final int statusBarHeight = getStatusBarHeight(activity);
            int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.addFlags(flags);
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // is not translucent, hence adding one flag and clearing the translucent one.
            if(Build.VERSION.SDK_INT >= 21){
                //需要Api21才能出现透明效果
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(flags);
                // OR-ing keeps the existing flags; LAYOUT_FULLSCREEN lays content out under the
                // status bar and LAYOUT_STABLE keeps the insets steady.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if(isTransparent) {
                    window.setStatusBarColor(Color.parseColor("#00000000"));
                }else {
                    window.setStatusBarColor(Color.parseColor("#55000000"));

                }
                if(rootView != null) {
                    // Re-dispatches insets so the changed fitsSystemWindows setting is applied.
                    ViewCompat.requestApplyInsets(rootView);
                }
            }else {
                if(rootView != null && rootView.getLayoutParams() != null && rootView.getLayoutParams().height == statusBarHeight) {
                    decorView.removeView(rootView);
                    rootView = decorView.getChildAt(0);
                }
                if(rootView != null) {
                    // The cast relies on the content view being a FrameLayout. With a 63 px bar, a
                    // top margin of 63 becomes 0, 100 becomes 37, and 40 stays unchanged.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)rootView.getLayoutParams();
                    if(lp != null&& lp.topMargin >= statusBarHeight ){
                        lp.topMargin -= statusBarHeight;
                        rootView.setLayoutParams(lp);
                    }
                }
            }
        }
    }
}
