/*
 * Shows a category's video list in a grid with pull-to-refresh and loads further pages as the user
 * scrolls to the bottom. onCreate reads the category id and name from the intent extras, wires the
 * views and listeners, and starts the first load through checkNetworkAndLoad. Each load runs a
 * VodListPageTask with the current offset, and results are handled in onVodListLoadBack or
 * onFailBack. vodList, offset, totalCount and the flags loading, refreshing and firstLoad are
 * shared by the refresh listener, the scroll listener and those callbacks. The refresh and scroll
 * paths check these flags before starting a request. The first non-empty page fixes the grid
 * adapter and its column count.
 */
package com.huawei.videocloud.ui.content.secondary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.content.callback.ContentCallback;
import com.huawei.videocloud.controller.content.impl.ContentControllerImpl;
import com.huawei.videocloud.controller.content.impl.VodListPageTask;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.adapter.VodOtherAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.GridSpacingItemDecoration;
import com.huawei.videocloud.ui.content.secondary.vod.view.MyVodScrollView;
import com.huawei.videocloud.ui.content.secondary.vod.view.PullToRefreshLayout;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.content.view.FullyGridLayoutManager;
import com.huawei.videocloud.ui.content.view.PullProgressView;
import com.huawei.videocloud.ui.content.view.TouchFinishLayout;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.ViewUtil;
import com.huawei.videocloud.util.dialog.LoadingProgressDialog;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页中"xxx更多"
 */
public class DiscoverNormalMoreActivity extends BaseActivity implements ContentCallback {
    private static final String TAG = "DiscoverNormalMoreActivity";
    /**
     * Page size below which the first page counts as complete: after the first load the footer is
     * hidden when fewer than 12 items arrived.
     */
    private static final int MIN_COUNT = 12;
    /**
     * Grid columns: 3 for portrait posters, changed to 2 when the first page's type uses landscape
     * posters. It is read only when the adapter is first built.
     */
    private int spanCount = 3;

    private ContentControllerImpl controller;

    private RecyclerView recyclerView;
    PullToRefreshLayout refreshLayout;
    private View noDataLayout;
    private LoadingProgressDialog loadingDialog;
    private TouchFinishLayout mTouchFinishLayout;
    private ScrollView mScrollView;
    private LinearLayout noWifiLayout;

    private VodOtherAdapter adapter;
    private String categoryId;
    private String categoryName;

    /**
     * vodList holds every item loaded so far and is the same list handed to the adapter.
     * totalCount is the total from the latest response, and offset is the start index sent with
     * the next request.
     */
    List<Vod> vodList = new ArrayList<Vod>();
    int totalCount;
    int offset = 0;
    /**
     * firstLoad is true until the first non-empty page arrives and again after a pull-to-refresh.
     * loading is set by the scroll listener before paging and cleared by both callbacks.
     */
    private boolean firstLoad = true;
    boolean loading = false;

    private boolean refreshing = false;//是否正在下拉刷新中
    View footerView;
    private TextView titleView;
    private View searchLayout;
    private View backLayout;
    private ImageView backIcon;
    private View statusBarView;

