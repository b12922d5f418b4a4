/*
 * Keeps references to a tab strip and a pager from the collect screen's inflated tree.
 * Construction maps three slots, casts them, tags the root with this binding and ends with
 * invalidateAll. That call sets the shared dirty mask and requests a rebind, and executeBindings
 * later clears the mask under the same lock.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.teltevan.avatar.R;

public class CollectActivityBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two child views are listed. The root takes slot 0 through its tag.
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public CollectActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit set until invalidateAll at the end resets the mask to 0x1.
        dirtyFlags = -1;

        // Three slots: root, tab strip and pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        // Attaches this binding to the root so it can be found from that view afterwards.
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
            // Nonzero means a rebind was requested and executeBindings has not yet consumed it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is ever stored, and every id returns false.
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
            this.dirtyFlags = 0;
        }
    }
    public static CollectActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root carrying any other layout's tag is rejected with a RuntimeException, even one
        // with the same two ids.
        if (!"layout/activity_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CollectActivityBinding(bindingComponent, view);
    }
}
