/*
 * Gives typed access to the TextView, ImageView and WebView of an inflated
 * include_img_funny_detail tree. bind checks the layout tag, then the constructor fills a
 * four-slot array from sViewsWithIds and casts each slot to its field's type. It then queues a
 * rebind whose only effect is clearing mDirtyFlags.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_img_funny_detail: holds the 3 views its screen uses and binds no data.
 */
public class ImgFunnyDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 3 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvContent, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.TextView tvContent;
    public final android.widget.ImageView imageView;
    public final android.webkit.WebView webView;

    public ImgFunnyDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0, then tvContent, imageView and webView at 1 to 3; each cast below
        // throws ClassCastException if the layout holds another view type under that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[1];
        this.imageView = (android.widget.ImageView) bindings[2];
        this.webView = (android.webkit.WebView) bindings[3];
        // Runs after the root's tag is cleared, so that clear cannot remove what this attaches to
        // the root.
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
        // Nothing is bound, so a pass only resets the flag; after it, hasPendingBindings returns
        // false until invalidateAll sets 0x1 again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ImgFunnyDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/include_img_funny_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImgFunnyDetailBinding(bindingComponent, view);
    }
}
