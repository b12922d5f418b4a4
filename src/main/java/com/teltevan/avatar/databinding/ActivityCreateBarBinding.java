/*
 * Holds the four input and image views of the create-bar screen, resolved from an inflated root in
 * the constructor through mapBindings and the static id table. Callers reach the views through the
 * public final fields. There are no variables, so binding only toggles mDirtyFlags: the
 * constructor's invalidateAll sets bit 0 and calls requestRebind, and executeBindings later resets
 * the flag to 0.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_create_bar: holds the 4 views its screen uses and binds no data.
 */
public class ActivityCreateBarBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 4 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etBarName, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.etQqGroup, 3);
        sViewsWithIds.put(R.id.etDesc, 4);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.EditText etBarName;
    public final android.widget.ImageView ivIcon;
    public final android.widget.EditText etQqGroup;
    public final android.widget.EditText etDesc;

    public ActivityCreateBarBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root in slot 0 and etBarName, ivIcon, etQqGroup and etDesc in slots 1 to
        // 4, matching the casts that follow.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.etBarName = (android.widget.EditText) bindings[1];
        this.ivIcon = (android.widget.ImageView) bindings[2];
        this.etQqGroup = (android.widget.EditText) bindings[3];
        this.etDesc = (android.widget.EditText) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The all-ones initial value never survives construction, since invalidateAll in the
     * constructor sets it to 1.
     */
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
        // No observable fields are tracked, so a change report never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityCreateBarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag differs from this layout's marker, including a null tag, by
        // throwing before any lookup.
        if (!"layout/activity_create_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateBarBinding(bindingComponent, view);
    }
}
