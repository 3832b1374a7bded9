/*
 * Shows search results as a row of category tabs over a pager of result fragments: movies, series,
 * an optional playlet category and optional live programs. Each search goes through search(),
 * which cancels running tasks and stores the keyword, category and sort type. It also passes the
 * current tab index to the controller as a tag, and the callback drops any result whose tag no
 * longer matches currentTab. While autoSearch is set, an empty result moves on to the next tab and
 * searches again. The four no-data flags, one of them set from a local broadcast, decide when the
 * empty view is shown; the receiver is registered in the constructor and released on detach.
 */
package com.huawei.videocloud.ui.content.secondary.search.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.controller.content.bean.SearchResult;
import com.huawei.videocloud.controller.content.callback.SearchCallback;
import com.huawei.videocloud.controller.content.impl.SearchController;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.SearchKeywordsEvent;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.content.secondary.search.adapter.SearchPagerAdapter;
import com.huawei.videocloud.ui.content.secondary.search.fragment.MovieSearchFragment;
import com.huawei.videocloud.ui.content.secondary.search.fragment.PlayletSearchFragment;
import com.huawei.videocloud.ui.content.secondary.search.fragment.SearchResultFragment;
import com.huawei.videocloud.ui.content.secondary.search.fragment.SearchResultProgramFragment;
import com.huawei.videocloud.ui.content.secondary.search.fragment.SeriesSearchFragment;
import com.huawei.videocloud.ui.main.view.CustomViewPager;
import com.huawei.videocloud.util.ToastUtils;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultView extends FrameLayout {
	private static final String TAG = "SearchResultView";
	// 关键字
	private String keyword;
	// 偏移位置
	private int searchOffset = 0;
	// 媒体类型
	private String contentType = "VIDEO_VOD";
	// 搜索界面的“影院”Fragment
	private MovieSearchFragment movieFragment;
	// 搜索界面的“剧集”Fragment
	private SeriesSearchFragment seriesFragment;
	// 搜索界面的“有限剧集”Fragment
	private PlayletSearchFragment playletFragment;
	// 搜索界面的“直播频道”Fragment
	private SearchResultProgramFragment programFragment;
	// 搜索结果页面framgnts
	public List<BaseFragment> resultFragments;
	// Fragment管理器
	private FragmentManager fragmentManager;
	// 影院、剧集，有限剧集、直播频道布局
	private RelativeLayout moviesTab;
	private RelativeLayout seriesTab;
	private RelativeLayout playletTab;
	private RelativeLayout programTab;
	// 搜索分类布局容器
	private LinearLayout categoryLayout;
	// 上下文
	private Context context;
	// 搜索分类的CODE
	public String searchCategoryCode = "6";
	// 轮播
	public CustomViewPager viewPager;
	//轮播适配器
	private SearchPagerAdapter pagerAdapter;
	// 搜索过滤按钮
	private ImageView filterIcon;
	// 搜过过滤弹出窗口
	private SearchFilterPopup filterPopup;
	// 搜索控制器
	private SearchController searchController;
	// KEY：全部影院分类ID
	private String moviesCategoryId;
	// KEY：全部剧集分类ID
	private String seriesCategoryId;
	// KEY：全部有限剧集分类ID
	private String playletCategoryId;
	// 记录当前的分类ID
	private String currentCategoryId;
	// 自动搜索标志
	private boolean autoSearch = true;
	// 搜索词来源标志
	private String searchWordSource = "";
	// 直播功能是否打开
	public boolean liveFuncEnabled = false;
	// 没有影院数据标志
	public boolean noMovieData = false;
	// 没有剧集数据标志
	public boolean noSeriesData = false;
	// 没有有限剧集数据标志
	public boolean noPlayletData = false;
	// 没有直播节目单标志
	public boolean noProgramData = false;
	// 当前处于搜索哪个页面的标志
	public int currentTab = 0;

	// 记录上次搜索使用的排序类型
	private String searchSource = "";

	// 上报统计
	private SearchKeywordsEvent searchKeywordsEvent;

	public SearchResultView(Context context) {
		this(context, null);
	}

	/**
	 * The context must be a SearchActivityNow: its fragment manager is taken here, and later calls
	 * show the result, empty and network-error views on it, so any other context fails the cast.
	 */
	public SearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_search_result, this, true);
		// Category ids come from the login configuration; an empty playlet id leaves that fragment
		// out and hides its tab below.
		this.moviesCategoryId = LoginConfig.getInstance().getAllMoviesCategoryId();
		this.seriesCategoryId = LoginConfig.getInstance().getAllSeriesCategoryId();
		this.playletCategoryId = LoginConfig.getInstance().getAllPlayletCategoryId();
		// Searches start in the movies category until search() records another one.
		this.currentCategoryId = this.moviesCategoryId;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("search_program_success");
		// Live-program results reach this view as a broadcast rather than through the search
		// callback.
		BroadcastManagerUtil.registerReceiver(context, searchReceiver, intentFilter);
		// Live search is on only when the config value is exactly the string "1"; any other value
		// leaves it off.
		liveFuncEnabled = "1".equals((String) ConfigCenterWrapper.getInstance().get(
				"cfg_open_live_func_switch"));
		fragmentManager = ((SearchActivityNow) this.context).getSupportFragmentManager();
		movieFragment = new MovieSearchFragment();
		seriesFragment = new SeriesSearchFragment();
		playletFragment = new PlayletSearchFragment();
		// List order is the pager order: movies at 0, series at 1, then the playlet and program
		// fragments when they are added.
		resultFragments = new ArrayList<BaseFragment>();
		resultFragments.add(movieFragment);
		resultFragments.add(seriesFragment);
		if (!StringUtil.isEmpty(this.playletCategoryId)) {
			// 只有支持有限剧季的项目才添加该分类
			resultFragments.add(playletFragment);
		}
		if(liveFuncEnabled) {
			programFragment = new SearchResultProgramFragment();
			resultFragments.add(programFragment);
		}
		filterIcon = (ImageView) this.findViewById(R.id.iv_filter);
		categoryLayout = (LinearLayout) this.findViewById(R.id.lin_category);
		moviesTab = (RelativeLayout) this.findViewById(R.id.rel_movies);
		seriesTab = (RelativeLayout) this.findViewById(R.id.rel_series);
		playletTab = (RelativeLayout) this.findViewById(R.id.rel_playlet);
		// Same test as above, so the tab is hidden exactly when its fragment was left out of the
		// pager.
		if (StringUtil.isEmpty(this.playletCategoryId)) {
			playletTab.setVisibility(View.GONE);
		}
		programTab = (RelativeLayout) this.findViewById(R.id.rel_program);
		if (liveFuncEnabled)
			programTab.setVisibility(View.VISIBLE);
		else
			programTab.setVisibility(View.GONE);
		viewPager = (CustomViewPager) this.findViewById(R.id.viewpager);
		// The adapter takes the fragment list built above, so that list must be complete before
		// this point.
		pagerAdapter = new SearchPagerAdapter(this.fragmentManager, resultFragments);
		this.viewPager.setAdapter(pagerAdapter);
		// One popup is created here and reused for every filter tap.
		filterPopup = new SearchFilterPopup(this.context);
		// 搜索控制器并定义回调
		searchController = new SearchController(context, new SearchCallback() {
			@Override
			public void onGetHotKeywordsSuccess(int category, List<String> hotKeywords) { }

			@Override
			public void onException(int method) { }

			@Override
			public void onSearchedSuccess(String contentType, SearchResult searchResult, Object extras) {
				Logger.i(TAG, "onSearchedSuccess, curTab = "+currentTab+", contentType = "+contentType+", tag = "+extras);
				// extras carries the tab index the request was tagged with. For example, a movies
				// request tagged 0 that answers after a tap on series has made currentTab 1 is
				// dropped here, before any stats or UI change.
				if (extras != null && (extras instanceof Integer) && ((Integer) extras) != currentTab) {
					Logger.i(TAG, "onSearchedSuccess, requestTab != curTab, ingore");
					return;
				}

				// One event object is reused; each result overwrites its fields before it is sent.
				if (searchKeywordsEvent == null) {
					searchKeywordsEvent = new SearchKeywordsEvent();
				}
				searchKeywordsEvent.setTableName(keyword);
				searchKeywordsEvent.setUserType(BuypointUtil.getUserType());
				searchKeywordsEvent.setSearchResults("succ");
				searchKeywordsEvent.setKeywordSource(searchWordSource);
				StatManager.getInstance().sendEvent(searchKeywordsEvent);

				// vodList may be null or empty, and ArrayUtils.isEmpty counts both as no data.
				// Each display branch swaps null for an empty list before handing it to a
				// fragment.
				List<Vod> vodList = searchResult.vodList;
				if (currentTab == 0) {// 影院
					noMovieData = ArrayUtils.isEmpty(vodList) ? true : false;
					// Cascade step: with auto search still on, an empty movies result sets
					// currentTab to 1 before searching series. The new request is then tagged 1,
					// and its answer passes the stale check above.
					if (noMovieData && autoSearch) {
						// 无影院数据而且是跳转至此页面时才进行自动搜索，开始自动搜索剧集
						currentTab = 1;
						searchCategoryCode = "4";
						search(keyword, seriesCategoryId, searchSource);
					} else {
						((SearchActivityNow) context).showSearchResultView();
						// Tab taps clear autoSearch, so onFragmentSelected runs here only for
						// results reached through the automatic flow.
						setCurrentItem(moviesTab);
						if (movieFragment != null && autoSearch) {
							movieFragment.onFragmentSelected();
						}
						if (vodList == null) {
							vodList = new ArrayList<Vod>();
						}
						// currentFragment is the movie fragment, so only the first instanceof
						// branch runs: it shows page 0, attaches the paging listener and hands
						// over the total and the list.
						Fragment currentFragment = movieFragment;
						if (currentFragment instanceof MovieSearchFragment) {
							viewPager.setCurrentItem(0);
							((MovieSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((MovieSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((MovieSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof SeriesSearchFragment) {
							viewPager.setCurrentItem(1);
							((SeriesSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((SeriesSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((SeriesSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof PlayletSearchFragment) {
							viewPager.setCurrentItem(2);
							((PlayletSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((PlayletSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((PlayletSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof SearchResultProgramFragment) {
							viewPager.setCurrentItem(3);
						}
						// The filter button is hidden only on the program tab, so showing a VOD
						// result brings it back.
						if (filterIcon.getVisibility() == View.GONE) {
							filterIcon.setVisibility(View.VISIBLE);
						}
					}
				} else if (1 == currentTab) {// 剧集
					noSeriesData = ArrayUtils.isEmpty(vodList) ? true : false;
					// An empty series result moves on to the playlet category with currentTab 2,
					// tagged the same way as the movies step.
					if (noSeriesData && autoSearch) {
						// 无剧集数据而且是跳转至此页面时才进行自动搜索，开始自动搜索有限剧季
						currentTab = 2;
						searchCategoryCode = "4,6";
						search(keyword, playletCategoryId, searchSource);
					} else {
						((SearchActivityNow) context).showSearchResultView();
						setCurrentItem(seriesTab);
						if (seriesFragment != null && autoSearch) {
							seriesFragment.onFragmentSelected();
						}
						if (vodList == null) {
							vodList = new ArrayList<Vod>();
						}
						Fragment currentFragment = seriesFragment;
						if (currentFragment instanceof MovieSearchFragment) {
							viewPager.setCurrentItem(0);
							((MovieSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((MovieSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((MovieSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof SeriesSearchFragment) {
							viewPager.setCurrentItem(1);
							((SeriesSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((SeriesSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((SeriesSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof PlayletSearchFragment) {
							viewPager.setCurrentItem(2);
							((PlayletSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((PlayletSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((PlayletSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof SearchResultProgramFragment) {
							viewPager.setCurrentItem(3);
						}
						if (filterIcon.getVisibility() == View.GONE) {
							filterIcon.setVisibility(View.VISIBLE);
						}
					}
				} else if (2 == currentTab) {// 有限剧集
					noPlayletData = ArrayUtils.isEmpty(vodList) ? true : false;
					if (noPlayletData && autoSearch) {
						// 无有限剧集数据而且是跳转至此页面时才进行自动搜索,开始自动搜索直播节目单
						if(liveFuncEnabled) {
							// currentTab becomes 3 before the request so that the program search
							// is tagged to the program tab.
							currentTab = 3;
							searchCategoryCode = "0";
							search(keyword, "program", "1");
						} else {
							// Without live search there is no program step, so programs count as
							// empty and the all-empty check below can fire.
							noProgramData = true;
						}
					} else {
						((SearchActivityNow) context).showSearchResultView();
						setCurrentItem(playletTab);
						if (playletFragment != null && autoSearch) {
							playletFragment.onFragmentSelected();
						}
						if (vodList == null) {
							vodList = new ArrayList<Vod>();
						}
						Fragment currentFragment = playletFragment;
						if (currentFragment instanceof MovieSearchFragment) {
							viewPager.setCurrentItem(0);
							((MovieSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((MovieSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((MovieSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof SeriesSearchFragment) {
							viewPager.setCurrentItem(1);
							((SeriesSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((SeriesSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((SeriesSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof PlayletSearchFragment) {
							viewPager.setCurrentItem(2);
							((PlayletSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
							((PlayletSearchFragment) currentFragment).totalCount = searchResult.totalCount;
							((PlayletSearchFragment) currentFragment).setVodList(vodList);
						} else if (currentFragment instanceof SearchResultProgramFragment) {
							viewPager.setCurrentItem(3);
						}
						if (filterIcon.getVisibility() == View.GONE) {
							filterIcon.setVisibility(View.VISIBLE);
						}
					}
				} else if (3 == currentTab) {
					//currentTab == 3:直播节目单
					Logger.d(TAG, "$$$$ currentSearchCategoryID.equals(program)");
					// The program fragment shows program results itself; this branch only turns
					// the pager to page 3 and calls flushResult with the keyword.
					setCurrentItem(programTab);
					if (vodList == null) {
						vodList = new ArrayList<>();
					}
					Fragment currentFragment = programFragment;
					if (currentFragment instanceof MovieSearchFragment) {
						viewPager.setCurrentItem(0);
						((MovieSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
						((MovieSearchFragment) currentFragment).totalCount = searchResult.totalCount;
						((MovieSearchFragment) currentFragment).setVodList(vodList);
					} else if (currentFragment instanceof SeriesSearchFragment) {
						viewPager.setCurrentItem(1);
						((SeriesSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
						((SeriesSearchFragment) currentFragment).totalCount = searchResult.totalCount;
						((SeriesSearchFragment) currentFragment).setVodList(vodList);
					} else if (currentFragment instanceof PlayletSearchFragment) {
						viewPager.setCurrentItem(2);
						((PlayletSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
						((PlayletSearchFragment) currentFragment).totalCount = searchResult.totalCount;
						((PlayletSearchFragment) currentFragment).setVodList(vodList);
					} else if (currentFragment instanceof SearchResultProgramFragment) {
						viewPager.setCurrentItem(3);
					}
					// The filter button belongs to the VOD tabs, so it is hidden for programs.
					if (filterIcon.getVisibility() == View.VISIBLE) {
						filterIcon.setVisibility(View.GONE);
					}
					programFragment.flushResult(keyword);

				} else {
					// A currentTab outside 0 to 3 shows the result on the movies tab without
					// changing currentTab or cascading.
					setCurrentItem(moviesTab);
					if (vodList == null) {
						vodList = new ArrayList<Vod>();
					}
					Fragment currentFragment = movieFragment;
					if (currentFragment instanceof MovieSearchFragment) {
						viewPager.setCurrentItem(0);
						((MovieSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
						((MovieSearchFragment) currentFragment).totalCount = searchResult.totalCount;
						((MovieSearchFragment) currentFragment).setVodList(vodList);
					} else if (currentFragment instanceof SeriesSearchFragment) {
						viewPager.setCurrentItem(1);
						((SeriesSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
						((SeriesSearchFragment) currentFragment).totalCount = searchResult.totalCount;
						((SeriesSearchFragment) currentFragment).setVodList(vodList);
					} else if (currentFragment instanceof PlayletSearchFragment) {
						viewPager.setCurrentItem(2);
						((PlayletSearchFragment) currentFragment).setOnLoadedCountListener(pageItemListener);
						((PlayletSearchFragment) currentFragment).totalCount = searchResult.totalCount;
						((PlayletSearchFragment) currentFragment).setVodList(vodList);
					} else if (currentFragment instanceof SearchResultProgramFragment) {
						viewPager.setCurrentItem(3);
					}
					if (filterIcon.getVisibility() == View.GONE) {
						filterIcon.setVisibility(View.VISIBLE);
					}
				}

				// This runs after every branch. Only when all four flags are true is the empty
				// view shown, for instance when every VOD tab came back empty during a cascade
				// with live search off. The filter button stays visible on that view.
				if (noMovieData && noSeriesData && noPlayletData && noProgramData) {
					((SearchActivityNow) context).showSearchDefaultNoDataView();
					filterIcon.setVisibility(View.VISIBLE);
					Logger.d(TAG, "Show no data view, set ivFilter VISIBLE.");
				}


			}

			@Override
			public void onSearchedException(Exception e, Object extras) {
				Logger.i(TAG, "onSearchedException, e = " + e.getMessage());
				if (extras != null && (extras instanceof Integer) && ((Integer) extras) != currentTab) {
					Logger.i(TAG, "onSearchedException, requestTabId != curTab, ingore");
					return;
				}
				
				// Interruptions are recognised by the exception's text and dropped before any
				// toast or stat is sent.
				if (e.toString().contains("InterruptedException")) {
					Logger.i(TAG, "onSearched InterruptedException, ingore");
					return;
				}
				// A network failure shows a rate-limited toast and the network-error view, then
				// still reports the failure and ends loading below.
				if (e.toString().contains("NetworkException")) {
					ToastUtils.showToastWithLimit(context, context.getResources().getString(R.string.m_network_error));
					((SearchActivityNow) context).showNetworkErrorView(SearchActivityNow.TouchRefreshType.SEARCHR);
				}
				
				if (searchKeywordsEvent == null) {
					searchKeywordsEvent = new SearchKeywordsEvent();
				}
				searchKeywordsEvent.setTableName(keyword);
				searchKeywordsEvent.setUserType(BuypointUtil.getUserType());
				searchKeywordsEvent.setSearchResults("fail");
				searchKeywordsEvent.setKeywordSource(searchWordSource);
				StatManager.getInstance().sendEvent(searchKeywordsEvent);
				
				// Ends the loading state of the tab that made the request; the program tab has no
				// case here.
				switch (currentTab) {
				case 0:
					movieFragment.finishLoading();
					break;
				case 1:
					seriesFragment.finishLoading();
					break;
				case 2:
					playletFragment.finishLoading();
					break;
				}


			}
		});
		// A tab tap switches page and style and clears autoSearch, so empty results stay on that
		// tab instead of cascading. It then sets the tab's category code and searches with the
		// last sort type.
		moviesTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the tab that is already current does nothing, so the search is not
				// repeated.
				if (currentTab == 0) {
					Logger.i(TAG, "movies onclick, cur tab is movie, ingore");
					return;
				}
				if (filterIcon.getVisibility() == View.GONE) {
					filterIcon.setVisibility(View.VISIBLE);
				}
				currentTab = 0;
				viewPager.setCurrentItem(0);
				setCurrentItem(moviesTab);
				autoSearch = false;
				searchCategoryCode = "6";
				if (movieFragment != null) {
					movieFragment.onFragmentSelected();
				}
				search(keyword, moviesCategoryId, searchSource);
			}
		});
		// Same flow as the movies tab, for series on page 1 with category code "4".
		seriesTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentTab == 1) {
					Logger.i(TAG, "series onclick, cur tab is series, ingore");
					return;
				}
				if (filterIcon.getVisibility() == View.GONE) {
					filterIcon.setVisibility(View.VISIBLE);
				}
				currentTab = 1;
				viewPager.setCurrentItem(1);
				setCurrentItem(seriesTab);
				autoSearch = false;
				searchCategoryCode = "4";
				if (seriesFragment != null) {
					seriesFragment.onFragmentSelected();
				}
				search(keyword, seriesCategoryId, searchSource);
			}
		});
		// Same flow for the playlet tab on page 2 with code "4,6".
		playletTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentTab == 2) {
					Logger.i(TAG, "playet onclick, cur tab is playet, ingore");
					return;
				}
				if (filterIcon.getVisibility() == View.GONE) {
					filterIcon.setVisibility(View.VISIBLE);
				}
				currentTab = 2;
				viewPager.setCurrentItem(2);
				setCurrentItem(playletTab);
				autoSearch = false;
				searchCategoryCode = "4,6";
				if (playletFragment != null) {
					playletFragment.onFragmentSelected();
				}
				search(keyword, playletCategoryId, searchSource);
			}
		});
		// The program tab runs no VOD search. It hides the filter button and calls flushResult
		// with the keyword on the program fragment, which exists only when live search is enabled.
		programTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentTab == 3) {
					Logger.i(TAG, "program onclick, cur tab is progrem, ingore");
					return;
				}
				if (filterIcon.getVisibility() == View.VISIBLE) {
					filterIcon.setVisibility(View.GONE);
				}
				currentTab = 3;
				setCurrentItem(programTab);
				viewPager.setCurrentItem(3);
				autoSearch = false;
				searchCategoryCode = "0";
				if (programFragment != null) {
					programFragment.onFragmentSelected();
					programFragment.flushResult(keyword);
				}

			}
		});
		// Toggles the popup, dropping it below the category row.
		filterIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (filterPopup.isShowing()) {
					filterPopup.dismiss();
				} else {
					filterPopup.showAsDropDown(categoryLayout);
				}
			}
		});
		// Position 0 searches again with sort type "8" and position 1 with "4", both in the
		// current category; other positions only close the popup. search() stores the chosen sort,
		// and later tab taps and paging reuse it.
		filterPopup.filterSelectListener = new SearchFilterPopup.FilterSelectListener() {
			@Override
			public void onItemSelected(int position) {
				filterPopup.dismiss();
				if (position == 0) {
					search(keyword, currentCategoryId, "8");
				} else if (position == 1) {
					search(keyword, currentCategoryId, "4");
				}
			}
		};
	}

	/**
	 * Handles the program-search broadcast whatever tab is current.
	 */
	private BroadcastReceiver searchReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent == null || intent.getAction() == null) {
				Logger.d(TAG, "onReceive: intent or intern action is null return");
				return;
			}

			String action = intent.getAction();
			// A missing hasContent extra defaults to true, so only an explicit false marks
			// programs as empty.
			noProgramData = intent.getBooleanExtra("hasContent", true) ? false : true;
			Logger.d(TAG, "noProgramData = " + noProgramData);
			switch (action) {
				case "search_program_success":
					// Programs found: with auto search on, the program fragment is selected, and
					// the result view replaces any empty view.
					if (!noProgramData) {
						if (programFragment != null && autoSearch) {
							programFragment.onFragmentSelected();
						}
						((SearchActivityNow) SearchResultView.this.context).showSearchResultView();
					} else {
						Logger.i(TAG, "onSearchSuccess, to showNoData");
						// No programs: the empty view appears only if every VOD tab was also
						// empty.
						if(noMovieData && noSeriesData && noPlayletData && noProgramData){
							((SearchActivityNow) SearchResultView.this.context).showSearchDefaultNoDataView();
							filterIcon.setVisibility(View.VISIBLE);
							Logger.d(TAG, "Show no data view, set ivFilter VISIBLE.");
						}
					}
					break;
				default:
					break;
			}

		}
	};

	/**
	 * Tab切换
	 * 
	 * @param tab 选中的分类布局
	 */
	private void setCurrentItem(RelativeLayout tab) {
		// Each child of the category row is taken to be a RelativeLayout whose child 0 is the
		// label and child 1 the indicator. Hidden tabs are restyled too.
		for (int index = 0; index < categoryLayout.getChildCount(); index++) {
			if (categoryLayout.getChildAt(index) == tab) {
				((TextView) tab.getChildAt(0)).setTextColor(getResources().getColor(R.color.c1));
				tab.getChildAt(1).setVisibility(View.VISIBLE);
			} else {
				RelativeLayout child = (RelativeLayout) categoryLayout.getChildAt(index);
				((TextView) child.getChildAt(0)).setTextColor(getResources().getColor(R.color.c2));
				child.getChildAt(1).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 执行搜索
	 * 
	 * @param keyword
	 * @param categoryId
	 * @param sortType
	 */
	public final void search(String keyword, String categoryId, String sortType) {
		// Cancelling first stops earlier requests before the new one starts.
		searchController.cancelAllTask();
		// Category, keyword and sort type are stored so that paging, the filter popup and tab taps
		// can repeat the search with them.
		this.currentCategoryId = categoryId;
		this.keyword = keyword;
		this.searchSource = sortType;
		// searchCategoryCode is read here, so callers set it first, and currentTab goes along as
		// the tag the callback compares. The offset is searchOffset, which stays 0, so this asks
		// for the first page.
		searchController.search(keyword, contentType, categoryId, searchOffset, sortType, searchCategoryCode,
				this.currentTab);
	}

	/**
	 * Starts the next search from the movies tab again, with no tab marked empty.
	 */
	public void clearSearchResult() {
		currentTab = 0;
		searchCategoryCode = "6";
		// Clearing the flags keeps the previous keyword's empty results from triggering the empty
		// view for the next keyword.
		noMovieData = noSeriesData = noPlayletData = noProgramData = false;
		setCurrentItem(moviesTab);
	}

	/**
	 * Reports the screen of the result tab that is shown.
	 */
	public void selectedCurrentFragment() {
		// The pager index also indexes resultFragments, because the adapter was built from that
		// list.
		resultFragments.get(viewPager.getCurrentItem()).startReportGooleAnalytics();
	}

	public void setSearchWordFrom(String source) {
		this.searchWordSource = source;
	}

	/**
	 * Fragments call this when they need more rows. It repeats the last search at their offset,
	 * tagged with the current tab, without cancelling running tasks.
	 */
	private SearchResultFragment.OnLoadedCountListener pageItemListener = new SearchResultFragment.OnLoadedCountListener() {

		@Override
		public void onCountLoaded(int offset) {
			searchController.search(keyword, contentType, currentCategoryId, offset, searchSource,
					searchCategoryCode, currentTab);
		}
	};

	/**
	 * Callers set this before a search to choose whether empty results cascade to the next tab.
	 */
	public void setIsAutoSearch(boolean isSearch) {
		this.autoSearch = isSearch;
	}

	/**
	 * The view leaves its window when the search screen is destroyed; the receiver registered in
	 * the constructor goes with it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		BroadcastManagerUtil.unregisterReceiver(context, searchReceiver);
	}
}
