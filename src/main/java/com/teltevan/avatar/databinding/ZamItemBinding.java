/*
 * Holds references to a head image, a nickname text, a tips text and a plain divider view from one
 * inflated item layout. The constructor maps five slots, casts each slot to its field and tags the
 * root with this binding. Its last step is invalidateAll, which sets the dirty mask and requests a
 * rebind. hasPendingBindings and executeBindings read that mask under the same lock, and
 * executeBindings clears it.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;

public class ZamItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes;
    public final ImageView ivHeadImg;
    public final TextView tvNickName;
    public final TextView tvTips;
    public final View viewLine;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Children fill slots 1 to 4 by id. The root is placed at slot 0 from its tag.
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvTips, 3);
        sViewsWithIds.put(R.id.viewLine, 4);
    }

    public ZamItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts fully set, and the invalidateAll call below narrows it to 0x1.
        dirtyFlags = -1;

        // Five slots: the root plus four mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivHeadImg = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvNickName = (TextView) bindings[2];
        this.tvTips = (TextView) bindings[3];
        // Kept as a plain View, so any view type in that slot passes the cast.
        this.viewLine = (View) bindings[4];
        setRootTag(root);
        // Called after every field is assigned, so the queued pass begins with the fields set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask, so it is exactly 0x1 after any call.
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
        // Every variable id is rejected with false.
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
            // Taken and zeroed in one locked step, after which hasPendingBindings is false until
            // the next invalidation.
            this.dirtyFlags = 0;
        }
    }
    public static ZamItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs from this item layout's key, including a null tag, throws
        // instead of being bound.
        if (!"layout/item_zam_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZamItemBinding(bindingComponent, view);
    }
}
