/*
 * Home browse screen that fetches the top-level category list and shows one pager page per
 * category under a sliding tab strip. onViewCreated calls externalInitFragment, which goes through
 * initData and sendRequest to ask the content service for the list. The reply arrives as a message
 * to homeHandler, which builds categoryList, sizes the tabs, installs the adapter and posts
 * DelayedSelectRunnable to select the page at currentTabIndex. Each show method makes one of the
 * loading, content, no-data and network-error views visible and hides the rest. Page changes
 * forward selected and unselected calls to child fragments and pre-initialize neighbouring pages,
 * while helper listener classes share categoryList, needReinit, tabStrip and currentTabIndex with
 * this fragment.
 */
package com.huawei.videocloud.ui.content;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.content.bean.VodCategory;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.IEventListener;
import com.huawei.videocloud.framework.component.eventbus.Subscriber;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.content.adapter.CategoryPagerAdapter;
import com.huawei.videocloud.ui.content.view.LoadingView;
import com.huawei.videocloud.ui.content.view.NetworkExceptionView;
import com.huawei.videocloud.ui.content.view.NoDataView;
import com.huawei.videocloud.ui.content.view.PagerSlidingTabStrip;
import com.huawei.videocloud.ui.content.view.RecommendTopBar;
import com.huawei.videocloud.ui.content.view.horizontallist.widget.HorizontalList;
import com.huawei.videocloud.ui.main.view.CustomViewPager;
import com.huawei.videocloud.util.DensityUtil;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.content.IServiceContent;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.elrotec.plugable.api.videosdk.data.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐首页
 */
public final class BrowseFragment extends BaseFragment implements ViewPager.OnPageChangeListener, HorizontalList.HorizontalListController {
    /**
     * Static, so it outlives a single fragment instance and is read directly by TabClickListener.
     * The message handler replaces it on every category reply, even an empty one, and it is null
     * until the first reply arrives.
     */
    static List<VodCategory> categoryList = null;
    /**
     * Created in onViewCreated; maps pager positions to child fragments through getFragment and is
     * also read by DelayedSelectRunnable.
     */
    CategoryPagerAdapter pagerAdapter;
    /**
     * Set by ReinitOnClickListener after the network-error view is tapped; externalInitFragment
     * clears it and reloads even when dataLoaded is true.
     */
    Boolean needReinit = false;
    private LinearLayout contentLayout = null;
    private NetworkExceptionView networkErrorView;
    private LoadingView loadingView;
    private NoDataView noDataView;
    private RecommendTopBar topBar;
    private ImageView vipIcon;
    private ImageView downloadIcon;
    private RelativeLayout tabLayout;
    private ImageView dragView;
    private CustomViewPager viewPager;
    private View topView;
    private IServiceSubscribe subscribeService = null;
    /**
     * True only after a non-empty category list has been shown; reset in onViewCreated so that a
     * recreated view requests data again.
     */
    private boolean dataLoaded = false;
    PagerSlidingTabStrip tabStrip;
    /**
     * Page opened once the adapter is installed; TabClickListener overwrites it on each tab click.
     */
    int currentTabIndex = 0;
    VodCategory currentCategory;
    /**
     * Guards externalInitFragment, which the host may call before the views looked up in
     * onCreateView exist.
     */
    private boolean viewCreated = false;
    private float tabStripWidth = 0;
    /**
     * Concatenation of all category names, measured at 15dp text size to get tabStripWidth for
     * spacing the tabs.
     */
    private String tabStripString = "";
    /**
     * Pager position last reported to onPageSelected; -1 means no page has been selected yet, so
     * there is nothing to unselect.
     */
    private int curPosition = -1;
    /**
     * Whether the host has selected this fragment; onResume reselects the current child page only
     * while this is true.
     */
    private boolean selected = false;
    /**
     * Listens on the common event bus, where login, logout and VIP-order events refresh the VIP
     * icon. Registered in onCreate and unregistered in onDestroy.
     */
    private Subscriber eventSubscriber = EventBusFactory.getInstance().getCommon()
            .getSubscriber(new IEventListener() {
                             @Override
                             public void handlerMessage(final EventMessage message) {
                                 String eventType = message.getType();
                                 Logger.d("BrowseFragment", "eventType = " + eventType);
                                 switch (eventType) {
                                     case "event_login_success":
                                     case "event_logout_success":
                                     case "order_vip_package_success":
                                         updateVipVisibility();
                                         break;

                                     default:
                                         break;
                                 }
                             }

                         }

                    );
    /**
     * Receives the category reply started in sendRequest. The no-argument Handler binds to the
     * looper of the thread that constructs the fragment, so the view work below runs on that
     * thread.
     */
    private Handler homeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 网络异常
                case 60000002:
                    showNetworkError();
                    break;
                // 首页栏目列表返回
                case 60000001:
                case 60000003:
                    // msg.obj is cast to the category list. Null entries are skipped, and each
                    // remaining entry becomes a VodCategory tab whose name is appended for width
                    // measurement.
                    List<Category> homeList = (List<Category>) msg.obj;
                    Logger.d("BrowseFragment", "homeList" + homeList);
                    List<VodCategory> mListVodCategory = new ArrayList<>();
                    tabStripString = "";
                    for (Category paramCategory : homeList) {
                        if (paramCategory == null) {
                            Logger.d("BrowseFragment", "handleMessage: category is null continue");
                            continue;
                        }
                        VodCategory category = new VodCategory(paramCategory.getId(), paramCategory.getName());
                        mListVodCategory.add(category);
                        tabStripString = tabStripString + category.name;
                    }
                    categoryList = mListVodCategory;
                    Logger.d("BrowseFragment", "tabStrpString : " + tabStripString
                             + ", mListVodCategory.size : " + categoryList.size());
                    // 判断空数据和异常
                    if (ArrayUtils.isEmpty(homeList) || ArrayUtils.isEmpty(mListVodCategory)) {
                        showNoData();
                        break;
                    }
                    dataLoaded = true;
                    loadingView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    networkErrorView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    tabStripWidth = StaticClass.getCharacterWidth(tabStripString,
                            DensityUtil.dip2px(mContext, 15));

