/*
 * Binds the activity_emot_search layout's views to typed fields. The constructor walks the root
 * view once through mapBindings, casts each slot of the returned array to its widget type, then
 * tags the root and schedules a first rebind. The layout has no variables or observed fields, so a
 * binding pass only clears mDirtyFlags and never writes to a view.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;

public class ActivityEmotSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a resource id to its array slot. Slots 0 and 1 are missing here because the outer and
     * inner layouts are found by their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText etSearch;
    public final LinearLayout layoutSearch;
    private final LinearLayout layoutInner;
    private final LinearLayout layoutOuter;
    public final RecyclerView recyclerView;
    public final TextView tvCancel;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true from construction until
     * the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public ActivityEmotSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The six slots are: 0 for the outer root, 1 for the inner layout, and 2 to 5 for the
        // views keyed in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[3];
        this.layoutSearch = (LinearLayout) bindings[2];
        this.layoutOuter = (LinearLayout) bindings[0];
        // Clears the binding marker tag once mapBindings has consumed it, leaving the view's tag
        // free for other use.
        this.layoutOuter.setTag(null);
        this.layoutInner = (LinearLayout) bindings[1];
        this.layoutInner.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.tvCancel = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static ActivityEmotSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout. Any other tag, null included, throws with
        // that tag in the message.
        if ("layout/activity_emot_search_0".equals(view.getTag())) {
            return new ActivityEmotSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Reads and resets the flags under the lock, so a concurrent invalidateAll is either
            // seen by this pass or left pending for the next.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return false;
    }
}
