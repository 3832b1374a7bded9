/*
 * Builds the discover tab over a pull-to-refresh scroll view. It adds a gradient top bar with a
 * search button and sizes an ads banner to the screen width. Once categories arrive, it fills the
 * banner with up to 12 of their posters and titles. A poster click sends a stat event and an
 * analytics event, then opens that category's more page, throttled to 500 ms. Scrolling slides the
 * top bar out or back in and drives a footer progress view near the bottom. Analytics on resume
 * are reported only while the tab is selected and was not auto-selected.
 */
package com.huawei.videocloud.ui.content;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsBannerClickEvent;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.BannerClickEvent;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.framework.widget.scrollview.MyScrollView;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.sdk.mem.bean.Category;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.content.util.PosterUtils;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.content.view.PullProgressView;
import com.huawei.videocloud.ui.content.view.banner.browse.AdsBanner;
import com.huawei.videocloud.ui.content.view.banner.browse.AdsBannerPoint;
import com.huawei.videocloud.ui.content.view.pullrefresh.PullToRefreshScrollView;
import com.huawei.videocloud.util.ClickThrottle;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.content.data.TabIdWrapper;

import java.util.List;

/**
 * 发现 Fragment.
 */
public final class DiscoverFragment extends BaseColumnFragment {

    /**
     * Created in setupViews and filled in onCategoriesLoaded, so setupViews must have run before
     * categories are delivered.
     */
    private AdsBanner adsBanner;
    private AdsBannerPoint adsBannerPoint;

    View topBarView;
    ScrollView scrollView3;
    /**
     * Records whether the slide-out animation last applied, so each hide or show animation starts
     * only on a change of state, not on every scroll event.
     */
    boolean topBarHidden = false;

    /**
     * Instantiates a new Discover fragment.
     */
    public DiscoverFragment() {
        // The inherited flag is set in the constructor, so it already holds before any lifecycle
        // callback.
        fromDiscover = true;
    }

    @Override
    protected void setupViews() {
        // The local alias and the field pullRefreshLayout refer to the same view.
        PullToRefreshScrollView pullToRefreshScrollView = pullRefreshLayout;

        topBarView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_phone_discover_topbar, null);
        FrameLayout.LayoutParams topBarViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        topBarView.setLayoutParams(topBarViewParams);
        // The top bar goes into the wrapper around the scroll view rather than into the scrolled
        // content, so it stays in place while the content scrolls.
        pullToRefreshScrollView.getRefreshableViewWrapper().addView(topBarView);
        Logger.d("DiscoverFragment", "ScreenUtils.getStatusBarHeight()"+ScreenUtils.getStatusBarHeight());
        // The padding is a fixed 40 px on top and 10 px at the bottom in raw pixels; the status
        // bar height above is only logged, not used.
        topBarView.setPadding(0,40,0,10);

