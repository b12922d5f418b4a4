/*
 * Gives typed access to an inflated fm_funny tree: a title TextView, a ViewPager and a TabLayout.
 * bind verifies the root's fm_funny tag, and the constructor maps, casts and stores the three
 * views. One rebind is then requested, and it only clears the dirty flag, because the layout binds
 * no variables.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of fm_funny: holds the 3 views its screen uses and binds no data.
 */
public class FmFunnyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 3 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The ids and slots match those in FmRankBinding. Only the layout tag in bind tells the
        // two layouts apart.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.TextView titleText;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.support.design.widget.TabLayout tabLayout;

    public FmFunnyBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus titleText, viewPager and tabLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // With the tag gone, bind cannot be called on this root again without throwing.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reset to 0x1 by the constructor's invalidateAll. The initializer runs just after super(), so
     * this all-ones value is never seen afterwards.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FmFunnyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check fails for a root inflated from fm_rank as well, even though its views match.
        if (!"layout/fm_funny_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmFunnyBinding(bindingComponent, view);
    }
}
