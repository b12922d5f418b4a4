/*
 * Provides typed final fields for the fourteen identified children of a LinearLayout-rooted list
 * item, including several nested LinearLayouts, two ImageViews, seven TextViews and a plain View.
 * bind() checks the root tag before constructing; the constructor resolves all children through
 * one mapBindings pass, clears the root tag, attaches itself via setRootTag and requests a first
 * rebind. No variables or observed fields exist, so mDirtyFlags, locked on this, is the only
 * state, and executeBindings merely resets it.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

public class ItemMessageBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 14, and the constructor must read the same numbers; for example,
     * viewLine at 14 is read as a plain View.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvHead, 1);
        sViewsWithIds.put(R.id.ivHeadImg, 2);
        sViewsWithIds.put(R.id.tvNickName, 3);
        sViewsWithIds.put(R.id.layoutPost, 4);
        sViewsWithIds.put(R.id.ivPostImg, 5);
        sViewsWithIds.put(R.id.tvPostContent, 6);
        sViewsWithIds.put(R.id.tvTips, 7);
        sViewsWithIds.put(R.id.layoutParent, 8);
        sViewsWithIds.put(R.id.tvParentContent, 9);
        sViewsWithIds.put(R.id.tvComment, 10);
        sViewsWithIds.put(R.id.tvCreateTime, 11);
        sViewsWithIds.put(R.id.layoutZam, 12);
        sViewsWithIds.put(R.id.layoutReplyComment, 13);
        sViewsWithIds.put(R.id.viewLine, 14);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.ImageView ivPostImg;
    public final android.widget.LinearLayout layoutParent;
    public final android.widget.LinearLayout layoutPost;
    public final android.widget.LinearLayout layoutReplyComment;
    public final android.widget.LinearLayout layoutZam;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvCreateTime;
    public final android.widget.TextView tvHead;
    public final android.widget.TextView tvNickName;
    public final android.widget.TextView tvParentContent;
    public final android.widget.TextView tvPostContent;
    public final android.widget.TextView tvTips;
    public final android.view.View viewLine;

    public ItemMessageBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 15 slots hold the root and fourteen children; a slot whose view is not the cast type
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivHeadImg = (android.widget.ImageView) bindings[2];
        this.ivPostImg = (android.widget.ImageView) bindings[5];
        this.layoutParent = (android.widget.LinearLayout) bindings[8];
        this.layoutPost = (android.widget.LinearLayout) bindings[4];
        this.layoutReplyComment = (android.widget.LinearLayout) bindings[13];
        this.layoutZam = (android.widget.LinearLayout) bindings[12];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag; setRootTag below then binds this object to the root view.
        this.rootLayout.setTag(null);
        this.tvComment = (android.widget.TextView) bindings[10];
        this.tvCreateTime = (android.widget.TextView) bindings[11];
        this.tvHead = (android.widget.TextView) bindings[1];
        this.tvNickName = (android.widget.TextView) bindings[3];
        this.tvParentContent = (android.widget.TextView) bindings[9];
        this.tvPostContent = (android.widget.TextView) bindings[6];
        this.tvTips = (android.widget.TextView) bindings[7];
        this.viewLine = (android.view.View) bindings[14];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Holds the pending-rebind bits; the constructor's invalidateAll replaces the all-ones start
     * with 0x1.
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
            if (mDirtyFlags != 0) {
                // Any nonzero bit, including the 0x1 set on construction, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // No variable id is accepted; false tells the caller it was not set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset happen in one locked block, so invalidateAll cannot interleave
            // between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemMessageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag other than this layout's marker, or null, throws with the found tag.
        if (!"layout/item_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageBinding(bindingComponent, view);
    }
}
