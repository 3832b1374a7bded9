/*
 * Wraps a PosterView pager and one PosterPagerAdapter, turning pager positions into poster indices
 * modulo posterCount. initPosters stores the count, places the pager at posterCount * 100 so it
 * can be swiped both ways, and starts auto play when there is more than one poster. updatePosters
 * pushes image URLs, names and Vod data into the adapter. When a page settles, an optional
 * BannerPointAdapter is updated 200 ms later and the AdsBannerListener is told the index; taps on
 * the poster image report a click.
 */
package com.huawei.videocloud.ui.content.view.banner.browse;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.sdk.mem.bean.Vod;

/**
 * Advertisement banner built on a PosterView, with an optional BannerPointAdapter
 */
public class AdsBanner extends FrameLayout {
    private Context            context;
    private BannerPointAdapter pointAdapter;
    private PosterPagerAdapter posterAdapter;
    /**
     * Advertising component PosterView
     */
    private PosterView         posterView;
    /**
     * Number of posters
     */
    private int                posterCount    = 0;
    /**
     * Whether the first data load is still pending
     */
    private boolean            firstLoad      = true;

    private AdsBannerListener listener;

    public AdsBanner(final Context context) {
        this(context, null);
    }

    public AdsBanner(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public AdsBanner(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ads_banner_browse, this, true);
        posterView = (PosterView) findViewById(R.id.poster_gallery);
        posterView.setFocusable(true);
        posterView.setOnItemClickListener(new PosterView.PosterViewListener() {
            /**
             * Advances to the next poster when the right side is tapped
             */
            @Override
            public final void onRightTapped(final PosterView view) {
                // Advances only when the pager is interactive and at least partly on screen.
                view.advanceIfVisible();
            }

            @Override
            public final void onLeftTapped(final PosterView view) {
                if (view.interactive) {
                    // Going back one page is also gated by the interactive flag.
                    view.setCurrentItemAnimated(view.getCurrentItem() - 1);
                }
            }

            @Override
            public final void onItemSelected(int index) {
                if (null != listener) {
                    // Maps the pager position to a poster index: with 5 posters, page 502 reports
                    // index 2.
                    listener.onPosterClick(index % posterCount);
                }
            }

            @Override
            public final void onPageSettled(final int position) {
                if (posterCount == 0) {
                    return;
                }

                if (pointAdapter != null) {
                    // Update the point indicator after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pointAdapter.setSelectedIndex(position % posterCount);
                        }
                    }, 200);
                }
                if (null != listener) {
                    listener.onPosterSelected(position % posterCount);
                }
            }
        });
        // posterView must already be assigned here, because the lazily created adapter is
        // constructed with it.
        posterView.setAdapter(getGalleryAdapter());
    }
    /**
     * Sets the adapter of the point indicator
     */
    public void setPointAdapter(BannerPointAdapter adapter) {
        this.pointAdapter = adapter;
    }
    public PosterPagerAdapter getPosterAdatper() {
        return posterAdapter;
    }
    public PosterView getPosterView() {
        return posterView;
    }
    public void initPosters(final int count, final AdsBannerListener listener) {
        // Repeating the same count neither repositions nor restarts auto play; only the listener
        // is replaced. With 5 posters the pager goes to page 500, which maps to poster 0.
        if (posterCount != count) {
            this.posterCount = count;
            posterView.setCurrentItem(posterCount * 100);
            // A single poster gets no auto play.
            if (posterCount > 1) {
                posterView.autoEnabled = true;
                posterView.startAutoPlay();
            }
        }
        this.listener = listener;
    }
    public void updatePosters(final SparseArray<String> imageUrls, final SparseArray<String> names,
            final SparseArray<Vod> vods) {
        // Writes the adapter's fields directly; the adapter always exists because the constructor
        // created it.
        final PosterPagerAdapter adapter = posterAdapter;
        adapter.imageUrls = imageUrls;
        adapter.names = names;
        adapter.vods = vods;
        adapter.notifyDataSetChanged();
        if (firstLoad) {
            posterView.setCurrentItem(posterCount * 100);
            firstLoad = false;
        } else {
            // Later updates rebuild the pages while keeping the current position.
            posterView.refreshAdapter(posterView.getAdapter(), posterView.getCurrentItem());
        }
        // With exactly one image, touch paging is turned off; PosterView then consumes touches
        // without scrolling, but still detects taps.
        if (imageUrls.size() == 1) {
            posterView.setScrollble(false);
        } else {
            posterView.setScrollble(true);
        }
    }
    private PosterPagerAdapter getGalleryAdapter() {
        if (this.posterAdapter == null) {
            this.posterAdapter = new PosterPagerAdapter(context, posterView);
        }
        return this.posterAdapter;
    }

    public static interface AdsBannerListener {
        public abstract void onPosterClick(int position);
        public abstract void onPosterSelected(int position);
    }
}
