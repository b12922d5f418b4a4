/*
 * Gives the autograph release screen typed access to twelve views: three text inputs, the ordinary
 * and lovers labels with their selection images, several LinearLayout containers, a grid view and
 * a radio group. The constructor asks mapBindings to fill a thirteen-slot array from the inflated
 * root by the static id table, then casts slots 1 to 12 into the public fields. There are no
 * variables and no observed fields, so the binding's only state is mDirtyFlags. invalidateAll sets
 * it to 1 and executeBindings resets it to 0.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of activity_release_autograph: holds the 12 views its screen uses and binds no data.
 */
public class ActivityReleaseAutographBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts are listed, so only the twelve ids below are looked up.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 12 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etAutograph1, 1);
        sViewsWithIds.put(R.id.etAutograph2, 2);
        sViewsWithIds.put(R.id.etAutograph3, 3);
        sViewsWithIds.put(R.id.tvOrdinary, 4);
        sViewsWithIds.put(R.id.ivOrdinarySelect, 5);
        sViewsWithIds.put(R.id.ivLoversSelect, 6);
        sViewsWithIds.put(R.id.layoutAutograph, 7);
        sViewsWithIds.put(R.id.layoutAutograph1, 8);
        sViewsWithIds.put(R.id.tvLovers, 9);
        // gridView takes slot 10 and is cast to NoScrollGridView, so the layout must use that
        // class for this id.
        sViewsWithIds.put(R.id.gridView, 10);
        sViewsWithIds.put(R.id.layoutType, 11);
        sViewsWithIds.put(R.id.rgType, 12);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.EditText etAutograph1;
    public final android.widget.EditText etAutograph2;
    public final android.widget.EditText etAutograph3;
    public final android.widget.TextView tvOrdinary;
    public final android.widget.ImageView ivOrdinarySelect;
    public final android.widget.ImageView ivLoversSelect;
    public final android.widget.LinearLayout layoutAutograph;
    public final android.widget.LinearLayout layoutAutograph1;
    public final android.widget.TextView tvLovers;
    public final com.teltevan.avatar.view.NoScrollGridView gridView;
    public final android.widget.LinearLayout layoutType;
    public final android.widget.RadioGroup rgType;

    public ActivityReleaseAutographBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: slot 0 for the root plus the twelve ids. This count must grow with the
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.etAutograph1 = (android.widget.EditText) bindings[1];
        this.etAutograph2 = (android.widget.EditText) bindings[2];
        this.etAutograph3 = (android.widget.EditText) bindings[3];
        this.tvOrdinary = (android.widget.TextView) bindings[4];
        this.ivOrdinarySelect = (android.widget.ImageView) bindings[5];
        this.ivLoversSelect = (android.widget.ImageView) bindings[6];
        this.layoutAutograph = (android.widget.LinearLayout) bindings[7];
        this.layoutAutograph1 = (android.widget.LinearLayout) bindings[8];
        this.tvLovers = (android.widget.TextView) bindings[9];
        this.gridView = (com.teltevan.avatar.view.NoScrollGridView) bindings[10];
        this.layoutType = (android.widget.LinearLayout) bindings[11];
        // rgType comes from slot 12, the last id in the table.
        this.rgType = (android.widget.RadioGroup) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All ones at first, then replaced by 1 when the constructor calls invalidateAll.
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
        // Every variable id is refused with false, since the screen binds no data.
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

    public static ActivityReleaseAutographBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, including null, before building
        // the binding.
        if (!"layout/activity_release_autograph_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReleaseAutographBinding(bindingComponent, view);
    }
}
