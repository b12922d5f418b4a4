/*
 * Gives typed access to ten views of an inflated include_nickname_detail tree: a head image,
 * several nickname and time texts, two LinearLayouts and two follow texts. bind validates the
 * root's layout tag. The constructor maps and casts the views from an eleven-slot array.
 * invalidateAll then queues a rebind that only resets the dirty flag, as no variable is ever
 * accepted.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_nickname_detail: holds the 10 views its screen uses and binds no data.
 */
public class NicknameDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 10 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headImage, 1);
        sViewsWithIds.put(R.id.nicknameText, 2);
        sViewsWithIds.put(R.id.createTimeText, 3);
        sViewsWithIds.put(R.id.layoutNickname, 4);
        sViewsWithIds.put(R.id.layoutNickname1, 5);
        // Slots follow layout order, not the digits in the names: nickname2Text is 6,
        // nickname3Text is 7 and nickname1Text is 8.
        sViewsWithIds.put(R.id.nickname2Text, 6);
        sViewsWithIds.put(R.id.nickname3Text, 7);
        sViewsWithIds.put(R.id.nickname1Text, 8);
        // followOffCheck and followOnCheck are TextView fields despite their names; nothing here
        // ties them to a checked state.
        sViewsWithIds.put(R.id.followOffCheck, 9);
        sViewsWithIds.put(R.id.followOnCheck, 10);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.ImageView headImage;
    public final android.widget.TextView nicknameText;
    public final android.widget.TextView createTimeText;
    public final android.widget.LinearLayout layoutNickname;
    public final android.widget.LinearLayout layoutNickname1;
    public final android.widget.TextView nickname2Text;
    public final android.widget.TextView nickname3Text;
    public final android.widget.TextView nickname1Text;
    public final android.widget.TextView followOffCheck;
    public final android.widget.TextView followOnCheck;

    public NicknameDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 11 = the root plus ten ids; index 10, followOnCheck, is the last slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.headImage = (android.widget.ImageView) bindings[1];
        this.nicknameText = (android.widget.TextView) bindings[2];
        this.createTimeText = (android.widget.TextView) bindings[3];
        this.layoutNickname = (android.widget.LinearLayout) bindings[4];
        this.layoutNickname1 = (android.widget.LinearLayout) bindings[5];
        this.nickname2Text = (android.widget.TextView) bindings[6];
        this.nickname3Text = (android.widget.TextView) bindings[7];
        this.nickname1Text = (android.widget.TextView) bindings[8];
        this.followOffCheck = (android.widget.TextView) bindings[9];
        this.followOnCheck = (android.widget.TextView) bindings[10];
        // Runs after the root's tag is cleared, so that clear cannot remove what this attaches.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field initializers run after super() but before the constructor body, so this all-ones value
     * is replaced with 0x1 when the constructor calls invalidateAll.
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
            // Any nonzero value counts as pending; in practice that is 0x1 until executeBindings
            // zeroes it.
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

    public static NicknameDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout gets a binding; any other view throws before
        // construction.
        if (!"layout/include_nickname_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NicknameDetailBinding(bindingComponent, view);
    }
}
