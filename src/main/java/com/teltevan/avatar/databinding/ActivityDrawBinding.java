/*
 * Binds the draw screen's root view and gives typed access to its drawing view, save button and
 * title, each found once in the constructor. mapBindings places the views in a four-slot array by
 * the static id table, and each cast relies on the slot holding a view of that type. Rebinding has
 * no work to do: executeBindings only clears the single dirty bit that invalidateAll set.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_draw: holds the 3 views its screen uses and binds no data.
 */
public class ActivityDrawBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 3 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drawImageView, 1);
        sViewsWithIds.put(R.id.btnSave, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
    }
    // views
    private final android.view.View rootLayout;
    /**
     * The custom drawing view is cast from slot 1, so the layout must declare drawImageView with
     * this exact class or a subclass.
     */
    public final com.teltevan.avatar.ui.draw.DrawImageView drawImageView;
    public final android.widget.TextView btnSave;
    public final android.widget.TextView tvTitle;

    public ActivityDrawBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.drawImageView = (com.teltevan.avatar.ui.draw.DrawImageView) bindings[1];
        this.btnSave = (android.widget.TextView) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Marks the new binding dirty and schedules a rebind, and that rebind only resets
        // mDirtyFlags.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locks on this like invalidateAll and hasPendingBindings, so a reset here and a set there
        // do not interleave.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityDrawBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_draw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDrawBinding(bindingComponent, view);
    }
}
