/*
 * Collects the activity_nickname_details views into fields: a RecyclerView and an action bar with
 * like, collect and comment groups. The like and collect groups each pair a checkbox with a count
 * text. The constructor maps the root once into an eleven-slot array, casts each slot, clears the
 * root marker tags, registers on the root and requests a rebind. No variables or observed fields
 * exist, so every binding pass only returns mDirtyFlags to zero.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;

public class ActivityNicknameDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox checkCollect;
    public final CheckBox checkFlower;
    public final View divider;
    public final LinearLayout layoutAction;
    public final LinearLayout layoutCollect;
    public final LinearLayout layoutComment;
    public final LinearLayout layoutZan;
    private final RelativeLayout layoutRoot;
    public final RecyclerView recyclerView;
    public final TextView tvCollectNum;
    public final TextView tvComment;
    public final TextView tvZamNum;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ten ids fill slots 1 to 10. Slot 0 is left for the RelativeLayout root, which is matched
        // by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.layoutAction, 2);
        sViewsWithIds.put(R.id.layoutZan, 3);
        sViewsWithIds.put(R.id.checkFlower, 4);
        sViewsWithIds.put(R.id.tvZamNum, 5);
        sViewsWithIds.put(R.id.layoutCollect, 6);
        sViewsWithIds.put(R.id.checkCollect, 7);
        sViewsWithIds.put(R.id.tvCollectNum, 8);
        sViewsWithIds.put(R.id.layoutComment, 9);
        sViewsWithIds.put(R.id.tvComment, 10);
    }

    public ActivityNicknameDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: root plus ten ids. For example, the collect checkbox at slot 7 is read
        // back as bindings[7].
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkCollect = (CheckBox) bindings[7];
        this.checkFlower = (CheckBox) bindings[4];
        this.divider = (View) bindings[0];
        this.divider.setTag(null);
        this.layoutAction = (LinearLayout) bindings[2];
        this.layoutCollect = (LinearLayout) bindings[6];
        this.layoutComment = (LinearLayout) bindings[9];
        this.layoutZan = (LinearLayout) bindings[3];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.tvCollectNum = (TextView) bindings[8];
        this.tvComment = (TextView) bindings[10];
        this.tvZamNum = (TextView) bindings[5];
        // Stores this binding on the root so the library can later resolve it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Flags start at -1 and are only cleared by executeBindings, so this stays true until
            // the first pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static ActivityNicknameDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding any root without this exact tag throws, so a mismatched layout cannot reach the
        // casts in the constructor.
        if ("layout/activity_nickname_details_0".equals(view.getTag())) {
            return new ActivityNicknameDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 1 inside the lock, then asks for a rebind once the lock is
            // released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because the constructor declared zero local observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Consumes and clears the flags atomically. There is nothing to write to the views
            // afterward.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // The layout has no variables, so every id is rejected.
        return false;
    }
}
