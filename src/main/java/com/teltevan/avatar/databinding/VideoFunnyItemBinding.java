/*
 * Keeps references to an image and two texts from one inflated item layout whose root is a
 * RelativeLayout. The constructor fills four slots via mapBindings, casts them to fields, stores
 * this binding on the root and calls invalidateAll. That call sets the dirty mask that
 * hasPendingBindings reads, and executeBindings later clears it under the same lock.
 */
package com.teltevan.avatar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;

public class VideoFunnyItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    private static final IncludedLayouts sIncludes;
    public final ImageView ivFunnyImg;
    public final TextView tvComment;
    public final TextView tvFlower;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are located by these ids. Slot 0, the root, is located by its tag.
        sViewsWithIds.put(R.id.ivFunnyImg, 1);
        sViewsWithIds.put(R.id.tvFlower, 2);
        sViewsWithIds.put(R.id.tvComment, 3);
    }

    public VideoFunnyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll near the end resets the mask to 0x1.
        dirtyFlags = -1;

        // Four slots: the root, the image and the two texts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivFunnyImg = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag was only needed to find the root during mapping, and setRootTag below replaces
        // it with this binding.
        this.rootLayout.setTag(null);
        this.tvComment = (TextView) bindings[3];
        this.tvFlower = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Queues executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, after construction the mask is 0x1, so this returns true until the
            // queued pass runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, and every id yields false.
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
            // Zeroed inside the lock so that hasPendingBindings never reads a half-updated state.
            this.dirtyFlags = 0;
        }
    }
    public static VideoFunnyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with this item layout's tag is accepted. A mismatch throws and reports the
        // tag found.
        if (!"layout/item_video_funny_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoFunnyItemBinding(bindingComponent, view);
    }
}