                    // Usable strip width in pixels is the screen width minus 24dp. The free space
                    // is split into (count + 1) * 2 gaps: pinmuWidth 1056, tabStripWidth 240 and
                    // three categories give (1056 - 240) / 8 = 102.
                    int pinmuWidth = StaticClass.getDisplayMetricsWidth() - DensityUtil.dip2px(mContext, 24);
                    float distance = (pinmuWidth - tabStripWidth)
                                     / ((categoryList.size()+1) * 2);
                    Logger.d("BrowseFragment", "pinmuWidth=" + pinmuWidth
                             + "tabStripWidth=" + tabStripWidth + "getCount=" + categoryList.size()
                             + "distance=" + distance);
                    // One category hides the tab bar. Two or three categories spread the tabs
                    // across the width unless the gap falls below 28 pixels; in that case they use
                    // the fixed 6dp padding that four or more categories always get. With the
                    // distance of 102 above, tab padding is 102 and the strip gets 126 on both
                    // sides.
                    if (categoryList.size() == 1) {
                        tabLayout.setVisibility(View.GONE);
                    } else if (categoryList.size() == 2 || categoryList.size() == 3) {
                        tabLayout.setVisibility(View.VISIBLE);
                        if (distance < 28) {
                            tabStrip.setTabpaddingLeftRight(DensityUtil.dip2px(mContext, 6));
                            tabStrip.setPadding(DensityUtil.dip2px(mContext, 6), 0, 0, 0);
                            tabStrip.setisSet(DensityUtil.dip2px(mContext, 6));
                        } else {
                            tabStrip.setTabpaddingLeftRight((int) distance);
                            tabStrip.setPadding((int) distance + 24, 0,
                                    (int) distance + 24, 0);
                            tabStrip.setisSet((int) distance);
                        }
                    } else {
                        tabLayout.setVisibility(View.VISIBLE);
                        tabStrip.setTabpaddingLeftRight(DensityUtil.dip2px(mContext, 6));
                        tabStrip.setPadding(DensityUtil.dip2px(mContext, 6), 0, 0, 0);
                        tabStrip.setisSet(DensityUtil.dip2px(mContext, 6));
                    }

