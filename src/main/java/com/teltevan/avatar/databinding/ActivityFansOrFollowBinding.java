/*
 * Holds typed references to the activity_fans_or_follow views: the loading indicator, the list,
 * and the error and no-data panels with their texts. The constructor resolves every view in one
 * mapBindings pass, clears the root's marker tag, registers itself on the root and calls
 * invalidateAll. With no variables and no observed fields, each later rebind just zeroes
 * mDirtyFlags.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mmga.metroloading.MetroLoadingView;
import com.teltevan.avatar.R;

public class ActivityFansOrFollowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout layoutError;
    public final LinearLayout layoutNoData;
    public final MetroLoadingView loading;
    private final LinearLayout layoutRoot;
    public final RecyclerView recyclerView;
    public final TextView tvNoData;
    public final TextView tvWifiOff;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 6 come from these ids. Slot 0 is reserved for the root layout, which is
        // matched by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.layoutError, 3);
        sViewsWithIds.put(R.id.tvWifiOff, 4);
        sViewsWithIds.put(R.id.layoutNoData, 5);
        sViewsWithIds.put(R.id.tvNoData, 6);
    }

    public ActivityFansOrFollowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots are needed: one root plus six id-matched views. The count must exceed the
        // largest index stored in sViewsWithIds, or mapping would write past the array.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutError = (LinearLayout) bindings[3];
        this.layoutNoData = (LinearLayout) bindings[5];
        this.loading = (MetroLoadingView) bindings[1];
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvNoData = (TextView) bindings[6];
        this.tvWifiOff = (TextView) bindings[4];
        // Stores this binding on the root view, so the data binding library can return it later
        // from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a rebind is still owed. The flags are -1 before any pass, 1 after
            // invalidateAll, and 0 once executeBindings has run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static ActivityFansOrFollowBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_fans_or_follow_0".equals(view.getTag())) {
            return new ActivityFansOrFollowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags inside the lock and calls requestRebind outside it, so the scheduled
            // pass never waits on this lock.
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
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }
}
