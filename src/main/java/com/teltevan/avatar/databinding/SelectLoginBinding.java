/*
 * Gives typed access to the select-login layout: a CoordinatorLayout root holding a RelativeLayout
 * and three TextViews for login, register and other login options. mapBindings fills a five-slot
 * array using the id table, and the constructor casts each slot to its field, keeps the root
 * private, then marks the binding dirty. A single dirty bit under the instance lock is the only
 * mutable state. With no variables, executeBindings just clears it, and bind is the checked way in
 * from an inflated view.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

import com.teltevan.avatar.R;

public class SelectLoginBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The RelativeLayout gets slot 1. The actual root is the CoordinatorLayout at slot 0.
        sViewsWithIds.put(R.id.activity_select_login, 1);
        sViewsWithIds.put(R.id.tvLogin, 2);
        sViewsWithIds.put(R.id.tvRegister, 3);
        // Slots are assigned here, so tvOtherLogin is read from bindings[4] and tvRegister from
        // bindings[3].
        sViewsWithIds.put(R.id.tvOtherLogin, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.RelativeLayout activitySelectLogin;
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    public final android.widget.TextView tvLogin;
    public final android.widget.TextView tvOtherLogin;
    public final android.widget.TextView tvRegister;

    @SuppressWarnings("deprecation")
    public SelectLoginBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Five slots: the root plus four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.activitySelectLogin = (android.widget.RelativeLayout) bindings[1];
        // The root's class must be CoordinatorLayout, otherwise this cast fails.
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLogin = (android.widget.TextView) bindings[2];
        this.tvOtherLogin = (android.widget.TextView) bindings[4];
        this.tvRegister = (android.widget.TextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind is scheduled without holding it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since the flag starts at -1 and
            // invalidateAll sets it to 1.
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
            mDirtyFlags = 0;
        }
    }
    public static SelectLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted.
        if (!"layout/activity_select_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectLoginBinding(bindingComponent, view);
    }
}
