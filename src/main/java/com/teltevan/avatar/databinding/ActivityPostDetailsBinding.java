/*
 * Gives the post details screen typed access to eight views: the list, a loading bar, the reply
 * and like areas with their check box and counters, and the bottom bar. They are found once in the
 * constructor, where mapBindings walks the inflated root and fills a nine-slot array by the static
 * id table. Each slot is then cast into its field. The binding has no data inputs, so its only
 * state is mDirtyFlags: set to 1 by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_post_details: holds the 8 views its screen uses and binds no data.
 */
public class ActivityPostDetailsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 8 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.loadingView, 2);
        sViewsWithIds.put(R.id.replyLayout, 3);
        sViewsWithIds.put(R.id.likeLayout, 4);
        // likeCheckBox takes slot 5 and is cast to CheckBox, so this id must name a CheckBox in
        // the layout.
        sViewsWithIds.put(R.id.likeCheckBox, 5);
        sViewsWithIds.put(R.id.likeCountView, 6);
        sViewsWithIds.put(R.id.commentCountView, 7);
        sViewsWithIds.put(R.id.bottomBar, 8);
    }
    // views
    private final android.view.View rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.ContentLoadingProgressBar loadingView;
    public final android.widget.LinearLayout replyLayout;
    public final android.widget.LinearLayout likeLayout;
    public final android.widget.CheckBox likeCheckBox;
    public final android.widget.TextView likeCountView;
    public final android.widget.TextView commentCountView;
    public final android.view.View bottomBar;

    public ActivityPostDetailsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots: slot 0 for the root and slots 1 to 8 for the ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.loadingView = (android.support.v4.widget.ContentLoadingProgressBar) bindings[2];
        this.replyLayout = (android.widget.LinearLayout) bindings[3];
        this.likeLayout = (android.widget.LinearLayout) bindings[4];
        this.likeCheckBox = (android.widget.CheckBox) bindings[5];
        this.likeCountView = (android.widget.TextView) bindings[6];
        this.commentCountView = (android.widget.TextView) bindings[7];
        // bottomBar is kept as a plain View, so any view type in the layout passes this cast.
        this.bottomBar = (android.view.View) bindings[8];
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
            // Non-zero means the constructor's invalidateAll has not yet been followed by
            // executeBindings.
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

    public static ActivityPostDetailsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, null included, stops construction with a
        // RuntimeException.
        if (!"layout/activity_post_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPostDetailsBinding(bindingComponent, view);
    }
}
