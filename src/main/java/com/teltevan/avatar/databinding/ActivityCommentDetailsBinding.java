/*
 * Gives the comment details screen typed access to six child views, looked up once from an
 * inflated root when the binding is built. mapBindings walks the tree and fills a seven-slot array
 * using the static id table, and the constructor casts each slot into its field, with slot 0 being
 * the root. Nothing is bound from data, because setVariable and onFieldChange refuse every input.
 * The only state, mDirtyFlags, goes to 1 in invalidateAll and back to 0 in executeBindings.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_comment_details: holds the 6 views its screen uses and binds no data.
 */
public class ActivityCommentDetailsBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve beyond the ids below.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 6 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvCommentNum, 1);
        sViewsWithIds.put(R.id.cbZam, 2);
        sViewsWithIds.put(R.id.tvZamNum, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.llReply, 5);
        sViewsWithIds.put(R.id.llZam, 6);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.TextView tvCommentNum;
    public final android.widget.CheckBox cbZam;
    public final android.widget.TextView tvZamNum;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout llReply;
    public final android.widget.LinearLayout llZam;

    public ActivityCommentDetailsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // Clears the root's plain tag, which bind required to hold the layout marker, before
        // setRootTag registers this binding on the root.
        this.rootLayout.setTag(null);
        this.tvCommentNum = (android.widget.TextView) bindings[1];
        this.cbZam = (android.widget.CheckBox) bindings[2];
        this.tvZamNum = (android.widget.TextView) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.llReply = (android.widget.LinearLayout) bindings[5];
        this.llZam = (android.widget.LinearLayout) bindings[6];
        setRootTag(root);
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
            // True from the constructor's invalidateAll until the next executeBindings, since
            // nothing else sets a bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because this layout declares no variables, so callers cannot
        // attach data here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityCommentDetailsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_comment_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommentDetailsBinding(bindingComponent, view);
    }
}
