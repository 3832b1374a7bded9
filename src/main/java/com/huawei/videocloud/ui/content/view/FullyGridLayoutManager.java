/*
 * Grid layout manager meant to sit inside a scroll view. Its own vertical scrolling is off, and it
 * reports no height while measured without bounds, so it lays out all rows.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * A grid that lays out all its items at full height and does not scroll itself, for a grid that
 * sits inside a scroll view which does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, vertical drags are left to the enclosing scroll view.
        return false;
    }

    /**
     * A scroll view measures the grid with an open height that still carries the space left on
     * screen; read as no height, it lets the grid lay out every row, not only those that fit.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
