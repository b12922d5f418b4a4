/*
 * Gives typed access to a RadioGroup, a LinearLayout label area and an EditText of an inflated
 * include_release_head tree. bind checks the root's tag, and the constructor maps the views
 * through sViewsWithIds into a four-slot array. A queued rebind then resets mDirtyFlags without
 * touching any view.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_release_head: holds the 3 views its screen uses and binds no data.
 */
public class ReleaseHeadBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 3 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // typeGroup is first in layout order here, so it takes slot 1 and titleEdit takes slot 3.
        sViewsWithIds.put(R.id.typeGroup, 1);
        sViewsWithIds.put(R.id.labelLayout, 2);
        sViewsWithIds.put(R.id.titleEdit, 3);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.RadioGroup typeGroup;
    public final android.widget.LinearLayout labelLayout;
    public final android.widget.EditText titleEdit;

    public ReleaseHeadBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 4 = the root plus three ids; a view of another type under one of these ids makes its
        // cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.typeGroup = (android.widget.RadioGroup) bindings[1];
        this.labelLayout = (android.widget.LinearLayout) bindings[2];
        this.titleEdit = (android.widget.EditText) bindings[3];
        setRootTag(root);
        // Called last so the new binding begins with a pending pass that executeBindings later
        // clears.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every notification is reported as no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ReleaseHeadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check uses the literal as receiver, so a null tag reaches the exception message as
        // null.
        if (!"layout/include_release_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReleaseHeadBinding(bindingComponent, view);
    }
}
