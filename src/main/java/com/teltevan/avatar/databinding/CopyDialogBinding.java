/*
 * Binds the copy dialog layout to the Android data binding base class; its only tracked view is
 * the LinearLayout root. Because sViewsWithIds is null, mapBindings fills a one-slot array holding
 * just the root, and the constructor stores it, records the binding on the view and marks it
 * dirty. bind checks the root's tag before constructing. The dirty flag is the only state the
 * methods share.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

public class CopyDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No child view is exposed, so no id-to-slot table is needed.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    @SuppressWarnings("deprecation")
    public CopyDialogBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // One slot: index 0 is the root itself.
        final Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for "rebind everything"; any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock makes hasPendingBindings return false
            // afterwards. There are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    public static CopyDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException carrying the actual tag when the view is not this layout's root.
        if (!"layout/dialog_copy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CopyDialogBinding(bindingComponent, view);
    }
}
