/*
 * Builds a scrollable page of category columns from callbacks sent by a content service, and lets
 * subclasses supply the page identity and react to banner data and clicks. onCreateView registers
 * a TabIdWrapper that carries the handler; externalInitFragment (directly or once the view exists)
 * leads to initData, which parses layout types and then calls requestFirstData to clear old
 * columns and ask the service for the tab's category list. The handler first builds one
 * placeholder column per category and then fills each one through updateColumnContent once content
 * arrives. Pull-down and pull-up go through ColumnPullListener, and requestDataMode records which
 * request is running so the handler knows which spinner to finish.
 */
package com.huawei.videocloud.ui.content;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.ShowHomeDelayEvent;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.sdk.mem.bean.Category;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.base.ColumnInfo;
import com.huawei.videocloud.ui.content.adapter.VodAdapter;
import com.huawei.videocloud.ui.content.adapter.VodOneAdapter;
import com.huawei.videocloud.ui.content.adapter.VodOtherAdapter;
import com.huawei.videocloud.ui.content.adapter.listener.CategoryClickListener;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.GridSpacingItemDecoration;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.content.view.NetworkExceptionView;
import com.huawei.videocloud.ui.content.view.pullrefresh.ILoadingLayout;
import com.huawei.videocloud.ui.content.view.pullrefresh.PullToRefreshScrollView;
import com.huawei.videocloud.ui.content.view.pullrefresh.listener.PullRefreshListener;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.content.IServiceContent;
import com.elrotec.plugable.api.content.data.CategoryWrapper;
import com.elrotec.plugable.api.content.data.ContentWrapper;
import com.elrotec.plugable.api.content.data.TabIdWrapper;
import com.elrotec.plugable.api.content.data.TabMsgObjWrapper;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide the page name, identifier and TabIdWrapper, and decide what a category click
 * or banner data does. The optional hooks (onRetry, onVodsLoaded, onCategoriesLoaded,
 * isHiddenCategory, onDataLoaded) do nothing by default.
 */
public abstract class BaseColumnFragment extends BaseFragment {
    private static final String TAG = "BaseColumnFragment";
    /**
     * Static list holding one empty Vod, shared by every instance; a banner column passes it to
     * onVodsLoaded as soon as it is built, before real banner content arrives.
     */
    private static List<Vod> bannerPlaceholderVods = new ArrayList<Vod>();
    /**
     * Nine empty Vods, shared by every instance, which are sliced with ColumnHelpUtils.getVodList
     * to fill new columns before content arrives; the largest bound used on them below is 9, which
     * equals the number created in the static block.
     */
    private static List<Vod> placeholderVods = new ArrayList<Vod>();

    /**
     * Receives every column view built by the handler and, after pull-up finds no more pages, a
     * bottom footer view; clearColumns empties it.
     */
    protected LinearLayout columnContainer;
    /**
     * Hidden whenever a banner column is built or filled, and when a column shows its no-data
     * state.
     */
    protected View categorySubVodView;
    PullToRefreshScrollView pullRefreshLayout;
    /**
     * Names this tab to the content service and carries the handler that receives its results; it
     * is registered in onCreateView, registered again in sendRequest, and unregistered in
     * onDestroy.
     */
    TabIdWrapper tabIdWrapper;
    NetworkExceptionView networkErrorView;
    protected IServiceContent contentService;
    /**
     * Set from LoginConfig when a banner column is built; once true it forces isLoadLast to true
     * for each later leaf column, which makes the jiange view visible.
     */
    protected boolean hasGenre = false;
    /** Is from discover tab. */
    protected boolean fromDiscover = false;

    /**
     * initData goes through this proxy, which only calls requestFirstData.
     */
    RequestProxy requestProxy = new RequestProxy();
    //下方加载
    ScrollView scrollView = null;
    //用于记录所有的栏目，用户ID对应的layout类型
    private Map<String, Integer> layoutTypes = new HashMap<String, Integer>();
    /**
     * Filled beside layoutTypes; a value of 1 makes the column's refresh button visible and gives
     * it a shuffle handler in updateColumnContent.
     */
    private Map<String, Integer> refreshTypes = new HashMap<String, Integer>();
    /** Category map. key=category name, value=Category. */
    private Map<String, Category> categoryMap = new HashMap<String, Category>();
    //用于记录所有已经被加载过的栏目,用户ID对应的layout类型
    private Map<String, View> columnViews = new HashMap<String, View>();
    /** Category map. key=categoryId, value=ColumnInfo. */
    private Map<String, ColumnInfo> columnInfoMap = new HashMap<String, ColumnInfo>();
    //加载数据等待层
    private RelativeLayout loadingLayout;
    private View noDataView;
    /**
     * Keeps the "no more content" footer from being added more than once; requestFirstData and
     * pull-down reset it together with clearing the columns that held the footer.
     */
    boolean bottomShown = false;
    private AnimationDrawable loadingAnimation;
    /**
     * Guards showLoading so a call while the animation is already running does not start it again.
     */
    private boolean loadingStarted;  // true:正在执行动画 | false:停止动画
    /**
     * Makes the first-content event and timing stat run at most once per fragment instance.
     */
    private boolean contentShown = false;
    /**
     * Set by requestFirstData and the pull listener before sendRequest; the handler reads it to
     * decide which completion to run, and onRequestEnd sets it back to NONE.
     */
    RequestDataMode requestDataMode = RequestDataMode.NONE;

    /**
     * Set once the first request's columns are shown, so a later externalInitFragment call only
     * logs instead of starting another load.
     */
    private boolean hasExternalInitData = false;
    /**
     * Turns true as soon as any column is built or filled; after that an empty category-list
     * callback leaves the page as it is instead of showing the no-data view.
     */
    private boolean hasLoadedData = false;

    /**
     * Set by the handler's default branch for any message other than the one handled first, and
     * cleared by clearColumns; while it is true that first branch does not show the network error
     * view.
     */
    private boolean categoryLoadFailed = false;
    /**
     * Set in onViewCreated; until then externalInitFragment only records that it was called.
     */
    private boolean viewCreated = false;
    /**
     * Set by the retry click so the next externalInitFragment call runs initData, even after a
     * load has already finished.
     */
    boolean needInitData = false;
    /**
     * Remembers an externalInitFragment call made before the view existed, so onViewCreated can
     * repeat it.
     */
    private boolean externalInitPending;

    /**
     * Set only when a banner category appears on page 1, passed to onDataLoaded, and used in the
     * isLoadLast test; clearColumns resets it.
     */
    private boolean hasBanner = false;
    // 栏目内容总数
    private int subCategoryCount = 0;
    // bannerCount
    private int bannerCountTotal = 0;

    private List<Category> categoryList = new ArrayList<Category>();

    /**
     * Points to the column most recently looked up by updateColumnContent or the sub-category
     * path; it is only meant to be used within that call.
     */
    private ColumnInfo currentColumnInfo;

    static {
        // Initialized placeholder vods.
        bannerPlaceholderVods.add(Vod.newInstance());

        // Nine entries so the widest placeholder slice used by the layouts, up to bound 9 for
        // layout 9, has items to draw from.
        for (int i = 0; i < 9; i++) {
            placeholderVods.add(Vod.newInstance());
        }
    }

