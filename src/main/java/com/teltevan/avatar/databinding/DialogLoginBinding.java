/*
 * Wraps an inflated dialog_login tree, exposing a LinearLayout container, an ImageView (ivClose),
 * a TextView (btnLogin) and two EditTexts (etUsername, etPassword). The constructor maps the views
 * once, and afterwards they are reached only through the final fields; the binding never reads or
 * writes their content. invalidateAll and executeBindings set and clear one dirty bit, and bind
 * checks the root's layout marker before constructing.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of dialog_login: holds the 5 views its screen uses and binds no data.
 */
public class DialogLoginBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 5 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutLogin, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.btnLogin, 3);
        sViewsWithIds.put(R.id.etUsername, 4);
        sViewsWithIds.put(R.id.etPassword, 5);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.LinearLayout layoutLogin;
    public final android.widget.ImageView ivClose;
    public final android.widget.TextView btnLogin;
    public final android.widget.EditText etUsername;
    public final android.widget.EditText etPassword;

    public DialogLoginBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0, with layoutLogin, ivClose, btnLogin, etUsername and etPassword
        // at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutLogin = (android.widget.LinearLayout) bindings[1];
        this.ivClose = (android.widget.ImageView) bindings[2];
        this.btnLogin = (android.widget.TextView) bindings[3];
        // If etUsername or etPassword is not an EditText or a subclass of it in the layout,
        // construction fails here with ClassCastException.
        this.etUsername = (android.widget.EditText) bindings[4];
        this.etPassword = (android.widget.EditText) bindings[5];
        setRootTag(root);
        // Runs after all five fields are assigned, leaving one pending rebind that executeBindings
        // later clears.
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
            // Reads under the same monitor that invalidateAll and executeBindings use for their
            // writes.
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

    public static DialogLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from another layout fails this check, and so does this root after an earlier bind
        // cleared its plain tag.
        if (!"layout/dialog_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLoginBinding(bindingComponent, view);
    }
}
