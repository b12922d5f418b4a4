/*
 * Binds the zam layout: a LinearLayout root holding a MetroLoadingView and a RecyclerView. The
 * constructor takes a three-slot array from mapBindings, with loading at slot 1 and recyclerView
 * at slot 2. It clears the root's tag, attaches the binding and marks it dirty. A single dirty bit
 * under the instance lock is all the binding state, and executeBindings only clears it because
 * there are no variables. bind accepts only a root tagged as this layout.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

import com.teltevan.avatar.R;

public class ZamBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    public final com.mmga.metroloading.MetroLoadingView loading;
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;

    @SuppressWarnings("deprecation")
    public ZamBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        // Slot 1 must hold a MetroLoadingView, as the id table maps it.
        this.loading = (com.mmga.metroloading.MetroLoadingView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the single dirty flag, and invalidateAll sets it whatever the previous
                // value was.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, -1 or 1, counts as pending.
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
        // No fields are observed, so no change can trigger a rebind.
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
    public static ZamBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check runs before construction, so a wrong view never reaches the casts.
        if (!"layout/activity_zam_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZamBinding(bindingComponent, view);
    }
}
