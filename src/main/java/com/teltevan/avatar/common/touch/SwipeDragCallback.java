/*
 * Drives ItemTouchHelper drag and swipe for a RecyclerView: moves and swipes reach
 * SwipeDragListener as adapter positions, the selected item turns light gray, and its earlier
 * background comes back when it is released. onSelectedChanged and clearView share the background
 * and backgroundColor fields, where a null drawable plus WHITE means no look is saved. Grids may
 * be dragged in four directions and lists only vertically. Long-press drag is off, so a drag has
 * to be started by calling startDrag on the ItemTouchHelper.
 */
package com.teltevan.avatar.common.touch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SwipeDragCallback extends ItemTouchHelper.Callback{

    private SwipeDragListener listener;

    /**
     * Holds the selected item's own background drawable until clearView puts it back.
     */
    private Drawable background = null;

    /**
     * WHITE marks nothing saved, and TRANSPARENT is stored when the item had no background, so
     * clearView still clears the gray highlight.
     */
    private int backgroundColor = Color.WHITE;

    private ClearViewListener clearListener;

    public SwipeDragCallback(SwipeDragListener listener){
        this.listener = listener;
    }

    /**
     * Returns this so the call can be chained after the constructor, and the listener stays
     * optional.
     */
    public SwipeDragCallback setClearListener(ClearViewListener clearListener){
        this.clearListener = clearListener;
        return this;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the fade applied by onChildDraw during a swipe.
        viewHolder.itemView.setAlpha(1);
        // Restores the look captured in onSelectedChanged, replacing the LTGRAY highlight. The
        // captured value is cleared once restored, so the next item captures its own background.
        if(background != null){
            viewHolder.itemView.setBackgroundDrawable(background);
            background = null;
        }
        if(backgroundColor != Color.WHITE){
            viewHolder.itemView.setBackgroundColor(backgroundColor);
            backgroundColor = Color.WHITE;
        }
        if(clearListener != null){
            // Runs after the background is restored, so the listener sees the item in its normal
            // look.
            clearListener.onClearFinished();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags,swipeFlags;
        // A GridLayoutManager gets LEFT and RIGHT as well, because neighbours in a grid also sit
        // beside each other.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled(){
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled(){
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The item fades as it slides. For example, a 1000 px wide item swiped by dX = -250
            // gets alpha 1 - 250/1000 = 0.75, and at a full width it reaches 0.
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read before the listener runs, and the listener is expected to reorder the
        // data. Returning true tells ItemTouchHelper that the move took place.
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        listener.onItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On release ItemTouchHelper reports IDLE, often with a null viewHolder, so nothing is
        // touched in that case and clearView does the restoring.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The look is captured only when nothing is saved yet, so a second selection before
            // clearView cannot store the gray highlight as the original.
            if ((background == null) && (backgroundColor == Color.WHITE)) {
                Drawable bg = viewHolder.itemView.getBackground();
                if (bg == null) {
                    backgroundColor = Color.TRANSPARENT;
                } else {
                    background = bg;
                }
            }
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        // The listener gets the adapter position at swipe time and decides what to do with the
        // item.
        int itemPos = viewHolder.getAdapterPosition();
        listener.onItemSwiped(itemPos);
    }

    public interface SwipeDragListener{
        void onItemSwiped(int position);
        void onItemMoved(int fromPosition, int toPosition);
    }

    public interface ClearViewListener{
        void onClearFinished();
    }
}
