/*
 * Gives typed access to eleven views of an inflated include_avatar_detail tree: text views, a head
 * image, a label row with three label texts and a NoScrollGridView. bind verifies that the root
 * carries the tag for this layout. The constructor then maps, casts and stores the views before
 * queuing a rebind. Since setVariable and onFieldChange both return false, the views change only
 * through code that uses the public fields directly.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_avatar_detail: holds the 11 views its screen uses and binds no data.
 */
public class IncludeAvatarDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 11 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivHead, 2);
        sViewsWithIds.put(R.id.tvNickname, 3);
        sViewsWithIds.put(R.id.tvCreateTime, 4);
        sViewsWithIds.put(R.id.btnFollow, 5);
        sViewsWithIds.put(R.id.btnFollowed, 6);
        sViewsWithIds.put(R.id.layoutLabels, 7);
        sViewsWithIds.put(R.id.tvLabel1, 8);
        sViewsWithIds.put(R.id.tvLabel2, 9);
        sViewsWithIds.put(R.id.tvLabel3, 10);
        sViewsWithIds.put(R.id.gridView, 11);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView ivHead;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvCreateTime;
    public final android.widget.TextView btnFollow;
    public final android.widget.TextView btnFollowed;
    public final android.widget.LinearLayout layoutLabels;
    public final android.widget.TextView tvLabel1;
    public final android.widget.TextView tvLabel2;
    public final android.widget.TextView tvLabel3;
    public final com.teltevan.avatar.view.NoScrollGridView gridView;

    public IncludeAvatarDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 12 is the root plus the eleven ids, so the last id, gridView, sits at index 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.ivHead = (android.widget.ImageView) bindings[2];
        this.tvNickname = (android.widget.TextView) bindings[3];
        this.tvCreateTime = (android.widget.TextView) bindings[4];
        // btnFollow and btnFollowed are cast to TextView, so whatever the layout places under
        // those ids must be a TextView or a subclass.
        this.btnFollow = (android.widget.TextView) bindings[5];
        this.btnFollowed = (android.widget.TextView) bindings[6];
        this.layoutLabels = (android.widget.LinearLayout) bindings[7];
        this.tvLabel1 = (android.widget.TextView) bindings[8];
        this.tvLabel2 = (android.widget.TextView) bindings[9];
        this.tvLabel3 = (android.widget.TextView) bindings[10];
        this.gridView = (com.teltevan.avatar.view.NoScrollGridView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; with the flag at 0x1, hasPendingBindings reports true until
        // that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers take, so a flag set on another thread is seen
        // here.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id: every call returns false and stores nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the base constructor was given 0), so no change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static IncludeAvatarDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, fails here with the found tag
        // in the message.
        if (!"layout/include_avatar_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeAvatarDetailBinding(bindingComponent, view);
    }
}
