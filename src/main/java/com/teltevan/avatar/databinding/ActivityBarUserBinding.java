/*
 * Exposes five child views of the bar user screen as final fields, found once when the binding is
 * built around an already inflated root. The static id table tells mapBindings which array slot
 * each view lands in, and the constructor casts each slot to its field. There are no variables and
 * no observed fields, so the dirty flag only runs one cycle. invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_bar_user: holds the 5 views its screen uses and binds no data.
 */
public class ActivityBarUserBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 5 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number here must match the index the constructor reads below. Swapping two
        // numbers would cast the wrong view, which fails with ClassCastException where the two
        // types differ.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.loadingView, 2);
        sViewsWithIds.put(R.id.tvWifiOff, 3);
        sViewsWithIds.put(R.id.emptyView, 4);
        sViewsWithIds.put(R.id.contentView, 5);
    }
    // views
    private final android.view.View rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.ContentLoadingProgressBar loadingView;
    public final android.widget.TextView tvWifiOff;
    public final android.view.View emptyView;
    public final android.view.View contentView;

    public ActivityBarUserBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots: slot 0 for the root plus the five ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.loadingView = (android.support.v4.widget.ContentLoadingProgressBar) bindings[2];
        this.tvWifiOff = (android.widget.TextView) bindings[3];
        this.emptyView = (android.view.View) bindings[4];
        this.contentView = (android.view.View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0 only, replacing the all-ones starting value of mDirtyFlags.
            // hasPendingBindings then reports true until executeBindings runs.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityBarUserBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails the equals check, and the exception message shows the
        // tag actually found.
        if (!"layout/activity_bar_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBarUserBinding(bindingComponent, view);
    }
}
