/*
 * Wraps an inflated include_autograph_detail tree and exposes thirteen typed views, among them a
 * NoScrollGridView from this app and a WebView. The constructor fills a 14-slot array from the
 * tree, casts each slot to its field's type, tags the root and queues a rebind. No variables or
 * observed fields exist, so setVariable and onFieldChange always return false and executeBindings
 * only clears the one dirty bit. bind refuses any root whose tag is not this layout's marker
 * string.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_autograph_detail: holds the 13 views its screen uses and binds no data.
 */
public class AutographDetailItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 13 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickName, 2);
        sViewsWithIds.put(R.id.createTime, 3);
        sViewsWithIds.put(R.id.normalContentLayout, 4);
        sViewsWithIds.put(R.id.loversLayout, 5);
        sViewsWithIds.put(R.id.loversContent, 6);
        sViewsWithIds.put(R.id.loversContent1, 7);
        sViewsWithIds.put(R.id.normalContent, 8);
        sViewsWithIds.put(R.id.followButton, 9);
        sViewsWithIds.put(R.id.unfollowButton, 10);
        sViewsWithIds.put(R.id.singleImage, 11);
        sViewsWithIds.put(R.id.gridView, 12);
        sViewsWithIds.put(R.id.webView, 13);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.ImageView avatar;
    public final android.widget.TextView nickName;
    public final android.widget.TextView createTime;
    public final android.widget.LinearLayout normalContentLayout;
    public final android.widget.LinearLayout loversLayout;
    public final android.widget.TextView loversContent;
    public final android.widget.TextView loversContent1;
    public final android.widget.TextView normalContent;
    public final android.widget.TextView followButton;
    public final android.widget.TextView unfollowButton;
    public final android.widget.ImageView singleImage;
    public final com.teltevan.avatar.view.NoScrollGridView gridView;
    public final android.webkit.WebView webView;

    public AutographDetailItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 14 = slot 0 for the root + 13 ids, so the entries in sViewsWithIds and this count must
        // change together.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // Clearing the root's plain tag after mapping means a later bind on the same root fails
        // its tag check.
        this.rootLayout.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.nickName = (android.widget.TextView) bindings[2];
        this.createTime = (android.widget.TextView) bindings[3];
        this.normalContentLayout = (android.widget.LinearLayout) bindings[4];
        // loversLayout and normalContentLayout are both cast to LinearLayout; if either id sits on
        // another view type in the layout, this throws ClassCastException and no binding is made.
        this.loversLayout = (android.widget.LinearLayout) bindings[5];
        this.loversContent = (android.widget.TextView) bindings[6];
        this.loversContent1 = (android.widget.TextView) bindings[7];
        this.normalContent = (android.widget.TextView) bindings[8];
        this.followButton = (android.widget.TextView) bindings[9];
        this.unfollowButton = (android.widget.TextView) bindings[10];
        this.singleImage = (android.widget.ImageView) bindings[11];
        // NoScrollGridView is this app's own class, so the layout must place that class or a
        // subclass at R.id.gridView for this cast to pass.
        this.gridView = (com.teltevan.avatar.view.NoScrollGridView) bindings[12];
        this.webView = (android.webkit.WebView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All-ones until the constructor's invalidateAll sets 0x1, the only bit this binding ever
     * uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Scheduling happens after the synchronized block, so the monitor is not held during
        // requestRebind.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This pass sets no view property; it only marks the binding as up to date, so
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    public static AutographDetailItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/include_autograph_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AutographDetailItemBinding(bindingComponent, view);
    }
}
