/*
 * Maps an inflated activity_bar_pager view tree to its title bar, list, loading indicator, title
 * and edit texts, divider and release button. The constructor gathers the root and the seven views
 * into an eight-slot array and casts each to its field. The dirty bit set by invalidateAll is the
 * only pending work, and executeBindings just clears it. bind refuses roots that carry another
 * layout's tag.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_bar_pager: holds the 7 views its screen uses and binds no data.
 */
public class ActivityBarPagerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 7 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.loadingView, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvEdit, 5);
        sViewsWithIds.put(R.id.titleDivider, 6);
        sViewsWithIds.put(R.id.btnRelease, 7);
    }
    // views
    private final android.view.View rootLayout;
    public final android.view.View titleBar;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.ContentLoadingProgressBar loadingView;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvEdit;
    public final android.view.View titleDivider;
    public final android.widget.TextView btnRelease;

    public ActivityBarPagerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven ids at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        // The title bar and divider are kept as plain View, so only View methods reach them
        // without a cast.
        this.titleBar = (android.view.View) bindings[1];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.loadingView = (android.support.v4.widget.ContentLoadingProgressBar) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvEdit = (android.widget.TextView) bindings[5];
        this.titleDivider = (android.view.View) bindings[6];
        this.btnRelease = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Set to 1 by the constructor's invalidateAll before any read.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a rebind, which only clears the flag.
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
        // Nothing is observed, as the 0 given to the superclass says.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityBarPagerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from another layout, or with its tag already cleared, throws here.
        if (!"layout/activity_bar_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBarPagerBinding(bindingComponent, view);
    }
}
