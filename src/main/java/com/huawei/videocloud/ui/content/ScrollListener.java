/*
 * Watches the browse page's scroll view and, when scrolling stops, measures how far the content is
 * from its bottom edge.
 */
package com.huawei.videocloud.ui.content;

import android.view.View;
import android.widget.ScrollView;

import com.huawei.videocloud.framework.widget.scrollview.MyScrollView;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;

final class ScrollListener implements MyScrollView.OnScrollListener {
    final BaseBrowseSubFragment fragment;
    private int pullUpThreshold;

    ScrollListener(BaseBrowseSubFragment f) {
        fragment = f;
        // The threshold is 120 scaled by ViewUtil for the current screen.
        pullUpThreshold = ViewUtil.getInstance().getScaleNum(120);
    }

    @Override
    public final void onScrolling(ScrollView scrollView, int i, int i1, int i2, int i3) {
    }

    @Override
    public final void onScorllStop(ScrollView scrollView) {
        // The measurement runs only while the fragment's category vod view is visible.
        boolean VodViewIsVisible = (fragment.categorySubVodView.getVisibility() == View.VISIBLE);
        if (VodViewIsVisible) {
            View view = scrollView.getChildAt(0);
            int diff = -1;
            if (view != null) {
                // diff is the remaining scroll distance: a child 2000 tall in an 800-tall view
                // scrolled to 1150 gives 50.
                diff = view.getHeight() - scrollView.getHeight() - scrollView.getScrollY();
            }
            // A view without a child leaves diff at -1, which fails the >= 0 test; only a stop
            // within the threshold of the bottom is logged.
            if (diff < pullUpThreshold && diff >= 0) {
                Logger.d("BaseBrowseSubFragment", "yyy pullUpRefresh : " + diff);
            }
        }
    }
}
