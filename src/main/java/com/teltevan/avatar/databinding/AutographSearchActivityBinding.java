/*
 * Holds direct references to the views of the autograph search screen, so callers can reach them
 * without repeated lookups. The constructor walks the inflated tree once through mapBindings and
 * casts each slot of the returned array to its field. It then tags the root with this binding and
 * marks itself dirty so that a rebind is queued. The static bind entry checks the root's tag
 * before building an instance.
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

public class AutographSearchActivityBinding extends ViewDataBinding {
    /**
     * Maps layout ids to slots in the bindings array. Slots 0 and 1 are not listed here, so
     * mapBindings places those two views from their own tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes;
    public final EditText etSearch;
    public final LinearLayout layoutSearch;
    public final RecyclerView recyclerView;
    public final TextView tvCancel;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    private final LinearLayout layoutBody;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public AutographSearchActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set. The invalidateAll call at the end of the constructor narrows
        // this to the single bit 0x1.
        dirtyFlags = -1;

        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[3];
        this.layoutSearch = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // This tag only served to locate the view during mapBindings, so it is cleared once the
        // field holds the view.
        this.rootLayout.setTag(null);
        this.layoutBody = (LinearLayout) bindings[1];
        this.layoutBody.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.tvCancel = (TextView) bindings[4];
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask, such as the 0x1 left by invalidateAll, means executeBindings has
            // not run since the last invalidation.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted: every id returns false.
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
            // Copies and clears the mask under the same lock that invalidateAll uses, so the two
            // never interleave.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static AutographSearchActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or a different tag fails this equals check and throws, with the tag that was
        // found in the message.
        if (!"layout/activity_autograph_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AutographSearchActivityBinding(bindingComponent, view);
    }
}
