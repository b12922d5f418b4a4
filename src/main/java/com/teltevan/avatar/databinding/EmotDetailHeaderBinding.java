/*
 * Wraps an inflated include_emot_detail view tree so callers reach its nine id'd views through
 * typed fields. The static bind method checks the root's layout tag first; the constructor then
 * has mapBindings fill a slot array, casts each slot into its field, and hands the root over to
 * this binding. With no layout variables, the invalidateAll, hasPendingBindings and
 * executeBindings cycle only raises and clears one bit and never writes to a view.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_emot_detail: holds the 9 views its screen uses and binds no data.
 */
public class EmotDetailHeaderBinding extends android.databinding.ViewDataBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind as child bindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 9 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry maps a view id to a slot in the array that mapBindings returns. For example,
        // R.id.ivEmot lands in slot 7 and is read back below as ivEmot.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvNickname, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.btnFollow, 5);
        sViewsWithIds.put(R.id.btnUnfollow, 6);
        sViewsWithIds.put(R.id.ivEmot, 7);
        sViewsWithIds.put(R.id.gvEmots, 8);
        sViewsWithIds.put(R.id.webView, 9);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView btnFollow;
    public final android.widget.TextView btnUnfollow;
    public final android.widget.ImageView ivEmot;
    public final com.teltevan.avatar.view.NoScrollGridView gvEmots;
    public final android.webkit.WebView webView;

    public EmotDetailHeaderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The 10 is the array size: the root in slot 0 plus the nine mapped slots. A slot whose id
        // has no view in the tree stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this same root fails that
        // check and throws.
        this.rootLayout.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.ivAvatar = (android.widget.ImageView) bindings[2];
        this.tvNickname = (android.widget.TextView) bindings[3];
        this.tvTime = (android.widget.TextView) bindings[4];
        this.btnFollow = (android.widget.TextView) bindings[5];
        this.btnUnfollow = (android.widget.TextView) bindings[6];
        this.ivEmot = (android.widget.ImageView) bindings[7];
        this.gvEmots = (com.teltevan.avatar.view.NoScrollGridView) bindings[8];
        this.webView = (android.webkit.WebView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Java runs this initializer after super() returns and before the rest of the constructor, so
     * the all-ones value lasts only until invalidateAll resets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, because nothing else can change. requestRebind then schedules
            // executeBindings, which clears it.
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

    public static EmotDetailHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with no tag also fails here, because getTag() is null; the message then ends in
        // "null".
        if (!"layout/include_emot_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmotDetailHeaderBinding(bindingComponent, view);
    }
}
