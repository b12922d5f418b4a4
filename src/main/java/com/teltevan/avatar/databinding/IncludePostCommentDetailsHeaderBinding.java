/*
 * Gives typed access to the six views of an inflated include_post_comment_details_header tree:
 * head image, nickname, time, content, an image row and a reply count. bind checks the layout tag
 * before anything is built. The constructor maps the views, clears the root's layout tag, attaches
 * this binding to the root and queues a rebind that only clears mDirtyFlags.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_post_comment_details_header: holds the 6 views its screen uses and binds no data.
 */
public class IncludePostCommentDetailsHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 6 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // ivHead is first in layout order here, so it takes slot 1, unlike include_avatar_detail,
        // where the same id name is slot 2.
        sViewsWithIds.put(R.id.ivHead, 1);
        sViewsWithIds.put(R.id.tvNickname, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.tvContent, 4);
        sViewsWithIds.put(R.id.llImages, 5);
        sViewsWithIds.put(R.id.tvReplyCount, 6);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.ImageView ivHead;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvContent;
    public final android.widget.LinearLayout llImages;
    public final android.widget.TextView tvReplyCount;

    public IncludePostCommentDetailsHeaderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six ids; llImages at index 5 is the only LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.ivHead = (android.widget.ImageView) bindings[1];
        this.tvNickname = (android.widget.TextView) bindings[2];
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvContent = (android.widget.TextView) bindings[4];
        this.llImages = (android.widget.LinearLayout) bindings[5];
        this.tvReplyCount = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * After construction, 0x1 and 0 are the only values it takes; any nonzero value means a rebind
     * is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; no view in the header is updated from data.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static IncludePostCommentDetailsHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match this exact string; a view from any other layout throws before a
        // binding is built.
        if (!"layout/include_post_comment_details_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludePostCommentDetailsHeaderBinding(bindingComponent, view);
    }
}