    private boolean fromDiscover = false;

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Ignore the pull while a page or a refresh is in flight, so two responses can't both
            // append to vodList.
            if (loading || refreshing) {
                Logger.d(TAG, "onRefresh: is loading or refreshing return");
                return;
            }
            // Resetting firstLoad, clearing the list and setting offset to 0 makes the next
            // response rebuild the list from the first page and rerun the under-12 footer check.
            firstLoad = true;
            refreshLayout.setSupportUp(false);
            refreshing = true;
            vodList.clear();
            offset = 0;
            loadVodList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Paging is driven by the scroll listener, so the pull-up gesture is ended at once
            // with result 0 and nothing is loaded.
            refreshLayout.loadmoreFinish(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without extras, categoryId and categoryName stay null, and the title then falls back to
        // an empty string.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            categoryId = bundle.getString("vod_category_id");
            categoryName = bundle.getString("vod_category_name");
            fromDiscover = bundle.getBoolean("is_from_discover", false);
        }
        setContentView(R.layout.activity_phone_recommended_normal_more);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        searchLayout = findViewById(R.id.common_search_layout);
        searchLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.discover_more_pulltorefresh_layout);//上下啦刷新控件（布局 view）
        noDataLayout = findViewById(R.id.no_data_or_exception_layout);
        mTouchFinishLayout = (TouchFinishLayout) findViewById(R.id.discover_normal_more_layout);
        mScrollView = (ScrollView) findViewById(R.id.myscroll_view);
        noWifiLayout = (LinearLayout) this.findViewById(R.id.no_wifi_layout);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        footerView = findViewById(R.id.pull_to_load_footer);
        titleView = (TextView) findViewById(R.id.common_title_center_tv);
        backLayout = findViewById(R.id.common_back_layout);
        backIcon = (ImageView) findViewById(R.id.common_back_iv);
        backLayout.setOnClickListener(clickListener);
        backLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        ViewUtils.setImageAutoMirrored(backIcon, true);
        statusBarView = findViewById(R.id.system_status_bar);
        refreshLayout.setSupportUp(false);//关闭加载更多
        refreshLayout.setOnRefreshListener(refreshListener);
        noWifiLayout.setOnClickListener(clickListener);
        refreshLayout.isOrNoUserPullHeader(true);//设置是否显示下拉刷新头部
        refreshLayout.refreshKey("discoverNormalMore");
        mTouchFinishLayout.setOnSildingFinishListener(new TouchFinishLayout.SlidingFinishListener() {//滑动完成
            @Override
            public void onSlidingFinish() {
                finish();
            }
        });

        // The layout's scroll view must be a MyVodScrollView, otherwise this cast throws.
        final MyVodScrollView myVodScrollView = (MyVodScrollView) mScrollView;
        myVodScrollView.setOnScrollListener(new MyVodScrollView.OnScrollListener() {

            // Scaled distance from the bottom within which the footer reacts to scrolling.
            private int AUTO_LOAD_THRESHOLD = ViewUtil.getInstance().getScaleNum(120);
            private PullProgressView pullProgressView;

            @Override
            public void onScrolling(ScrollView scrollView, int l, int t, int oldL, int oldT) {
                // Only while the footer is shown, the percentage grows as the content nears the
                // bottom: 1 at distance 0 and 0.5 at half the threshold.
                if (isFooterVisible()) {
                    int result = getDistanceToBottom(scrollView);
                    if (result <= AUTO_LOAD_THRESHOLD && result >= 0) {
                        showProgressView((float) (AUTO_LOAD_THRESHOLD - result) / AUTO_LOAD_THRESHOLD);//根据距离计算出百分比
                    }
                }
            }

            /**
             * 根据百分比更新加载动画
             */
            private void showProgressView(float percentage) {
                if (pullProgressView == null) {
                    pullProgressView = (PullProgressView) footerView.findViewById(R.id.pull_to_load_footer_progress_view);
                }
                // Maps percentage to a step from 0 to 4. For example, 1.0 gives (int)(0.8*6)=4,
                // 0.5 gives (int)1.8=1, and anything up to 0.2 truncates to 0, which only logs.
                int num = (int) ((percentage - 0.2f) * 6);
                if (num > 0 && num <= 4) {
                    for (int i = 0; i < 4; i++) {
                        pullProgressView.startIfIdle();
                    }
                } else {
                    Logger.d(TAG, "showProgressView: num <0 or num >4 return");
                }
                // The animation runs only at step 4, which needs a percentage of at least about
                // 0.87, and stops as soon as the user scrolls back above that.
                if (num >= 4) {
                    if (!pullProgressView.animating) {
                        pullProgressView.startAnimation(true);
                    }
                } else {
                    if (pullProgressView.animating) {
                        pullProgressView.stopAnimation();
                    }
                }
            }

            /**
             * footer是否可见
             */
            private boolean isFooterVisible() {
                return footerView.getVisibility() == View.VISIBLE;
            }

            /**
             * 获取距离ScrollView底部的距离，没有子View时返回-1
             */
            private int getDistanceToBottom(ScrollView sv) {
                View view = sv.getChildAt(0);
                // Remaining scroll distance: a child 2000 high in a view 800 high with scrollY
                // 1100 gives 100, and the bottom gives 0.
                return view != null ? view.getHeight() - sv.getHeight() - sv.getScrollY() : -1;
            }


            @Override
            public void onScorllStop(ScrollView scrollView) {
                // Returning while loading keeps a scroll stop during a page request from sending
                // another request or moving the view.
                if (loading) {
                    return;
                }
                if (!isFooterVisible()) {
                    return;
                }
                int distanceToBottom = getDistanceToBottom(scrollView);
                // Acts only when the stop lands within the threshold of the bottom, where the
                // footer is partly on screen.
                if (distanceToBottom < AUTO_LOAD_THRESHOLD && distanceToBottom >= 0) {
                    // In the lower half of the zone the view snaps to the bottom: with a threshold
                    // of 120 and a distance of 40, it scrolls down 40.
                    if (distanceToBottom < AUTO_LOAD_THRESHOLD / 2) {//拖到底
                        scrollView.smoothScrollBy(0, distanceToBottom);
                        // A page is requested only when something is already loaded and fewer
                        // items are held than totalCount. offset becomes the count held, so
                        // holding 24 of 40 gives offset 24.
                        if (!vodList.isEmpty() && vodList.size() < totalCount) {
                            loading = true;
                            offset = vodList.size();
                            loadVodList();
                        } else {
                            // With nothing left to load, the view scrolls back up, the footer is
                            // hidden and setSupportUp(true) is called.
                            scrollView.smoothScrollBy(0, -(AUTO_LOAD_THRESHOLD - distanceToBottom));
                            footerView.setVisibility(View.GONE);
                            refreshLayout.setSupportUp(true);
                        }
                    } else {
                        // In the upper half the view springs back without loading: at distance 80
                        // with a threshold of 120, it scrolls up 40, to the edge of the zone.
                        scrollView.smoothScrollBy(0, -(AUTO_LOAD_THRESHOLD - distanceToBottom));
                    }
                }

            }
        });


        String modifyCategoryName = categoryName;
        if (TextUtils.isEmpty(modifyCategoryName)) {
            modifyCategoryName = "";
        }

        titleView.setText(modifyCategoryName);

        // The dialog is shown before the first request and dismissed by checkNetworkAndLoad when
        // there is no network, or by either callback.
        loadingDialog = new LoadingProgressDialog(this);
        showLoading();
        // The controller must exist before checkNetworkAndLoad, because loadVodList passes it and
        // its context to the task.
        controller = new ContentControllerImpl(this, this);
        checkNetworkAndLoad();
    }

    @Override
    protected String googleAnalyticScreenName() {
        // The screen name is "topic" when the activity was opened from discover; otherwise it is
        // "vodlist_" plus the category id, which gives "vodlist_null" when the id is missing.
        return fromDiscover ? "topic" : ("vodlist_" + this.categoryId);
    }

    @Override
    protected void setTranslucentStatus(boolean on) {
        super.setTranslucentStatus(on);
        ViewUtils.compatibleTranslucentStatus(statusBarView);
    }

    private void checkNetworkAndLoad() {
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, the dialog is dismissed and the list is replaced by the
        // no-network layout, padded from the top with gravity 1. Tapping that layout retries
        // through clickListener.
        if (info == null) {
            hideLoading();
            mScrollView.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
            noWifiLayout.setPadding(0, ViewUtil.getInstance().getScaleNum(410), 0, 0);
            noWifiLayout.setGravity(1);
            ((TextView) this.findViewById(R.id.no_wifi_textview)).setText(getResources().getText(R.string.m_no_date));
            TextView errTtv = (TextView) noWifiLayout.findViewById(R.id.no_wifi_textview2);
            errTtv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            noWifiLayout.setVisibility(View.GONE);
            // With a network, the page at the current offset is requested, which is 0 on first
            // entry.
            loadVodList();
        }
    }

    final void loadVodList() {
        // Each call sends the current offset, so callers set offset first. Registering the task
        // lets onDestroy reach it through cancelAllTask.
        BaseAsyncTask task = new VodListPageTask(controller, controller.context, categoryId, offset);
        task.execute();
        controller.registeTask(task);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending tasks are cancelled, and the refresh layout's timer is stopped if it has one,
        // when the activity is destroyed.
        if (controller != null) {
            controller.cancelAllTask();
        }
        if (refreshLayout != null && refreshLayout.getTimer() != null) {
            refreshLayout.getTimer().cancel();
        }
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onVodListLoadBack(int totalCount, List<Vod> vods) {
        hideLoading();
        this.totalCount = totalCount;
        // An empty page shows the no-data layout and calls setSupportUp(false) and
        // setSupportDown(false), leaving vodList as it was.
        if (ArrayUtils.isEmpty(vods)) {
            noDataLayout.setVisibility(View.VISIBLE);
            refreshLayout.setSupportUp(false);
            refreshLayout.setSupportDown(false);
        } else {
            // The adapter, column count and layout manager are built once, from the type of the
            // first item on the first non-empty page. Later pages reuse them.
            if (adapter == null) {
                Vod vod = vods.get(0);
                int vodType = ColumnHelpUtils.getVodType(vod);
                // Categories for which isPlaylet is true use type 1002 whatever the item's own
                // type.
                if (LoginConfig.getInstance().isPlaylet(categoryId)) {
                    vodType = 1002;//小剧场强制用1002
                }
                boolean isLandScope =  ColumnHelpUtils.isLandscopePoster(vodType);

                // The adapter gets vodList itself plus !isLandScope. Landscape posters switch the
                // grid to 2 columns before the layout manager and spacing decoration are created
                // with spanCount.
                adapter = new VodOtherAdapter(vodList, this, !isLandScope, "home");
                if (isLandScope) {
                    spanCount = 2;
                }
                FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, spanCount, LinearLayout.VERTICAL, false);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(fullyGridLayoutManager);
                recyclerView.setAdapter(adapter);
                Logger.d(TAG, "firstVod:" + vod +
                        ",vodType:" + vodType +
                        ", isLandScope:" + isLandScope );
            } else {
                Logger.d(TAG, "mVodOtherAdapter has inited, skip adaper step.");
            }
            footerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            // New items are appended after those already held, so pages accumulate in order. After
            // a refresh the list was cleared first.
            vodList.addAll(vods);
            if (firstLoad) {
                firstLoad = false;
                adapter.setData(vodList);
                // A first page of fewer than 12 items, such as 8, is taken as the whole list: the
                // footer is hidden and setSupportUp(true) is called.
                if (vodList.size() < MIN_COUNT) {//如果不满12个，取消掉pull加载更多
                    footerView.setVisibility(View.GONE);
                    refreshLayout.setSupportUp(true);
                }

            } else if (adapter != null) {
                adapter.setData(vodList);
            }
        }

        // The refresh gesture is closed with result 0 only if a pull started this load. loading is
        // cleared in every case so the scroll listener can page again.
        if (refreshing) {
            refreshLayout.refreshFinish(0);
            refreshing = false;
        }
        loading = false;
    }

    @Override
    public void onFailBack() {
        hideLoading();
        // When getCurrentNetType returns -1, the footer is hidden, which also stops the scroll
        // listener from paging.
        if(NetWorkUtils.getCurrentNetType(this) == -1){
            footerView.setVisibility(View.GONE);
        }
        // refreshFinish(1) is called here and, during a pull, once more below. refreshing and
        // loading are then cleared so either gesture can retry.
        if(refreshLayout != null) {
            refreshLayout.setSupportDown(false);
            refreshLayout.refreshFinish(1);
        }
        if (refreshing && refreshLayout != null) {
            refreshLayout.refreshFinish(1);
            refreshing = false;
        }
        loading = false;
    }

    @Override
    public void loginFinish(String loginStatus, boolean isLoggedIn) {
        super.loginFinish(loginStatus, isLoggedIn);
        // After login the list is requested again with the current offset.
        loadVodList();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_back_layout:
                    finish();
                    break;
                // The no-network layout acts as a retry button. When needLogin is true, the layout
                // is hidden and a login is started, and loginFinish then reloads; otherwise the
                // network check runs again.
                case R.id.no_wifi_layout:
                    showLoading();
                    if (needLogin()) {
                        noWifiLayout.setVisibility(View.GONE);
                        LoginTool.getInstance().tryLogin();
                    } else {
                        checkNetworkAndLoad();
                    }
                    mScrollView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
}
