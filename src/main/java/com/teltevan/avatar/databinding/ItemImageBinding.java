/*
 * Exposes the ImageView and two TextViews of an item rooted at a RelativeLayout as typed final
 * fields. Construction resolves all three in one mapBindings pass, tags the root with this binding
 * and requests a first rebind; bind() guards that path by checking the root's layout tag.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

public class ItemImageBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot order here, not field declaration order, decides the bindings index: tvIsGif is 2 and
     * tvBigImg is 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivPicture, 1);
        sViewsWithIds.put(R.id.tvIsGif, 2);
        sViewsWithIds.put(R.id.tvBigImg, 3);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageView ivPicture;
    public final android.widget.TextView tvBigImg;
    public final android.widget.TextView tvIsGif;

    public ItemImageBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then the three children.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivPicture = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBigImg = (android.widget.TextView) bindings[3];
        this.tvIsGif = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only flag bit used; any nonzero value means a rebind is still owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing but invalidateAll can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears pending state without touching the views, since no variables feed them.
            mDirtyFlags = 0;
        }
    }
    public static ItemImageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Null or foreign tags throw, so pass only a view inflated from this layout.
        if (!"layout/item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageBinding(bindingComponent, view);
    }
}
