/*
 * Maps a LinearLayout-rooted item with eleven identified children (two CheckBoxes, one ImageView,
 * two nested LinearLayouts and six TextViews) onto typed final fields. bind() checks the root's
 * layout tag, and the constructor reads every child from one mapBindings array using the static
 * id-to-slot table, then calls invalidateAll. Since no variables are declared, the only state is
 * mDirtyFlags, set by invalidateAll and cleared by executeBindings under synchronized(this).
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

public class ItemNicknameBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvNickName (slot 2) and tvNickname1 to tvNickname3 (slots 5, 7 and 8) are separate ids; a
     * wrong slot number here or in the constructor hands out the wrong view.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvCreateTime, 3);
        sViewsWithIds.put(R.id.layoutNickname, 4);
        sViewsWithIds.put(R.id.tvNickname1, 5);
        sViewsWithIds.put(R.id.layoutNickname1, 6);
        sViewsWithIds.put(R.id.tvNickname2, 7);
        sViewsWithIds.put(R.id.tvNickname3, 8);
        sViewsWithIds.put(R.id.cbFlower, 9);
        sViewsWithIds.put(R.id.cbCollect, 10);
        sViewsWithIds.put(R.id.tvComment, 11);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.CheckBox cbCollect;
    public final android.widget.CheckBox cbFlower;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.LinearLayout layoutNickname;
    public final android.widget.LinearLayout layoutNickname1;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvCreateTime;
    public final android.widget.TextView tvNickName;
    public final android.widget.TextView tvNickname1;
    public final android.widget.TextView tvNickname2;
    public final android.widget.TextView tvNickname3;

    public ItemNicknameBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root at 0 plus eleven children.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cbCollect = (android.widget.CheckBox) bindings[10];
        this.cbFlower = (android.widget.CheckBox) bindings[9];
        this.ivHeadImg = (android.widget.ImageView) bindings[1];
        this.layoutNickname = (android.widget.LinearLayout) bindings[4];
        this.layoutNickname1 = (android.widget.LinearLayout) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        this.tvComment = (android.widget.TextView) bindings[11];
        this.tvCreateTime = (android.widget.TextView) bindings[3];
        this.tvNickName = (android.widget.TextView) bindings[2];
        this.tvNickname1 = (android.widget.TextView) bindings[5];
        this.tvNickname2 = (android.widget.TextView) bindings[7];
        this.tvNickname3 = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and schedules the first executeBindings.
        invalidateAll();
    }
    /**
     * Set to 0x1 by invalidateAll and to 0 by executeBindings; the all-ones initial value is
     * replaced before the constructor returns.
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
            // True until a pass of executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Reports every variable id as not set.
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
            // The only effect is clearing the flags under the lock; no view receives a value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemNicknameBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for a missing or different tag, so callers must pass a view inflated from this
        // layout.
        if (!"layout/item_nickname_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNicknameBinding(bindingComponent, view);
    }
}
