/*
 * Plain holder for two comment lists, the post's comments and its hot comments, with getters and
 * setters and no logic; both lists stay null until they are set.
 */
package com.teltevan.avatar.model.bar;

import com.teltevan.avatar.model.CommentInfo;

import java.util.List;

public class PostCommentResult {
    List<com.teltevan.avatar.model.CommentInfo> postComment;
    List<com.teltevan.avatar.model.CommentInfo> hotComment;

    public List<CommentInfo> getPostComment() {
        return postComment;
    }

    public void setPostComment(List<CommentInfo> postComment) {
        this.postComment = postComment;
    }

    public List<CommentInfo> getHotComment() {
        return hotComment;
    }

    public void setHotComment(List<CommentInfo> hotComment) {
        this.hotComment = hotComment;
    }
}
