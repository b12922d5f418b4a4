/*
 * Feeds each touch event RecyclerView offers it into a GestureDetectorCompat. The detector's inner
 * listener turns long presses and single taps into the ViewHolder of the child under the finger
 * and passes it to onItemLongPressed or onItemClicked. Those two hooks do nothing here, so callers
 * subclass and override the ones they need. Because onInterceptTouchEvent returns false, the
 * listener only watches the gesture and the children still receive their own touches.
 */
package com.teltevan.avatar.common.touch;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    private boolean clickEnabled = true;

    public GestureTouchListener(RecyclerView recyclerView, boolean clickEnabled){
        this.recyclerView = recyclerView;
        this.clickEnabled = clickEnabled;
        // The detector is built once from the list's context, and its callbacks read the outer
        // recyclerView and clickEnabled fields.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureTapListener());
    }

    public void onItemLongPressed(RecyclerView.ViewHolder viewHolder){};
    public void onItemClicked(RecyclerView.ViewHolder viewHolder){};

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    private class GestureTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            // findChildViewUnder returns null for a point in a gap or below the last item, and
            // then no hook is called.
            View view = recyclerView.findChildViewUnder(e.getX(),e.getY());
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                onItemLongPressed(viewHolder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Long presses are reported whether or not clicks are enabled, but taps are reported
            // only when clickEnabled is true.
            if(clickEnabled) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                    onItemClicked(viewHolder);
                }
            }
            return clickEnabled;
        }
    }
}
