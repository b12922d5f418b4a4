/*
 * Gives typed access to the tab strip and pager of the emot screen. The constructor resolves three
 * slots through mapBindings and assigns the fields. It then stores itself on the root and calls
 * invalidateAll, which sets the dirty mask and queues executeBindings. hasPendingBindings and
 * executeBindings read that mask under this object's lock.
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

public class EmotActivityBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 1 and 2. Slot 0 is left for the root, which mapBindings finds by its
        // layout tag.
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public EmotActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1;

        // The size 3 covers the root and the two mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings later, so back-to-back calls lead to one
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because no variable is held.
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
            // Taking and zeroing the mask in one locked block keeps it consistent with
            // hasPendingBindings.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static EmotActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this exact key. A null tag also fails and throws.
        if (!"layout/activity_emot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmotActivityBinding(bindingComponent, view);
    }
}