    /**
     * A Handler made with no Looper argument runs on the thread that builds the fragment; every UI
     * change below depends on the content service posting its results to it.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Any code other than the one handled first goes to the default branch, and inside it
            // the code chooses between building columns and filling them.
            final int what = msg.what;
            Logger.d(TAG, "handleMessage: msg.what is " + what);
            switch (what) {
                //获取一级栏目失败
                case 60000005:
                    // Stops the pull-down spinner before deciding on an error screen, so a failed
                    // refresh does not leave the header spinning.
                    pullRefreshLayout.onPullDownRefreshComplete();
                    Logger.d(TAG, "onGetCategoryListExecption" + columnContainer.getChildCount());
                    // The error view is shown only when no column has been added yet; a failure
                    // after columns exist keeps them on screen.
                    if (columnContainer.getChildCount() == 0 && !categoryLoadFailed) {
                        showNetworkError();
                        Logger.d(TAG, "handleMessage: show network error view");
                        // Resetting the mode means a later success callback will not run the
                        // FIRST, REFRESH or LOAD completion for this failed request.
                        requestDataMode = RequestDataMode.NONE;
                    } else {
                        Logger.d(TAG, " root layout has child layout ,just return");
                    }
                    break;

                default:
                    categoryLoadFailed = true;
                    // The content service is expected to put a TabMsgObjWrapper in msg.obj for
                    // every code that reaches this branch; the cast fails for any other object.
                    TabMsgObjWrapper wrapper = (TabMsgObjWrapper) msg.obj;

                    // An empty list of all categories leads to the no-data screen, but only before
                    // any column has loaded; later it is ignored.
                    if (ArrayUtils.isEmpty(wrapper.getAllCategoryWrapperList())) {
                        Logger.w(TAG, "content--root category list callback, no data.");

                        if (hasLoadedData) {
                            Logger.d(TAG, "showNoDataView but data did load finish return");
                        } else {
                            // Stops the spinner and hides every other state so only the no-data
                            // view remains, then finishes the request so the mode is back to NONE.
                            loadingAnimation.stop();
                            loadingStarted = false;
                            networkErrorView.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            pullRefreshLayout.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            pullRefreshLayout.onPullDownRefreshComplete();
                            onRequestEnd();
                        }
                    } else {
                        // This local list shadows the field with the same name; only this local
                        // list is filled and read in the handler.
                        List<Category> categoryList = new ArrayList<>();

                        List<CategoryWrapper> curCategoryWrapperList = wrapper.getCurCategoryWrapperList();
                        if (!ArrayUtils.isEmpty(curCategoryWrapperList)) {
                            // Page 1 is the only page whose banner category sets hasBanner, so the
                            // banner state is not raised again by later pages.
                            int page = parsePageIndex(wrapper);

                            for (CategoryWrapper categoryWrapper : curCategoryWrapperList) {
                                // Null entries are skipped here and again in the content loop, so
                                // one missing wrapper does not stop the rest of the page.
                                if (categoryWrapper == null) {
                                    Logger.d(TAG, "categoryWrapper is null , do not process");
                                    continue;
                                }

                                // 是否已经需要展示Banner
                                if (page == 1 && categoryWrapper.isBanner()) {
                                    hasBanner = true;
                                }
                                Category category;
                                // A banner is converted as a banner category unless the fragment
                                // comes from the discover tab, where it is treated as a plain
                                // category.
                                if (categoryWrapper.isBanner() && !fromDiscover) {
                                    category = Category.transferBannerCategory(categoryWrapper.getCategory());
                                } else {
                                    category = Category.transferLogicCategory(categoryWrapper.getCategory());
                                }
                                categoryMap.put(category.getName(), category);
                                categoryList.add(category);
                            }
                        }

                        // The same getter as above, read again; the following check and the
                        // content loop use this reference.
                        List<CategoryWrapper> categoryWrapperList = wrapper.getCurCategoryWrapperList();
                        // With nothing to show, the handler breaks without touching any view or
                        // the request mode, so the loading or refresh state stays as it was.
                        if (ArrayUtils.isEmpty(categoryList) || ArrayUtils.isEmpty(categoryWrapperList)) {
                            Logger.i(TAG, "handleMessage: list is empty return");
                            break;
                        }
                        final int page = parsePageIndex(wrapper);
                        Logger.d(TAG, "handleMessage: page is " + page);

                        // This code path builds an empty column for each new category and fills it
                        // with placeholders; the content code below later fills those columns.
                        if (what == 60000004) {
                            Logger.d(TAG, "handleMessage: fetch categoryList success");
                            // 遍历,控制栏目
                            for (int i = 0; i < categoryList.size(); i++) {
                                final Category category = categoryList.get(i);

                                // Subclasses can drop a category here; a hidden category gets no
                                // column, so its content is also skipped later because columnViews
                                // lacks its id.
                                if (isHiddenCategory(category)) {
                                    Logger.d(TAG, "doGetRootColumnListSuccess: is hidden category.id "
                                            + category.getCategoryId());
                                    continue;
                                } else {
                                    // The "YOUMAYLIKE" category shows a localized name, and its
                                    // categoryMap entry moves to that name so the more-click
                                    // lookup by title still finds it.
                                    if (category.getCategoryId().equals("YOUMAYLIKE")) {
                                        String categoryName = getActivity().getResources().getString(R.string.m_recommand_for_you);
                                        categoryMap.remove(category.getName());
                                        category.setName(categoryName);
                                        categoryMap.put(categoryName, category);
                                    }

                                    // A category that already has a column (for example one
                                    // repeated on a later page) is not built again.
                                    if (getColumnInfo(category.getCategoryId()) == null) {
                                        boolean isShowEight;
                                        if (layoutTypes.get(category.getCategoryId()) != null) {
                                            Logger.d(TAG, "category.getCategoryId()-id值" + category.getCategoryId() + "布局类型"
                                                    + layoutTypes.get(category.getCategoryId()) + "是否要筛选"
                                                    + (category.getHasChildren() == -1) + "是否展示"
                                                    + LoginConfig.getInstance().showCategory(category.getCategoryId()));
                                            // The column is skipped only when all four hold:
                                            // layout 8, hasChildren of -1, LoginConfig does not
                                            // show the category, and it is not a banner. Example:
                                            // layout 8, -1, not shown, not banner gives false and
                                            // no column; the same with layout 2 gives true.
                                            isShowEight = !(layoutTypes.get(category.getCategoryId()) == 8 &&
                                                    category.getHasChildren() == -1 &&
                                                    !LoginConfig.getInstance().showCategory(category.getCategoryId()) &&
                                                    !LoginConfig.getInstance().isBanner(category.getCategoryId()));
                                        } else {
                                            // A category with no configured layout is always
                                            // built, using the defaults below.
                                            isShowEight = true;
                                            Logger.d(TAG, "category.getCategoryId() is null return");
                                        }
                                        Logger.d(TAG, "isShowEight" + isShowEight);
                                        if (isShowEight) {
                                            ColumnInfo columnInfo = new ColumnInfo();
                                            String webSiteContentId = category.getCategoryId();
                                            Integer layoutType = layoutTypes.get(webSiteContentId);
                                            Integer refreshType = refreshTypes.get(webSiteContentId);
                                            Logger.d(getLogTag(), "getColumnView: " + layoutType + ", refresh: " + refreshType);
                                            // Defaults: layout 1 (two-column grid) and refresh 0
                                            // (no refresh button) when the config has no entry for
                                            // this id.
                                            if (layoutType == null) {
                                                layoutType = 1;
                                            }
                                            if (refreshType == null) {
                                                refreshType = 0;
                                            }
                                            // 当前是否为边板栏目
                                            boolean isBanner = LoginConfig.getInstance().isBanner(webSiteContentId);
                                            if (isBanner) {
                                                layoutType = -1;
                                                refreshType = 0;
                                                hasGenre = LoginConfig.getInstance().hasGenre(webSiteContentId);
                                            }

                                            // The view returned here must carry the layout and
                                            // refresh types as Integer tags, because
                                            // updateColumnContent and the sub-category path unbox
                                            // them into ints.
                                            View column = ColumnHelpUtils.getViewByType(getActivity(), layoutType, refreshType);
                                            columnInfo.columnView = column;
                                            // Stores the category on the view; the layout and
                                            // refresh tags use other keys.
                                            column.setTag(category);

                                            // These lines put the view into a known starting state
                                            // (loader and no-data hidden, result area and title
                                            // shown) before the layout-specific setup.
                                            final View loadDataContainer = column.findViewById(R.id.load_data_container);
                                            loadDataContainer.setVisibility(View.GONE);

                                            View viewdata = column.findViewById(R.id.view_for_no_data);
                                            viewdata.setVisibility(View.GONE);

                                            View hasResultLayout = column.findViewById(R.id.has_result_layout);
                                            hasResultLayout.setVisibility(View.VISIBLE);

                                            // 二级页面控制展示更多图标的显示
                                            View moreTV = column.findViewById(R.id.tv_more);
                                            moreTV.setVisibility(View.GONE);

                                            View titleLayout = column.findViewById(R.id.title_tv_layout);
                                            titleLayout.setVisibility(View.VISIBLE);

                                            final TextView columnNameTV = (TextView) column.findViewById(R.id.category_name);

                                            columnNameTV.setText(category.getName());

                                            LinearLayout llIvMore = (LinearLayout) column.findViewById(R.id.ll_iv_more);
                                            ImageView mor = (ImageView) column.findViewById(R.id.iv_more);
                                            mor.setImageResource(R.mipmap.common_right);
                                            ViewUtils.setImageAutoMirrored(mor, true);

                                            // Building even a placeholder column counts as loaded
                                            // data, so a later empty category callback will not
                                            // replace the page with the no-data view.
                                            hasLoadedData = true;
                                            // 栏目数据加载完成
                                            RecyclerView horizalRecyclerView = (RecyclerView) column.findViewById(R.id.horiz_list_view);
                                            RecyclerView horizView = (RecyclerView) column.findViewById(R.id.horiz_list_view1);

                                            View refreshLayout = column.findViewById(R.id.column_refresh_layout);
                                            if (refreshLayout != null && refreshType == 1) {
                                                refreshLayout.setVisibility(View.VISIBLE);
                                            }
                                            // A banner column is not drawn as a list; the
                                            // placeholder goes to the subclass through
                                            // onVodsLoaded and the column's title, results and
                                            // more entry are hidden.
                                            if (isBanner) {
                                                onVodsLoaded(bannerPlaceholderVods);
                                                column.setVisibility(View.GONE);
                                                viewdata.setVisibility(View.GONE);
                                                hasResultLayout.setVisibility(View.GONE);
                                                titleLayout.setVisibility(View.GONE);
                                                llIvMore.setVisibility(View.GONE);
                                                categorySubVodView.setVisibility(View.GONE);

                                            } else if (layoutType == 2) {
                                                VodOtherAdapter horizalRemenAdapter = new VodOtherAdapter(
                                                        ColumnHelpUtils.getVodList(placeholderVods, 1, 3),
                                                        getActivity(),
                                                        false,
                                                        getPageName()
                                                );
                                                horizalRecyclerView.setAdapter(horizalRemenAdapter);
                                                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(2);
                                                horizalRecyclerView.addItemDecoration(spacingItemDecoration);
                                                horizalRecyclerView.setNestedScrollingEnabled(false);
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
                                                horizalRecyclerView.setLayoutManager(gridLayoutManager);

                                                VodOneAdapter oneItemAdapter = new VodOneAdapter(getActivity(), 2, fromDiscover, null);
                                                oneItemAdapter.fromPage = getPageName();
                                                oneItemAdapter.setData(ColumnHelpUtils.getVodList(placeholderVods, 0, 1));
                                                horizView.setAdapter(oneItemAdapter);
                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                horizView.setNestedScrollingEnabled(false);
                                                horizView.setLayoutManager(linearLayoutManager);

                                                columnInfo.columnType = 2;
                                                columnInfo.otherAdapter = horizalRemenAdapter;
                                                columnInfo.oneItemAdapter = oneItemAdapter;
                                                columnInfo.horizRecyclerView = horizalRecyclerView;
                                                columnInfo.horizView = horizView;
                                            } else if (layoutType == 3) {
                                                VodOneAdapter oneItemAdapter = new VodOneAdapter(getActivity(), 3, fromDiscover, null);

                                                oneItemAdapter.fromPage = getPageName();
                                                oneItemAdapter.setData(ColumnHelpUtils.getVodList(placeholderVods, 0, 3));
                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                                horizView.setAdapter(oneItemAdapter);
                                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                horizView.setNestedScrollingEnabled(false);
                                                horizView.setLayoutManager(linearLayoutManager);
                                                columnInfo.columnType = 3;
                                                columnInfo.oneItemAdapter = oneItemAdapter;
                                                columnInfo.horizView = horizView;

                                            } else if (layoutType == 4 || layoutType == 18) {
                                                // Nested scrolling stays on only for this horizontal
                                                // row, so it can scroll sideways inside the vertical
                                                // page.
                                                boolean isLive = (18 == layoutType);

                                                VodAdapter horizalAdapter = new VodAdapter(ColumnHelpUtils.getVodList(placeholderVods, 0, 6), getActivity(), getPageName(), isLive);
                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

                                                horizalRecyclerView.setAdapter(horizalAdapter);
                                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                horizalRecyclerView.setNestedScrollingEnabled(true);
                                                horizalRecyclerView.setLayoutManager(linearLayoutManager);
                                                columnInfo.columnType = 4;
                                                columnInfo.horizalAdapter = horizalAdapter;
                                                columnInfo.horizRecyclerView = horizalRecyclerView;
                                            } else if (layoutType == 5) {
                                                VodOtherAdapter horizalAdapter = new VodOtherAdapter(ColumnHelpUtils.getVodList(placeholderVods, 0, 4), getActivity(), false, getPageName());

                                                horizalRecyclerView.setAdapter(horizalAdapter);
                                                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(2);
                                                horizalRecyclerView.addItemDecoration(spacingItemDecoration);
                                                horizalRecyclerView.setNestedScrollingEnabled(false);
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
                                                horizalRecyclerView.setLayoutManager(gridLayoutManager);

                                                columnInfo.columnType = 5;
                                                columnInfo.otherAdapter = horizalAdapter;
                                                columnInfo.horizRecyclerView = horizalRecyclerView;
                                            } else if (layoutType == 6) {

                                                VodOtherAdapter horizalRemenAdapter = new VodOtherAdapter(ColumnHelpUtils.getVodList(placeholderVods, 0, 6), getActivity(), true, getPageName());

                                                horizalRecyclerView.setAdapter(horizalRemenAdapter);
                                                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3);
                                                horizalRecyclerView.addItemDecoration(spacingItemDecoration);
                                                horizalRecyclerView.setNestedScrollingEnabled(false);
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
                                                horizalRecyclerView.setLayoutManager(gridLayoutManager);

                                                columnInfo.columnType = 6;
                                                columnInfo.otherAdapter = horizalRemenAdapter;
                                                columnInfo.horizRecyclerView = horizalRecyclerView;
                                            } else if (layoutType == 7) {
                                                VodOneAdapter oneItemAdapter = new VodOneAdapter(getActivity(), 7, fromDiscover, null);

                                                oneItemAdapter.fromPage = getPageName();
                                                oneItemAdapter.setData(ColumnHelpUtils.getVodList(placeholderVods, 0, 1));
                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                                horizView.setAdapter(oneItemAdapter);
                                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                horizView.setNestedScrollingEnabled(false);
                                                horizView.setLayoutManager(linearLayoutManager);

                                                VodOtherAdapter horizalRemenAdapter = new VodOtherAdapter(ColumnHelpUtils.getVodList(placeholderVods, 1, 5), getActivity(), false, getPageName());
                                                horizalRecyclerView.setAdapter(horizalRemenAdapter);
                                                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(2);
                                                horizalRecyclerView.addItemDecoration(spacingItemDecoration);
                                                horizalRecyclerView.setNestedScrollingEnabled(false);
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
                                                horizalRecyclerView.setLayoutManager(gridLayoutManager);

                                                columnInfo.columnType = 2;
                                                columnInfo.otherAdapter = horizalRemenAdapter;
                                                columnInfo.oneItemAdapter = oneItemAdapter;
                                                columnInfo.horizRecyclerView = horizalRecyclerView;
                                                columnInfo.horizView = horizView;
                                            } else if (layoutType == 8) {
                                                VodOneAdapter oneItemAdapter = new VodOneAdapter(getActivity(), 8, fromDiscover, new CategoryClickListener() {
                                                    @Override
                                                    public final void onClick() {
                                                        onCategoryClick(category);
                                                    }
                                                });
                                                //这里直接用VodOneAdapter展示，需要一个入口跳转到 throughCategory的栏目
                                                oneItemAdapter.category = category;
                                                oneItemAdapter.fromPage = getPageName();
                                                oneItemAdapter.setData(ColumnHelpUtils.getVodList(placeholderVods, 0, 1));
                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                                horizView.setAdapter(oneItemAdapter);
                                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                horizView.setNestedScrollingEnabled(false);
                                                horizView.setLayoutManager(linearLayoutManager);
                                                titleLayout.setVisibility(View.GONE);
                                                columnInfo.columnType = 8;
                                                columnInfo.oneItemAdapter = oneItemAdapter;
                                                columnInfo.horizView = horizView;

                                            } else if (layoutType == 9) {
                                                VodOneAdapter oneItemAdapter = new VodOneAdapter(getActivity(), 9, fromDiscover, null);

                                                oneItemAdapter.fromPage = getPageName();
                                                oneItemAdapter.setData(ColumnHelpUtils.getVodList(placeholderVods, 0, 1));
                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                                horizView.setAdapter(oneItemAdapter);
                                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                horizView.setNestedScrollingEnabled(false);
                                                horizView.setLayoutManager(linearLayoutManager);
                                                VodOtherAdapter horizalRemenAdapter = new VodOtherAdapter(ColumnHelpUtils.getVodList(placeholderVods, 1, 9), getActivity(), false, getPageName());
                                                horizalRecyclerView.setAdapter(horizalRemenAdapter);
                                                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(2);
                                                horizalRecyclerView.addItemDecoration(spacingItemDecoration);
                                                horizalRecyclerView.setNestedScrollingEnabled(false);
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
                                                horizalRecyclerView.setLayoutManager(gridLayoutManager);
                                                columnInfo.columnType = 9;

                                                columnInfo.oneItemAdapter = oneItemAdapter;
                                                columnInfo.otherAdapter = horizalRemenAdapter;
                                                columnInfo.horizRecyclerView = horizalRecyclerView;
                                                columnInfo.horizView = horizView;

                                            } else if (layoutType == 10) {
                                                VodOneAdapter oneItemAdapter = new VodOneAdapter(getActivity(), 10, fromDiscover, null);

                                                oneItemAdapter.fromPage = getPageName();
                                                oneItemAdapter.setData(ColumnHelpUtils.getVodList(placeholderVods, 0, 1));
                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                                horizView.setAdapter(oneItemAdapter);
                                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                horizView.setNestedScrollingEnabled(false);
                                                horizView.setLayoutManager(linearLayoutManager);
                                                VodOtherAdapter horizalRemenAdapter = new VodOtherAdapter(ColumnHelpUtils.getVodList(placeholderVods, 1, 4), getActivity(), true, getPageName());
                                                horizalRecyclerView.setAdapter(horizalRemenAdapter);
                                                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3);
                                                horizalRecyclerView.addItemDecoration(spacingItemDecoration);
                                                horizalRecyclerView.setNestedScrollingEnabled(false);
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
                                                horizalRecyclerView.setLayoutManager(gridLayoutManager);
                                                columnInfo.columnType = 10;

                                                columnInfo.oneItemAdapter = oneItemAdapter;
                                                columnInfo.otherAdapter = horizalRemenAdapter;
                                                columnInfo.horizRecyclerView = horizalRecyclerView;
                                                columnInfo.horizView = horizView;
                                            } else {
                                                VodOtherAdapter horizalRemenAdapter = new VodOtherAdapter(ColumnHelpUtils.getVodList(placeholderVods, 0, 6), getActivity(), false, getPageName());

                                                horizalRecyclerView.setAdapter(horizalRemenAdapter);
                                                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(2);
                                                horizalRecyclerView.addItemDecoration(spacingItemDecoration);
                                                horizalRecyclerView.setNestedScrollingEnabled(false);
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
                                                horizalRecyclerView.setLayoutManager(gridLayoutManager);

                                                columnInfo.columnType = 1;
                                                columnInfo.otherAdapter = horizalRemenAdapter;
                                                columnInfo.horizRecyclerView = horizalRecyclerView;
                                            }

                                            // The more entry starts hidden; updateColumnContent
                                            // shows it through bindMoreClick only when the
                                            // category has more items than the layout displays.
                                            moreTV.setVisibility(View.VISIBLE);
                                            llIvMore.setVisibility(View.GONE);
                                            column.setVisibility(View.VISIBLE);
                                            // Registering the column here is what lets the content
                                            // callback find it; a category without an entry is
                                            // ignored later.
                                            columnInfoMap.put(category.getCategoryId(), columnInfo);
                                            Logger.d(TAG, "getColumnView===testColumnInfoList" + columnInfoMap);
                                            View addLayout = columnInfo.columnView;
                                            if (!columnViews.containsKey(category.getCategoryId())) {
                                                columnViews.put(category.getCategoryId(), addLayout);
                                                columnContainer.addView(addLayout);
                                            }
                                        }
                                    }
                                }
                            }

                            // After building, the page switches from loading to content, and
                            // onDataLoaded tells the subclass whether page 1 had a banner.
                            Logger.e(TAG, "showContentView");
                            loadingAnimation.stop();
                            loadingStarted = false;
                            loadingLayout.setVisibility(View.GONE);
                            noDataView.setVisibility(View.GONE);
                            networkErrorView.setVisibility(View.GONE);
                            pullRefreshLayout.setVisibility(View.VISIBLE);
                            onDataLoaded(hasBanner);
                            Logger.e(TAG, "showContentView--requestDataEnd" + requestDataMode);
                            // A first load also marks hasExternalInitData, so later
                            // externalInitFragment calls do not reload the page.
                            if (requestDataMode == RequestDataMode.FIRST) {
                                hasExternalInitData = true;
                                onRequestEnd();
                            }
                            // A pull-down ends its header spinner; a null refresh time is passed
                            // to the layout.
                            if (requestDataMode == RequestDataMode.REFRESH) {
                                Logger.d(TAG, "requestDataMode-requestDataEnd" + requestDataMode);
                                pullRefreshLayout.onPullDownRefreshComplete();
                                pullRefreshLayout.setRefreshTime(null);
                                onRequestEnd();
                            }
                            // A load-more ends the footer spinner and scrolls to the new columns;
                            // post defers the scroll until after layout so the measured heights
                            // include them.
                            if (requestDataMode == RequestDataMode.LOAD) {
                                pullRefreshLayout.onPullUpRefreshComplete();
                                scrollView.setFocusable(false);
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The scroll only happens when the content is taller than
                                        // the viewport. Example: content 2400 px and viewport 1800
                                        // px give y = 600, so it scrolls to the bottom; content of
                                        // 1500 px gives a negative y and no scroll.
                                        int y = scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight();
                                        if (y > 0) {
                                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                        }
                                        scrollView.setFocusable(true);
                                    }
                                });
                                onRequestEnd();
                            }
                        } else if (what == 60000007) {
                            Logger.d(TAG, "handleMessage: fetch content data success");
                            Logger.d(TAG, "isFromDiscover" + fromDiscover);
                            if (!contentShown) {
                                // The "show_content" event and the delay stat are sent only while
                                // the config entry is empty, and the entry is then set, so another
                                // fragment instance that finds it set skips them.
                                String showContentViewValue = (String) ConfigCenterWrapper.getInstance().get("show_contentview");
                                Logger.d(TAG, "showConntentView" + showContentViewValue);
                                if (StringUtil.isEmpty(showContentViewValue)) {
                                    EventMessage contentEvent = new EventMessage("show_content");
                                    EventBusFactory.getInstance().getCommon().getPublisher().post(contentEvent);
                                    ConfigCenterWrapper.getInstance().set("show_contentview", "show");

                                    // The delay is the time from App.getHomeStartTime to now in
                                    // milliseconds, sent as a string. Example: start 1000, now
                                    // 3500 gives "2500".
                                    long startTime = App.getHomeStartTime();
                                    long cur = System.currentTimeMillis();
                                    ShowHomeDelayEvent event = new ShowHomeDelayEvent();
                                    event.setUserType(BuypointUtil.getUserType());
                                    event.setTime("" + (cur - startTime));
                                    StatManager.getInstance().sendEvent(event);
                                }
                                contentShown = true;
                            }

                            Logger.e(TAG, "--keySet-- " + columnViews.keySet());

                            // The index i is kept because the isLoadLast test below treats the
                            // wrapper at position 1 differently.
                            for (int i = 0; i < categoryWrapperList.size(); i++) {
                                CategoryWrapper categoryWrapper = categoryWrapperList.get(i);
                                if (categoryWrapper == null) {
                                    Logger.d(TAG, "categoryWrapper is null , do not process");
                                    continue;
                                }
                                Category category;
                                // Converted the same way as in the category code so the ids match
                                // the keys used when the columns were built.
                                if (categoryWrapper.isBanner() && !fromDiscover) {
                                    category = Category.transferBannerCategory(categoryWrapper.getCategory());
                                } else {
                                    category = Category.transferLogicCategory(categoryWrapper.getCategory());
                                }
                                // 添加"为你推荐"栏目
                                if (category.getCategoryId().equals("YOUMAYLIKE")) {
                                    String categoryName = getActivity().getResources().getString(R.string.m_recommand_for_you);
                                    categoryMap.remove(category.getName());
                                    category.setName(categoryName);
                                    categoryMap.put(categoryName, category);
                                }
                                Logger.e(TAG, "category id: " + category.getCategoryId());
                                Logger.d(TAG, "category.getCategoryId()===" + category.getCategoryId() + ",categoryWrapper.isBanner()" + categoryWrapper.isBanner());

                                // Only categories whose column exists in columnViews receive
                                // content; hidden and filtered categories fall through.
                                if (columnViews.containsKey(category.getCategoryId())) {
                                    // Only a page-1 banner outside the discover tab is handled as
                                    // banner content; a banner on a later page takes the normal
                                    // path.
                                    if (page == 1 && categoryWrapper.isBanner() && !fromDiscover) {
                                        List<ContentWrapper> contentWrapperList = categoryWrapper.getContentWrapperList();
                                        List<Vod> vodListContent = new ArrayList<Vod>();
                                        if (contentWrapperList == null || contentWrapperList.size() == 0) {
                                            Logger.d(TAG, "contentWrapperList is empty");
                                        } else {
                                            // Only VAS and VOD wrappers are converted; a wrapper
                                            // of any other type adds nothing to the list.
                                            for (int j = 0; j < contentWrapperList.size(); j++) {
                                                ContentWrapper contentWrapper = new ContentWrapper();
                                                contentWrapper = contentWrapperList.get(j);

                                                if (contentWrapper.getType() == ContentWrapper.ContentWrapperType.VasContentWrapper) {
                                                    vodListContent.add(Vod.transferLogicVas(contentWrapper.getVas()));
                                                } else if (contentWrapper.getType() == ContentWrapper.ContentWrapperType.VodContentWrapper) {
                                                    vodListContent.add(Vod.transferLogicVod(contentWrapper.getVod()));
                                                }
                                            }
                                            // The total comes from the category's contentNum when
                                            // it is set, otherwise from the number of converted
                                            // items. Example: contentNum "12" gives 12; empty
                                            // contentNum with 5 items gives 5. contentNum must be
                                            // a decimal string for parseInt.
                                            if (StringUtil.isEmpty(category.getContentNum())) {
                                                bannerCountTotal = vodListContent.size();
                                            } else {
                                                bannerCountTotal = Integer.parseInt(category.getContentNum());
                                            }
                                        }
                                        Logger.d(TAG, "doGetColumnContentsSuccess-" + category + ",categoryId:" + category.getCategoryId() + ",vodListContent" + vodListContent + ",bannerCountTotal" + bannerCountTotal);
                                        // Banner content is passed with bLoadAllVods false; since
                                        // the column's layout tag is -1, updateColumnContent hands
                                        // the list to onVodsLoaded.
                                        updateColumnContent(category, vodListContent, bannerCountTotal, false);
                                    } else {
                                        //获取所有栏目的所有内容
                                        boolean isGetSuccess;
                                        // A category with children (hasChildren 1) shows
                                        // sub-categories; one with an empty or null sub-category
                                        // list is skipped and keeps its placeholders.
                                        if (category.getHasChildren() == 1) {
                                            if (categoryWrapper.getCategoryList() == null || categoryWrapper.getCategoryList().isEmpty()) {
                                                continue;
                                            }

                                            List<com.elrotec.plugable.api.videosdk.data.Category> responseCategoryList = categoryWrapper.getCategoryList();
                                            List<Category> subCategoryList = new ArrayList<Category>();
                                            for (int j = 0; j < responseCategoryList.size(); j++) {
                                                subCategoryList.add(Category.transferLogicCategory(responseCategoryList.get(j)));
                                            }

                                            // Overwrites the shared count with the number of
                                            // sub-categories in this column.
                                            subCategoryCount = subCategoryList.size();

                                            View hasResultLayout;
                                            View titleLayout;
                                            View moreTV;
                                            TextView columnNameTV;
                                            View refreshLayout;
                                            View mView = new View(mContext);
                                            final int totalSize = subCategoryCount;

                                            // The columnViews check above ensures the column was
                                            // built, so its ColumnInfo is present here.
                                            currentColumnInfo = columnInfoMap.get(category.getCategoryId());

                                            Logger.d(TAG, "doGetSubColumnListSuccess---columnInfo" + currentColumnInfo.columnView + "categoryList" + subCategoryList);
                                            mView = currentColumnInfo.columnView;
                                            View viewdata = mView.findViewById(R.id.view_for_no_data);
                                            hasResultLayout = mView.findViewById(R.id.has_result_layout);
                                            refreshLayout = mView.findViewById(R.id.column_refresh_layout);
                                            moreTV = mView.findViewById(R.id.tv_more);

                                            titleLayout = mView.findViewById(R.id.title_tv_layout);
                                            columnNameTV = (TextView) mView.findViewById(R.id.category_name);
                                            columnNameTV.setText(category.getName());

                                            if (-1 == totalSize) {
                                                mView.setVisibility(View.GONE);
                                                viewdata.setVisibility(View.VISIBLE);
                                                hasResultLayout.setVisibility(View.GONE);
                                                titleLayout.setVisibility(View.GONE);
                                                categorySubVodView.setVisibility(View.GONE);
                                            } else if (totalSize != 0 && !subCategoryList.isEmpty()) {
                                                hasLoadedData = true;
                                                // 栏目数据加载完成
                                                titleLayout.setVisibility(View.VISIBLE);
                                                hasResultLayout.setVisibility(View.VISIBLE);
                                                int curLayoutType = (Integer) mView.getTag(-16777215);
                                                int curRefreshType = (Integer) mView.getTag(-16777214);
                                                if (curLayoutType == -1) {
                                                    onCategoriesLoaded(subCategoryList);

                                                    mView.setVisibility(View.GONE);
                                                    viewdata.setVisibility(View.GONE);
                                                    hasResultLayout.setVisibility(View.GONE);
                                                    titleLayout.setVisibility(View.GONE);
                                                    categorySubVodView.setVisibility(View.GONE);
                                                }

                                                moreTV.setVisibility(View.VISIBLE);
                                                mView.setVisibility(View.VISIBLE);
                                            } else {
                                                mView.setVisibility(View.GONE);
                                                viewdata.setVisibility(View.GONE);
                                                hasResultLayout.setVisibility(View.GONE);
                                                titleLayout.setVisibility(View.GONE);

                                            }

                                        } else {
                                            // A leaf category shows its own VOD list; when the
                                            // fetch failed the column is removed instead (see the
                                            // else branch).
                                            isGetSuccess = Boolean.valueOf(categoryWrapper.isVodListSuccess());
                                            if (isGetSuccess) {
                                                // A successful fetch with no items passes a null
                                                // list, which makes updateColumnContent hide the
                                                // column.
                                                if (categoryWrapper.getVodList() == null || categoryWrapper.getVodList().isEmpty()) {
                                                    Logger.d(TAG, "categoryWrapper.getVodList() is null");
                                                    updateColumnContent(category, null, 0, true);
                                                    continue;
                                                }

                                                List<com.elrotec.plugable.api.videosdk.data.Vod> vodResponseList = categoryWrapper.getVodList();
                                                List<Vod> vodList = new ArrayList<Vod>();
                                                for (int j = 0; j < vodResponseList.size(); j++) {
                                                    vodList.add(Vod.transferLogicVod(vodResponseList.get(j)));
                                                }

                                                // The count is contentNum when set, otherwise the
                                                // list size; hasChildren of -1 replaces both with
                                                // the wrapper's total. Example: contentNum "30" with
                                                // 6 items gives 30, and hasChildren -1 with a total
                                                // of 40 gives 40.
                                                if (StringUtil.isEmpty(category.getContentNum())) {
                                                    subCategoryCount = vodList.size();
                                                } else {
                                                    subCategoryCount = Integer.parseInt(category.getContentNum());
                                                }

                                                if (category.getHasChildren() == -1) {
                                                    subCategoryCount = categoryWrapper.getVodCountTotal();
                                                }

                                                Logger.d(TAG, "category.getCategoryId()" + category.getCategoryId() + "countTotal" + subCategoryCount);

                                                // The condition reduces to (hasBanner and
                                                // bannerCountTotal != 0) or i != 1 or hasGenre.
                                                // Example: no banner, no genre and i = 1 give false,
                                                // so the jiange view of that column is hidden; any
                                                // other index gives true.
                                                boolean isLoadLast = false;
                                                if ((hasBanner && (!hasBanner || bannerCountTotal != 0))
                                                        || i != 1 || hasGenre) {
                                                    isLoadLast = true;
                                                }
                                                updateColumnContent(category, vodList, subCategoryCount, isLoadLast);
                                            } else {
                                                // A failed fetch removes the column from
                                                // columnViews, the container and columnInfoMap, so a
                                                // later page can build it again.
                                                if (columnInfoMap.containsKey(category.getCategoryId())) {
                                                    columnViews.remove(category.getCategoryId());
                                                    columnContainer.removeView(getColumnInfo(category.getCategoryId()).columnView);
                                                    columnInfoMap.remove(category.getCategoryId());
                                                }
                                                Logger.d(TAG, "categoryWrapper.getVodList() is not isGetSuccess");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    break;
            }
        }

        /**
         * parse page index.
         *
         * @param wrapper TabMsgObjWrapper
         * @return int
         */
        private int parsePageIndex(TabMsgObjWrapper wrapper) {
            int page = 0;
            if (wrapper.getCurrentPageIdentifier().length() > 2) {
                String[] strs = wrapper.getCurrentPageIdentifier().split("@");
                if (strs.length >= 2) {
                    page = MathUtils.parseInt(strs[1], 0);
                    Logger.d(TAG, "strs==========" + page);
                }
            }
            return page;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content service is found by name through the framework; every request, handler
        // registration and hasMore check goes through it.
        contentService = (IServiceContent) Framework.getInstance().findService("content.IServiceContent");

        tabIdWrapper = createTabIdWrapper();
        tabIdWrapper.setHandler(handler);

        contentService.registerTabHandler(tabIdWrapper);

        // Inflated with a null parent, so the layout parameters of the root come from whatever
        // container the fragment is placed in.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_columns_common_layout, null);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        ImageView splashImg = (ImageView) view.findViewById(R.id.iv_loading);
        Drawable loadingDrawable;
        // If the drawable is missing the exception is only logged, loadingAnimation stays null,
        // and showLoading, showNetworkError and the handler call it later.
        try {
            loadingDrawable = getResources().getDrawable(R.drawable.loadingview_anim);
            loadingAnimation = (AnimationDrawable) loadingDrawable;
            splashImg.setImageDrawable(loadingAnimation);
        } catch (Resources.NotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }

        //获取失败页面
        noDataView = view.findViewById(R.id.no_data_layout);
        networkErrorView = (NetworkExceptionView) view.findViewById(R.id.server_failed_layout);
        // Retrying shows the spinner only when a network is present; in both cases needInitData is
        // set so the next externalInitFragment call runs initData, and onRetry lets the subclass
        // react.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network state of -1 keeps the error view up; any other value hides it and
                // shows the loading view.
                if (NetStateUtils.getNetWorkState(mContext) == -1) {
                    networkErrorView.setVisibility(View.VISIBLE);
                } else {
                    networkErrorView.setVisibility(View.GONE);
                    showLoading();
                }
                needInitData = true;
                onRetry();
            }
        });

        // Both pull-down (refresh) and pull-up (load more) are enabled, and the header starts in
        // the RESET state.
        pullRefreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_layout);
        pullRefreshLayout.setPage(getPage());
        pullRefreshLayout.setPullRefreshEnabled(true);
        pullRefreshLayout.setPullLoadEnabled(true);
        pullRefreshLayout.headerLoadingLayout.setState(ILoadingLayout.State.RESET);
        // The listener is a static nested class holding the fragment, so it reaches the fragment's
        // fields directly instead of through an implicit outer reference.
        ColumnPullListener pullListener = new ColumnPullListener(this);
        pullRefreshLayout.setOnRefreshListener(pullListener);

        // The column container lives inside the refreshable ScrollView, so columns scroll with the
        // page and pull gestures act on all of them.
        View innerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_columns_content_layout, null);
        ((ScrollView) pullRefreshLayout.getRefreshableView()).addView(innerView);
        columnContainer = (LinearLayout) innerView.findViewById(R.id.column_layout_container);
        categorySubVodView = view.findViewById(R.id.category_sub_vod_up_load);
        scrollView = (ScrollView) pullRefreshLayout.getRefreshableView();

        // setupViews runs after every shared view is found, so subclasses can use columnContainer,
        // pullRefreshLayout and the rest.
        setupViews();
        Logger.d(TAG, "fragment oncreate" + System.currentTimeMillis());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        viewCreated = true;
        if (externalInitPending) {
            // externalInitFragment() has called before on create, init here
            externalInitFragment();
        }
    }

    @Override
    public void externalInitFragment() {
        Logger.e(TAG, "TIMECOUNT.external:" + System.currentTimeMillis());
        if (!viewCreated) {
            externalInitPending = true;
        } else {
            externalInitPending = false;
            if (needInitData) {
                needInitData = false;
                initData();
            } else if (hasExternalInitData) {
                Logger.w(TAG, "externalInitFragment: hasExternalInitData");
            } else {
                onExternalInit();
            }
        }
    }

    /**
     * Called at the end of onCreateView, after the shared views are set.
     */
    protected abstract void setupViews();

    protected void onRetry() {
    }

    /**
     * Runs the full first load: it checks the page identifier, rebuilds layoutTypes and
     * refreshTypes, adds the "YOUMAYLIKE" layout, falls back to the cached layout string, and
     * sends the first request.
     */
    protected final void initData() {
        Logger.d(TAG, "initData start.");
        boolean preCheck = true;
        // Without a page identifier the request cannot be made, so the network error view is shown
        // and nothing is requested.
        if (TextUtils.isEmpty(getPageIdentifier())) {
            preCheck = false;
            showNetworkError();
        } else {
            ((ScrollView) pullRefreshLayout.getRefreshableView()).setOnTouchListener(null);
        }

        if (!preCheck) {
            Logger.i(getLogTag(), "initView, preCheck return false.");
            return;
        }

        // Both maps are cleared first so layouts from an earlier load do not carry over.
        layoutTypes.clear();
        refreshTypes.clear();

        String categoryLayout = LoginConfig.getInstance().getAllCategoryLayout();
        ColumnHelpUtils.parseCategoryLayout(categoryLayout, layoutTypes, refreshTypes);

        IServiceVideoSDK videoSDKService = (IServiceVideoSDK) Framework.getInstance().findService("videosdk.IServiceVideoSDK");
        // The "YOUMAYLIKE" entry is added only when the video SDK's switch is on; a null layout
        // string or invalid JSON falls back to layout 1 and refresh 0.
        boolean youMayLikeSwitch = videoSDKService.getYouMayLikeSwitch();
        if (youMayLikeSwitch) {
            String youMayLikeLayoutString = videoSDKService.getYouMayLikeLayoutString();
            Logger.e(TAG, "addYouMayLikeColume: " + youMayLikeLayoutString);
            if (youMayLikeLayoutString == null) {
                addYouMayLikeColumn(1, 0);
            } else {
                try {
                    JSONObject object = new JSONObject(youMayLikeLayoutString);
                    int layoutType = object.optInt("layout", 1);
                    int refreshType = object.optInt("refresh", 0);
                    Logger.d(TAG, "formDownload | layout = " + layoutType);
                    Logger.d(TAG, "formDownload | refresh = " + refreshType);
                    // Only layouts 1 to 10 and 18 are kept; any other value becomes 1. Example: 12
                    // and 0 become 1, 7 stays 7, 18 stays 18.
                    layoutType = (layoutType <= 0 || layoutType >= 11) && layoutType != 18 ? 1 : layoutType;
                    // Refresh must be 0 or 1; any other value becomes 0. Example: 2 becomes 0.
                    refreshType = (0 <= refreshType && refreshType <= 1) ? refreshType : 0;
                    addYouMayLikeColumn(layoutType, refreshType);
                } catch (JSONException e) {
                    Logger.e(TAG, "JSONException: " + e);
                    addYouMayLikeColumn(1, 0);
                }
            }
        }

        // A non-empty result saves the raw layout string for later; because the "YOUMAYLIKE" entry
        // counts, the cached copy is only read when the switch is off and the config parsed to
        // nothing.
        if (!layoutTypes.isEmpty()) {
            StaticClass.saveSPData(getActivity(), "category_layout", categoryLayout);
        }
        if (layoutTypes.isEmpty()) {
            String cacheCategoryLayout = (String) StaticClass.getSPData(getActivity(), "category_layout", null);
            ColumnHelpUtils.parseCategoryLayout(cacheCategoryLayout, layoutTypes, refreshTypes);
        }
        // Goes through RequestProxy to requestFirstData, which clears the columns and sends the
        // request.
        requestProxy.requestData();
    }

    private void addYouMayLikeColumn(int layoutType, int refreshType) {
        layoutTypes.put("YOUMAYLIKE", layoutType);
        refreshTypes.put("YOUMAYLIKE", refreshType);
    }

    /**
     * Stops the spinner and shows only the error view, choosing the server-error look when a
     * network is available and the no-network look otherwise.
     */
    private void showNetworkError() {
        loadingAnimation.stop();
        loadingStarted = false;
        loadingLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        pullRefreshLayout.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            networkErrorView.showNetworkErrorView();
        } else {
            networkErrorView.showNetworkNoView();
        }
    }

    /**
     * Shows only the loading view and starts the animation unless loadingStarted shows it is
     * already running.
     */
    final void showLoading() {
        networkErrorView.setVisibility(View.GONE);
        pullRefreshLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        if (!loadingStarted) {
            loadingAnimation.start();
            loadingStarted = true;
        }
    }

    /**
     * Fills an existing column with real content: it updates the title and adapters, then chooses
     * by the layout type stored on the view. A null list or a count of -1 hides the column, a
     * non-empty list with a non-zero count is bound, and anything else hides it except for
     * banners.
     */
    private void updateColumnContent(final Category category, final List<Vod> vodList, final int count, final boolean bLoadAllVods) {
        // The column must already be in columnInfoMap; both callers reach here only for ids found
        // in columnViews, which is filled together with columnInfoMap.
        currentColumnInfo = columnInfoMap.get(category.getCategoryId());
        View mView = currentColumnInfo.columnView;
        Logger.d(TAG, "doGetColumnContentsSuccess---parentCategory" + category.getCategoryId() + "columnInfo-getColumnView" + currentColumnInfo.columnView);

        // Layout and refresh are read from the view's tags rather than from columnInfo.columnType,
        // which records 2 for layout 7 and 4 for layout 18.
        final int curLayoutType = (Integer) mView.getTag(-16777215);
        final int curRefreshType = (Integer) mView.getTag(-16777214);
        View viewdata = mView.findViewById(R.id.view_for_no_data);
        View hasResultLayout = mView.findViewById(R.id.has_result_layout);
        final View refreshLayout = mView.findViewById(R.id.column_refresh_layout);
        View moreTV = mView.findViewById(R.id.tv_more);
        View jiange = mView.findViewById(R.id.jiange);

        View titleLayout = mView.findViewById(R.id.title_tv_layout);
        LinearLayout llIvMore = (LinearLayout) mView.findViewById(R.id.ll_iv_more);
        ImageView mor = (ImageView) mView.findViewById(R.id.iv_more);
        mor.setImageResource(R.mipmap.common_right);
        ViewUtils.setImageAutoMirrored(mor, true);
        TextView columnNameTV = (TextView) mView.findViewById(R.id.category_name);
        columnNameTV.setText(category.getName());

        final RecyclerView horizalRecyclerView = (RecyclerView) mView.findViewById(R.id.horiz_list_view);
        final RecyclerView horizView = (RecyclerView) mView.findViewById(R.id.horiz_list_view1);
        final VodAdapter horizalRemenAdapter = currentColumnInfo.horizalAdapter;
        final VodOneAdapter oneItemAdapter = currentColumnInfo.oneItemAdapter;
        final VodOtherAdapter otherAdapter = currentColumnInfo.otherAdapter;
        // Each adapter that exists for this layout receives the real category, replacing what was
        // set when the column was built.
        if (horizalRemenAdapter != null) {
            horizalRemenAdapter.category = category;
        }
        if (oneItemAdapter != null) {
            oneItemAdapter.category = category;
        }
        if (otherAdapter != null) {
            otherAdapter.category = category;
        }

        // No list, or a count of -1, hides the column and its more button and shows the no-data
        // view inside it.
        if (vodList == null || -1 == count) {//blank view when no contents
            mView.setVisibility(View.GONE);
            viewdata.setVisibility(View.VISIBLE);
            hasResultLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            categorySubVodView.setVisibility(View.GONE);

            moreTV.setVisibility(View.GONE);
        } else if (count != 0 && !vodList.isEmpty()) {
            hasLoadedData = true;
            // 栏目数据加载完成
            titleLayout.setVisibility(View.VISIBLE);
            hasResultLayout.setVisibility(View.VISIBLE);
            if (refreshLayout != null && curRefreshType == 1) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            moreTV.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            // Layout 8 hides both the jiange view and its title; other non-banner layouts show the
            // jiange view only when bLoadAllVods is true.
            if (curLayoutType == 8) {
                jiange.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
            } else if (curLayoutType != -1) {
                if (bLoadAllVods) {
                    jiange.setVisibility(View.VISIBLE);
                } else {
                    jiange.setVisibility(View.GONE);
                }
            }

            // The banner column is not drawn here; its items go to the subclass and every part of
            // the column is hidden.
            if (curLayoutType == -1) {
                onVodsLoaded(vodList);
                viewdata.setVisibility(View.GONE);
                hasResultLayout.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);

                titleLayout.setVisibility(View.GONE);
                llIvMore.setVisibility(View.GONE);

                categorySubVodView.setVisibility(View.GONE);
            } else if (curLayoutType == 1 || curLayoutType == 6) {
                otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 6));
                bindMoreClick(llIvMore, count, 6, columnNameTV.getText().toString());
                if (refreshLayout != null && curRefreshType == 1) {
                    refreshLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Shuffles the list that the caller passed in, then re-slices it, so
                            // each tap can show a different six items from the same list.
                            Collections.shuffle(vodList);
                            ImageView refreshImageView = (ImageView) view.findViewById(R.id.column_refresh_image);
                            RotateAnimation mShowAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            mShowAnimation.setDuration(500);
                            mShowAnimation.setRepeatCount(0);
                            refreshImageView.startAnimation(mShowAnimation);
                            otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 6));
                            // Setting the adapter again makes the RecyclerView rebind every
                            // visible item after the new data.
                            horizalRecyclerView.setAdapter(otherAdapter);
                        }
                    });
                }
            } else if (curLayoutType == 2) {
                otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 1, 3));
                oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 1));

                bindMoreClick(llIvMore, count, 3, columnNameTV.getText().toString());
                if (refreshLayout != null && curRefreshType == 1) {
                    refreshLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Collections.shuffle(vodList);
                            ImageView refreshImageView = (ImageView) view.findViewById(R.id.column_refresh_image);
                            RotateAnimation mShowAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            mShowAnimation.setDuration(500);
                            mShowAnimation.setRepeatCount(0);
                            refreshImageView.startAnimation(mShowAnimation);

                            oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 1));
                            horizView.setAdapter(oneItemAdapter);
                            otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 1, 3));
                            horizalRecyclerView.setAdapter(otherAdapter);
                        }
                    });
                }
            } else if (curLayoutType == 3) {
                oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 3));
                bindMoreClick(llIvMore, count, 3, columnNameTV.getText().toString());
                if (refreshLayout != null && curRefreshType == 1) {
                    refreshLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Collections.shuffle(vodList);
                            ImageView refreshImageView = (ImageView) view.findViewById(R.id.column_refresh_image);
                            RotateAnimation mShowAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            mShowAnimation.setDuration(500);
                            mShowAnimation.setRepeatCount(0);
                            refreshImageView.startAnimation(mShowAnimation);
                            oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 3));
                            horizView.setAdapter(oneItemAdapter);
                            oneItemAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else if (curLayoutType == 4 || curLayoutType == 18) {
                // The horizontal list uses its adapter's vods directly. An empty slice leaves
                // the placeholders as they were.
                bindMoreClick(llIvMore, count, 6, columnNameTV.getText().toString());
                List<Vod> recommendVodList = ColumnHelpUtils.getVodList(vodList, 0, 6);
                if (ArrayUtils.isEmpty(recommendVodList)) {
                    Logger.d("VodHorizalAdapter", "HORIZAL==setData is empty, return.");
                } else {
                    horizalRemenAdapter.vods.clear();
                    horizalRemenAdapter.vods.addAll(recommendVodList);
                    horizalRemenAdapter.notifyDataSetChanged();
                    Logger.d("VodHorizalAdapter", "HORIZAL==setData===data" + recommendVodList);
                }
                // The horizontal row adds a GridSpacingItemDecoration here, when content arrives,
                // rather than when the column is built.
                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(6);
                horizalRecyclerView.addItemDecoration(spacingItemDecoration);
            } else if (curLayoutType == 5) {
                otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 4));
                bindMoreClick(llIvMore, count, 4, columnNameTV.getText().toString());
                if (refreshLayout != null && curRefreshType == 1) {
                    refreshLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Collections.shuffle(vodList);
                            ImageView refreshImageView = (ImageView) view.findViewById(R.id.column_refresh_image);
                            RotateAnimation mShowAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            mShowAnimation.setDuration(500);
                            mShowAnimation.setRepeatCount(0);
                            refreshImageView.startAnimation(mShowAnimation);
                            otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 4));
                            horizalRecyclerView.setAdapter(otherAdapter);
                        }
                    });
                }
            } else if (curLayoutType == 7) {
                otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 1, 5));
                oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 1));
                bindMoreClick(llIvMore, count, 5, columnNameTV.getText().toString());
                if (refreshLayout != null && curRefreshType == 1) {
                    refreshLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Collections.shuffle(vodList);
                            ImageView refreshImageView = (ImageView) view.findViewById(R.id.column_refresh_image);
                            RotateAnimation mShowAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            mShowAnimation.setDuration(500);
                            mShowAnimation.setRepeatCount(0);
                            refreshImageView.startAnimation(mShowAnimation);

                            oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 1));
                            horizView.setAdapter(oneItemAdapter);
                            otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 1, 5));
                            horizalRecyclerView.setAdapter(otherAdapter);
                        }
                    });
                }
            } else if (curLayoutType == 8) {
                titleLayout.setVisibility(View.GONE);

            } else if (curLayoutType == 9) {
                otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 1, 9));
                oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 1));
                bindMoreClick(llIvMore, count, 9, columnNameTV.getText().toString());

            } else if (curLayoutType == 10) {
                otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 1, 4));
                oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 1));
                bindMoreClick(llIvMore, count, 4, columnNameTV.getText().toString());
                if (refreshLayout != null && curRefreshType == 1) {
                    refreshLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Collections.shuffle(vodList);
                            ImageView refreshImageView = (ImageView) view.findViewById(R.id.column_refresh_image);
                            RotateAnimation mShowAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            mShowAnimation.setDuration(500);
                            mShowAnimation.setRepeatCount(0);
                            refreshImageView.startAnimation(mShowAnimation);
                            oneItemAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 1));
                            horizView.setAdapter(oneItemAdapter);
                            otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 1, 4));
                            horizalRecyclerView.setAdapter(otherAdapter);
                        }
                    });
                }
            } else {
                otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 6));
                if (refreshLayout != null && curRefreshType == 1) {
                    refreshLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Collections.shuffle(vodList);
                            ImageView refreshImageView = (ImageView) view.findViewById(R.id.column_refresh_image);
                            RotateAnimation mShowAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            mShowAnimation.setDuration(500);
                            mShowAnimation.setRepeatCount(0);
                            refreshImageView.startAnimation(mShowAnimation);
                            otherAdapter.setData(ColumnHelpUtils.getVodList(vodList, 0, 6));
                            horizalRecyclerView.setAdapter(otherAdapter);
                        }
                    });
                }
            }
        } else {//isEmpty blank view when no contents
            // A banner still passes its empty list to onVodsLoaded so the subclass can clear its
            // banner; other layouts hide the column.
            if (curLayoutType == -1) {
                onVodsLoaded(vodList);
                viewdata.setVisibility(View.GONE);
                hasResultLayout.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                llIvMore.setVisibility(View.GONE);
            } else {
                mView.setVisibility(View.GONE);
                viewdata.setVisibility(View.GONE);
                hasResultLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                llIvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the more entry only when the category holds more items than the layout displays.
     * Example: count 10 with 6 shown makes it visible; count 6 with 6 shown hides it.
     */
    private void bindMoreClick(View view, final int fromNumber, final int subFromNumber, final String categoryName) {
        if (fromNumber <= subFromNumber) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (!StaticClass.isFastClick()) {
                        // The category is found by its displayed name, which is why the
                        // "YOUMAYLIKE" rename also re-keys categoryMap; StaticClass.isFastClick
                        // filters rapid repeat taps.
                        onCategoryClick(categoryMap.get(categoryName));
                    }
                }
            });
        }
    }

    protected abstract void onCategoryClick(Category category);

    /**
     * Returns null for an empty id or an id with no built column; the category code uses a null
     * result to decide whether to build one.
     */
    private ColumnInfo getColumnInfo(String categoryId) {
        ColumnInfo columnInfo;
        if (TextUtils.isEmpty(categoryId)) {
            Logger.d(TAG, "input categoryId is empty, return null.");
            columnInfo = null;
        } else {
            Logger.d(TAG, "testColumnInfoList" + columnInfoMap);
            columnInfo = columnInfoMap.get(categoryId);
        }
        return columnInfo;
    }

    protected abstract void onExternalInit();

    protected abstract String getPageName();

    protected abstract String getPageIdentifier();

    protected abstract TabIdWrapper createTabIdWrapper();

    /**
     * Receives the banner column's items: the one-item placeholder when the column is built, and
     * the real list or the empty list when content arrives.
     */
    protected void onVodsLoaded(List<Vod> vodList) {
    }

    /**
     * Receives the sub-categories of a banner column that has children.
     */
    protected void onCategoriesLoaded(List<Category> categoryList) {
    }

    /**
     * Returning true skips building a column for that category, and its content is then ignored.
     */
    protected boolean isHiddenCategory(Category category) {
        return false;
    }

    /**
     * Called after each category-list callback that builds columns, with whether page 1 had a
     * banner.
     */
    protected void onDataLoaded(boolean hasBanner) {
    }

    /**
     * Removing all views and clearing both maps lets a fresh first or refresh request rebuild
     * every column. hasBanner and the load flags are reset so a new page 1 can set them again.
     */
    final void clearColumns() {
        Logger.d(TAG, "wo remove " + requestDataMode);
        hasBanner = false;
        categoryLoadFailed = false;
        hasLoadedData = false;
        // removeAllViews also drops the bottom footer, which is why the callers reset bottomShown
        // next to this call.
        if (columnContainer.getChildCount() != 0) {
            columnContainer.removeAllViews();
        }
        if (columnViews.size() != 0) {
            columnViews.clear();
        }
        if (!columnInfoMap.isEmpty()) {
            columnInfoMap.clear();
        }
    }

    protected abstract int getPage();

    /**
     * The mode must be set before sendRequest, because sendRequest re-registers the handler for
     * FIRST only while columnInfoMap is empty, which clearColumns has just made true.
     */
    protected final void requestFirstData() {
        requestDataMode = RequestDataMode.FIRST;
        bottomShown = false;
        clearColumns();
        sendRequest();
    }

    /**
     * Always returns the mode to NONE and closes the activity's waiting dialog; the host activity
     * must be a BaseActivity for the cast.
     */
    private void onRequestEnd() {
        Logger.d(TAG, "requestDataMode-doRequestEnd" + requestDataMode);
        requestDataMode = RequestDataMode.NONE;
        // The null check covers the fragment being detached by the time the callback arrives.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissWaiting();
        }
    }

    /**
     * For a refresh, or a first load with no columns, the handler is unregistered and registered
     * again before asking for the category list; a load-more keeps the current registration. The
     * service's return value is passed back to the caller.
     */
    final int sendRequest() {
        Logger.d(TAG, "RequestDataMode-sendRequest" + requestDataMode + ",columnInfoMap.isEmpty():" + columnInfoMap.isEmpty());
        if (requestDataMode == RequestDataMode.REFRESH) {
            contentService.unRegisterTabHandler(tabIdWrapper);
            contentService.registerTabHandler(tabIdWrapper);
        } else if (requestDataMode == RequestDataMode.FIRST && columnInfoMap.isEmpty()) {
            contentService.unRegisterTabHandler(tabIdWrapper);
            contentService.registerTabHandler(tabIdWrapper);
        }
        return contentService.fetcherTabCategoryList(tabIdWrapper);
    }

    @Override
    public void onDestroy() {
        contentService.unRegisterTabHandler(tabIdWrapper);
        super.onDestroy();
    }

    protected abstract String getLogTag();

    /**
     * NONE means no request is being tracked; the handler runs a completion only for FIRST,
     * REFRESH or LOAD.
     */
    private enum RequestDataMode {
        FIRST, REFRESH, LOAD, NONE
    }

    /**
     * Gives initData a single call that starts a first load through requestFirstData.
     */
    protected final class RequestProxy {
        public final void requestData() {
            requestFirstData();
        }
    }

    /**
     * Turns the pull gestures into requests: pull-down clears and reloads every column, pull-up
     * fetches the next page or, when none is left, adds the bottom footer once.
     */
    private static final class ColumnPullListener implements PullRefreshListener<ScrollView> {
        final BaseColumnFragment fragment;

        ColumnPullListener(BaseColumnFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPullDownToRefresh() {
            Logger.d("DebugProcedure", "RequestProxy refresh");
            fragment.requestDataMode = RequestDataMode.REFRESH;
            fragment.bottomShown = false;
            fragment.clearColumns();
            fragment.sendRequest();
            fragment.pullRefreshLayout.setPullLoadEnabled(true);
        }

        @Override
        public final void onPullUpToRefresh() {
            // The content service decides whether the tab has another page; only then is a LOAD
            // request sent.
            boolean hasMore = fragment.contentService.tabCategoryHasMore(fragment.tabIdWrapper);
            Logger.d("BaseColumnFragment", "hasMore :" + hasMore);
            if (hasMore) {
                fragment.pullRefreshLayout.getFooterLoadingLayout().setVisibility(View.VISIBLE);
                fragment.requestDataMode = RequestDataMode.LOAD;
                Logger.e("BaseColumnFragment", (new StringBuilder()).append("requestDataMode-doLoadRequest")
                        .append(fragment.requestDataMode)
                        .toString());

                // A return of 0 from sendRequest keeps pull-up enabled and waits for the handler
                // to finish the footer; any other value completes the pull-up at once.
                if (fragment.sendRequest() == 0)
                    fragment.pullRefreshLayout.setPullLoadEnabled(true);
                else
                    fragment.pullRefreshLayout.onPullUpRefreshComplete();
            } else {
                fragment.pullRefreshLayout.getFooterLoadingLayout().setVisibility(View.GONE);

                // The footer is added only once per load cycle, then the page scrolls down after
                // layout if the content is taller than the viewport.
                if (!fragment.bottomShown) {
                    final View bottomLayout = LayoutInflater.from(fragment.mContext).inflate(R.layout.bottom_no_content, null);
                    fragment.columnContainer.addView(bottomLayout);
                    fragment.bottomShown = true;
                    fragment.scrollView.setFocusable(false);
                    fragment.scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.scrollView.getChildAt(0).getMeasuredHeight() > fragment.scrollView.getMeasuredHeight())
                                fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            fragment.scrollView.setFocusable(true);
                        }
                    });
                }
                // With no more pages the footer spinner is finished here, since no handler
                // callback will arrive for this gesture.
                fragment.pullRefreshLayout.onPullUpRefreshComplete();
            }
        }
    }
}
