package com.teltevan.avatar.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;

/**
 * Image helpers for text shown as HTML.
 */
public class ImageUtils {

    /**
     * Resolves &lt;img src='…'/&gt; tags whose source is a drawable resource id written in
     * decimal, such as the post title's pinned, hot and new icons, at their own size.
     */
    public static Html.ImageGetter getImageGetter(final Context context) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(source));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
    }
}
