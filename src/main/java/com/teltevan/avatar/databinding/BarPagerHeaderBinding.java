/*
 * Wraps an inflated include_bar_pager_header tree and exposes twelve views: LinearLayouts for the
 * owner, member and layoutQqGroup sections, the btnFollow and btnFollowed TextViews, two
 * ImageViews and several text fields. The constructor maps the tree into a 13-slot array, casts
 * each entry, clears the root's plain tag, tags the root with this binding and then calls
 * invalidateAll. No data is bound: executeBindings only clears the flag set there, and bind
 * requires the root's marker tag first.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_bar_pager_header: holds the 12 views its screen uses and binds no data.
 */
public class BarPagerHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 12 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each value here is read back by index below; for example, btnFollowed at 3 becomes
        // bindings[3]. Renumbering one side without the other puts a view into the wrong field or
        // makes the cast throw.
        sViewsWithIds.put(R.id.layoutOwner, 1);
        sViewsWithIds.put(R.id.layoutQqGroup, 2);
        sViewsWithIds.put(R.id.btnFollowed, 3);
        sViewsWithIds.put(R.id.btnFollow, 4);
        sViewsWithIds.put(R.id.tvMemberNum, 5);
        sViewsWithIds.put(R.id.layoutMember, 6);
        sViewsWithIds.put(R.id.ivBackground, 7);
        sViewsWithIds.put(R.id.ivIcon, 8);
        sViewsWithIds.put(R.id.tvBarName, 9);
        sViewsWithIds.put(R.id.tvDesc, 10);
        sViewsWithIds.put(R.id.tvNickname, 11);
        sViewsWithIds.put(R.id.tvQqGroup, 12);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.LinearLayout layoutOwner;
    public final android.widget.LinearLayout layoutQqGroup;
    public final android.widget.TextView btnFollowed;
    public final android.widget.TextView btnFollow;
    public final android.widget.TextView tvMemberNum;
    public final android.widget.LinearLayout layoutMember;
    public final android.widget.ImageView ivBackground;
    public final android.widget.ImageView ivIcon;
    public final android.widget.TextView tvBarName;
    public final android.widget.TextView tvDesc;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvQqGroup;

    public BarPagerHeaderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 13 = the root + 12 ids. An id missing from the inflated tree leaves its slot null, and
        // the cast then gives a null field rather than an error.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutOwner = (android.widget.LinearLayout) bindings[1];
        this.layoutQqGroup = (android.widget.LinearLayout) bindings[2];
        // btnFollowed and btnFollow are separate views in slots 3 and 4; this binding does not tie
        // their states together.
        this.btnFollowed = (android.widget.TextView) bindings[3];
        this.btnFollow = (android.widget.TextView) bindings[4];
        this.tvMemberNum = (android.widget.TextView) bindings[5];
        this.layoutMember = (android.widget.LinearLayout) bindings[6];
        this.ivBackground = (android.widget.ImageView) bindings[7];
        this.ivIcon = (android.widget.ImageView) bindings[8];
        this.tvBarName = (android.widget.TextView) bindings[9];
        this.tvDesc = (android.widget.TextView) bindings[10];
        this.tvNickname = (android.widget.TextView) bindings[11];
        this.tvQqGroup = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Sets mDirtyFlags to 0x1, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    /**
     * The all-ones initializer is replaced by invalidateAll before the constructor returns, so no
     * caller sees this value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so the library's rebind scheduling runs without holding this
        // binding's monitor.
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
        // Returning false tells the caller the id was not accepted, since there are no variables
        // to store.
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

    public static BarPagerHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal, with the tag as the argument, means a null tag causes no
        // NullPointerException and reaches the exception below instead.
        if (!"layout/include_bar_pager_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BarPagerHeaderBinding(bindingComponent, view);
    }
}
