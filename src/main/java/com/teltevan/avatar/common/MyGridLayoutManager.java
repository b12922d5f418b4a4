/*
 * A GridLayoutManager for RecyclerView that turns off predictive item animations and wraps the
 * layout pass and both scroll passes in try/catch. An exception from the superclass is printed and
 * the pass ends instead of propagating, and a failed scroll reports 0 pixels scrolled.
 */
package com.teltevan.avatar.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);

    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive
        // animations.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught here; any other exception from the layout pass
        // still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays 0 when the superclass throws, so the caller sees a scroll that moved nothing.
        int scrollRange = 0;
        try {
            scrollRange = super.scrollVerticallyBy(dx, recycler, state);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scrollRange;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        int scrollRange = 0;
        try {
            scrollRange = super.scrollHorizontallyBy(dx, recycler, state);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scrollRange;
    }
}
