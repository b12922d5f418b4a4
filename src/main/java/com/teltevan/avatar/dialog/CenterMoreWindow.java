/*
 * A full-screen popup menu. showAt inflates center_more_window, pins its close button a given
 * distance from the bottom, and raises each child from 600 px below with staggered delays and a
 * BounceEvaluator overshoot. Tapping close drops the children again in reverse order and dismisses
 * the window. updateScreenSize must run before showAt, because it sets the window size and
 * statusBarHeight. The single Handler schedules all staggered steps on the thread that created the
 * window.
 */
package com.teltevan.avatar.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.teltevan.avatar.R;

public class CenterMoreWindow extends PopupWindow {

    private int statusBarHeight;
    Activity activity;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the window must be created
     * on the UI thread.
     */
    private Handler handler = new Handler();
    private View.OnClickListener listener;
    private int screenWidth, screenHeight;

    public CenterMoreWindow(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void animateItemsIn(ViewGroup menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            final View view = menu.getChildAt(i);
            // The close button keeps the listener that showAt sets before calling this method.
            // Every other child reports its clicks to the caller's listener.
            if (view.getId() != R.id.center_window_close) {
                view.setOnClickListener(listener);
            }
            // Children are hidden first, so none shows at its resting place before its delay runs
            // out.
            view.setVisibility(View.INVISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                    ValueAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{600.0F, 0.0F});
                    objectAnimator.setDuration(300);
                    BounceEvaluator bounceEvaluator = new BounceEvaluator();
                    // The distance only has to be non-zero for BounceEvaluator. The children
                    // overshoot upward past 0 before settling.
                    bounceEvaluator.setDistance(150);
                    objectAnimator.setEvaluator(bounceEvaluator);
                    objectAnimator.start();
                }
            }, i * 50);
        }
    }

    private void animateItemsOut(ViewGroup menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            final View view = menu.getChildAt(i);
            //执行反向动画
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                    ValueAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, 600.0F});
                    objectAnimator.setDuration(200);
                    BounceEvaluator bounceEvaluator = new BounceEvaluator();
                    bounceEvaluator.setDistance(100);
                    objectAnimator.setEvaluator(bounceEvaluator);
                    objectAnimator.start();
                    // The listener is added right after start, and with a 200 ms duration the end
                    // callback still runs and hides the view once it has dropped.
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    });
                }
            }, (menu.getChildCount() - i - 1) * 30);

            //最后一个item消失后dismiss
            if (i == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, (menu.getChildCount() - i) * 30 + 80);
            }
        }
    }

    public void updateScreenSize() {
        Rect rect= new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is the status bar height, which showAt uses as its y
        // offset.
        statusBarHeight = rect.top;
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        screenWidth = d.widthPixels;
        screenHeight = d.heightPixels;
        // The popup covers the whole display, so the background and item layout span the screen.
        setWidth(screenWidth);
        setHeight(screenHeight);
    }

    public void showAt(View parent, int bottomMargin) {
        // The menu root must be a RelativeLayout, because the close button's layout params are
        // cast to RelativeLayout.LayoutParams.
        final RelativeLayout menu = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.center_more_window, null);
        setContentView(menu);
        ImageView close = (ImageView) menu.findViewById(R.id.center_window_close);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        // Centering and aligning to the parent bottom make bottomMargin the button's distance from
        // the bottom edge.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        close.setLayoutParams(layoutParams);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps after the window has been dismissed, so the exit sequence is not
                // scheduled against a closed popup.
                if (isShowing()) {
                    animateItemsOut(menu);
                }
            }
        });
        animateItemsIn(menu);

        // The bitmap is decoded again on each showAt.
        Bitmap popBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bg_center_window);
        Drawable bitmapDrawable = new BitmapDrawable(popBitmap);
        setBackgroundDrawable(bitmapDrawable);
        setOutsideTouchable(true);
        // With a background, outside touch and focus set, a tap outside or Back closes the popup
        // at once, without the exit animation.
        setFocusable(true);
        showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
    }
}
