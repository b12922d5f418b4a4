/*
 * Gives each RecyclerView item spacing pixels on its left, right and bottom, and none on top.
 */
package com.teltevan.avatar.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items stacked vertically are thus one spacing apart, while items side by side are two
        // spacings apart.
        outRect.top = 0;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
