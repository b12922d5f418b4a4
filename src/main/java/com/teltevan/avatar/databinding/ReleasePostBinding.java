/*
 * Collects the post-release screen's five id'd views once, when the binding is built, and exposes
 * them as final fields so callers need no findViewById. The constructor has the base class walk
 * the root's tree into a six-slot array and casts each slot to its field. It then clears the
 * root's tag and schedules a first pass. No variables or observed fields exist, so that pass only
 * clears the dirty flag.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_release_post: holds the 5 views its screen uses and binds no data.
 */
public class ReleasePostBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 5 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etTitle, 1);
        sViewsWithIds.put(R.id.etContent, 2);
        sViewsWithIds.put(R.id.gridView, 3);
        sViewsWithIds.put(R.id.tvBarName, 4);
        sViewsWithIds.put(R.id.barLayout, 5);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.EditText etTitle;
    public final android.widget.EditText etContent;
    public final com.teltevan.avatar.view.NoScrollGridView gridView;
    public final android.widget.TextView tvBarName;
    public final android.widget.LinearLayout barLayout;

    public ReleasePostBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root at 0 plus five ids; the count is one more than the largest index
        // put into sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // Clears the layout-name tag that bind checks, now that the views are mapped.
        this.rootLayout.setTag(null);
        this.etTitle = (android.widget.EditText) bindings[1];
        this.etContent = (android.widget.EditText) bindings[2];
        this.gridView = (com.teltevan.avatar.view.NoScrollGridView) bindings[3];
        this.tvBarName = (android.widget.TextView) bindings[4];
        this.barLayout = (android.widget.LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 1; any nonzero
     * value means a pass is pending.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ReleasePostBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag still names this layout's first variant; any other view
        // throws before a binding is built.
        if (!"layout/activity_release_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReleasePostBinding(bindingComponent, view);
    }
}
