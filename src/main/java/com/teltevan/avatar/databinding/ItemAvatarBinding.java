/*
 * Wraps an inflated item view whose root is a LinearLayout and exposes its eleven identified
 * children as typed final fields, so callers skip findViewById. bind() checks the root's layout
 * tag, the constructor resolves every child in one tree walk through mapBindings, and then it
 * schedules a first rebind. The layout declares no variables, so the only shared state is
 * mDirtyFlags, guarded by synchronized(this).
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

public class ItemAvatarBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child's resource id to its slot in the mapBindings result; slot 0 is the root, so
     * these ids fill slots 1 to 11.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvCreateTime, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.gridView, 5);
        sViewsWithIds.put(R.id.layoutLabel, 6);
        sViewsWithIds.put(R.id.tvImageNum, 7);
        sViewsWithIds.put(R.id.tvLabel, 8);
        sViewsWithIds.put(R.id.cbFlower, 9);
        sViewsWithIds.put(R.id.cbCollect, 10);
        sViewsWithIds.put(R.id.tvComment, 11);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.CheckBox cbCollect;
    public final android.widget.CheckBox cbFlower;
    public final com.teltevan.avatar.view.NoScrollGridView gridView;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.LinearLayout layoutLabel;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvCreateTime;
    public final android.widget.TextView tvImageNum;
    public final android.widget.TextView tvLabel;
    public final android.widget.TextView tvNickName;
    public final android.widget.TextView tvTitle;

    public ItemAvatarBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 12 covers the root plus the eleven ids; each cast below throws ClassCastException
        // if the layout holds another view type at that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cbCollect = (android.widget.CheckBox) bindings[10];
        this.cbFlower = (android.widget.CheckBox) bindings[9];
        this.gridView = (com.teltevan.avatar.view.NoScrollGridView) bindings[5];
        this.ivHeadImg = (android.widget.ImageView) bindings[1];
        this.layoutLabel = (android.widget.LinearLayout) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);
        this.tvComment = (android.widget.TextView) bindings[11];
        this.tvCreateTime = (android.widget.TextView) bindings[3];
        this.tvImageNum = (android.widget.TextView) bindings[7];
        this.tvLabel = (android.widget.TextView) bindings[8];
        this.tvNickName = (android.widget.TextView) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Nonzero means a rebind is pending; the all-ones start is overwritten with 0x1 when the
     * constructor calls invalidateAll.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // No variables exist here, so every id is refused with false.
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
            // Reads and clears the flags under the lock, so hasPendingBindings turns false; no
            // view values are set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemAvatarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails equals, so a view from another layout throws, naming the
        // tag it carried.
        if (!"layout/item_avatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAvatarBinding(bindingComponent, view);
    }
}
