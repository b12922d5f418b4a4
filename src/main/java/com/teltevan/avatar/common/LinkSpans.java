/*
 * Builds a SpannableString in which one range is clickable, drawn in a given colour without
 * underline, and forwards clicks to a callback.
 */
package com.teltevan.avatar.common;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpans {
    /**
     * start and end must lie within wholeText or setSpan throws, and ss is the colour string the
     * span parses. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
     */
    public static SpannableString createClickableText(String wholeText, int start, int end, String ss, OnSpanClickListener onSpanClickListener) {
        SpannableString text = new SpannableString(wholeText);
        text.setSpan(new ClickSpan(onSpanClickListener,ss), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private static class ClickSpan extends ClickableSpan {
        private final OnSpanClickListener listener;
        private String colorValue;
        public ClickSpan(OnSpanClickListener listener,String colorValue) {
            this.listener = listener;
            this.colorValue=colorValue;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) listener.onClick2();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised string, and
            // this runs on every redraw of the span.
            ds.setColor(Color.parseColor(colorValue));
            ds.setUnderlineText(false);
            ds.bgColor = Color.TRANSPARENT;

        }
    }

    public interface OnSpanClickListener {
        void onClick2();
    }
}
