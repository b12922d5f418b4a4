/*
 * Resolves the activity_img_funny_details views into public fields: a RecyclerView and an action
 * bar holding a like group (a checkbox and a count) and a comment group (a layout and a text). The
 * constructor runs mapBindings once into an eight-slot array, casts the slots, clears root marker
 * tags, attaches the binding to the root and starts a rebind. No variables or observed fields
 * exist, so the rebind machinery only moves mDirtyFlags back to zero.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;

public class ActivityImgFunnyDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox checkFlower;
    public final View divider;
    public final LinearLayout layoutAction;
    public final LinearLayout layoutComment;
    public final LinearLayout layoutZan;
    private final RelativeLayout layoutRoot;
    public final RecyclerView recyclerView;
    public final TextView tvComment;
    public final TextView tvZamNum;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 7, leaving slot 0 for the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.layoutAction, 2);
        sViewsWithIds.put(R.id.layoutZan, 3);
        sViewsWithIds.put(R.id.checkFlower, 4);
        sViewsWithIds.put(R.id.tvZamNum, 5);
        sViewsWithIds.put(R.id.layoutComment, 6);
        sViewsWithIds.put(R.id.tvComment, 7);
    }

    public ActivityImgFunnyDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: seven id-matched views plus the root at index 0.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.checkFlower = (CheckBox) bindings[4];
        this.divider = (View) bindings[0];
        this.divider.setTag(null);
        this.layoutAction = (LinearLayout) bindings[2];
        this.layoutComment = (LinearLayout) bindings[6];
        this.layoutZan = (LinearLayout) bindings[3];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.tvComment = (TextView) bindings[7];
        this.tvZamNum = (TextView) bindings[5];
        // Links the root to this binding so the library can look it up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while mDirtyFlags holds any set bit. It starts as all ones (-1), becomes 1 on
            // invalidateAll and 0 after a pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static ActivityImgFunnyDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check keeps a view inflated from some other layout from being cast into these
        // fields. A mismatch throws rather than returning null.
        if ("layout/activity_img_funny_details_0".equals(view.getTag())) {
            return new ActivityImgFunnyDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock, and requestRebind is called after the lock is
            // released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, because the constructor passed a count of 0, so there is
        // never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flags under the lock. There are no view writes, because nothing in
        // the layout is bound to data.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return false;
    }
}
