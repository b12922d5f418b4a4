/*
 * Wraps the activity_nickname_search layout: a search EditText, a cancel text and a RecyclerView
 * inside nested LinearLayouts. The constructor fills a six-slot array from one mapBindings pass,
 * clears the marker tags on the two tagged layouts, attaches itself to the root and requests a
 * rebind. With nothing bound to data, executeBindings only clears mDirtyFlags.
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

public class ActivityNicknameSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final EditText etSearch;
    public final LinearLayout layoutSearch;
    private final LinearLayout layoutInner;
    private final LinearLayout layoutOuter;
    public final RecyclerView recyclerView;
    public final TextView tvCancel;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Only slots 2 to 5 are keyed by id. Slot 0 (the outer layout) and slot 1 (the inner
        // layout) are resolved through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public ActivityNicknameSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots cover indices 0 to 5, which is every index the tags and sViewsWithIds can
        // produce.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[3];
        this.layoutSearch = (LinearLayout) bindings[2];
        this.layoutOuter = (LinearLayout) bindings[0];
        this.layoutOuter.setTag(null);
        this.layoutInner = (LinearLayout) bindings[1];
        // The inner layout was also located by tag, so its marker is cleared as well.
        this.layoutInner.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.tvCancel = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction, when the flags are -1, until a pass sets them to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static ActivityNicknameSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag makes the method throw
        // instead of casting the wrong views.
        if ("layout/activity_nickname_search_0".equals(view.getTag())) {
            return new ActivityNicknameSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The dirty bit is set under the lock, and requestRebind runs after the lock is
            // released.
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
            // Clears the pending state atomically, without touching any view.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return false;
    }
}
