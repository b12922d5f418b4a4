/*
 * A red count badge shown over the top right corner of another view. The constructor styles the
 * badge and gives it FrameLayout params. setTargetView then wraps the target in a new FrameLayout
 * and puts the badge in it. Because those params are FrameLayout params, setBadgeMargin can cast
 * them, and setBadgeCount sets the text and visibility.
 */
package com.teltevan.avatar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count badge laid over the top right corner of a target view. A count of 0 or less
 * hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius of half the 16dp minimum height gives round ends, so a one-digit count shows as
        // a circle.
        background.setCornerRadius(dp(8));
        setBackground(background);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        // TOP | END puts the badge in the wrapper frame's top right corner; setBadgeMargin relies
        // on this FrameLayout type when it casts.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Puts the target into a new FrameLayout at its place in its parent, with the badge above it.
     */
    public void setTargetView(View target) {
        // The target must already sit in a ViewGroup; if it has no parent, getParent gives null
        // and indexOfChild throws.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // A view may have only one parent, so it leaves the old one before it joins the frame.
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        // The frame takes the target's index and params, so the parent lays out the frame exactly
        // where the target was.
        parent.addView(frame, index, params);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added last, so it draws above the target.
        frame.addView(this);
    }

    /** Margins in dp. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(params);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // The text is set even when the count is zero or negative, but the badge is then GONE.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5dp at density 1.5 is 7.5 + 0.5,
        // which gives 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
