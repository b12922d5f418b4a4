/*
 * Keeps typed final references to a TextView, an ImageView, a CheckBox and two more TextViews
 * inside a LinearLayout-rooted item. bind() verifies the root tag, the constructor pulls each
 * child from one mapBindings array, and invalidateAll marks the binding dirty; executeBindings
 * later only clears that mark, as the layout has no variables.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

public class ItemImgFunnyBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's value is the index the constructor reads back; for example, R.id.cbFlower at 4
     * becomes bindings[4] cast to CheckBox.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvContent, 1);
        sViewsWithIds.put(R.id.iVContent, 2);
        sViewsWithIds.put(R.id.tvBigImg, 3);
        sViewsWithIds.put(R.id.cbFlower, 4);
        sViewsWithIds.put(R.id.tvComment, 5);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.CheckBox cbFlower;
    public final android.widget.ImageView iVContent;
    public final android.widget.TextView tvBigImg;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvContent;

    public ItemImgFunnyBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five children.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cbFlower = (android.widget.CheckBox) bindings[4];
        this.iVContent = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBigImg = (android.widget.TextView) bindings[3];
        this.tvComment = (android.widget.TextView) bindings[5];
        this.tvContent = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Called last so the pending flag and rebind request cover the fully built binding.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Returns false for every id, since no variables are declared.
            return variableSet;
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
            // Swaps the flags to zero under the lock; hasPendingBindings reads them under the same
            // lock.
            mDirtyFlags = 0;
        }
    }
    public static ItemImgFunnyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the tag is missing or belongs to another layout.
        if (!"layout/item_img_funny_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImgFunnyBinding(bindingComponent, view);
    }
}
