/*
 * Row of indicator dots laid out as a GridView backed by a BannerPointAdapter. The constructor
 * hides the row and sets 12 dp columns with no spacing, converted to pixels. setPosterSize resizes
 * the grid to one column per poster, resets the selected dot to the first, and shows the row. Move
 * events on the grid are consumed so the dots cannot be scrolled.
 */
package com.huawei.videocloud.ui.content.view.banner.browse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.util.DensityUtil;

/**
 *  The Banner bar with points
 */
public class AdsBannerPoint extends FrameLayout {
    private BannerPointAdapter pointAdapter;
    private int                posterSize  = 0;
    private LinearLayout       recommendLayout;
    private GridView recommendGrid;
    private int      columnWidth;
    private int      spacing;
    private Context  context;
    /**
     * Consumes move events so the grid does not scroll
     */
    private static final class MoveConsumeTouchListener implements OnTouchListener {
        @Override
        public final boolean onTouch(View view, MotionEvent motionevent) {
            return motionevent.getAction() == MotionEvent.ACTION_MOVE;
        }
        private MoveConsumeTouchListener() {
            super();
        }
    }

    public AdsBannerPoint(Context context) {
        this(context, null, 0);
        this.context = context;
    }
    public AdsBannerPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.ads_banner_point_layout, this, true);
        recommendLayout = (LinearLayout) findViewById(R.id.point_recommend_layout);
        // Stays hidden until setPosterSize is called with a size different from the current one.
        recommendLayout.setVisibility(View.GONE);
        recommendGrid = (GridView) findViewById(R.id.point_recommend_gridview);
        recommendGrid.setOnTouchListener(new MoveConsumeTouchListener());
        columnWidth = 12;
        spacing = 0;
        // Sizes are converted from dp to pixels through DensityUtil after being set as dp values.
        columnWidth = DensityUtil.dip2px(context, columnWidth);
        spacing = DensityUtil.dip2px(context, spacing);
        // Creates the adapter here, so pointAdapter is non-null from then on, which
        // resetPosterSize relies on.
        recommendGrid.setAdapter(getPointAdapter());
        recommendGrid.setColumnWidth(columnWidth);
        recommendGrid.setHorizontalSpacing(spacing);
        recommendGrid.setStretchMode(GridView.NO_STRETCH);
    }
    public AdsBannerPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPointAdapter getPointAdapter() {
        if (pointAdapter == null) {
            // Built with the poster size at creation time, which is 0 when called from the
            // constructor.
            pointAdapter = new BannerPointAdapter(context, posterSize);
        }
        return pointAdapter;
    }

    public void setPosterSize(int posterSize) {
        // An unchanged size is ignored, so the selected dot is not reset; since the size starts at
        // 0, setPosterSize(0) never shows the row.
        if (this.posterSize != posterSize) {
            this.posterSize = posterSize;
            resetPosterSize();
        }
    }

    private void resetPosterSize() {
        BannerPointAdapter adapter = pointAdapter;
        // The count is set directly and the points are rebuilt before the grid is told the data
        // changed.
        adapter.count = posterSize;
        adapter.initPoints();
        adapter.notifyDataSetChanged();
        pointAdapter.setSelectedIndex(0);
        // The cast requires the grid's layout params to be LinearLayout.LayoutParams; any other
        // params type throws ClassCastException.
        ViewGroup.LayoutParams gParams = (LinearLayout.LayoutParams) recommendGrid.getLayoutParams();
        // n columns plus n - 1 gaps: for 24 px columns, no spacing and 5 posters, the width is 120
        // px. The height is twice the column width.
        gParams.width = (columnWidth + spacing) * posterSize - spacing;
        gParams.height = columnWidth * 2;
        recommendGrid.setLayoutParams(gParams);
        recommendGrid.setNumColumns(posterSize);
        recommendLayout.setVisibility(View.VISIBLE);
    }
}
