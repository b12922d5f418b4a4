/*
 * Collects references to a toolbar with left and right icon and text groups and a title, a search
 * field with a cancel text, and a result list for the avatar search screen. The constructor
 * resolves fifteen slots via mapBindings and casts each one to its public or private field. It
 * then tags the root and queues a rebind. A single dirty mask, read and written under this
 * object's lock, links invalidateAll, hasPendingBindings and executeBindings. Entry through bind
 * requires the root's tag to match this layout.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;

public class AvatarSearchActivityBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes;
    public final EditText etSearch;
    public final ImageView ivLeft;
    public final ImageView ivRight;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutRight;
    public final LinearLayout layoutSearch;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final Toolbar toolBar;
    public final LinearLayout toolBarLayout;
    public final TextView tvCancel;
    public final TextView tvLeft;
    public final TextView tvRight;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    private final LinearLayout layoutBody;

    static {
        sIncludes = null;
        // Ids fill slots 2 to 14. Slots 0 and 1, the root and body layouts, are not listed here
        // and are placed from the views' own tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBarLayout, 2);
        sViewsWithIds.put(R.id.toolBar, 3);
        sViewsWithIds.put(R.id.layoutLeft, 4);
        sViewsWithIds.put(R.id.ivLeft, 5);
        sViewsWithIds.put(R.id.tvLeft, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.layoutRight, 8);
        sViewsWithIds.put(R.id.ivRight, 9);
        sViewsWithIds.put(R.id.tvRight, 10);
        sViewsWithIds.put(R.id.layoutSearch, 11);
        sViewsWithIds.put(R.id.etSearch, 12);
        sViewsWithIds.put(R.id.tvCancel, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
    }

    public AvatarSearchActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set while the fields are being assigned. invalidateAll later replaces this with
        // 0x1.
        dirtyFlags = -1;

        // Fifteen slots: thirteen mapped ids plus the root and the body.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[12];
        this.ivLeft = (ImageView) bindings[5];
        this.ivRight = (ImageView) bindings[9];
        this.layoutLeft = (LinearLayout) bindings[4];
        this.layoutRight = (LinearLayout) bindings[8];
        this.layoutSearch = (LinearLayout) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutBody = (LinearLayout) bindings[1];
        // layoutBody has no public field. After its tag is cleared, it is held only in this
        // private field.
        this.layoutBody.setTag(null);
        this.recyclerView = (RecyclerView) bindings[14];
        this.titleText = (TextView) bindings[7];
        // The cast expects the support-library Toolbar class named in the imports. Any other
        // toolbar class in that slot throws ClassCastException here.
        this.toolBar = (Toolbar) bindings[3];
        this.toolBarLayout = (LinearLayout) bindings[2];
        this.tvCancel = (TextView) bindings[13];
        this.tvLeft = (TextView) bindings[6];
        this.tvRight = (TextView) bindings[10];
        // Tags the root with this binding only after every field is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so the mask is exactly 0x1 after any call.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, right after construction the mask is 0x1, so this returns true until
            // executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id and returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared inside the lock so that hasPendingBindings, which takes the same lock, sees
            // either the old mask or zero.
            this.dirtyFlags = 0;
        }
    }
    public static AvatarSearchActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // An untagged view yields a null tag, fails the check and throws with "null" in the
        // message.
        if (!"layout/activity_avatar_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AvatarSearchActivityBinding(bindingComponent, view);
    }
}
