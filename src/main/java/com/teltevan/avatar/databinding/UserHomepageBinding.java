/*
 * Gives typed handles to the user homepage layout. Its CoordinatorLayout root holds an
 * AppBarLayout, header images, and name, sex, age, follow, fans, flower and description text. It
 * also holds the follow views, a NoScrollGridView, and a TabLayout with a ViewPager. The
 * constructor asks mapBindings for a nineteen-slot array, reads each of the eighteen mapped views
 * from the slot the id table gives it, and keeps the root at slot 0 private. A single dirty bit
 * under the instance lock is all the state, set by invalidateAll and cleared by executeBindings,
 * since the layout declares no variables. bind confirms the root's tag before building the
 * binding.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

import com.teltevan.avatar.R;

public class UserHomepageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run in table order from 1, so appBar is 1 and viewPager is 18. The constructor
        // reads each field from the slot given here, not in field order.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.ivHeadBg, 2);
        sViewsWithIds.put(R.id.ivHeadImg, 3);
        sViewsWithIds.put(R.id.layoutUserInfo, 4);
        sViewsWithIds.put(R.id.tvNickName, 5);
        sViewsWithIds.put(R.id.layoutSex, 6);
        sViewsWithIds.put(R.id.ivSex, 7);
        sViewsWithIds.put(R.id.tvAge, 8);
        sViewsWithIds.put(R.id.tvFollow, 9);
        sViewsWithIds.put(R.id.tvFans, 10);
        sViewsWithIds.put(R.id.tvFlower, 11);
        sViewsWithIds.put(R.id.tvDesc, 12);
        sViewsWithIds.put(R.id.layoutFollow, 13);
        // checkFollowOff and checkFollowOn take slots 14 and 15 and are cast to TextView.
        sViewsWithIds.put(R.id.checkFollowOff, 14);
        sViewsWithIds.put(R.id.checkFollowOn, 15);
        sViewsWithIds.put(R.id.gridView, 16);
        sViewsWithIds.put(R.id.tabLayout, 17);
        // The highest slot, 18, sets the minimum array size of 19 passed to mapBindings.
        sViewsWithIds.put(R.id.viewPager, 18);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.support.design.widget.AppBarLayout appBar;
    public final android.widget.TextView checkFollowOff;
    public final android.widget.TextView checkFollowOn;
    public final com.teltevan.avatar.view.NoScrollGridView gridView;
    public final android.widget.ImageView ivHeadBg;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.ImageView ivSex;
    public final android.widget.LinearLayout layoutFollow;
    public final android.widget.LinearLayout layoutSex;
    public final android.widget.LinearLayout layoutUserInfo;
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.widget.TextView tvAge;
    public final android.widget.TextView tvDesc;
    public final android.widget.TextView tvFans;
    public final android.widget.TextView tvFlower;
    public final android.widget.TextView tvFollow;
    public final android.widget.TextView tvNickName;
    public final android.support.v4.view.ViewPager viewPager;

    @SuppressWarnings("deprecation")
    public UserHomepageBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 19 is the root plus eighteen ids. A smaller count would leave the last slots out.
        final Object[] bindings = mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.checkFollowOff = (android.widget.TextView) bindings[14];
        this.checkFollowOn = (android.widget.TextView) bindings[15];
        // The view in slot 16 must be a NoScrollGridView or a subclass of it.
        this.gridView = (com.teltevan.avatar.view.NoScrollGridView) bindings[16];
        this.ivHeadBg = (android.widget.ImageView) bindings[2];
        this.ivHeadImg = (android.widget.ImageView) bindings[3];
        this.ivSex = (android.widget.ImageView) bindings[7];
        this.layoutFollow = (android.widget.LinearLayout) bindings[13];
        this.layoutSex = (android.widget.LinearLayout) bindings[6];
        this.layoutUserInfo = (android.widget.LinearLayout) bindings[4];
        // The root must be a CoordinatorLayout for this cast to succeed.
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[17];
        this.tvAge = (android.widget.TextView) bindings[8];
        this.tvDesc = (android.widget.TextView) bindings[12];
        this.tvFans = (android.widget.TextView) bindings[10];
        this.tvFlower = (android.widget.TextView) bindings[11];
        this.tvFollow = (android.widget.TextView) bindings[9];
        this.tvNickName = (android.widget.TextView) bindings[5];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[18];
        setRootTag(view);
        // Marks everything dirty and schedules a rebind, so hasPendingBindings stays true until
        // that rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial -1L becomes 1 here, and either value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static UserHomepageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not tagged as this layout's root, a null tag included, is rejected with
        // RuntimeException.
        if (!"layout/activity_user_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserHomepageBinding(bindingComponent, view);
    }
}
