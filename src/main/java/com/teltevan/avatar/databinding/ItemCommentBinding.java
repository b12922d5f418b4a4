/*
 * Gives a list item view rooted at a LinearLayout typed final fields for its nine identified
 * children. bind() verifies the root tag before constructing, and the constructor fills every
 * field from a single mapBindings pass over the tree and then requests a first rebind. With no
 * layout variables, executeBindings only clears mDirtyFlags, the one piece of state shared under
 * synchronized(this).
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

public class ItemCommentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource id to array slot: viewLine goes to slot 1, so the constructor reads it from
     * bindings[1] as a plain View.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewLine, 1);
        sViewsWithIds.put(R.id.ivHeadImg, 2);
        sViewsWithIds.put(R.id.tvNickName, 3);
        sViewsWithIds.put(R.id.tvComment, 4);
        sViewsWithIds.put(R.id.layoutParent, 5);
        sViewsWithIds.put(R.id.tvParentContent, 6);
        sViewsWithIds.put(R.id.tvCreateTime, 7);
        sViewsWithIds.put(R.id.layoutZam, 8);
        sViewsWithIds.put(R.id.layoutReplyComment, 9);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.LinearLayout layoutParent;
    public final android.widget.LinearLayout layoutReplyComment;
    public final android.widget.LinearLayout layoutZam;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvCreateTime;
    public final android.widget.TextView tvNickName;
    public final android.widget.TextView tvParentContent;
    public final android.view.View viewLine;

    public ItemCommentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 10 slots hold the root at index 0 plus nine children; a mismatched view type at any id
        // surfaces as ClassCastException in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivHeadImg = (android.widget.ImageView) bindings[2];
        this.layoutParent = (android.widget.LinearLayout) bindings[5];
        this.layoutReplyComment = (android.widget.LinearLayout) bindings[9];
        this.layoutZam = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvComment = (android.widget.TextView) bindings[4];
        this.tvCreateTime = (android.widget.TextView) bindings[7];
        this.tvNickName = (android.widget.TextView) bindings[3];
        this.tvParentContent = (android.widget.TextView) bindings[6];
        this.viewLine = (android.view.View) bindings[1];
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it schedules sees a complete binding;
        // it leaves mDirtyFlags at 0x1.
        invalidateAll();
    }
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
            // True from construction until executeBindings has run and zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Always false: this layout has no binding variables to accept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemCommentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is null or names another layout, reporting the tag found.
        if (!"layout/item_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommentBinding(bindingComponent, view);
    }
}
