/*
 * Base for the home browse sub-tabs: it builds the ad banner, its page-point indicator and a
 * horizontal genre strip, and decides which categories show and where a category tap leads.
 * setupViews has to run first, because it finds and inflates the views and loads the genreInfos
 * that onVodsLoaded, onDataLoaded and GenreClickListener later read. When vods arrive, up to
 * twelve become banner posters wired to an AdsBannerClickListener. Category taps open
 * VodScreenActivity with extras drawn from LoginConfig. Subclasses supply onExternalInit, and the
 * page identifier names the tab for data fetching and analytics.
 */
package com.huawei.videocloud.ui.content;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.widget.scrollview.MyScrollView;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.sdk.mem.bean.Category;
import com.huawei.videocloud.sdk.mem.bean.FilterParameter;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.adapter.GenreAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.VodScreenActivity;
import com.huawei.videocloud.ui.content.util.PosterUtils;
import com.huawei.videocloud.ui.content.view.banner.browse.AdsBanner;
import com.huawei.videocloud.ui.content.view.banner.browse.AdsBannerPoint;
import com.huawei.videocloud.ui.content.view.horizontallist.widget.HorizontalList;
import com.huawei.videocloud.ui.content.bean.GenreInfo;
import com.huawei.videocloud.ui.content.bean.OrderInfo;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.content.data.TabIdWrapper;

import java.util.List;

public abstract class BaseBrowseSubFragment extends BaseColumnFragment {
  /**
   * Package-visible so GenreClickListener can map a clicked position back to its genre; it is
   * filled once in setupViews from LoginConfig.
   */
  List<GenreInfo> genreInfos;
  private RecyclerView genreRecyclerView;
  private GenreAdapter genreAdapter;
  private RelativeLayout adsColumnLayout;
  private AdsBanner adsBanner;
  private AdsBannerPoint adsBannerPoint;
  private ScrollView scrollView2 = null;
  /**
   * Public and may be null; externalInitFragment resets its scroll parameters only when something
   * has set it.
   */
  public HorizontalList.HorizontalListController horizontalListController;

  @Override
  protected final TabIdWrapper createTabIdWrapper() {
    // Ties data fetching to this tab's page identifier, using the enhance fetcher type.
    TabIdWrapper tabIdWrapper = new TabIdWrapper();
    tabIdWrapper.setTabId(getPageIdentifier());
    tabIdWrapper.setFetcherType(TabIdWrapper.FetcherType.EnhanceFetcher);
    return tabIdWrapper;
  }

  @Override
  protected final boolean isHiddenCategory(Category category) {
    // Banner categories are always shown. Only categories whose hasChildren is neither 0 nor 1 can
    // be hidden, and only when LoginConfig holds no scope for them. For example, hasChildren 2
    // with an empty scope returns true, while a non-empty scope falls through to false.
    if (LoginConfig.getInstance().isBanner(category.getCategoryId())) {
      Logger.d(getLogTag(), "isBanner, directly return false!");
      return false;
    } else {
      int hasChildren = category.getHasChildren();
      if (hasChildren == 0) { // direct to vod list without action
        Logger.d(getLogTag(), "hasChildren = 0, directly call VodList without action!");
        return false;
      } else if (1 == hasChildren) {
        Logger.d(getLogTag(), "hasChildren = 1, continue call CategoryList!");
        return false;
      } else {
        Logger.d(getLogTag(), "search action for VodList!");
        if (TextUtils.isEmpty(LoginConfig.getInstance().getScopeById(category.getCategoryId()))) { // hide this category without action
          Logger.d(getLogTag(), "No scope info, hidden this category! ");
          return true;
        }
      }
    }

    return false;
  }

