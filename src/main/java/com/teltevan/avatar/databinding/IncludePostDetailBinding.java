/*
 * Gives typed access to eight views of an inflated include_post_detail tree: avatar, nickname,
 * time, follow and followed buttons, title, content and an image container. The static bind guards
 * against a view from another layout. The constructor builds the fields from a nine-slot array.
 * The queued rebind only resets the dirty flag, because the binding declares no variables.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_post_detail: holds the 8 views its screen uses and binds no data.
 */
public class IncludePostDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 8 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatarView, 1);
        sViewsWithIds.put(R.id.nicknameView, 2);
        sViewsWithIds.put(R.id.timeView, 3);
        sViewsWithIds.put(R.id.followButton, 4);
        sViewsWithIds.put(R.id.followedButton, 5);
        sViewsWithIds.put(R.id.titleView, 6);
        sViewsWithIds.put(R.id.contentView, 7);
        sViewsWithIds.put(R.id.imageContainer, 8);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.ImageView avatarView;
    public final android.widget.TextView nicknameView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView followButton;
    public final android.widget.TextView followedButton;
    public final android.widget.TextView titleView;
    public final android.widget.TextView contentView;
    public final android.widget.LinearLayout imageContainer;

    public IncludePostDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 9 = the root plus eight ids; indices follow sViewsWithIds, for example followButton at 4
        // and imageContainer at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (android.widget.ImageView) bindings[1];
        this.nicknameView = (android.widget.TextView) bindings[2];
        this.timeView = (android.widget.TextView) bindings[3];
        // Both follow views are cast to TextView; changing the layout to another view type would
        // throw ClassCastException here at construction.
        this.followButton = (android.widget.TextView) bindings[4];
        this.followedButton = (android.widget.TextView) bindings[5];
        this.titleView = (android.widget.TextView) bindings[6];
        this.contentView = (android.widget.TextView) bindings[7];
        this.imageContainer = (android.widget.LinearLayout) bindings[8];
        setRootTag(root);
        // Called last in the constructor so the binding starts with a pending pass; until
        // executeBindings runs, hasPendingBindings is true.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, so a caller passing a variable learns that it was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, matching the zero observed fields given to the base
        // constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static IncludePostDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails the equals check, and the message prints null.
        if (!"layout/include_post_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludePostDetailBinding(bindingComponent, view);
    }
}
