/*
 * Holds references to a list and a row of action groups, each with a check box or counter text,
 * for the emot details screen. The constructor maps eleven slots, casts each slot to its field and
 * calls invalidateAll last, so a first rebind is queued once every field is set. The dirty mask is
 * shared by invalidateAll, hasPendingBindings and executeBindings, and each of them accesses it
 * under this object's lock. bind checks the root's tag before constructing.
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

public class EmotDetailsActivityBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes;
    public final CheckBox checkCollect;
    public final CheckBox checkFlower;
    public final View rootView;
    public final LinearLayout layoutAction;
    public final LinearLayout layoutCollect;
    public final LinearLayout layoutComment;
    public final LinearLayout layoutZan;
    public final RecyclerView recyclerView;
    public final TextView tvCollectNum;
    public final TextView tvComment;
    public final TextView tvZamNum;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 come from these ids. Slot 0, the root, comes from its tag.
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

    public EmotDetailsActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set for the duration of the constructor, then replaced by 0x1.
        dirtyFlags = -1;

        // Eleven slots: ten ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkCollect = (CheckBox) bindings[7];
        this.checkFlower = (CheckBox) bindings[4];
        // Same slot as rootLayout below, so both fields refer to the one root view, typed as View
        // here and as RelativeLayout there.
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.layoutAction = (LinearLayout) bindings[2];
        this.layoutCollect = (LinearLayout) bindings[6];
        this.layoutComment = (LinearLayout) bindings[9];
        this.layoutZan = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.tvCollectNum = (TextView) bindings[8];
        this.tvComment = (TextView) bindings[10];
        this.tvZamNum = (TextView) bindings[5];
        setRootTag(root);
        // Runs after all assignments, so the queued pass starts with every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // For example, a mask of 0 becomes 0x1 here, and hasPendingBindings then returns
                // true.
                dirtyFlags = 0x1L;
        }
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
        // Every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // false signals that no rebind is needed for the change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock, after which hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
    public static EmotDetailsActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The avatar details screen uses identical ids and slots. A view tagged for that layout
        // still fails here, because only the tag is compared.
        if (!"layout/activity_emot_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmotDetailsActivityBinding(bindingComponent, view);
    }
}
