/*
 * Exposes the activity_message layout's loading view and RecyclerView through typed fields, with a
 * LinearLayout root. The constructor maps the tree once into a three-slot array, clears the root's
 * marker tag, registers on the root and requests the initial rebind. With no variables or observed
 * fields, each rebind only zeroes mDirtyFlags.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.mmga.metroloading.MetroLoadingView;
import com.teltevan.avatar.R;

public class ActivityMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final MetroLoadingView loading;
    private final LinearLayout layoutRoot;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 1 holds the loading view and slot 2 the list. Slot 0 is the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public ActivityMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus two id-matched views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loading = (MetroLoadingView) bindings[1];
        this.layoutRoot = (LinearLayout) bindings[0];
        // Drops the binding marker tag from the root after mapping.
        this.layoutRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work from construction, where the flags are -1, until the first
            // executeBindings sets them to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static ActivityMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only this layout's root tag. Anything else, including an untagged view, throws.
        if ("layout/activity_message_0".equals(view.getTag())) {
            return new ActivityMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty, then schedules a rebind outside the lock.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Takes the flags and clears them atomically under the lock, then does nothing more.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return false;
    }
}
