/*
 * Carries the settings for one toolbar entry: an image resource id, a text resource id, a text
 * color, a click listener and a show flag that starts false.
 */
package com.teltevan.avatar.model;

import android.view.View;

public class ToolBarData {
    /**
     * Boxed Integer so null can mean not set, apart from a real 0. The fields are public, so the
     * setters are not the only way to change them.
     */
    public Integer imgResId;
    public Integer textResId;
    public Integer textColor;
    public View.OnClickListener listener;

    public boolean isShowView = false;

    public Integer getImgResId() {
        return imgResId;
    }

    public void setImgResId(Integer imgResId) {
        this.imgResId = imgResId;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public boolean isShowView() {
        return isShowView;
    }

    public void setShowView(boolean showView) {
        isShowView = showView;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public Integer getTextResId() {
        return textResId;
    }

    public void setTextResId(Integer textResId) {
        this.textResId = textResId;
    }
}
