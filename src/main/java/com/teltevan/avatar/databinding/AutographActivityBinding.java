/*
 * Holds typed references to the views of the autograph activity layout using the Android data
 * binding base class: a LinearLayout root, a TabLayout and a ViewPager. The constructor lets
 * mapBindings walk the inflated tree into a three-slot array, reads each view out of its fixed
 * slot, then marks everything dirty. bind is the checked entry point and accepts only a root whose
 * tag matches this layout. The layout declares no variables, so setVariable, onFieldChange and
 * executeBindings have nothing to apply, and only the dirty flag changes state.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

import com.teltevan.avatar.R;

public class AutographActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put maps a view id to its slot in the bindings array. Slot 0 is kept for the root,
        // so tabLayout lands in bindings[1] and viewPager in bindings[2].
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    /**
     * Starts with all 64 bits set (-1L), so hasPendingBindings reports true even before
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v4.view.ViewPager viewPager;
    private final android.widget.LinearLayout rootLayout;

    @SuppressWarnings("deprecation")
    public AutographActivityBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The count 3 must equal the root plus every mapped id; a slot whose view is absent stays
        // null.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's marker tag from the root once mapping has used it.
        this.rootLayout.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[1];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write happens under the instance lock, matching the locked reads in
        // hasPendingBindings and executeBindings.
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
    public static AutographActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. A view inflated from another layout, or
        // one with no tag, fails here before any cast can go wrong.
        if (!"layout/activity_autograph_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AutographActivityBinding(bindingComponent, view);
    }
}