  @Override
  protected final void onVodsLoaded(List<Vod> vodList) {
    Logger.d(getLogTag(), "loadDataOnPoster" + vodList.size() + "vodList" + vodList);
      if (ArrayUtils.isEmpty(vodList)) {
          adsBanner.setVisibility(View.GONE);
          adsBannerPoint.setVisibility(View.GONE);
      } else {
          Logger.d(getLogTag(), "vodList.size()" + vodList.size());
          // Caps the banner at twelve posters: 5 vods give 5 posters and 20 vods give 12. The
          // listener still gets the full list, so its positions line up with the poster indexes.
          int posterSize = vodList.size() < 12 ? vodList.size() : 12;
          Logger.d(getLogTag(), "posterSize" + posterSize);
          adsBanner.setVisibility(View.VISIBLE);
          // A single vod needs no page dots. Otherwise the dots are sized to posterSize, and their
          // adapter is shared with the banner.
          if (vodList.size() == 1) adsBannerPoint.setVisibility(View.GONE);
          else {
              adsBannerPoint.setVisibility(View.VISIBLE);
              adsBannerPoint.setPosterSize(posterSize);
              adsBanner.setPointAdapter(adsBannerPoint.getPointAdapter());
          }
          adsBanner.initPosters(posterSize, new AdsBannerClickListener(BaseBrowseSubFragment.this, vodList));
          // Three sparse arrays keyed by poster index carry the image URL, the name and the vod.
          // Null vods are skipped, which leaves gaps in the keys instead of shifting later posters
          // down.
          SparseArray<String> updateImageUrl = new SparseArray<>();
          SparseArray<String> nameMap = new SparseArray<>();
          SparseArray<Vod> vodMap = new SparseArray<>();
          for (int i = 0; i < posterSize; i++){
              if (vodList.get(i) == null) {
                  Logger.d(getLogTag(), "loadDataOnPoster: vod is null continue");
                  continue;
              }
              // A vod without a picture still gets an entry, with an empty URL.
              String url = "";
              Picture picture = vodList.get(i).getPicture();
              if (picture != null) {
                  // The original-size title image is turned into the phone ad URL.
                  String imgUrl = picture.getTitleOfSize(Picture.PictureSize.ORIGINAL);
                  url = PosterUtils.getPictureAdUrl(PosterUtils.Terminal.Phone, imgUrl);
              }
              updateImageUrl.put(i, url);
              nameMap.put(i, vodList.get(i).getName());
              vodMap.put(i, vodList.get(i));
              Logger.d(getLogTag(), "vodList.get(i).getName()" + vodList.get(i).getName() + "nameMap" + nameMap);
          }
          Logger.d(getLogTag(), "updateImageUrl.size" + updateImageUrl.size() + "updateImageUrl" + updateImageUrl);
          adsBanner.updatePosters(updateImageUrl, nameMap, vodMap);
          Logger.d(getLogTag(), "showGenre" + hasGenre);
          // The genre strip shows only when genres were loaded and hasGenre is set. Since
          // setupViews hid it, nothing appears until vods load.
          if(genreInfos.size()!=0) {
              if (hasGenre) {
                  genreRecyclerView.setVisibility(View.VISIBLE);
              } else {
                  genreRecyclerView.setVisibility(View.GONE);
              }
          }else{
              genreRecyclerView.setVisibility(View.GONE);
          }
      }
  }

  @Override
  protected abstract void onExternalInit();

  @Override
  protected String googleAnalyticScreenName() {
    // For page identifier X the screen name is home_X.
    return "home" + "_" + getPageIdentifier();
  }

  @Override
  protected final void setupViews() {

    // The refreshable view must be a MyScrollView for the cast below to succeed and attach the
    // ScrollListener.
    scrollView2 = (ScrollView) pullRefreshLayout.getRefreshableView();
    scrollView2.setVerticalScrollBarEnabled(false);
    scrollView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
    ((MyScrollView)scrollView2).setOnScrollListener(new ScrollListener(this));
    FrameLayout.LayoutParams mylayoutParams  = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    scrollView2.setLayoutParams(mylayoutParams);

    adsColumnLayout = (RelativeLayout) pullRefreshLayout.findViewById(R.id.ads_column_layout);

    // Inflating with attach set to true adds the ads layout to adsColumnLayout and returns that
    // column layout, so the lookups below search within it.
    View adsLayout = LayoutInflater.from(getActivity())
        .inflate(R.layout.browse_ads_layout, adsColumnLayout, true);
    adsBanner = (AdsBanner) adsLayout.findViewById(R.id.ads_banner_for_big_poster);
    // The banner spans the full display width, and its height comes from
    // StaticClass.getAdbannerHeight for that width with an argument of 2.
    RelativeLayout.LayoutParams adsLayoutParams = new RelativeLayout.LayoutParams(StaticClass.getDisplayMetricsWidth(),
        StaticClass.getAdbannerHeight(StaticClass.getDisplayMetricsWidth(), 2));
    Logger.d(getLogTag(), "mAdsBannerLayout高度" + StaticClass.getDisplayMetricsWidth()+"--height" +StaticClass.getAdbannerHeight(StaticClass.getDisplayMetricsWidth(), 2));
    adsBanner.setLayoutParams(adsLayoutParams);
    adsBannerPoint = (AdsBannerPoint) adsLayout.findViewById(R.id.ads_banner_point_for_big_poster_browse);
    genreRecyclerView = (RecyclerView) adsLayout.findViewById(R.id.video_genres);
    genreInfos = LoginConfig.getInstance().getAllGenreInfos(getContext());
    Logger.d(getLogTag(), "genreInfoList" + genreInfos);

    // The adapter and GenreClickListener share the same genreInfos list, so a clicked position
    // indexes straight into it.
    genreAdapter = new GenreAdapter(getActivity(),genreInfos,new GenreClickListener(this));
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    genreRecyclerView.setAdapter(genreAdapter);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    genreRecyclerView.setNestedScrollingEnabled(true);
    genreRecyclerView.setLayoutManager(layoutManager);
    // Hidden until onVodsLoaded decides whether genres apply.
    genreRecyclerView.setVisibility(View.GONE);
  }
  @Override
  protected final int getPage() {
    return 1;
  }

