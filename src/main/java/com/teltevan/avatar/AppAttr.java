package com.teltevan.avatar;

/**
 * The app's styleable attributes under the names its views read them by.
 */
public final class AppAttr {

    public static final class Styleable {
        /** FontSizeView's six attributes, read by index in their declared order. */
        public static final int[] FontSizeView = R.styleable.FontSizeView;
    }
}
