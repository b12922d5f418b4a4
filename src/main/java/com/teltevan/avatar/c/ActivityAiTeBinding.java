/*
 * Turns an inflated activity_ai_te view tree into typed fields for its screen. The constructor has
 * mapBindings fill a nine-slot array with the root and the eight views found through
 * sViewsWithIds, then casts each slot to its field. The only changing state is the dirty flag:
 * invalidateAll raises it, executeBindings clears it, and with no data bound, clearing it is all a
 * rebind does. bind is the checked way to attach to an existing root view.
 */
package com.teltevan.avatar.c;

import com.teltevan.avatar.R;

/**
 * Binding of activity_ai_te: holds the 8 views its screen uses and binds no data.
 */
public class ActivityAiTeBinding extends android.databinding.ViewDataBinding {

    /**
     * No layout is included, so mapBindings has no includes to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 8 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.loadingView, 2);
        sViewsWithIds.put(R.id.tvReload, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.etSearch, 5);
        sViewsWithIds.put(R.id.tvEmpty, 6);
        sViewsWithIds.put(R.id.layoutEmpty, 7);
        sViewsWithIds.put(R.id.layoutError, 8);
    }
    // views
    private final android.view.View rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.ContentLoadingProgressBar loadingView;
    public final android.widget.TextView tvReload;
    public final android.widget.ImageView ivBack;
    public final android.widget.EditText etSearch;
    public final android.widget.TextView tvEmpty;
    public final android.widget.LinearLayout layoutEmpty;
    public final android.widget.LinearLayout layoutError;

    public ActivityAiTeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots are the root at 0 plus one per id, so slot numbers in sViewsWithIds must stay
        // within 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // Clears the layout tag that bind checked, so the plain tag no longer names this layout.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.loadingView = (android.support.v4.widget.ContentLoadingProgressBar) bindings[2];
        this.tvReload = (android.widget.TextView) bindings[3];
        this.ivBack = (android.widget.ImageView) bindings[4];
        this.etSearch = (android.widget.EditText) bindings[5];
        this.tvEmpty = (android.widget.TextView) bindings[6];
        this.layoutEmpty = (android.widget.LinearLayout) bindings[7];
        this.layoutError = (android.widget.LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The constructor's invalidateAll sets this to 1, so hasPendingBindings is true until the
     * first executeBindings sets it to 0.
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
        // The layout declares no variables, so every id is refused.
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

    public static ActivityAiTeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, fails this check.
        if (!"layout/activity_ai_te_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAiTeBinding(bindingComponent, view);
    }
}
