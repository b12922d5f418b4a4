/*
 * Binds the video-funny details layout, which has the same id table as the text-funny details
 * binding: a RelativeLayout root, a RecyclerView, and like and comment containers with a CheckBox
 * and count TextViews. mapBindings fills an eight-slot array from the id table. The constructor
 * stores slot 0 both as the public View rootView and as the private RelativeLayout rootLayout,
 * then attaches the binding and marks it dirty. A single dirty bit under the instance lock is the
 * only state, as the layout has no variables, and bind only accepts a root tagged as this layout.
 */
package com.teltevan.avatar.databinding;

import android.view.View;

import com.teltevan.avatar.R;

public class VideoFunnyDetailsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        // The order of this table fixes slots 2 through 7 for these views; field order does not
        // matter.
        sViewsWithIds.put(R.id.layoutAction, 2);
        sViewsWithIds.put(R.id.layoutZan, 3);
        sViewsWithIds.put(R.id.checkFlower, 4);
        sViewsWithIds.put(R.id.tvZamNum, 5);
        sViewsWithIds.put(R.id.layoutComment, 6);
        // tvComment, the last id, takes slot 7, which is why the constructor asks for 8 slots.
        sViewsWithIds.put(R.id.tvComment, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.CheckBox checkFlower;
    public final android.view.View rootView;
    public final android.widget.LinearLayout layoutAction;
    public final android.widget.LinearLayout layoutComment;
    public final android.widget.LinearLayout layoutZan;
    private final android.widget.RelativeLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvZamNum;

    @SuppressWarnings("deprecation")
    public VideoFunnyDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The slot count must cover slot 0 plus the seven ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.checkFlower = (android.widget.CheckBox) bindings[4];
        // rootView and rootLayout hold the same view object, so clearing the tag through either
        // one clears it for both.
        this.rootView = (android.view.View) bindings[0];
        this.rootView.setTag(null);
        this.layoutAction = (android.widget.LinearLayout) bindings[2];
        this.layoutComment = (android.widget.LinearLayout) bindings[6];
        this.layoutZan = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.tvComment = (android.widget.TextView) bindings[7];
        this.tvZamNum = (android.widget.TextView) bindings[5];
        // Associates this binding with the root so it can be retrieved from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Collapses the initial -1L to bit 0 before asking for a rebind.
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
        // Always false because the layout declares no variables.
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
            dirtyFlags = mDirtyFlags;
            // After this, hasPendingBindings returns false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    public static VideoFunnyDetailsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing tag ends in a RuntimeException that carries the tag found.
        if (!"layout/activity_video_funny_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoFunnyDetailsBinding(bindingComponent, view);
    }
}
