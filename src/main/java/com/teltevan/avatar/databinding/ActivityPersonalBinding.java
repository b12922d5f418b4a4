/*
 * Maps the activity_personal profile layout into typed fields: header background and avatar
 * images, a grid, and five rows (nickname, sex, birthday, score, description), each a LinearLayout
 * paired with its TextView. The constructor calls mapBindings once for a fourteen-slot array,
 * casts every slot, clears the CoordinatorLayout root's marker tag, registers on the root and
 * triggers a rebind. The layout binds no variables, so each rebind only resets mDirtyFlags.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.view.NoScrollGridView;

public class ActivityPersonalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final NoScrollGridView gridView;
    public final ImageView ivHeadBg;
    public final ImageView ivHeadImg;
    public final LinearLayout layoutBirthday;
    public final LinearLayout layoutDesc;
    public final LinearLayout layoutNickName;
    public final LinearLayout layoutScore;
    public final LinearLayout layoutSex;
    private final CoordinatorLayout layoutRoot;
    public final TextView tvBirthday;
    public final TextView tvDesc;
    public final TextView tvNickName;
    public final TextView tvScore;
    public final TextView tvSex;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 13 are keyed here, with each row's layout directly followed by its text, for
        // example layoutSex at 6 and tvSex at 7. Slot 0 is the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivHeadBg, 1);
        sViewsWithIds.put(R.id.ivHeadImg, 2);
        sViewsWithIds.put(R.id.gridView, 3);
        sViewsWithIds.put(R.id.layoutNickName, 4);
        sViewsWithIds.put(R.id.tvNickName, 5);
        sViewsWithIds.put(R.id.layoutSex, 6);
        sViewsWithIds.put(R.id.tvSex, 7);
        sViewsWithIds.put(R.id.layoutBirthday, 8);
        sViewsWithIds.put(R.id.tvBirthday, 9);
        sViewsWithIds.put(R.id.layoutScore, 10);
        sViewsWithIds.put(R.id.tvScore, 11);
        sViewsWithIds.put(R.id.layoutDesc, 12);
        sViewsWithIds.put(R.id.tvDesc, 13);
    }

    public ActivityPersonalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root plus thirteen id-matched views. The count must stay above the
        // largest key, 13.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.gridView = (NoScrollGridView) bindings[3];
        this.ivHeadBg = (ImageView) bindings[1];
        this.ivHeadImg = (ImageView) bindings[2];
        this.layoutBirthday = (LinearLayout) bindings[8];
        this.layoutDesc = (LinearLayout) bindings[12];
        this.layoutNickName = (LinearLayout) bindings[4];
        this.layoutScore = (LinearLayout) bindings[10];
        this.layoutSex = (LinearLayout) bindings[6];
        this.layoutRoot = (CoordinatorLayout) bindings[0];
        // Clears the root's binding marker tag once mapping is done.
        this.layoutRoot.setTag(null);
        this.tvBirthday = (TextView) bindings[9];
        this.tvDesc = (TextView) bindings[13];
        this.tvNickName = (TextView) bindings[5];
        this.tvScore = (TextView) bindings[11];
        this.tvSex = (TextView) bindings[7];
        // Attaches this binding to the root before invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero flags mean a rebind is owed. This is true from construction, because of the
            // initial -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static ActivityPersonalBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the "layout/activity_personal_0" tag throws, with its actual tag included
        // in the message.
        if ("layout/activity_personal_0".equals(view.getTag())) {
            return new ActivityPersonalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 1 under the lock, then calls requestRebind after leaving it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Snapshots and zeroes the flags together under the lock, so hasPendingBindings then
            // returns false.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Refuses every variable id, because the layout defines no variables.
        return false;
    }
}
