/*
 * Exposes the settings screen's views through an Android data binding object with a LinearLayout
 * root: the text size, grade, clear and protocol containers, a plain TextView and the logout
 * TextView. The constructor gets a seven-slot array from mapBindings, casts each slot per the id
 * table, clears the root's tag and attaches the binding. invalidateAll sets the dirty bit and
 * requests a rebind, and executeBindings clears it. Nothing else is bound because the layout
 * declares no variables or observables, and bind checks the root tag before building a binding.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

import com.teltevan.avatar.R;

public class SettingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutTextSize, 1);
        sViewsWithIds.put(R.id.layoutAppGrade, 2);
        // textView sits between the grade and clear rows in slot order, so its slot is 3.
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.layoutAppClear, 4);
        sViewsWithIds.put(R.id.layoutAppProtocol, 5);
        // tvLogout takes the last slot, 6. An added id would need a new slot and a larger count in
        // the constructor.
        sViewsWithIds.put(R.id.tvLogout, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout layoutAppClear;
    public final android.widget.LinearLayout layoutAppGrade;
    public final android.widget.LinearLayout layoutAppProtocol;
    public final android.widget.LinearLayout layoutTextSize;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView textView;
    public final android.widget.TextView tvLogout;

    @SuppressWarnings("deprecation")
    public SettingBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 7 is the root plus six ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.layoutAppClear = (android.widget.LinearLayout) bindings[4];
        this.layoutAppGrade = (android.widget.LinearLayout) bindings[2];
        this.layoutAppProtocol = (android.widget.LinearLayout) bindings[5];
        this.layoutTextSize = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag from the root after mapping.
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[3];
        this.tvLogout = (android.widget.TextView) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks the single binding group as dirty.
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
        // Returns false for every field because nothing observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock pairs with hasPendingBindings, which reads the same flag
            // under the same lock.
            mDirtyFlags = 0;
        }
    }
    public static SettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or missing tag raises a RuntimeException that includes the tag found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }
}