        // The background fades from mostly opaque black at the top to fully transparent at the
        // bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xB4000000, 0x00000000});
        topBarView.setBackground(gradientDrawable);
        ImageView btnSearch = (ImageView) topBarView.findViewById(R.id.discover_header_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearchActivity();
            }
        });
        RelativeLayout mAdsBannerLayout = (RelativeLayout) pullRefreshLayout.findViewById(R.id.ads_column_layout);
        // With attachToRoot true, inflate returns mAdsBannerLayout itself, so the following
        // lookups search the whole ads layout, not just the inflated row.
        View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.browse_ads_layout, mAdsBannerLayout, true);
        adsBanner = (AdsBanner) rowView.findViewById(R.id.ads_banner_for_big_poster);
        // The width is the display width; the height comes from StaticClass.getAdbannerHeight for
        // that width and the argument 2.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(StaticClass.getDisplayMetricsWidth(),
                StaticClass.getAdbannerHeight(StaticClass.getDisplayMetricsWidth(), 2));
        Logger.d("DiscoverFragment", "mAdsBannerLayout高度" + StaticClass.getDisplayMetricsWidth() + "--height" + StaticClass.getAdbannerHeight(StaticClass.getDisplayMetricsWidth(), 2));
        adsBanner.setLayoutParams(layoutParams);
        RecyclerView videoGenres = (RecyclerView) rowView.findViewById(R.id.video_genres);
        // The genres list in the shared ads layout is not used on this page.
        videoGenres.setVisibility(View.GONE);
        adsBannerPoint = (AdsBannerPoint) rowView.findViewById(R.id.ads_banner_point_for_big_poster_browse);
        scrollView3 = pullToRefreshScrollView.getRefreshableView();
        // Turning off overscroll and the scrollbar leaves the pull-to-refresh wrapper as the only
        // visible edge feedback.
        scrollView3.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView3.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView3.setLayoutParams(scrollViewParams);
        ((MyScrollView)scrollView3).setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScorllStop(ScrollView scrollView) {
                // Measures the distance left to the bottom only while the category list is
                // visible; within the threshold it does nothing beyond logging.
                if(categorySubVodView.getVisibility() == View.VISIBLE) {
                    View view = scrollView3.getChildAt(0);
                    int diff = -1;
                    if (view != null) {
                        // The distance to the bottom is content height minus viewport height minus
                        // scroll offset. For example, 2000 - 800 - 1100 gives 100, which counts as
                        // near the bottom when the scaled threshold is 120.
                        diff = (view.getHeight() - scrollView3.getHeight() - scrollView3.getScrollY());
                        if (diff < threshold && diff >= 0) {
                            Logger.d("DiscoverFragment", "yyy pullUpRefresh : " + diff);
                        }
                    }
                }
            }

            // Looked up lazily on the first near-bottom scroll and then reused by this listener.
            PullProgressView progressView;
            // Computed once when the listener is created, from 120 scaled by ViewUtil.
            int threshold = ViewUtil.getInstance().getScaleNum(120);
            @Override
            public void onScrolling(ScrollView scrollView, int i, int i1, int i2, int i3) {
                // Hides the bar only when i1 exceeds i3 by more than 10 and the bar is still
                // shown; smaller changes are ignored to avoid flicker.
                if(i3 < i1 && i1-i3>10 && !topBarHidden){
                    // 向上滑动时隐藏顶部栏
                    View view = topBarView;
                    // Moves the bar up by its own height over 200 ms. fillAfter keeps it at the
                    // end position, although the view stays in the layout.
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                    translateAnimation.setDuration(200);
                    translateAnimation.setFillAfter(true);
                    view.startAnimation(translateAnimation);
                    topBarHidden = true;
                }else if(i3 > i1 && i3-i1>10 && topBarHidden){
                    // 向下滑动时显示顶部栏
                    View view = topBarView;
                    // The reverse slide, from one bar height above back to 0 over 300 ms, runs
                    // only when i3 exceeds i1 by more than 10 while the bar is hidden.
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                    translateAnimation.setDuration(300);
                    translateAnimation.setFillAfter(true);
                    view.startAnimation(translateAnimation);
                    topBarHidden = false;
                }

                // Drives the footer loading indicator from how close the scroll is to the bottom;
                // diff stays -1 if the scroll view has no child, which skips the block.
                if(categorySubVodView.getVisibility() == View.VISIBLE) {
                    View view = scrollView.getChildAt(0);
                    int diff = -1;
                    if (view != null) {
                        diff = (view.getHeight() - scrollView.getHeight() - scrollView.getScrollY());
                    }
                    if (diff <= threshold && diff >= 0) {
                        float dragThreshold = 0.2f;
                        int progressSegments = 6;
                        // p rises linearly from 0 at the threshold to 1 at the very bottom. With
                        // threshold 120 and diff 30, p = 90 / 120 = 0.75.
                        float p = ((float) threshold - (float) diff) / (float) threshold;
                        if (progressView == null) {
                            progressView = (PullProgressView) categorySubVodView.findViewById(R.id.pull_to_load_footer_progress_view);
                        }
                        // The int cast truncates. With p = 0.75, progress = (0.55 * 6) = 3.3,
                        // which becomes 3. At the bottom, p = 1 gives 4.8, which becomes 4.
                        int progress = (int) ((p - dragThreshold) * progressSegments);
                        Logger.d("DiscoverFragment", "showFootProgressView, index: " + progress);
                        // Below the 0.2 drag threshold, progress is 0 or a truncated negative, so
                        // the footer is not advanced.
                        if (p > dragThreshold) {
                            updateFootProgress(progress);
                        }
                        // Progress 4 needs p of at least about 0.867, i.e. diff of 16 or less when
                        // the threshold is 120. Falling back below that stops a running animation.
                        if (progress >= 4) {
                            if (!progressView.animating) {
                                progressView.startAnimation(true);
                            }
                        } else if (progressView.animating) {
                            progressView.stopAnimation();
                        }
                    }
                }
            }

            private void updateFootProgress(int progress) {
                // Progress only gates the call; any value from 1 to 4 triggers the same four
                // startIfIdle calls.
                if (progress > 0 && progress <= 4) {
                    int maxLoop = 4;
                    for (int i = 0; i < maxLoop; i++) {
                        progressView.startIfIdle();
                    }
                }
            }
        });
    }

    @Override
    protected String getPageIdentifier() {
        return LoginConfig.getInstance().getDiscoverId();
    }

    @Override
    protected TabIdWrapper createTabIdWrapper() {
        TabIdWrapper tabIdWrapper = new TabIdWrapper();
        tabIdWrapper.setTabId(LoginConfig.getInstance().getDiscoverId());
        tabIdWrapper.setFetcherType(TabIdWrapper.FetcherType.CommonFetcher);
        return tabIdWrapper;
    }

    @Override
    protected int getPage() {
        return 3;
    }

    @Override
    protected String getLogTag() {
        return "DiscoverFragment";
    }

    @Override
    protected String getPageName() {
        return "discover";
    }

    @Override
    protected void onCategoriesLoaded(final List<Category> list) {
        // A null or empty list returns early, leaving the banner as it was.
        if (ArrayUtils.isEmpty(list)) {
            Logger.d("DiscoverFragment", "loadDataOnPoster: categoryList is empty return");
            return;
        }
        int posterSize;
        // The banner holds at most 12 posters: 20 categories give 12, 5 give 5.
        if (list.size() < 12) {
            posterSize = list.size();
        } else {
            posterSize = 12;
        }
        Logger.d("DiscoverFragment", "categoryList.size" + list.size() + "categoryList" + list);
        adsBanner.setVisibility(View.VISIBLE);
        // A single category hides the dot indicator and attaches no point adapter to the banner.
        if(list.size() == 1){
            adsBannerPoint.setVisibility(View.GONE);
        }else {
            adsBannerPoint.setVisibility(View.VISIBLE);
            adsBannerPoint.setPosterSize(posterSize);
            adsBanner.setPointAdapter(adsBannerPoint.getPointAdapter());
        }
        // Poster indexes map directly onto list indexes, because the posters are the first
        // posterSize entries of the list.
        adsBanner.initPosters(posterSize, new AdsBanner.AdsBannerListener() {
            @Override
            public void onPosterClick(int i) {
                Category category = null;
                // The bounds check and the null check both drop clicks that have no matching
                // category.
                if (i < list.size()) {
                    category = list.get(i);
                }
                if (category != null) {
                    // The stat and analytics events are sent before the throttle check, so a fast
                    // repeated click is still reported but does not open a second page.
                    BannerClickEvent bannerClickEvent = new BannerClickEvent();
                    bannerClickEvent.setTableName(category.getCategoryId());
                    bannerClickEvent.setContentName(category.getName());
                    bannerClickEvent.setUserType(BuypointUtil.getUserType());
                    StatManager.getInstance().sendEvent(bannerClickEvent);
                    AnalyticsBannerClickEvent analyticsBannerClickEvent = new AnalyticsBannerClickEvent();
                    analyticsBannerClickEvent.setAction(category.getCategoryId());
                    analyticsBannerClickEvent.setLabel(category.getName());
                    AnalyticsManager.getInstance().sendEvent(analyticsBannerClickEvent);
                    if (!ClickThrottle.tryAcquire(500L)) {
                        Logger.d("DiscoverFragment", "onItemClick: click too fast");
                        return;
                    }
                    VodUtil.getInstance().goToDiscoverNormalMoreActivity(getActivity(), category);
                }
            }

            @Override
            public void onPosterSelected(int i) {
                Category category = null;
                if (i < list.size()) {
                    category = list.get(i);
                }
                if (category != null) {
                    Logger.d("DiscoverFragment", "category.getName()" + category.getName());
                }
            }
        });
        SparseArray<String> posters = new SparseArray<>();
        SparseArray<String> postersTitle = new SparseArray<>();
        // A null category is skipped and leaves a gap at its index in both arrays. A category
        // without a picture still gets an entry, with an empty URL.
        for (int i = 0; i < posterSize; i++) {
            String strAd = null;
            String urlString = "";
            Logger.d("DiscoverFragment", "i" + i);
            if (list.get(i) == null) {
                Logger.d("DiscoverFragment", "loadDataOnPoster: category is null");
                continue;
            }
            // The ad URL is built from the original-size picture title for the phone terminal.
            Picture picture = list.get(i).getPicture();
            if (picture != null) {
                strAd = picture.getTitleOfSize(Picture.PictureSize.ORIGINAL);
                urlString = PosterUtils.getPictureAdUrl(PosterUtils.Terminal.Phone, strAd);
                Logger.d("DiscoverFragment", "location" + i + "strAd" + strAd + "urlString" + urlString);
            }
            posters.put(i, urlString);
            postersTitle.put(i, list.get(i).getName());
        }
        // The posters and titles share the same indexes, which the click listener maps back to the
        // list.
        adsBanner.updatePosters(posters, postersTitle, null);
    }

    @Override
    protected void onCategoryClick(Category category) {
        // Rejects a second click within 500 ms of the last accepted one.
        if (!ClickThrottle.tryAcquire(500L)) {
            Logger.d("DiscoverFragment", "doClickColumnMoreBtn: click too fast return");
            return;
        }
        VodUtil.getInstance().goToDiscoverNormalMoreActivity(getActivity(), category);
    }
    @Override
    protected boolean isHiddenCategory(Category category) {
        // A category is hidden only if it is not on the banner list and its content count is empty
        // or at most 0. A non-numeric count makes Integer.parseInt throw NumberFormatException.
        boolean isWhiteList = LoginConfig.getInstance().isBanner(category.getCategoryId());
        String contentNumString = category.getContentNum();
        boolean containsPlaybill = TextUtils.isEmpty(contentNumString) || Integer.parseInt(contentNumString) <= 0;
        return !isWhiteList && containsPlaybill;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The auto-selected flag suppresses the analytics report for a single resume and is
        // cleared here, so the next resume reports if the tab is selected.
        if(isAutoSelected()) {
            setAutoSelected(false);
        } else if(analyticsEnabled) {
            super.startReportGooleAnalytics();
        }
    }

    @Override
    protected void onExternalInit() {
        // Loading starts 60 ms later on the calling thread's looper instead of immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 60);
    }

    /**
     * True between onFragmentSelected and onFragmentUnSelected; onResume reports analytics only
     * while it is set.
     */
    private boolean analyticsEnabled = false;

    @Override
    public void onFragmentUnSelected() {
        super.onFragmentUnSelected();
        analyticsEnabled = false;
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        analyticsEnabled = true;
    }

    @Override
    protected String googleAnalyticScreenName() {
        return "discover";
    }

    private void goToSearchActivity() {
        startActivity(new Intent(getActivity(), SearchActivityNow.class));
    }
}
