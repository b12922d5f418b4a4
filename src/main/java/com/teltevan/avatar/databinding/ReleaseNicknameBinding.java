/*
 * Exposes the eleven id-bearing views of the release-nickname layout as public final fields on an
 * Android data binding object: type labels and selection icons, three nickname EditTexts, their
 * containers and a RadioGroup. The constructor asks mapBindings for a twelve-slot array, in which
 * each view sits at the slot given in sViewsWithIds and the root at 0, and casts each slot to its
 * declared widget type. invalidateAll and executeBindings toggle a single dirty bit guarded by the
 * instance lock. The layout has no variables, so nothing else is bound, and bind validates the
 * root tag first.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

import com.teltevan.avatar.R;

public class ReleaseNicknameBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow this table, not field order. etNickname1 is 7, but etNickname2 is 9 because
        // layoutNickname1 takes 8.
        sViewsWithIds.put(R.id.layoutContent, 1);
        sViewsWithIds.put(R.id.tvOrdinary, 2);
        sViewsWithIds.put(R.id.ivOrdinarySelect, 3);
        sViewsWithIds.put(R.id.tvLovers, 4);
        sViewsWithIds.put(R.id.ivLoversSelect, 5);
        sViewsWithIds.put(R.id.layoutNickname, 6);
        sViewsWithIds.put(R.id.etNickname1, 7);
        sViewsWithIds.put(R.id.layoutNickname1, 8);
        sViewsWithIds.put(R.id.etNickname2, 9);
        sViewsWithIds.put(R.id.etNickname3, 10);
        sViewsWithIds.put(R.id.rgType, 11);
    }
    /**
     * -1L marks every bit dirty from construction.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.EditText etNickname1;
    public final android.widget.EditText etNickname2;
    public final android.widget.EditText etNickname3;
    public final android.widget.ImageView ivLoversSelect;
    public final android.widget.ImageView ivOrdinarySelect;
    public final android.widget.LinearLayout layoutContent;
    public final android.widget.LinearLayout layoutNickname;
    public final android.widget.LinearLayout layoutNickname1;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RadioGroup rgType;
    public final android.widget.TextView tvLovers;
    public final android.widget.TextView tvOrdinary;

    @SuppressWarnings("deprecation")
    public ReleaseNicknameBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 12 is the root plus eleven mapped ids. If more ids were added without raising this
        // count, those views would be left out of the array.
        final Object[] bindings = mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds);
        // A view whose class differs from the cast, for example slot 7 not being an EditText,
        // throws ClassCastException here.
        this.etNickname1 = (android.widget.EditText) bindings[7];
        this.etNickname2 = (android.widget.EditText) bindings[9];
        this.etNickname3 = (android.widget.EditText) bindings[10];
        this.ivLoversSelect = (android.widget.ImageView) bindings[5];
        this.ivOrdinarySelect = (android.widget.ImageView) bindings[3];
        this.layoutContent = (android.widget.LinearLayout) bindings[1];
        this.layoutNickname = (android.widget.LinearLayout) bindings[6];
        this.layoutNickname1 = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rgType = (android.widget.RadioGroup) bindings[11];
        this.tvLovers = (android.widget.TextView) bindings[4];
        this.tvOrdinary = (android.widget.TextView) bindings[2];
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected and the caller learns the set did not apply.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ReleaseNicknameBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Checks the tag before constructing. Calling equals on the literal keeps a null tag from
        // throwing NullPointerException and sends it to the RuntimeException instead.
        if (!"layout/activity_release_nickname_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReleaseNicknameBinding(bindingComponent, view);
    }
}