                    // Data is put on the adapter before the adapter is attached, and
                    // currentTabIndex is then applied without animation.
                    pagerAdapter.setData(categoryList);
                    Logger.d("BrowseFragment", "limit = " + viewPager.getOffscreenPageLimit());
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(currentTabIndex, false);
                    tabStrip.setViewPager(viewPager);
                    // Page changes reach onPageSelected through the listener registered on the tab
                    // strip, not directly on the pager.
                    tabStrip.setOnPageChangeListener(BrowseFragment.this);
                    dragView.setOnClickListener(new EmptyClickListener(BrowseFragment.this));
                    tabStrip.setOnTabClickListener(new TabClickListener(BrowseFragment.this));
                    Logger.d("BrowseFragment", "mListVodCategory========="
                             + categoryList.size() + "adapter.getCount" + pagerAdapter.getCount());
                    // The delay lets the pager create its page fragments before the current one is
                    // selected; an empty list shows the no-data view.
                    if (categoryList.size() >= 1) {
                        new Handler().postDelayed(new DelayedSelectRunnable(BrowseFragment.this), 100);
                    } else {
                        showNoData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates the layout and wires the views; no data is requested here. Every show method and
     * the message handler use the views found here, so none of them may run before this.
     */
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        Logger.d("BrowseFragment", "onCreateView start,");
        View browseLayoutView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_browse_layout,
                null);
        contentLayout = (LinearLayout) browseLayoutView.findViewById(R.id.content_layout);

        networkErrorView = (NetworkExceptionView) browseLayoutView.findViewById(R.id.network_exception_layout);
        // Tapping the error view flags needReinit and asks the host activity to reinitialize.
        networkErrorView.setOnClickListener(new ReinitOnClickListener(BrowseFragment.this));

        loadingView = (LoadingView) browseLayoutView.findViewById(R.id.loading_layout);
        noDataView = (NoDataView) browseLayoutView.findViewById(R.id.no_data_layout);

        topView = (View) browseLayoutView.findViewById(R.id.view_top);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        // From API 19 on, the top spacer takes the status bar height; below that its height is
        // zero. Its width is the screen width in both cases.
        if (Build.VERSION.SDK_INT >= 19) {
            params.width = ScreenUtils.getDisplayWidth();
            params.height = ScreenUtils.getStatusBarHeight();
            topView.setLayoutParams(params);
        } else {
            params.width = ScreenUtils.getDisplayWidth();
            params.height = 0;
            topView.setLayoutParams(params);
        }
        Logger.w("BrowseFragment", "ScreenUtils: " + params.width + ", " + params.height);

        dragView = (ImageView) browseLayoutView.findViewById(R.id.imagebtn_dragview);
        topBar = (RecommendTopBar) browseLayoutView.findViewById(R.id.browse_tab_search);
        vipIcon = (ImageView) topBar.findViewById(R.id.iv_vip);
        downloadIcon = (ImageView) topBar.findViewById(R.id.iv_download);

        // Relies on subscribeService, which onCreate looks up before this runs.
        updateVipVisibility();
        updateDownloadVisibility();
        topBar.setOnTopBarItemSelectedListener(new BrowseTopBarListener(BrowseFragment.this));
        tabLayout = (RelativeLayout) browseLayoutView.findViewById(R.id.browse_tab_layout);
        // tab栏
        tabStrip = (PagerSlidingTabStrip) browseLayoutView.findViewById(R.id.tabLayout);
        tabStrip.setTextSize(15);
        tabStrip.setSelectedTextSize(15);
        tabStrip.setDividerPadding(0);
        tabStrip.setIndicatorHeight(DensityUtil.dip2px(getContext(), 3));
        tabStrip.setDividerColor(android.R.color.transparent);
        tabStrip.setTextColorResource(R.color.c2);
        tabStrip.setSelectedTextColorResource(R.color.c1);
        tabStrip.setIndicatorColorResource(R.color.c1);
        tabStrip.setUnderlineColorResource(R.color.c3);
        tabStrip.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        viewPager = (CustomViewPager) browseLayoutView.findViewById(R.id.tab_pager);
        viewPager.setScanScroll(true);

