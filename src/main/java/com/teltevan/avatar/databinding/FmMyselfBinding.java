/*
 * Wraps an inflated fm_myself tree as a RecyclerView and a ContentLoadingProgressBar field. bind
 * checks that the root carries the fm_myself layout tag. The constructor then maps and casts the
 * two views and requests one rebind. With no variables in the layout, that rebind only takes the
 * dirty flag from 0x1 to 0.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of fm_myself: holds the 2 views its screen uses and binds no data.
 */
public class FmMyselfBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 2 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // recyclerView takes slot 1 and loadingView takes slot 2. The constructor reads the slots
        // back into fields of those types.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.loadingView, 2);
    }
    // views
    private final android.view.View rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.ContentLoadingProgressBar loadingView;

    public FmMyselfBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root and the two mapped views. Any id missing from the tree leaves a
        // null field.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // The tag bind tested is cleared, so this root cannot be bound twice.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.loadingView = (android.support.v4.widget.ContentLoadingProgressBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * invalidateAll in the constructor replaces this all-ones value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, after which hasPendingBindings turns false.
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
        // Always false, because the super call registered no observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FmMyselfBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fm_myself_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmMyselfBinding(bindingComponent, view);
    }
}
