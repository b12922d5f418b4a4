/*
 * Holds the four views of the pictures screen, a ViewPager and three text actions, found once from
 * an inflated root. The static id table maps each id to a slot in the array mapBindings fills, and
 * the constructor casts slots 1 to 4 into the public fields. No variables or observed fields
 * exist, so the binding cycle only sets bit 0 of mDirtyFlags in invalidateAll and clears it in
 * executeBindings.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_pics: holds the 4 views its screen uses and binds no data.
 */
public class ActivityPicsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 4 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The slot numbers here fix which array index each view lands in, and the casts in the
        // constructor read the same indices.
        sViewsWithIds.put(R.id.tvSendWX, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.tvSave, 3);
        sViewsWithIds.put(R.id.tvSendQQ, 4);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.TextView tvSendWX;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvSendQQ;

    public ActivityPicsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots for the root plus four ids. A larger id table needs this count raised to
        // match.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSendWX = (android.widget.TextView) bindings[1];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        this.tvSave = (android.widget.TextView) bindings[3];
        this.tvSendQQ = (android.widget.TextView) bindings[4];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing observable is registered, so no change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityPicsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_pics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPicsBinding(bindingComponent, view);
    }
}
