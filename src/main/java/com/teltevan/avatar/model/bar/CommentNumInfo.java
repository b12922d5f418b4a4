/*
 * Observable pair of comment counters for data binding, both starting at 0. Each setter stores its
 * value and calls notifyPropertyChanged with a fixed id, so views bound to the @Bindable getters
 * refresh.
 */
package com.teltevan.avatar.model.bar;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class CommentNumInfo extends BaseObservable {

    private int hotCommentNum = 0;
    private int commentNum = 0;

    @Bindable
    public int getHotCommentNum() {
        return hotCommentNum;
    }

    public void setHotCommentNum(int hotCommentNum) {
        this.hotCommentNum = hotCommentNum;
        // binding id of hotCommentNum
        notifyPropertyChanged(3);
    }

    @Bindable
    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
        // binding id of commentNum
        notifyPropertyChanged(1);
    }
}
