/*
 * Gives typed access to the activity_homepage views: the IndexViewPager, the RadioGroup tab bar
 * with its four radio buttons, a centre action button and a message dot image. One mapBindings
 * pass over the root fills a ten-slot array, and the constructor casts each slot into its field.
 * The root marker tag is then cleared, the binding is tied to the root, and an initial rebind is
 * requested. Because the layout binds no data, the rebind only clears mDirtyFlags.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.teltevan.avatar.R;
import com.teltevan.avatar.view.IndexViewPager;

public class ActivityHomepageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton ibCenterAction;
    public final ImageView ivMsgPoint;
    public final LinearLayout layoutAction;
    private final RelativeLayout layoutRoot;
    public final RadioButton rbFace;
    public final RadioButton rbHome;
    public final RadioButton rbMy;
    public final RadioButton rbRank;
    public final RadioGroup rgTab;
    public final IndexViewPager viewPager;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Fills slots 1 to 9 in this order. The rg_tab id feeds the rgTab field. Slot 0 stays for
        // the RelativeLayout root, which is located by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.layoutAction, 2);
        sViewsWithIds.put(R.id.rg_tab, 3);
        sViewsWithIds.put(R.id.rbHome, 4);
        sViewsWithIds.put(R.id.rbFace, 5);
        sViewsWithIds.put(R.id.ibCenterAction, 6);
        sViewsWithIds.put(R.id.rbRank, 7);
        sViewsWithIds.put(R.id.rbMy, 8);
        sViewsWithIds.put(R.id.ivMsgPoint, 9);
    }

    public ActivityHomepageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: root plus nine ids. Adding a view to the layout means growing this count and
        // adding a matching key.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ibCenterAction = (ImageButton) bindings[6];
        this.ivMsgPoint = (ImageView) bindings[9];
        this.layoutAction = (LinearLayout) bindings[2];
        this.layoutRoot = (RelativeLayout) bindings[0];
        // Removes the tag that marked this root for mapBindings, once the tag has done its job.
        this.layoutRoot.setTag(null);
        this.rbFace = (RadioButton) bindings[5];
        this.rbHome = (RadioButton) bindings[4];
        this.rbMy = (RadioButton) bindings[8];
        this.rbRank = (RadioButton) bindings[7];
        this.rgTab = (RadioGroup) bindings[3];
        this.viewPager = (IndexViewPager) bindings[1];
        // Must run before invalidateAll, so the root already points back to this binding when the
        // rebind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until the first executeBindings, because mDirtyFlags starts at -1 and
            // is only zeroed there.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static ActivityHomepageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/activity_homepage_0" is bound. A view from any other
        // layout fails fast with a RuntimeException.
        if ("layout/activity_homepage_0".equals(view.getTag())) {
            return new ActivityHomepageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to 1 is enough to make hasPendingBindings true until the queued
            // pass clears them.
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
        // The snapshot and reset happen together under the lock, and the pass writes no views
        // afterward.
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
