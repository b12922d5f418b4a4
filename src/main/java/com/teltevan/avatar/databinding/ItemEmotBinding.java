/*
 * Holds typed final references to the thirteen identified children of a list item rooted at a
 * LinearLayout, including a RelativeLayout and a NoScrollGridView. The static table fixes where
 * each child lands in the array from mapBindings, the constructor copies those slots into fields
 * and ends with invalidateAll, and bind() is the guarded entry point that checks the root tag
 * first. Nothing is bound from data: mDirtyFlags only records that a rebind was requested and is
 * cleared by executeBindings.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

public class ItemEmotBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are the indices the constructor reads; for example R.id.iVContent maps to 6,
     * which becomes the ivContent field.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvCreateTime, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.layoutImgContent, 5);
        sViewsWithIds.put(R.id.iVContent, 6);
        sViewsWithIds.put(R.id.tvBigImg, 7);
        sViewsWithIds.put(R.id.gridView, 8);
        sViewsWithIds.put(R.id.layoutLabel, 9);
        sViewsWithIds.put(R.id.tvImageNum, 10);
        sViewsWithIds.put(R.id.cbFlower, 11);
        sViewsWithIds.put(R.id.cbCollect, 12);
        sViewsWithIds.put(R.id.tvComment, 13);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.CheckBox cbCollect;
    public final android.widget.CheckBox cbFlower;
    public final com.teltevan.avatar.view.NoScrollGridView gridView;
    public final android.widget.ImageView ivContent;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.RelativeLayout layoutImgContent;
    public final android.widget.LinearLayout layoutLabel;
    public final android.widget.TextView tvBigImg;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvCreateTime;
    public final android.widget.TextView tvImageNum;
    public final android.widget.TextView tvNickName;
    public final android.widget.TextView tvTitle;

    public ItemEmotBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 14 is the root slot plus thirteen children; changing a child's view type in the layout
        // without changing its cast fails at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.cbCollect = (android.widget.CheckBox) bindings[12];
        this.cbFlower = (android.widget.CheckBox) bindings[11];
        this.gridView = (com.teltevan.avatar.view.NoScrollGridView) bindings[8];
        this.ivContent = (android.widget.ImageView) bindings[6];
        this.ivHeadImg = (android.widget.ImageView) bindings[1];
        this.layoutImgContent = (android.widget.RelativeLayout) bindings[5];
        this.layoutLabel = (android.widget.LinearLayout) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared here; setRootTag below then ties this binding to that
        // view.
        this.rootLayout.setTag(null);
        this.tvBigImg = (android.widget.TextView) bindings[7];
        this.tvComment = (android.widget.TextView) bindings[13];
        this.tvCreateTime = (android.widget.TextView) bindings[3];
        this.tvImageNum = (android.widget.TextView) bindings[10];
        this.tvNickName = (android.widget.TextView) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as all ones, but invalidateAll in the constructor resets it to 0x1 before the object
     * is handed out.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value counts as pending work in hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        // Asks the binding library to schedule executeBindings for a later pass.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as invalidateAll means a request made during this pass
            // is not lost.
            mDirtyFlags = 0;
        }
    }
    public static ItemEmotBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws RuntimeException instead of building a binding over
        // the wrong view tree.
        if (!"layout/item_emot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEmotBinding(bindingComponent, view);
    }
}