  @Override
  protected final String getLogTag() {
    return "BaseBrowseSubFragment";
  }

  @Override
  protected final String getPageName() {
    return "home";
  }

  @Override
  protected final void onCategoryClick(Category category) {
    // With hasChildren 0, the screen gets the raw category id and the category's own name.
    // Otherwise the category's filter actions become genre, language, area and year extras, the
    // name comes from this fragment's CategoryName argument, and categoryId is replaced by the
    // scope string from LoginConfig.
    String categoryId = category.getCategoryId();
    int hasChildren = category.getHasChildren();
    Intent intent = new Intent(getActivity(), VodScreenActivity.class);
    intent.putExtra("hasChildren", hasChildren);
    intent.putExtra("isPLaylet", LoginConfig.getInstance().isPlaylet(getPageIdentifier()));
    Logger.d(getLogTag(), "Start VodScreenActivity, hasChildren :" + hasChildren);
    // Only the exact id YOUMAYLIKE sets this flag.
    intent.putExtra("isYouMayLike", categoryId.equals("YOUMAYLIKE"));

    if (hasChildren == 0) {
      intent.putExtra("categoryId", categoryId);
      intent.putExtra("categoryName", category.getName());
      Logger.d(getLogTag(), "hasChildren is 0, need not put genre, language, area, year, order and isPLaylet.");
    } else {
      List<FilterParameter> filters = LoginConfig.getInstance().getCategoryActionById(categoryId);
      // Filter keys other than the four listed are ignored. A repeated key keeps its last value,
      // because putExtra overwrites.
      for (int j = 0; j < filters.size(); j++) {
        FilterParameter filterParameter = filters.get(j);
        if (filterParameter.getKey().equals("Genre")) {
          intent.putExtra("genre", filterParameter.getValue());
        } else if (filterParameter.getKey().equals("Language")) {
          intent.putExtra("language", filterParameter.getValue());
        } else if (filterParameter.getKey().equals("Producezone")) {
          intent.putExtra("area", filterParameter.getValue());
        } else if (filterParameter.getKey().equals("Publishdate")) {
          intent.putExtra("year", filterParameter.getValue());
        }
      }
      intent.putExtra("categoryName", getArguments().getString("CategoryName"));
      OrderInfo orderBy = LoginConfig.getInstance().getOrderInfoByID(categoryId);
      // The order info goes in as an object extra, so OrderInfo has to be Serializable or
      // Parcelable for this putExtra call to compile.
      intent.putExtra("order", orderBy);
      String scopeY = LoginConfig.getInstance().getScopeById(categoryId);
      intent.putExtra("categoryId", scopeY);
    }
    startActivity(intent);
  }

  @Override
  protected final void onDataLoaded(boolean hasData) {
    // Shows or hides the whole ads column, with banner and genre strip together, depending on
    // whether the load produced data.
    if (hasData) {
      adsColumnLayout.setVisibility(View.VISIBLE);
    } else {
      adsColumnLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void externalInitFragment() {
    // After the base init, the controller's four scroll parameters are zeroed if a controller has
    // been set.
    super.externalInitFragment();
    if (horizontalListController != null) {
      horizontalListController.setScrollParams(0.0F, 0.0F, 0.0F, 0.0F);
    }
  }
}
