/*
 * Maps an inflated activity_autograph_details view tree to the fields its screen uses: a comment
 * counter and button, like and collect buttons each with a check box and a count, and the list.
 * The constructor has mapBindings place the root and the nine views in a ten-slot array and casts
 * each slot to its field. A single dirty bit tracks whether a rebind is pending; executeBindings
 * only clears it because nothing is bound. bind checks the root's layout tag before building the
 * binding.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_autograph_details: holds the 9 views its screen uses and binds no data.
 */
public class ActivityAutographDetailsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 9 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.commentCount, 1);
        sViewsWithIds.put(R.id.commentButton, 2);
        sViewsWithIds.put(R.id.zamButton, 3);
        sViewsWithIds.put(R.id.zamBox, 4);
        sViewsWithIds.put(R.id.zamCount, 5);
        sViewsWithIds.put(R.id.collectButton, 6);
        sViewsWithIds.put(R.id.collectBox, 7);
        sViewsWithIds.put(R.id.collectCount, 8);
        // The list takes the last slot, 9, so the array needs ten entries.
        sViewsWithIds.put(R.id.recyclerView, 9);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.TextView commentCount;
    public final android.widget.LinearLayout commentButton;
    public final android.widget.LinearLayout zamButton;
    public final android.widget.CheckBox zamBox;
    public final android.widget.TextView zamCount;
    public final android.widget.LinearLayout collectButton;
    public final android.widget.CheckBox collectBox;
    public final android.widget.TextView collectCount;
    public final android.support.v7.widget.RecyclerView recyclerView;

    public ActivityAutographDetailsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 and the nine ids at 1 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // Clears the layout tag, so the root can't pass bind's check again.
        this.rootLayout.setTag(null);
        this.commentCount = (android.widget.TextView) bindings[1];
        this.commentButton = (android.widget.LinearLayout) bindings[2];
        this.zamButton = (android.widget.LinearLayout) bindings[3];
        this.zamBox = (android.widget.CheckBox) bindings[4];
        this.zamCount = (android.widget.TextView) bindings[5];
        this.collectButton = (android.widget.LinearLayout) bindings[6];
        this.collectBox = (android.widget.CheckBox) bindings[7];
        this.collectCount = (android.widget.TextView) bindings[8];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The constructor's invalidateAll overwrites this with 1 before it is read.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the library to schedule executeBindings, which here only resets the flag.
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
        // No observable fields are tracked, so a change is never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityAutographDetailsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this layout's tag exactly; any other, or none, throws.
        if (!"layout/activity_autograph_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAutographDetailsBinding(bindingComponent, view);
    }
}
