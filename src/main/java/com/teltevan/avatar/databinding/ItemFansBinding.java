/*
 * Binds a list item whose root is a support CardView, exposing four children (one ImageView and
 * three TextViews) as typed final fields. bind() checks the root tag, the constructor maps slots
 * from one tree walk, and then invalidateAll schedules a rebind; with no variables,
 * executeBindings only clears mDirtyFlags under the lock.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

public class ItemFansBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * checkFollowOff and checkFollowOn take slots 3 and 4 and are cast to TextView, not CheckBox.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickname, 2);
        sViewsWithIds.put(R.id.checkFollowOff, 3);
        sViewsWithIds.put(R.id.checkFollowOn, 4);
    }
    // views
    private final android.support.v7.widget.CardView rootView;
    public final android.widget.TextView checkFollowOff;
    public final android.widget.TextView checkFollowOn;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.TextView tvNickname;

    public ItemFansBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots: the CardView root at 0 and the four ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkFollowOff = (android.widget.TextView) bindings[3];
        this.checkFollowOn = (android.widget.TextView) bindings[4];
        this.ivHeadImg = (android.widget.ImageView) bindings[1];
        this.rootView = (android.support.v7.widget.CardView) bindings[0];
        // Clears the CardView's layout tag so setRootTag can store this binding on it.
        this.rootView.setTag(null);
        this.tvNickname = (android.widget.TextView) bindings[2];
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
            // Stays true after construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Refuses every variable id; the layout defines none.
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
            mDirtyFlags = 0;
        }
    }
    public static ItemFansBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's name, null included, throws with the tag in the
        // message.
        if (!"layout/item_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFansBinding(bindingComponent, view);
    }
}
