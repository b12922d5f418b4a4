/*
 * Gives typed access to eight views of an inflated include_index_head tree: six LinearLayouts, a
 * Banner from the com.youth.banner library and a RecyclerView. bind checks the root's layout tag
 * before constructing. The constructor maps views by id into a nine-slot array and casts each to
 * its field type. It then queues a rebind that binds nothing and only clears mDirtyFlags.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_index_head: holds the 8 views its screen uses and binds no data.
 */
public class IndexHeadBinding extends android.databinding.ViewDataBinding {

    /**
     * null means the layout includes no other bound layouts, so mapBindings resolves only the ids
     * in sViewsWithIds.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 8 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Static and filled once per class load; every instance reads the same id-to-slot map.
        sViewsWithIds.put(R.id.layoutAutograph, 1);
        sViewsWithIds.put(R.id.layoutEmot, 2);
        sViewsWithIds.put(R.id.layoutHead, 3);
        sViewsWithIds.put(R.id.layoutNickname, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.layoutActiveUser, 6);
        sViewsWithIds.put(R.id.rvActiveUser, 7);
        sViewsWithIds.put(R.id.layoutRecommend, 8);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.LinearLayout layoutAutograph;
    public final android.widget.LinearLayout layoutEmot;
    public final android.widget.LinearLayout layoutHead;
    public final android.widget.LinearLayout layoutNickname;
    public final com.youth.banner.Banner banner;
    public final android.widget.LinearLayout layoutActiveUser;
    public final android.support.v7.widget.RecyclerView rvActiveUser;
    public final android.widget.LinearLayout layoutRecommend;

    public IndexHeadBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0 and eight ids, so rvActiveUser is at 7 and layoutRecommend at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutAutograph = (android.widget.LinearLayout) bindings[1];
        this.layoutEmot = (android.widget.LinearLayout) bindings[2];
        this.layoutHead = (android.widget.LinearLayout) bindings[3];
        this.layoutNickname = (android.widget.LinearLayout) bindings[4];
        // Cast to com.youth.banner.Banner, so the view under R.id.banner in the layout must be
        // that class or a subclass.
        this.banner = (com.youth.banner.Banner) bindings[5];
        this.layoutActiveUser = (android.widget.LinearLayout) bindings[6];
        this.rvActiveUser = (android.support.v7.widget.RecyclerView) bindings[7];
        this.layoutRecommend = (android.widget.LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 0x1 whatever it held, including the all-ones initial value, so after
            // construction only 0x1 or 0 occur.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the queued executeBindings pass runs.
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

    public static IndexHeadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a missing tag throws this RuntimeException
        // rather than a NullPointerException.
        if (!"layout/include_index_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexHeadBinding(bindingComponent, view);
    }
}