        return browseLayoutView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Starts in the loading state and builds the adapter over the current static categoryList,
        // which is null on first use, before triggering the first load.
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        viewCreated = true;
        dataLoaded = false;
        pagerAdapter = new CategoryPagerAdapter(getActivity().getSupportFragmentManager(),
                categoryList, this);
        externalInitFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up before any view exists, because updateVipVisibility, called from the event
        // listener registered next, depends on it.
        subscribeService = (IServiceSubscribe) Framework.getInstance().findService("subscribe.IServiceSubscribe");
        eventSubscriber.register();
    }

    @Override
    public void onResume() {
        Logger.d("BrowseFragment", "browser onResume");
        updateVipVisibility();
        updateDownloadVisibility();
        super.onResume();

        // The base class's auto-selected flag is consumed once in place of a reselection;
        // otherwise a selected fragment reselects its current child page.
        if (isAutoSelected()) {
            setAutoSelected(false);
        } else {
            if (selected) {
                //后台返回前台
                selectCurrentPage();
            }
        }
    }

    @Override
    public void onPause() {
        Logger.d("BrowseFragment", "browser onPause");
        super.onPause();
    }

    /**
     * 将横向列表的滑动参数同步给ViewPager
     */
    @Override
    public void setScrollParams(float common, float pixel, float xpixel, float ypixel) {
        viewPager.common = common;
        viewPager.pixel = pixel;
        viewPager.xpixel = xpixel;
        viewPager.ypixel = ypixel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Unselects the previous child page only when a different page was selected before, then
        // selects and initializes the new page and its neighbours within the offscreen limit. For
        // example, a move from 1 to 2 among five pages with a limit of 1 unselects page 1, selects
        // page 2 and initializes pages 1 and 3.
        if (curPosition != -1 && curPosition != position) {
            BaseFragment preFragment = (BaseFragment) pagerAdapter.getFragment(curPosition);
            if (preFragment != null) {
                preFragment.onFragmentUnSelected();
            }
        }
        curPosition = position;
        BaseFragment fragment = (BaseFragment) pagerAdapter.getFragment(curPosition);
        if (fragment != null) {
            fragment.externalInitFragment();
            fragment.onFragmentSelected();
            cacheFragments(getCachePositions(curPosition));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reselects the child page at curPosition, or page 0 when curPosition is -1 or past the end of
     * the list. It returns early while the fragment is auto-selected, while the adapter is empty
     * or when that page's fragment does not exist yet.
     */
    private void selectCurrentPage() {
        if (isAutoSelected()) {
            Logger.i("BrowseFragment", "selectedPageOnResume: is autoSelected return");
            return;
        }

        int curPage = curPosition;
        if (curPosition < 0 || curPosition > categoryList.size() - 1) {
            Logger.d("BrowseFragment", "curPosition is out of mListVodCategory, return.");
            curPage = 0;
        }

        if (pagerAdapter.getCount() == 0) {
            Logger.i("BrowseFragment", "selectedPageOnResume: adapter counter is 0 return");
            return;
        }

        BaseFragment curFragment = (BaseFragment) pagerAdapter.getFragment(curPage);
        if (curFragment == null) {
            Logger.d("BrowseFragment", "curFragment is null, return.");
            return;
        }
        curFragment.onFragmentSelected();
    }

    @Override
    public void onFragmentSelected() {
        // Called when the host makes this fragment current; the flag lets onResume restore the
        // child selection later.
        super.onFragmentSelected();
        selected = true;
        selectCurrentPage();
    }

    @Override
    public void onFragmentUnSelected() {
        // Cleared first so that a later onResume does not reselect; the child page is unselected
        // only when curPosition is a valid index.
        selected = false;
        if (curPosition < 0 || curPosition > categoryList.size() - 1) {
            Logger.d("BrowseFragment", "curPosition is out of mListVodCategory, return.");
            return;
        }

        BaseFragment curFragment = (BaseFragment) pagerAdapter.getFragment(curPosition);
        if (curFragment == null) {
            Logger.d("BrowseFragment", "curFragment is null, return.");
            return;
        }
        curFragment.onFragmentUnSelected();
    }

    /**
     * 更新vip图标显示隐藏
     */
    private void updateVipVisibility() {
        // Hides the VIP icon for VIP users and shows it otherwise; needs subscribeService from
        // onCreate and vipIcon from onCreateView.
        boolean isUserVip = subscribeService.isVip();
        Logger.d("BrowseFragment", "VipUtil.getInstance().isVipUser()" + isUserVip);
        vipIcon.setVisibility(isUserVip ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新下载图标显示隐藏逻辑
     */
    private void updateDownloadVisibility() {
        boolean showDown = StaticClass.isDownLoadOpen();
        Logger.d("BrowseFragment", "showDown: support download " + showDown);
        downloadIcon.setVisibility(showDown ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示加载菊花,隐藏其他view
     */
    void showLoading() {
        contentLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示网络异常,隐藏其他view
     */
    private void showNetworkError() {
        contentLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        // A connected device gets the error variant of the view, and a device with no network gets
        // the no-network variant.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            networkErrorView.showNetworkErrorView();
        } else {
            networkErrorView.showNetworkNoView();
        }
    }

    /**
     * 显示无内容,隐藏其他view
     */
    private void showNoData() {
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void externalInitFragment() {
        Logger.d("BrowseFragment", "externalInitFragment start,");
        if (!viewCreated) { // view未初始化完成.
            Logger.d("BrowseFragment", "view not init yet.");
        } else {
            if (needReinit) { // 网络异常页点击触发的重新初始化
                needReinit = false;
                initData();
            } else {
                if (!dataLoaded) { // 数据未初始化加载应该加载
                    updateVipVisibility();
                    updateDownloadVisibility();
                    initData();
                }
            }
        }
    }

    /**
     * 初始化栏目数据
     */
    private void initData() {
        Logger.d("BrowseFragment", "initData start.");
        boolean needRequest = true;

        // Without a home id no request can be built, so the network-error view is shown instead;
        // tapping it sets needReinit for a retry.
        if (TextUtils.isEmpty(LoginConfig.getInstance().getHomeId())) {
            showNetworkError();
            needRequest = false;
        }

        if (needRequest) { // 需要请求网络数据.
            sendRequest();
        }
    }

    /**
     * 发送获取数据请求
     */
    private void sendRequest() {
        Logger.d("BrowseFragment", "sendRequest start.");
        String mBrowseCategoryId = LoginConfig.getInstance().getHomeId();
        Logger.d("BrowseFragment", "browsecategoryid" + mBrowseCategoryId);
        IServiceContent service = (IServiceContent) Framework.getInstance().findService(
                "content.IServiceContent");
        // Nothing is returned here; the content service delivers the reply as a message to
        // homeHandler.
        service.getHomeSecondTabList(mBrowseCategoryId, homeHandler);
    }

    /**
     * Opens login with the station "home" and empty extra arguments; the top bar listener calls it
     * whenever a login is required.
     */
    static void gotoLogin() {
        String station = "home";
        LoginTool.getInstance().startLoginActivity(station, "", "");
    }

    /**
     * Returns the positions around curPos within the pager's offscreen limit, excluding curPos
     * itself. It returns null when the pager or adapter is missing, when there are fewer than two
     * pages or when curPos is out of range. With a limit of 1 and five pages, curPos 0 gives [1]
     * and curPos 2 gives [1, 3].
     */
    List<Integer> getCachePositions(int curPos) {
        Logger.d("BrowseFragment", "getCachePosition, curPos = " + curPos);
        List<Integer> cachePositions = null;
        if (viewPager == null || pagerAdapter == null || pagerAdapter.getCount() < 2) {
            Logger.d("BrowseFragment", "some is empty.");
            return cachePositions;
        }

        int maxSize = pagerAdapter.getCount();
        if (curPos < 0 || curPos >= maxSize) {
            return cachePositions;
        }
        int cachePages = viewPager.getOffscreenPageLimit();

        int leftBound = curPos - cachePages;
        int rightBound = curPos + cachePages;

        if (leftBound < 0) {
            leftBound = 0;
        }
        if (rightBound > maxSize - 1) {
            rightBound = maxSize - 1;
        }
        int length = rightBound - leftBound;
        Logger.d("BrowseFragment", "length = " + length + " ,bofore = " + leftBound + " ,behind = " + rightBound);
        if (length > 0) {
            cachePositions = new ArrayList<>();
            for (int i = leftBound; i < rightBound + 1; i++) {
                if (i != curPos) {
                    Logger.d("BrowseFragment", "cachePostion = " + i);
                    cachePositions.add(i);
                }
            }
        }
        return cachePositions;
    }

    /**
     * Initializes each listed page whose fragment is a BaseColumnFragment. A null or empty list
     * returns at once, and positions whose fragment is null or of another type are skipped.
     */
    void cacheFragments(List<Integer> cachePositions) {
        if (ArrayUtils.isEmpty(cachePositions)) {
            Logger.d("BrowseFragment", "no fragment need cache.");
            return;
        }
        for (Integer cachePos : cachePositions) {
            if (pagerAdapter.getFragment(cachePos) instanceof BaseColumnFragment) {
                Logger.d("BrowseFragment", "cache fragment = " + pagerAdapter.getFragment(cachePos));
                ((BaseColumnFragment) pagerAdapter.getFragment(cachePos)).externalInitFragment();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches homeHandler from the content service it was passed to in sendRequest; the event
        // subscriber registered in onCreate is unregistered after that.
        if (homeHandler != null) {
            IServiceContent contentService = (IServiceContent) Framework.getInstance().findService("content.IServiceContent");
            contentService.removeHandler(homeHandler);
        }
        eventSubscriber.unregister();
    }
}
