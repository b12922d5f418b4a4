/*
 * Stand-in for the grid spacing decoration of the PictureSelector library, which no registry
 * serves: equal gaps between the cells of a grid, optionally around its outer edges, optionally
 * leaving a full-width header (adapter position 0) and footer (last position) without gaps.
 */
package com.luck.picture.lib.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean hasHeader;
    private final boolean hasFooter;

    /**
     * @param spanCount   columns of the grid; must match the GridLayoutManager
     * @param spacing     gap in pixels
     * @param includeEdge also put the gap at the left, right, top and bottom edges
     * @param hasHeader   adapter position 0 is a header: no gap, and cells count from position 1
     * @param hasFooter   the last adapter position is a footer: no gap
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader, boolean hasFooter) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (hasHeader && adapterPosition == 0) {
            return;
        }
        if (hasFooter && adapterPosition == state.getItemCount() - 1) {
            return;
        }
        int position = hasHeader ? adapterPosition - 1 : adapterPosition;
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
