/*
 * Adds offsets so that every cell of a spanCount-column grid has the same width. The 8 dp gap is
 * shared out between the left and right offsets by column, and each cell gets the full gap below
 * it.
 */
package com.huawei.videocloud.ui.content.secondary.vod.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid of spanCount columns, and none at its outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final float SPACING_DP = 8f;

    private final int spanCount;

    public GridSpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is converted from dp to whole pixels; at density 2 it is 16 px.
        int spacing = (int) (SPACING_DP * view.getResources().getDisplayMetrics().density);
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With spacing 16 and 3 columns, column 0 gets left 0 and right 11, column 1 gets 5 and 6,
        // and column 2 gets 10 and 0. Neighbouring cells then always add up to 16 between them,
        // and the outer sides stay 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
