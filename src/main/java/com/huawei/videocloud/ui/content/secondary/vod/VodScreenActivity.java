/*
 * Shows a category's video list as a poster grid under five filter rows (genre, language, area,
 * year and order), and pages the list as the user scrolls. onCreate reads the starting filters
 * from the intent and builds each row from LoginConfig data with setupFilterGroup and
 * populateCategories; loadData then starts the first request. A tap on a filter item goes through
 * applyCategoryFilter, which updates filterParams and the selectedFilters title map, rebuilds
 * every row and requests again from offset 0. requestVodList asks either the recommendation
 * service, whose result comes back through dataHandler, or VodMainController, which reports to
 * onVodListSuccess or onException; these two switch the grid, footers and pull states. The scroll
 * listener shows a sticky summary bar, filled by refreshFilterTitles, once the content scrolls
 * past the filter header, and fetches the next page with requestOffset set to the number of items
 * already loaded.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.controller.content.callback.VodListCallback;
import com.huawei.videocloud.controller.content.api.VodMainControllerInterface;
import com.huawei.videocloud.controller.content.bean.VodCategory;
import com.huawei.videocloud.controller.content.bean.VodFilter;
import com.huawei.videocloud.controller.content.impl.VodMainController;
import com.huawei.videocloud.controller.content.impl.RecmFilmCallback;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.FilterContentEvent;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.adapter.VodOtherAdapter;
import com.huawei.videocloud.ui.content.bean.OrderInfo;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.GridSpacingItemDecoration;
import com.huawei.videocloud.ui.content.secondary.vod.view.FilterPopListen;
import com.huawei.videocloud.ui.content.secondary.vod.view.MoveFinishLayout;
import com.huawei.videocloud.ui.content.secondary.vod.view.MyVodScrollView;
import com.huawei.videocloud.ui.content.secondary.vod.view.PullToRefreshLayout;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.content.view.FullyGridLayoutManager;
import com.huawei.videocloud.ui.content.view.PullProgressView;
import com.huawei.videocloud.util.ClickThrottle;
import com.huawei.videocloud.util.DensityUtil;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ViewUtil;
import com.huawei.videocloud.util.dialog.LoadingProgressDialog;
import com.huawei.videocloud.util.handler.HandlerUtil;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.queryDynamicRecmFilm.QueryDynamicRecmFilmRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VodScreenActivity extends BaseActivity implements OnClickListener, VodListCallback, FilterPopListen {
    private static final String TAG = "VodScreenActivity";

    /**
     * Row ids used by populateCategories, highlightCategory and applyCategoryFilter. They are not
     * the keys of selectedFilters, where order is slot 0 and genre to year are slots 1 to 4.
     */
    private static final int SELECT_ID_FOR_GENRE = 0;
    private static final int SELECT_ID_FOR_LANGUAGE = 1;
    private static final int SELECT_ID_FOR_AREA = 2;
    private static final int SELECT_ID_FOR_YEAR = 3;
    private static final int SELECT_ID_FOR_ORDER = 4;

    HorizontalScrollView genreScrollView;
    HorizontalScrollView languageScrollView;
    private HorizontalScrollView areaScrollView;
    HorizontalScrollView yearScrollView;
    private HorizontalScrollView orderScrollView;
    private LinearLayout orderContainer;
    private LinearLayout genreContainer;
    private LinearLayout languageContainer;
    private LinearLayout areaContainer;
    private LinearLayout yearContainer;
    private TextView genreText;
    private TextView languageText;
    private TextView areaText;
    private TextView yearText;
    /**
     * Views currently highlighted in each row; highlightCategory overwrites them, and the next
     * rebuild passes them back as the view to un-highlight.
     */
    private View selectedGenreView;
    private View selectedLanguageView;
    private View selectedAreaView;
    private View selectedYearView;
    private View selectedOrderView;
    private LinearLayout genreLayout;
    private LinearLayout languageLayout;
    LinearLayout areaLayout;
    private LinearLayout yearLayout;
    private LinearLayout orderLayout;

    /**
     * 屏幕外层，遮住4行
     */
    LinearLayout stickyFilterLayout;
    private LinearLayout filterHeaderLayout;
    private LinearLayout screenLayout;
    RecyclerView vodRecyclerView;
    private LinearLayout noResultLayout; // 无结果
    private View contentLayout;// 内容主view
    private View noWifiLayout; // 无网状态
    ScrollView scrollContent;
    PullToRefreshLayout refreshLayout;
    View loadMoreFooter;
    View bottomNoContentView;
    private View statusBarView;
    private VodMainController vodController; // 影片主控制器
    private LoadingProgressDialog loadingDialog; // 加载对话框
    private VodOtherAdapter vodOtherAdapter; // vod的Adapter
    private TextView titleView;
    private LayoutInflater inflater;
    private String categoryId; // 分类ID
    /**
     * Starting genre from the intent. populateCategories matches it against each category name
     * once and then sets it to an empty string, so later rebuilds keep the user's own selection;
     * language, area and year below follow the same rule.
     */
    private String genre = "";// 类型
    private String language = "";
    private String area = "";
    private String year = "";
    /**
     * Current selection per row. Each must be non-null before populateCategories builds its row,
     * because the rebuild compares every item's id with it; onCreate sets it to the first item,
     * the all entry.
     */
    private VodCategory selectedGenre;
    private VodCategory selectedLanguage;
    private VodCategory selectedArea;
    private VodCategory selectedYear;
    private VodCategory selectedOrder;

    /**
     * Total reported by the last response; the list counts as complete once vodList holds this
     * many items.
     */
    int totalCount; // vod总数
    /**
     * -1 when the intent gives no value; 0 hides the filter header, skips header measuring and
     * keeps the sticky bar hidden.
     */
    int hasChildren = -1; // 返回过来的hasChildren
    /**
     * Offset of the next request: 0 for a fresh, refreshed or refiltered list, vodList.size() when
     * loading the next page.
     */
    int requestOffset; // 请求起始偏移量
    /**
     * Passed to vodOtherAdapter as its list; pages are appended here, and it is cleared before any
     * request from offset 0.
     */
    List<Vod> vodList = new ArrayList<>(); // vod影片存储集合
    /**
     * Index from the intent; when it lies past the middle of the genre row, the matched genre item
     * is scrolled into view.
     */
    private int position = 0;
    /**
     * mScroll滚到什么位置的标志
     */
    private int lastScrollY = -1;
    /**
     * scrollView当前的y轴的位移
     */
    private int currentScrollY = 0;
    /**
     * 判断当前有没有用户在上拉的标志
     */
    private boolean isStopPending;
    /**
     * 标志是否有人在拉到底部往上拉
     */
    boolean isLoadingMore;
    /**
     * 标志是否需要更新Screen
     */
    boolean needsScreenRefresh;
    /**
     * 标志是否有人在手机屏幕部分下拉刷新
     */
    boolean isRefreshing;
    private boolean needReload;
    private boolean isPlaylet = false;
    private boolean isRecommend;
    /**
     * Labels for the sticky summary bar keyed by slot: 0 order, 1 genre, 2 language, 3 area, 4
     * year. refreshFilterTitles reads them in key order through a TreeMap, and sendFilterStat
     * reports slots 1 to 4.
     */
    private Map<Integer, String> selectedFilters = new HashMap<>();
    private List<VodCategory> genreCategories = new ArrayList<>();
    private List<VodCategory> languageCategories = new ArrayList<>();
    private List<VodCategory> areaCategories = new ArrayList<>();
    private List<VodCategory> yearCategories = new ArrayList<>();
    private List<VodCategory> orderCategories = new ArrayList<>();

    /**
     * Query sent with each non-recommendation request. Its fields hold the categories' request
     * values, not the shown labels, and are set to empty strings when a row's all item is chosen.
     */
    private VodFilter filterParams = new VodFilter();

    /**
     * 每行筛选条件中“全部”选项的文字
     */
    private String allLabelText = "all";

    /**
     * filterHeaderLayout height
     */
    int filterHeaderHeight = 0;

    /**
     * Starting sort order; its value is matched against order item names once in
     * populateCategories and then set to -1.
     */
    private OrderInfo orderInfo;
    /**
     * Set once, from the first non-empty batch; together with posterHeight it fixes the column
     * count (2 or 3) and the row height used to estimate the grid height.
     */
    private boolean isLandscapePoster;
    private int posterHeight = 0;
    /**
     * 处理推荐影片请求的结果
     */
    private ViewHandler dataHandler = new ViewHandler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 carries the list in obj and the total in arg1; what 1 is handled as an empty
            // result, so the no-result view shows and the loading flags are cleared.
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked") List<Vod> data = (List<Vod>) msg.obj;
                    final int total = msg.arg1;
                    onVodListSuccess(data, total);
                    break;
                case 1:
                    onVodListSuccess(null, 0);
                    break;
                default:
                    Logger.d(TAG, "handleMessage: message error");
                    break;
            }
        }
    };
    private FilterContentEvent filterEvent;
    /**
     * Handle the scroll event
     */
    ViewHandler scrollHandler = new ViewHandler() {
        @Override
        public void handleMessage(Message msg) {
            // scroll stop check message
            if (msg.what == -9983761) {
                // Scrolling counts as stopped when the offset has not changed since the previous
                // check; otherwise the check is posted again after 5 ms with the new offset saved,
                // so it repeats until the view settles.
                if (currentScrollY == scrollContent.getScrollY()) {
                    Logger.d(TAG, "height==handleStop" + filterHeaderHeight);
                    // With no filter header there is nothing to pin, so the bar is hidden wherever
                    // the content is.
                    if (hasChildren == 0) {
                        Logger.d(TAG, "mHasChildren is 0, hide everything!");
                        stickyFilterLayout.setVisibility(View.GONE);
                    } else {
                        Logger.d(TAG, "handleStop,height:" + filterHeaderHeight + ",mRecyclerView.getY()"
                                + vodRecyclerView.getY() + ",mScrollContent.getScrollY()"
                                + scrollContent.getScrollY());
                        // Same threshold as onScrolling: the bar pins once the scroll offset
                        // passes the grid's top plus the measured header height. Titles are
                        // rebuilt and the bar shown only when no stop is pending and the summary
                        // row is not already on screen.
                        if (scrollContent.getScrollY() > (vodRecyclerView.getY() + filterHeaderHeight)) {
                            if (!isStopPending && !screenLayout.isShown()) {
                                refreshFilterTitles();
                                stickyFilterLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            stickyFilterLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    scrollHandler.sendEmptyMessageDelayed(-9983761, 5L);
                    currentScrollY = scrollContent.getScrollY();
                }
                // When two checks in a row see the same offset, moveFinishLayout's flag is
                // cleared.
                currentScrollY = scrollContent.getScrollY();
                if (lastScrollY == currentScrollY) {
                    moveFinishLayout.setFlag(false);
                }
                lastScrollY = currentScrollY;
            }
        }
    };

    /**
     * Attached to the activity in onCreate and given the scroll view at its end; its flag is
     * cleared whenever scrolling settles or the content sits above the grid's top.
     */
    MoveFinishLayout moveFinishLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, which is why it comes
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moveFinishLayout = new MoveFinishLayout(this);
        moveFinishLayout.attachToActivity(this);
        super.onCreate(savedInstanceState);
        // Needed before setupFilterGroup, which labels each row's first item with it;
        // applyCategoryFilter compares category names against it to spot the all entry.
        allLabelText = getString(R.string.m_browse_all);
        setContentView(R.layout.vod_screen);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.common_back_layout);
        titleView = (TextView) findViewById(R.id.common_title_center_tv);
        statusBarView = (View) findViewById(R.id.system_status_bar);
        backLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        ImageView backImageView = (ImageView) findViewById(R.id.common_back_iv);
        ViewUtils.setImageAutoMirrored(backImageView, true);

        stickyFilterLayout = (LinearLayout) findViewById(R.id.vod_screen_out);
        screenLayout = (LinearLayout) findViewById(R.id.vod_screen);
        filterHeaderLayout = (LinearLayout) findViewById(R.id.vod_screen_filter_header_layout);
        // init recycleview
        vodRecyclerView = (RecyclerView) findViewById(R.id.vod_recycler_view);
        scrollContent = (ScrollView) findViewById(R.id.content_scrollview);

        orderContainer = (LinearLayout) findViewById(R.id.vodscreen_order);
        genreContainer = (LinearLayout) findViewById(R.id.vodscreen_genre);
        languageContainer = (LinearLayout) findViewById(R.id.vodscreen_language);
        areaContainer = (LinearLayout) findViewById(R.id.vodscreen_area);
        yearContainer = (LinearLayout) findViewById(R.id.vodscreen_year);

        genreText = (TextView) findViewById(R.id.vod_genre_text);
        languageText = (TextView) findViewById(R.id.vod_language_text);
        areaText = (TextView) findViewById(R.id.vod_area_text);
        yearText = (TextView) findViewById(R.id.vod_year_text);

        genreScrollView = (HorizontalScrollView) findViewById(R.id.vod_genre_scrollview);
        languageScrollView = (HorizontalScrollView) findViewById(R.id.vod_language_scrollview);
        areaScrollView = (HorizontalScrollView) findViewById(R.id.vod_area_scrollview);
        yearScrollView = (HorizontalScrollView) findViewById(R.id.vod_year_scrollview);
        orderScrollView = (HorizontalScrollView) findViewById(R.id.vod_order_scrollview);

        genreLayout = (LinearLayout) findViewById(R.id.vod_genre_layout);
        languageLayout = (LinearLayout) findViewById(R.id.vod_language_layout);
        areaLayout = (LinearLayout) findViewById(R.id.vod_area_layout);
        yearLayout = (LinearLayout) findViewById(R.id.vod_year_layout);
        orderLayout = (LinearLayout) findViewById(R.id.vod_order_layout);
        // find refresh layout
        noResultLayout = (LinearLayout) findViewById(R.id.no_result_textview);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        contentLayout = findViewById(R.id.show_content);
        noWifiLayout = findViewById(R.id.no_wifi_layout);
        loadMoreFooter = findViewById(R.id.pull_to_load_footer);
        bottomNoContentView = findViewById(R.id.bottom_no_content);

        // over scroll mode
        genreScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        languageScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        areaScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        yearScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        orderScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        inflater = LayoutInflater.from(this);

        // init loading
        loadingDialog = new LoadingProgressDialog(this);
        backLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
        noWifiLayout.setOnClickListener(this);
        scrollContent.setOnClickListener(this);
        // The layout must supply a MyVodScrollView for content_scrollview, otherwise this cast
        // throws.
        final MyVodScrollView myScrollView = (MyVodScrollView) scrollContent;
        myScrollView.setOnScrollListener(new MyVodScrollView.OnScrollListener() {

            private PullProgressView mProgressView;

            // Pull distance, scaled, within which the bottom footer reacts; half of it separates
            // snapping to load from springing back.
            private int mCriticalHeight = ViewUtil.getInstance().getScaleNum(120);

            @Override
            public void onScrolling(ScrollView view, int x, int y, int oldx, int oldy) {
                // Above the grid's top edge moveFinishLayout's flag is cleared.
                if (scrollContent.getScrollY() <= vodRecyclerView.getY()) {
                    moveFinishLayout.setFlag(false);
                }
                Logger.d(TAG, "onScrolling height:" + filterHeaderHeight + ",mRecyclerView.getY()" + vodRecyclerView.getY()
                        + ",mScrollContent.getScrollY()" + scrollContent.getScrollY());
                // Once the scroll offset passes the grid's y position plus the header height, the
                // full filter rows are off screen and the sticky bar takes over.
                if (scrollContent.getScrollY() > (vodRecyclerView.getY() + filterHeaderHeight)) {
                            /*
                             * 2. 判断是否定位到了顶部， 如果定位到了顶部则出现黏性条，更新条件信息
							 */
                    if (needsScreenRefresh) {
                        refreshFilterTitles();
                    }
                    // The flag is cleared after use, so titles are rebuilt once per selection
                    // change rather than on every scroll event.
                    needsScreenRefresh = false;
                    // show sticky window if has children; self check sticky
                    // window when has_children is 0
                    if (hasChildren != 0) {
                        stickyFilterLayout.setVisibility(View.VISIBLE);
                    } else {
                        stickyFilterLayout.setVisibility(View.GONE);
                    }
                } else {
                    stickyFilterLayout.setVisibility(View.GONE);
                }

                // Progress runs from 0 when the bottom is mCriticalHeight away to 1 at the very
                // bottom. If mCriticalHeight were 120, a distance of 60 gives progress 0.5 and num
                // (int)(6 × 0.3) = 1, which stops any running animation; a distance of 0 gives 1.0
                // and num 4, which starts it.
                if (isFooterVisible()) {
                    int distance = getBottomDistance(view);
                    if (distance <= mCriticalHeight && distance >= 0) {
                        float progress = (mCriticalHeight - distance);
                        progress /= mCriticalHeight;

                        if (mProgressView == null) {
                            mProgressView = (PullProgressView) loadMoreFooter
                                    .findViewById(R.id.pull_to_load_footer_progress_view);
                        }
                        // num reaches 4 only when progress is at least about 0.87, so the release
                        // animation starts in roughly the last 13 percent of the pull.
                        int num = (int) (6 * (progress - 0.2f));
                        // 向上滑动展示进度
                        showPullProgress(num);
                        if (num >= 4) {
                            // 释放更新
                            if (!mProgressView.animating) {
                                mProgressView.startAnimation(true);
                            }
                        } else {
                            if (mProgressView.animating) {
                                mProgressView.stopAnimation();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScorllStop(ScrollView view) {
                // Skipped while a page is loading, so a second stop cannot send a duplicate
                // request.
                if (!isLoadingMore && isFooterVisible()) {
                    int distance = getBottomDistance(view);
                    if (distance >= 0 && distance < mCriticalHeight) {
                        // Inside the first half of mCriticalHeight the view snaps to the bottom
                        // and loads; further out it scrolls back up by mCriticalHeight minus the
                        // distance. With mCriticalHeight 120, distance 40 loads the next page,
                        // distance 80 scrolls up by 40.
                        if (distance < (mCriticalHeight / 2)) {
                            view.smoothScrollBy(0, distance);
                            // 触发底部加载更多
                            if (vodList.isEmpty() || vodList.size() >= totalCount) {
                                view.smoothScrollBy(0, -(mCriticalHeight - distance));
                                loadMoreFooter.setVisibility(View.GONE);
                                refreshLayout.setSupportUp(true);
                            } else {
                                bottomNoContentView.setVisibility(View.GONE);
                                isLoadingMore = true;
                                // Next page starts after the items already loaded, e.g. 18 loaded
                                // items give offset 18.
                                requestOffset = vodList.size();
                                requestVodList();
                            }
                        } else {
                            view.smoothScrollBy(0, -(mCriticalHeight - distance));
                        }
                    }
                }
            }

            /**
             * 获取内容底部到可见区域底部的距离
             * @param view view
             * @return int
             */
            private int getBottomDistance(ScrollView view) {
                // Returns -1 when there is no child; otherwise 0 means scrolled to the very bottom
                // and larger values are pixels still below the visible area.
                int distance = -1;
                View child = view.getChildAt(0); // 取得唯一子节点
                if (null != child) {
                    distance = child.getHeight() - view.getHeight() - view.getScrollY();
                }
                return distance;
            }

            /**
             * 判断底部“加载更多”可否见
             * @return boolean
             */
            private boolean isFooterVisible() {
                return (loadMoreFooter.getVisibility() == View.VISIBLE);
            }

            // Only num 1 to 4 does anything, and then startIfIdle is called four times whatever
            // num is; 0 and negatives, from progress under about 0.37, are just logged.
            private void showPullProgress(int num) {
                if (num > 0 && num <= 4) {
                    for (int i = 0; i < 4; i++) {
                        mProgressView.startIfIdle();
                    }
                } else {
                    Logger.d(TAG, "showProgressView: num <= 0 or num > 4 return");
                }
            }
        });

        // Pull-down refresh starts enabled and pull-up disabled; onVodListSuccess turns pull-up on
        // only when the whole list is loaded.
        refreshLayout.setSupportDown(true);
        refreshLayout.setSupportUp(false);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Ignored while a page or refresh is in flight; otherwise the list restarts at
                // offset 0, and isRefreshing makes onVodListSuccess or onException close the
                // refresh header.
                if (!isLoadingMore && !isRefreshing) {
                    isRefreshing = true;
                    //刷新，请求时offset都从0开始
                    vodList.clear();
                    requestOffset = 0;
                    requestVodList();
                    refreshLayout.setSupportUp(false);
                } else {
                    Logger.d(TAG, "onRefresh: mIsRefreshLayout or mRefresh is true return");
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Paging is driven by the scroll listener's footer, so the layout's own load-more
                // is closed at once.
                refreshLayout.loadmoreFinish(0);
            }
        });
        refreshLayout.isOrNoUserPullHeader(true);
        refreshLayout.refreshKey("screen");
        // init
        showLoading();
        // get parameter from category
        final SafeIntent getIntent = new SafeIntent(getIntent());
        // Extras are read only when present; otherwise hasChildren stays -1 and the filter values
        // keep their defaults.
        if (null != getIntent.getExtras()) {
            isRecommend = getIntent.getBooleanExtra("isYouMayLike", false);
            categoryId = getIntent.getStringExtra("categoryId");
            genre = getIntent.getStringExtra("genre");
            isPlaylet = getIntent.getBooleanExtra("isPLaylet",false);
            titleView.setText(getIntent.getStringExtra("categoryName"));
            hasChildren = getIntent.getIntExtra("hasChildren", -1);
            //获取位置
            position = getIntent.getIntExtra("position", -1);
            orderInfo = (OrderInfo) getIntent.getSerializableExtra("order");
            // Without an order extra a default order of value 0 is built, named with m_new when
            // LoginConfig has order options and empty otherwise.
            if (orderInfo == null) {
                orderInfo = new OrderInfo();
                List<OrderInfo> orderInfoList = LoginConfig.getInstance().getAllOrderInfo();
                if (ArrayUtils.isEmpty(orderInfoList)) {
                    orderInfo.setName("");
                } else {
                    orderInfo.setName(getString(R.string.m_new));
                }
                orderInfo.setValue(0);
            }
            language = getIntent.getStringExtra("language");
            area = getIntent.getStringExtra("area");
            year = getIntent.getStringExtra("year");
            //短剧隐藏年份筛选行
            if (isPlaylet) {
                findViewById(R.id.vodscreen_year).setVisibility(View.GONE);
            }else {
                findViewById(R.id.vodscreen_year).setVisibility(View.VISIBLE);
            }
        }
        // Measured before the rows are filled; showNoWifiView measures again when it needs the
        // height.
        measureFilterHeader();
        // hasChildren 0 skips building every filter row, so the selected* fields stay null.
        if (hasChildren == 0) {
            filterHeaderLayout.setVisibility(View.GONE);
        } else {
            filterHeaderLayout.setVisibility(View.VISIBLE);
            // 设置标题栏的宽度
            List<Float> filterTextWidthList = new ArrayList<>();
            // Genre
            LinkedHashMap<String, String> genreMap = LoginConfig.getInstance().getAllGenres(this);
            setupFilterGroup(getResources().getString(R.string.m_gerne), genreMap, genreContainer,
                    genreCategories, filterTextWidthList, genreText);
            // Language
            LinkedHashMap<String, String> languageMap = LoginConfig.getInstance().getAllLanguage(this);
            setupFilterGroup(getResources().getString(R.string.m_lang), languageMap, languageContainer,
                    languageCategories, filterTextWidthList, languageText);
            //Area
            LinkedHashMap<String, String> areaMap = LoginConfig.getInstance().getAllArea(this);
            setupFilterGroup(getResources().getString(R.string.m_area), areaMap, areaContainer,
                    areaCategories, filterTextWidthList, areaText);
            //Year
            LinkedHashMap<String, String> yearMap = LoginConfig.getInstance().getAllYears(this);
            setupFilterGroup(getResources().getString(R.string.m_time), yearMap, yearContainer,
                    yearCategories, filterTextWidthList, yearText);
            // 控制4个并列textview居中显示
            updateFilterTextWidth(filterTextWidthList);
            // Fee
            List<OrderInfo> orderList = LoginConfig.getInstance().getAllOrderInfo();
            // With no order options the order row is hidden and orderCategories stays empty, so
            // that row is never populated.
            if (ArrayUtils.isEmpty(orderList)) {
                orderContainer.setVisibility(View.GONE);
            } else {
                orderContainer.setVisibility(View.VISIBLE);
                // Order items use the option's name as label and its numeric value, as text, as
                // the request value.
                for (OrderInfo orderInfo : orderList) {
                    orderCategories.add(new VodCategory(orderInfo.getName(), String.valueOf(orderInfo
                            .getValue())));
                }
            }
            //用传入的genre、language、area、year、order初始化筛选条件
            if ((null != genre)
                    && !genre.equals(getResources().getString(R.string.m_browse_all))) {
                Logger.d(TAG, "initGenreAndArea: setting genre ");
                filterParams.genre = genre;
                selectedFilters.put(1, genre);
            }
            if (null != language) {
                filterParams.language = language;
                selectedFilters.put(2, language);
            }
            if (null != area) {
                filterParams.produceZone = area;
                selectedFilters.put(3, area);
            }
            if (null != year) {
                // A range such as 2010-2012 is expanded to 2010,2011,2012 for the query, while the
                // summary keeps the original text.
                filterParams.publishDate = parseYearRange(year);
                selectedFilters.put(4, year);
            }
            // Slot 0 always receives the order name here, so selectedFilters holds at least one
            // entry from this point.
            filterParams.orderType = orderInfo.getValue();
            selectedFilters.put(0, orderInfo.getName());
            // 打点：Filter Genre
            sendFilterStat("Genre");
            // The all entry becomes the default selection and must be set before
            // populateCategories, which dereferences it for every item.
            if (!ArrayUtils.isEmpty(genreCategories)) {
                selectedGenre = genreCategories.get(0);
                populateCategories(genreCategories, genreLayout, SELECT_ID_FOR_GENRE, selectedGenreView);
            }
            if (!ArrayUtils.isEmpty(languageCategories)) {
                selectedLanguage = languageCategories.get(0);
                populateCategories(languageCategories, languageLayout, SELECT_ID_FOR_LANGUAGE, selectedLanguageView);
            }
            if (!ArrayUtils.isEmpty(areaCategories)) {
                selectedArea = areaCategories.get(0);
                populateCategories(areaCategories, areaLayout, SELECT_ID_FOR_AREA, selectedAreaView);
            }
            if (!ArrayUtils.isEmpty(yearCategories)) {
                selectedYear = yearCategories.get(0);
                populateCategories(yearCategories, yearLayout, SELECT_ID_FOR_YEAR, selectedYearView);
            }
            if (!ArrayUtils.isEmpty(orderCategories)) {
                selectedOrder = orderCategories.get(0);
                populateCategories(orderCategories, orderLayout, SELECT_ID_FOR_ORDER, selectedOrderView);
            }
        }
        // 加载数据
        loadData();
        moveFinishLayout.setScrollView(scrollContent);
    }
    @Override
    protected String googleAnalyticScreenName() {
        // A null categoryId gives the text vodlist_null.
        return "vodlist_" + categoryId;
    }

    @Override protected void setTranslucentStatus(boolean on) {
        super.setTranslucentStatus(on);
        // Keeps the status bar placeholder view in step with the translucent status setting.
        ViewUtils.compatibleTranslucentStatus(statusBarView);
    }

    private boolean checkNetworkUnavailable() {
        // Besides answering, this turns pull-down refresh off and hides both footers when no
        // network is active, and turns pull-down back on when one is.
        boolean networkUnavailable = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 如果当前没有激活的网络，返回null
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (null == active) {
            networkUnavailable = true;
            refreshLayout.setSupportDown(false);
            loadMoreFooter.setVisibility(View.GONE);
            bottomNoContentView.setVisibility(View.GONE);
        } else {
            refreshLayout.setSupportDown(true);
        }
        return networkUnavailable;
    }

    private void showNoWifiView() {
        // Shows the no-network view inside the content area with the grid hidden.
        vodRecyclerView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.VISIBLE);
        // dismiss loading
        hideLoading();
        measureFilterHeader();
        FrameLayout.LayoutParams lDownLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Header height is remeasured first so the message starts 30 px below the filter header.
        lDownLayout.setMargins(0, (filterHeaderHeight + 30), 0, 0);
        noWifiLayout.setLayoutParams(lDownLayout);
    }

    private void setupFilterGroup(String title, Map<String, String> map, View container, List<VodCategory> categories,
            List<Float> filterTextWidthList, TextView textView) {
        // A null or empty map hides the row and leaves categories empty, which makes onCreate skip
        // populating it and keeps its title out of the width list.
        if (map == null || (map.size() == 0)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            // The first item is the all entry; the map's entries follow in its iteration order,
            // each key becoming the shown label and each value the request value.
            VodCategory vodCategory = new VodCategory(allLabelText, getResources().getString(R.string.m_browse_all));
            categories.add(vodCategory);
            while (iterator.hasNext()) {
                Map.Entry<String, String> mapEntry = iterator.next();
                vodCategory = new VodCategory(mapEntry.getKey(), mapEntry.getValue());
                categories.add(vodCategory);
            }
            float textWidth = StringUtils.getTextWidth(title, textView);
            filterTextWidthList.add(textWidth);
        }
    }
    /**
     * 加载数据
     */
    private void loadData() {
        // A new controller is created on every call, including each retry from the no-network view
        // and each loginFinish.
        vodController = new VodMainController(this, this);
        // no wifi
        if (checkNetworkUnavailable()) {
            showNoWifiView();
            needReload = false;
        } else {
            // normal loading
            noWifiLayout.setVisibility(View.GONE);
            requestVodList();
        }

    }

    private void updateFilterTextWidth(List<Float> filterTextWidthList) {
        // An empty list leaves maxWidth 0, so each title gets only the 2 dp padding.
        float maxWidth = 0f;
        for (float i : filterTextWidthList) {
            maxWidth = i > maxWidth ? i : maxWidth;
        }
        Logger.d(TAG, "setFilterTextWidth, width = " + maxWidth);
        // 设置文本宽度,避免textview用weight带的宽度不居中问题
        genreText.getLayoutParams().width = (int) maxWidth + DensityUtil.dip2px(this, 2);
        languageText.getLayoutParams().width = (int) maxWidth + DensityUtil.dip2px(this, 2);
        areaText.getLayoutParams().width = (int) maxWidth + DensityUtil.dip2px(this, 2);
        yearText.getLayoutParams().width = (int) maxWidth + DensityUtil.dip2px(this, 2);
    }

    /**
     * Obtain Keys by value
     *
     * @param value 入参
     * @return Integer
     */
    private Integer getKeyByValue(String value) {
        // Returns the first slot whose label equals value, or null for a null value or no match;
        // HashMap iteration order decides which slot is found when two share a label.
        if (null != value) {
            for (Map.Entry<Integer, String> entry : selectedFilters.entrySet()) {
                if (value.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        } else {
            Logger.d(TAG, "backKey: value is null return null");
        }
        return null;
    }

    /**
     * 根据条件,更新顶部信息栏
     */
    final void refreshFilterTitles() {
        // 清空标题信息
        screenLayout.removeAllViews();
        Logger.d(TAG, "mScreen-BEFORE" + selectedFilters);
        //判断当选择选择全部标签时如何显示
        if (selectedFilters.size() == 1) {
                selectedFilters.put(1, "" + getResources().getString(R.string.m_browse_all));
        } else if (selectedFilters.size() > 2 && selectedFilters.containsValue("" + getResources().getString(R.string.m_browse_all))) {
            selectedFilters.remove(getKeyByValue("" + getResources().getString(R.string.m_browse_all)));
        }
        Logger.d(TAG, "mScreen-AFTER" + selectedFilters);
        // A TreeMap copy puts labels in slot order: order, genre, language, area, year. One empty
        // label is removed here, and the loop skips any others.
        List<String> firstList = new ArrayList<>(new TreeMap<>(selectedFilters).values());

        if (firstList.contains("")) {
            firstList.remove("");
        }

        // 填充动态标题
        if (firstList.size() > 0) {
            for (int i = 0; i < firstList.size(); i++) {
                if (!firstList.get(i).isEmpty()) {
                    LinearLayout item = (LinearLayout) inflater.inflate(R.layout.vod_screen_title_item,
                            null);

                    @SuppressWarnings("checkstyle:localvariablename")
                    TextView itemView = (TextView) item.findViewById(R.id.vod_name);
                    @SuppressWarnings("checkstyle:localvariablename")
                    ImageView lineView = (ImageView) item.findViewById(R.id.vod_line);
                    itemView.setText(firstList.get(i));
                    // 最后一个隐藏分割线
                    if (i == (firstList.size() - 1)) {
                        lineView.setVisibility(View.GONE);
                    }

                    // 结果添加顶部
                    screenLayout.addView(item, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        } else {
            // Fallback when no label is left: slots 0 to size−1 are read directly and the
            // browse-all text is skipped.
            for (int i = 0; i < selectedFilters.size(); i++) {
                if (!getString(R.string.m_browse_all).equals(selectedFilters.get(i))) {
                    LinearLayout item = (LinearLayout) inflater.inflate(R.layout.vod_screen_title_item,
                            null);

                    @SuppressWarnings("checkstyle:localvariablename")
                    TextView itemView = (TextView) item.findViewById(R.id.vod_name);
                    @SuppressWarnings("checkstyle:localvariablename")
                    ImageView lineView = (ImageView) item.findViewById(R.id.vod_line);
                    itemView.setText(selectedFilters.get(i));
                    // 最后一个隐藏分割线
                    if (i == (selectedFilters.size() - 1)) {
                        lineView.setVisibility(View.GONE);
                    }

                    // 结果添加顶部
                    screenLayout.addView(item, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }
    private void measureFilterHeader() {
        // No dimension limitation
        if (hasChildren != 0) {
            filterHeaderLayout.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            filterHeaderHeight = filterHeaderLayout.getMeasuredHeight()
                    + DensityUtil.dip2px(getApplicationContext(), 20);

            Logger.d(TAG, "height==getMeasuredHeight" + filterHeaderHeight);
        }
    }

    final void requestVodList() {
        // Does nothing before loadData creates the controller or after onDestroy clears it.
        if (vodController != null) {
            // Recommendation mode asks for 18 items starting at requestOffset, and the result
            // comes back through dataHandler.
            if (isRecommend) {
                VodMainController controller = vodController;
                ViewHandler handler = dataHandler;
                IServiceVideoSDK videoSDKService = (IServiceVideoSDK) Framework.getInstance()
                        .findService("videosdk.IServiceVideoSDK");
                // Without the service the request is only logged, so no result reaches
                // dataHandler.
                if (videoSDKService == null) {
                    Logger.d("VodMainController", "sendStaticFilmRequest: videoSDKService is null return");
                } else {
                    QueryDynamicRecmFilmRequest request = new QueryDynamicRecmFilmRequest();
                    request.setCount(18);
                    request.setOffset(requestOffset);
                    request.setType(2);
                    videoSDKService.send(request, new RecmFilmCallback(controller, handler));
                }
            } else {
                // Normal mode pages the category with filterParams; results come back through the
                // VodListCallback methods below.
                vodController.loadVodList(categoryId, filterParams, requestOffset);
            }
        }
        Logger.i(TAG, String.format("order:%s\nGenreId:%s\nLanguage:%s\n" + "ZoneId:%s\nYear():%s\n",
                filterParams.orderType, filterParams.genre, filterParams.language,
                filterParams.produceZone, filterParams.publishDate));
    }

    private void populateCategories(final List<VodCategory> categories, LinearLayout container,
            final int which, final View prevSelectedView) {
        // 清空
        container.removeAllViews();
        loadMoreFooter.setVisibility(View.GONE);
        bottomNoContentView.setVisibility(View.GONE);
        final int size = categories.size();
        for (int i = 0; i < size; i++) {

            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.vod_screen_category_item,
                    null);

            TextView childView = (TextView) item.findViewById(R.id.vod_category_item_textview);

            final VodCategory category = categories.get(i);
            if (category != null) {
                // The category id is the shown label and name the request value, matching how
                // applyCategoryFilter uses them.
                childView.setText(category.id);
                String name = category.name;
                final View currView = item;
                // 设置genre 标签
                if ((which == 0) && name.equals(genre)) {
                    selectedGenre = category;
                    // 选中第一个
                    highlightCategory(childView, which, selectedGenreView);

                    genre = "";
                    Logger.d(TAG, "position:" + position + ",(categorySize/2)" + ((size) / 2));
                    // The row is scrolled only when the intent position lies past its first half:
                    // with 10 items, position 5 exceeds 4 and scrolls, position 4 does not. After
                    // a 300 ms delay the genre row is scrolled so the item's left edge sits at the
                    // row's start.
                    if (size >= 2 && (position > (((size) / 2) - 1))) {
                        Logger.d(TAG, "position==getLocation");
                        HandlerUtil.handleMessage(300L, new HandlerUtil.HandlerCallBack() {
                            @Override
                            public void handleMessage(Object[] params) {
                                //定位到屏幕中间,第三个到第N个由系统定位
                                View currentView = (View) params[0];
                                Rect frame = new Rect();
                                currentView.getHitRect(frame);

                                switch (which) {
                                    case SELECT_ID_FOR_LANGUAGE:
                                        languageScrollView.scrollTo(currentView.getLeft(), 0);
                                        break;
                                    case SELECT_ID_FOR_AREA:
                                        areaScrollView.scrollTo(currentView.getLeft(), 0);
                                        break;
                                    case SELECT_ID_FOR_YEAR:
                                        yearScrollView.scrollTo(currentView.getLeft(), 0);
                                        break;
                                    default:
                                        break;
                                }
                                genreScrollView.scrollTo(currentView.getLeft(), 0);
                            }
                        }, new Object[]{currView});
                    }
                }
                // 设置language 标签
                if ((which == 1) && name.equals(language)) {
                    selectedLanguage = category;
                    // 选中第一个
                    highlightCategory(childView, which, selectedLanguageView);
                    language = "";
                }
                // 设置area 标签
                if ((which == 2) && name.equals(area)) {
                    selectedArea = category;
                    // 选中第一个
                    highlightCategory(childView, which, selectedAreaView);
                    area = "";
                }
                // 设置year 标签
                if ((which == 3) && name.equals(year)) {
                    selectedYear = category;
                    // 选中第一个
                    highlightCategory(childView, which, selectedYearView);
                    year = "";
                }
                // 设置fee 标签
                if ((which == 4) && name.equals(String.valueOf(orderInfo.getValue()))) {
                    selectedOrder = category;
                    // 选中第一个
                    highlightCategory(childView, which, selectedOrderView);
                    orderInfo.setValue(-1);
                }

                //genre-0
                //language-1
                //area-2
                //year-3
                //order-4
                switch (which) {
                    case 0:
                        Logger.d(TAG, "case SELECT_ID_FOR_GENRE.");
                        if (category.id.equals(selectedGenre.id)) {
                            Logger.d(TAG, "execute method setVariable.");
                            highlightCategory(childView, which, prevSelectedView);
                        }
                        break;
                    case 1:
                        if (category.id.equals(selectedLanguage.id)) {
                            highlightCategory(childView, which, prevSelectedView);
                        }
                        break;
                    case 2:
                        if (category.id.equals(selectedArea.id)) {
                            highlightCategory(childView, which, prevSelectedView);
                        }
                        break;
                    case 3:
                        if (category.id.equals(selectedYear.id)) {
                            highlightCategory(childView, which, prevSelectedView);
                        }
                        break;
                    case 4:
                        if (category.id.equals(selectedOrder.id)) {
                            highlightCategory(childView, which, prevSelectedView);
                        }
                        break;
                    default:
                        break;
                }
            }

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickThrottle rejects for its 500 ms window are ignored.
                    if (!ClickThrottle.tryAcquire(500L)) {
                        Logger.d(TAG, "onClick: click too fast return");
                        return;
                    }
                    View nowSelectView = v.findViewById(R.id.vod_category_item_textview);
                    // The tapped item is highlighted at once; if the choice changed,
                    // applyCategoryFilter then rebuilds all rows and highlights from the stored
                    // selection.
                    highlightCategory(nowSelectView, which, prevSelectedView);
                    applyCategoryFilter(which, category);
                }
            });

            container.addView(item, i, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * @param curentView 入参
     * @param which 入参
     * @param prevSelectedView 入参
     */
    final void highlightCategory(View curentView, int which, View prevSelectedView) {
        // Records curentView as the row's selected view, clears the previous view's background and
        // resets its text to c6, and colours the new one c1. curentView may be the TextView
        // itself, since findViewById on a view returns that view when the id matches.
        // needsScreenRefresh is then set for every row.
        switch (which) {
            case SELECT_ID_FOR_GENRE:
                selectedGenreView = curentView;
                if (prevSelectedView != null) {
                    prevSelectedView.setBackgroundResource(0);
                    ((TextView) prevSelectedView.findViewById(R.id.vod_category_item_textview))
                            .setTextColor(getResources().getColor(R.color.c6));
                }
                ((TextView) curentView.findViewById(R.id.vod_category_item_textview)).setTextColor(getResources()
                        .getColor(R.color.c1));
                break;
            case SELECT_ID_FOR_LANGUAGE:
                selectedLanguageView = curentView;
                if (prevSelectedView != null) {
                    prevSelectedView.setBackgroundResource(0);
                    ((TextView) prevSelectedView.findViewById(R.id.vod_category_item_textview))
                            .setTextColor(getResources().getColor(R.color.c6));
                }
                ((TextView) curentView.findViewById(R.id.vod_category_item_textview)).setTextColor(getResources()
                        .getColor(R.color.c1));
                break;
            case SELECT_ID_FOR_AREA:
                selectedAreaView = curentView;
                if (prevSelectedView != null) {
                    prevSelectedView.setBackgroundResource(0);
                    ((TextView) prevSelectedView.findViewById(R.id.vod_category_item_textview))
                            .setTextColor(getResources().getColor(R.color.c6));
                }
                ((TextView) curentView.findViewById(R.id.vod_category_item_textview)).setTextColor(getResources()
                        .getColor(R.color.c1));
                break;
            case SELECT_ID_FOR_YEAR:
                selectedYearView = curentView;
                if (prevSelectedView != null) {
                    prevSelectedView.setBackgroundResource(0);
                    ((TextView) prevSelectedView.findViewById(R.id.vod_category_item_textview))
                            .setTextColor(getResources().getColor(R.color.c6));
                }
                ((TextView) curentView.findViewById(R.id.vod_category_item_textview)).setTextColor(getResources()
                        .getColor(R.color.c1));
                break;
            case SELECT_ID_FOR_ORDER:
                selectedOrderView = curentView;
                // Choosing an order also rechecks the network and hides the no-network view once a
                // connection is back.
                if (!checkNetworkUnavailable()) {
                    if (noWifiLayout.isShown()) {
                        noWifiLayout.setVisibility(View.GONE);
                    }
                }
                if (prevSelectedView != null) {
                    prevSelectedView.setBackgroundResource(0);
                    ((TextView) prevSelectedView.findViewById(R.id.vod_category_item_textview))
                            .setTextColor(getResources()
                                    .getColor(R.color.c6));
                }
                ((TextView) curentView.findViewById(R.id.vod_category_item_textview)).setTextColor(getResources()
                        .getColor(R.color.c1));
                break;
            default:
                Logger.d(TAG, "do nothing!");
                break;
        }
        needsScreenRefresh = true;
    }

    @Override
    public void onClick(View view) {
        int mId = view.getId();
        switch (mId) {
            case R.id.no_wifi_layout:
                // Tapping the no-network view retries: when login is needed it shows the loading
                // dialog and logs in, and loginFinish reloads afterwards; otherwise it reloads at
                // once.
                noWifiLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                if (needLogin()) {
                    showLoading();
                    LoginTool.getInstance().tryLogin();
                } else {
                    loadData();
                }
                break;
            case R.id.common_back_layout:
                finish();
                break;
            case R.id.vod_screen:
                scrollContent.smoothScrollTo(0, 0); // 滚动至顶部
                break;
            default:
                Logger.d(TAG, "do nothing!");
                break;
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void showLoading() {
        // Both dialog helpers check isShowing first, so repeated calls have no effect.
        if ((loadingDialog != null) && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void hideLoading() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public final void onVodListSuccess(List<Vod> data, int total) {
        // totalCount is replaced on every response, including empty ones.
        totalCount = total;
        if (!ArrayUtils.isEmpty(data)) {
            // Layout is chosen from the first non-empty batch only; later pages and filter changes
            // reuse the same adapter, columns and poster height. Playlet mode forces type 1002
            // before the landscape check.
            if (vodOtherAdapter == null) {
                Vod firstVod = data.get(0);
                int vodType = ColumnHelpUtils.getVodType(firstVod);
                if (isPlaylet){
                    vodType = 1002;
                }
                isLandscapePoster = ColumnHelpUtils.isLandscopePoster(vodType);
                if (isLandscapePoster) {
                    // Landscape posters take half the screen width and portrait ones a third,
                    // matching the 2 and 3 columns set below.
                    posterHeight = StaticClass.getAdbannerHeight(StaticClass.getDisplayMetricsWidth() / 2,
                            2);
                } else {
                    posterHeight = StaticClass.getAdbannerHeight(StaticClass.getDisplayMetricsWidth()
                            / 3, 1);
                }
                vodOtherAdapter = new VodOtherAdapter(vodList, this, !isLandscapePoster, "home");
                int spanCount;
                if (isLandscapePoster) {
                    spanCount = 2;
                } else {
                    spanCount = 3;
                }
                FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this,
                        spanCount, LinearLayoutManager.VERTICAL, false);
                // set addItemDecoration
                vodRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount));
                // Nested scrolling is off so the outer ScrollView drives all scrolling.
                vodRecyclerView.setNestedScrollingEnabled(false);
                // set layoutManager
                vodRecyclerView.setLayoutManager(gridLayoutManager);
                // set Adapter
                vodRecyclerView.setAdapter(vodOtherAdapter);
                Logger.d(TAG, "firstVod:" + firstVod + ",vodType:" + vodType + ", isLandScope:" + isLandscapePoster);
            } else {
                Logger.d(TAG, "mVodOtherAdapter has inited, skip adaper step.");
            }
            vodRecyclerView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);

            // Data is appended, so vodList must be cleared before any request from offset 0;
            // onRefresh and applyCategoryFilter do this.
            vodList.addAll(data);
            vodOtherAdapter.setData(vodList);
            // 如果结果总数不大于当前已有的影片数，隐藏“下拉加载”
            if (total <= vodList.size()) {

                loadMoreFooter.setVisibility(View.GONE);

                // Over 18 items always shows the end marker; with fewer, it shows only if the
                // estimated grid is taller than the scroll view. E.g. 7 portrait items give 3 rows
                // (7/3 rounded up), so header height plus 3 poster heights is compared with the
                // view height.
                if (vodList.size() > 18) {
                    bottomNoContentView.setVisibility(View.VISIBLE);
                } else {
                    // 内容高度超过一屏时才显示底部提示
                    ScrollView scrollView = scrollContent;
                    int listViewHeight = 0;
                    int dataCount = vodList.size();
                    if (null != scrollView) {
                        listViewHeight = filterHeaderLayout.getHeight();
                        int columnCount = isLandscapePoster ? 2 : 3;
                        int rowCount = (0 == (dataCount % columnCount)) ? (dataCount / columnCount) : (dataCount / columnCount + 1);
                        listViewHeight += rowCount * posterHeight;
                        // Reused as a flag: 1 when the content overflows the scroll view, 0
                        // otherwise.
                        listViewHeight = (scrollView.getHeight() < listViewHeight) ? 1 : 0;
                    }
                    if (listViewHeight != 0) {
                        bottomNoContentView.setVisibility(View.VISIBLE);
                    } else {
                        bottomNoContentView.setVisibility(View.GONE);
                    }
                }
                // Pull-up is enabled only when everything is loaded; while more remains, the
                // footer handles paging.
                refreshLayout.setSupportUp(true);
            } else {
                // 显示“下拉加载”
                loadMoreFooter.setVisibility(View.VISIBLE);
                bottomNoContentView.setVisibility(View.GONE);
                refreshLayout.setSupportUp(false);
            }
            // 如果offset为0时，显示到顶部
            if (requestOffset == 0) {
                scrollContent.smoothScrollTo(0, 0);
            }
        } else {
            // 结果集为空，隐藏“下拉加载”
            vodRecyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            loadMoreFooter.setVisibility(View.GONE);
            bottomNoContentView.setVisibility(View.GONE);

            refreshLayout.setSupportUp(false);
        }
        // Flags are cleared on every response so the next refresh or page can start.
        if (isRefreshing) {
            refreshLayout.refreshFinish(0);
            isRefreshing = false;
        }
        isLoadingMore = false;
        isStopPending = false;
        hideLoading();
    }

    @Override
    public final void onException(int taskId) {
        Logger.e(TAG, "taskId=" + taskId);

        hideLoading();
        // 请求失败
        if (vodList.isEmpty()) {
            vodRecyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noResultLayout
                    .getLayoutParams();

            // Without a filter header the message fills the area; with one it gets a 20 dp top
            // margin below the header.
            if (hasChildren == 0) {
                noResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                noResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                layoutParams.setMargins(0, DensityUtil.dip2px(getApplicationContext(), 20), 0, 0);
            }
            noResultLayout.setLayoutParams(layoutParams);
            if (refreshLayout != null) {
                refreshLayout.setSupportUp(false);
            }
        }

        if (refreshLayout != null) {
            // The failure path passes 1 to refreshFinish where the success path passes 0.
            refreshLayout.refreshFinish(1);
        }
        if (isRefreshing && (refreshLayout != null)) {
            // 下拉刷新情况下手动置刷新状态
            refreshLayout.refreshFinish(1);
            isRefreshing = false;
        }

        // 隐藏“下拉加载”
        loadMoreFooter.setVisibility(View.GONE);
        bottomNoContentView.setVisibility(View.GONE);
        isLoadingMore = false;
        isStopPending = false;
    }

    @Override
    public void onClick(int pWhich, VodCategory category) {
        // Choices from FilterPopListen take the same path as a tap on a row item.
        applyCategoryFilter(pWhich, category);
    }

    private void applyCategoryFilter(int which, VodCategory category) {
        // 打点 选择过滤值
        switch (which) {
            case SELECT_ID_FOR_GENRE:
                if (category.id.equals(selectedGenre.id)) {
                    Logger.d(TAG, "setOnClick: selected genre the same");
                    return;
                }
                selectedGenre = category;
                // The all entry is recognised by its name equalling allLabelText; filterParams
                // takes the request value and selectedFilters the shown label.
                if (!category.name.equals(allLabelText)) {
                    filterParams.genre = category.name;
                    selectedFilters.put(1, category.id);
                } else {
                    filterParams.genre = "";
                    if (selectedFilters.containsKey(1)) {
                        selectedFilters.remove(1);
                    }
                }
                // 打点：Filter Genre
                sendFilterStat("Genre");

                break;
            case SELECT_ID_FOR_LANGUAGE:
                if (category.id.equals(selectedLanguage.id)) {
                    Logger.d(TAG, "setOnClick: selected lang the same");
                    return;
                }
                selectedLanguage = category;
                if (!category.name.equals(allLabelText)) {
                    filterParams.language = category.name;
                    selectedFilters.put(2, category.id);
                } else {
                    filterParams.language = "";
                    if (selectedFilters.containsKey(2)) {
                        selectedFilters.remove(2);
                    }
                }

                // 打点：Filter Language
                sendFilterStat("Language");

                break;
            case SELECT_ID_FOR_AREA:
                if (category.id.equals(selectedArea.id)) {
                    Logger.d(TAG, "setOnClick: selected area the same");
                    return;
                }
                selectedArea = category;
                if (null != category.name && !category.name.equals(allLabelText)) {
                    filterParams.produceZone = category.name;
                    selectedFilters.put(3, category.id);
                } else {
                    filterParams.produceZone = "";
                    if (selectedFilters.containsKey(3)) {
                        selectedFilters.remove(3);
                    }
                }

                sendFilterStat("Area");
                break;
            case SELECT_ID_FOR_YEAR:
                Logger.e(TAG, "setOnClick: SELECT_ID_FOR_YEAR");
                if (category.id.equals(selectedYear.id)) {
                    Logger.d(TAG, "setOnClick: selected year the same");
                    return;
                }
                selectedYear = category;
                // Year labels are expanded into year lists for the query and filterType is set to
                // INCLUDE; choosing all clears only publishDate.
                if (null != selectedYear.name && !category.name.equals(allLabelText)) {
                    filterParams.filterType = VodMainControllerInterface.FilterType.INCLUDE;
                    filterParams.publishDate = parseYearRange(category.id);
                    selectedFilters.put(4, category.id);
                } else {
                    filterParams.publishDate = "";
                    if (selectedFilters.containsKey(4)) {
                        selectedFilters.remove(4);
                    }
                }

                sendFilterStat("Year");
                break;
            case SELECT_ID_FOR_ORDER:
                if (category.id.equals(selectedOrder.id)) {
                    Logger.d(TAG, "setOnClick: selected fee the same");
                    return;
                }
                selectedOrder = category;
                // Order items carry their numeric value as name; anything unparseable becomes 0.
                filterParams.orderType = parseOrderValue(category.name);
                selectedFilters.put(0, category.id);

                sendFilterStat("fee");
                break;
            default:
        }
        stickyFilterLayout.setVisibility(View.GONE);
        vodRecyclerView.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        loadMoreFooter.setVisibility(View.GONE);
        bottomNoContentView.setVisibility(View.GONE);
        // 重置Tag选中状态
        populateCategories(genreCategories, genreLayout, SELECT_ID_FOR_GENRE, selectedGenreView);
        populateCategories(languageCategories, languageLayout, SELECT_ID_FOR_LANGUAGE, selectedLanguageView);
        populateCategories(areaCategories, areaLayout, SELECT_ID_FOR_AREA, selectedAreaView);
        populateCategories(yearCategories, yearLayout, SELECT_ID_FOR_YEAR, selectedYearView);
        populateCategories(orderCategories, orderLayout, SELECT_ID_FOR_ORDER, selectedOrderView);
        // 清空已加载的影片
        vodList.clear();
        requestOffset = 0;
        refreshLayout.setSupportUp(false);
        // Offline sets needReload and shows the no-network view; online hides the grid and
        // pull-more view until the response, and logs in first when required.
        if (checkNetworkUnavailable()) {
            showNoWifiView();
            needReload = true;
        } else {
            refreshLayout.pullMore.setVisibility(View.GONE);
            vodRecyclerView.setVisibility(View.GONE);
            showLoading();
            if (needLogin()) {
                LoginTool.getInstance().tryLogin();
            } else {
                requestVodList();
            }
        }
    }

    /**
     * 把“起始年-结束年”展开为逗号分隔的年份列表，无法解析时原样返回
     *
     * @param year 入参
     * @return String
     */
    private static String parseYearRange(String year) {
        // Expands a start-end year range into every year between, ascending: 2010-2012 gives
        // 2010,2011,2012; 2012-2010 gives the same; 2015-2015 gives 2015. Text without a dash,
        // with other than two parts, or with a part that fails to parse is returned unchanged.
        // year must not be null.
        if (!year.contains("-")) {
            Logger.d(TAG, "seperateSeveralYears: not contain '-' ,return");

        } else {
            String[] subYears = year.split("-");
            // split drops trailing empty parts, so 2010- yields one part and is returned
            // unchanged.
            if (subYears.length != 2) {
                Logger.d(TAG, "seperateSeveralYears: years length not 2 , return");
            } else {
                int firstYear = MathUtils.parseInt(subYears[0], -1);
                int secYear = MathUtils.parseInt(subYears[1], -1);
                if (firstYear == -1 || secYear == -1) {
                    Logger.i(TAG, "seperateSeveralYears: parse years failed ,return");
                } else if (firstYear == secYear) {
                    Logger.d(TAG, "seperateSeveralYears: first year equal to second year");
                    year = subYears[0];
                } else {
                    int bigger = firstYear > secYear ? firstYear : secYear;
                    int smaller = firstYear <= secYear ? firstYear : secYear;
                    StringBuilder yearRangeBuilder = new StringBuilder(String.valueOf(smaller));
                    // One year is appended per step up to bigger inclusive, so a range of n years
                    // yields n comma-separated values.
                    while (smaller < bigger) {
                        smaller++;
                        yearRangeBuilder.append(",").append(String.valueOf(smaller));
                    }
                    year = yearRangeBuilder.toString();
                }
            }

        }
        return year;
    }

    private static int parseOrderValue(String orderName) {
        // Any failure, including a null name, leaves the default 0.
        int orderValue = 0;
        try {
            orderValue = Integer.parseInt(orderName);
        } catch (Exception e) {
            Logger.e(TAG, "getOrderValue: " + e.getMessage());
        }
        return orderValue;
    }

    @Override
    protected void onDestroy() {
        // Cancels controller tasks and drops the controller so later requestVodList calls do
        // nothing, removes pending handler messages so no late result reaches destroyed views, and
        // stops the refresh layout's timer.
        super.onDestroy();
        hideLoading();

        if (null != vodController) {
            vodController.cancelAllTask();
            vodController = null;
        }
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
        if (dataHandler != null) {
            dataHandler.removeCallbacksAndMessages(null);
        }
        if (refreshLayout != null && null != refreshLayout.getTimer()) {
            refreshLayout.getTimer().cancel();
        }
    }

    @Override
    public void loginFinish(String account, boolean success) {
        // Reloads whether or not login succeeded; loadData rechecks the network first.
        super.loginFinish(account, success);
        hideLoading();
        loadData();
    }

    // region 打点
    private void sendFilterStat(String table) {
        // One event object is created lazily and reused for every stat.
        if (filterEvent == null) {
            filterEvent = new FilterContentEvent();
        }

        StringBuilder fillValue = new StringBuilder();
        // Builds a list of slot 1 to 4 values in HashMap iteration order, skipping slot 0 and
        // empty values, each followed by a space; e.g. genre Action and language English give
        // Action English with a trailing space.
        for (Map.Entry<Integer, String> entry : selectedFilters.entrySet()) {
            Integer key1 = entry.getKey();
            String value = selectedFilters.get(key1);
            //Genre-1,language-2,area-3,year-4,fee-0
            if (key1 == 0) {
                Logger.d(TAG, " key is 0 continue");
                continue;
            } else if (StringUtil.isEmpty(value)) {
                Logger.d(TAG, " value1 is empty continue");
                continue;
            }else {
                if (key1 == 1) {
                    fillValue.append(value + " ");
                }
                if (key1 == 2) {
                    fillValue.append(value + " ");
                }
                if (key1 == 3) {
                    fillValue.append(value + " ");
                }
                if (key1 == 4) {
                    fillValue.append(value + " ");
                }
            }
        }

        filterEvent.setTableName(table);
        filterEvent.setUserType(BuypointUtil.getUserType());
        filterEvent.setFilterValues(fillValue.toString());
        // The page title is sent as the movie type.
        filterEvent.setMovieType(titleView.getText().toString());
        StatManager.getInstance().sendEvent(filterEvent);
    }

    //endregion 打点

}
