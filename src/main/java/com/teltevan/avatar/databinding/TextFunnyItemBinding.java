/*
 * Holds references to a content text, a check box and a comment text inside one inflated item
 * layout. The constructor maps four slots with mapBindings, assigns the fields and then tags the
 * root with this binding. Its last step is invalidateAll, which sets the dirty mask and requests a
 * rebind, and executeBindings later clears that mask under the same lock.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;

public class TextFunnyItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes;
    public final CheckBox cbFlower;
    public final TextView tvComment;
    public final TextView tvContent;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Children take slots 1 to 3 by id. The root takes slot 0 through its tag.
        sViewsWithIds.put(R.id.tvContent, 1);
        sViewsWithIds.put(R.id.cbFlower, 2);
        sViewsWithIds.put(R.id.tvComment, 3);
    }

    public TextFunnyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts fully set, and invalidateAll at the end of the constructor leaves 0x1.
        dirtyFlags = -1;

        // Four slots: the root plus three mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cbFlower = (CheckBox) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is cast to LinearLayout, so a root of another type throws here.
        this.rootLayout.setTag(null);
        this.tvComment = (TextView) bindings[3];
        this.tvContent = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Defers executeBindings, so several invalidations before it runs share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has taken the mask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, so nothing is stored.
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
            // The local copy is read and the field is cleared in one locked block.
            this.dirtyFlags = 0;
        }
    }
    public static TextFunnyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the root tag of this item layout. Any other tag, or none, throws.
        if (!"layout/item_text_funny_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextFunnyItemBinding(bindingComponent, view);
    }
}
