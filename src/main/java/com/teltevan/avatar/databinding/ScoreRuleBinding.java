/*
 * Wraps the score-rule layout in an Android data binding object; its root LinearLayout is the only
 * tracked view. mapBindings returns one slot for the root, and the constructor clears the root's
 * tag, attaches this binding and marks all bindings dirty. requestRebind then leads to
 * executeBindings, which only resets the flag. bind refuses any view not tagged as this layout's
 * root.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

public class ScoreRuleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table, because no child views are exposed.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    @SuppressWarnings("deprecation")
    public ScoreRuleBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout marker tag once the root has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Collapses the initial all-ones value to the single dirty bit before requesting a
                // rebind.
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
        // Returns false for every variable id because the layout declares none.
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
    public static ScoreRuleBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // An unexpected tag, including null, ends in a RuntimeException naming the tag.
        if (!"layout/activity_score_rule_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreRuleBinding(bindingComponent, view);
    }
}
