/*
 * Exposes the registration info screen's five image views and nickname field, resolved once from
 * an inflated root in the constructor. mapBindings places each id's view into the slot the static
 * id table gives it. The constructor then casts slots 1 to 6 into the fields in the same order. No
 * variables or observed fields exist, so the binding cycle only sets bit 0 of mDirtyFlags in
 * invalidateAll and clears it in executeBindings.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_register_info: holds the 6 views its screen uses and binds no data.
 */
public class ActivityRegisterInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 6 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivNan, 1);
        // Slot order follows this table, not the field names: ivNanSelect is slot 2 and ivNv is
        // slot 4, and the casts below read those same indices.
        sViewsWithIds.put(R.id.ivNanSelect, 2);
        sViewsWithIds.put(R.id.ivNvSelect, 3);
        sViewsWithIds.put(R.id.ivNv, 4);
        sViewsWithIds.put(R.id.ivHeadImg, 5);
        sViewsWithIds.put(R.id.etNickname, 6);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.ImageView ivNan;
    public final android.widget.ImageView ivNanSelect;
    public final android.widget.ImageView ivNvSelect;
    public final android.widget.ImageView ivNv;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.EditText etNickname;

    public ActivityRegisterInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root in slot 0 and the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.ivNan = (android.widget.ImageView) bindings[1];
        this.ivNanSelect = (android.widget.ImageView) bindings[2];
        this.ivNvSelect = (android.widget.ImageView) bindings[3];
        this.ivNv = (android.widget.ImageView) bindings[4];
        this.ivHeadImg = (android.widget.ImageView) bindings[5];
        this.etNickname = (android.widget.EditText) bindings[6];
        setRootTag(root);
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
            // Locked like the writers in invalidateAll and executeBindings, so the flag read is
            // current.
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
            // Only clears the flag, since there are no expressions to evaluate or views to update.
            mDirtyFlags = 0;
        }
    }

    public static ActivityRegisterInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails this check and throws.
        if (!"layout/activity_register_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterInfoBinding(bindingComponent, view);
    }
}
