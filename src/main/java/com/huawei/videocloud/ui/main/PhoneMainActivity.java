/*
 * Builds the main screen around a pager of four tab fragments and an inline VOD detail view. Every
 * tab change, whether from a tab click or from the pager itself, goes through selectTab. selectTab
 * tells the old fragment it was left, then has the new one initialise and show itself; currentTab
 * is -1 until the first selection. The delegating methods forward player, cast and download calls
 * to the detail view and tolerate it being null. Lifecycle callbacks reach the detail view only
 * while it is visible.
 */
package com.huawei.videocloud.ui.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.logic.cast.CastHelper;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.content.secondary.vod.view.PhoneVodDetailView;
import com.huawei.videocloud.ui.main.adapter.MainPagerAdapter;
import com.huawei.videocloud.ui.main.view.ActivityViewObserver;
import com.huawei.videocloud.ui.main.view.CustomViewPager;
import com.huawei.videocloud.ui.player.MultipleViewControl;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * The main screen: four tabs (browse, live, discover, my page) in a pager that only the tab bar
 * moves, and the VOD detail shown inline over them.
 */
public class PhoneMainActivity extends BaseMainActivity {
    private static final String TAG = "PhoneMainActivity";
    private static final int[] TAB_IDS = {R.id.main_tab_browse, R.id.main_tab_live, R.id.main_tab_discover,
            R.id.main_tab_my};

    private ViewGroup rootView;
    private CustomViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private PhoneVodDetailView vodDetailView;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class sets noInitAndNeedRestart, nothing here is built; onResume checks
        // the same flag because pagerAdapter would still be null.
        if (noInitAndNeedRestart) {
            return;
        }
        setContentView(R.layout.activity_phone_main);
        rootView = (ViewGroup) findViewById(R.id.main_root_layout);
        vodDetailView = (PhoneVodDetailView) findViewById(R.id.phone_vod_detail_view);
        viewPager = (CustomViewPager) findViewById(R.id.main_view_pager);
        viewPager.setScanScroll(false);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), null);
        // Keeps every page alive: with four pages the limit is three, so no tab fragment is torn
        // down while another is shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The jump has no animation; the pager's onPageSelected then runs selectTab
                    // for the new tab.
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        new ActivityViewObserver(rootView, this);

        // The first tab is selected by the screen itself: its onResume then skips a second report.
        ((BaseFragment) pagerAdapter.getItem(0)).setAutoSelected(true);
        // The first selection is made by hand, moving currentTab from -1 to 0; a later report of
        // page 0 returns early in selectTab.
        selectTab(0);
    }

    /**
     * Tells the tab left that it is no longer selected, and the new one to load and show itself.
     */
    private void selectTab(int position) {
        Logger.d(TAG, "selectTab: " + currentTab + " -> " + position);
        // Repeated reports of the same tab do nothing, so a fragment is never selected twice in a
        // row.
        if (currentTab == position) {
            return;
        }
        if (currentTab != -1) {
            ((BaseFragment) pagerAdapter.getItem(currentTab)).onFragmentUnSelected();
        }
        currentTab = position;
        // Exactly one tab button ends up marked as selected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == position);
        }
        BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(position);
        // Initialisation runs before the selection call, every time the tab is entered.
        fragment.externalInitFragment();
        fragment.onFragmentSelected();
    }

    private BaseFragment getCurrentFragment() {
        return (BaseFragment) pagerAdapter.getItem(currentTab);
    }

    /**
     * Also false when the view was never looked up, which keeps onPause and onDestroy from
     * touching it on a screen that was not built.
     */
    private boolean isVodDetailShown() {
        return vodDetailView != null && vodDetailView.getVisibility() == View.VISIBLE;
    }

    /**
     * Reloads the selected tab, after its network error view asked for a retry.
     */
    public void reInitActivity() {
        getCurrentFragment().externalInitFragment();
    }

    public void showPhoneVodDetailView(Intent intent) {
        vodDetailView.onViewCreate(intent);
    }

    public void doVodDetailViewDestroy() {
        if (isVodDetailShown()) {
            vodDetailView.finish();
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Keeps the content above the part of the screen that the window cannot use (a keyboard or a
     * navigation bar), or drops that padding again.
     */
    public void setRootViewPadding(boolean needPadding) {
        int bottom = 0;
        if (needPadding) {
            Rect rect = new Rect();
            // Example: a 1920 px root view whose visible frame ends at 1200 gets 720 px of bottom
            // padding.
            rootView.getWindowVisibleDisplayFrame(rect);
            bottom = rootView.getRootView().getHeight() - rect.bottom;
        }
        // Padding is set only when it changes, so repeated calls do not start a new layout.
        if (rootView.getPaddingBottom() != bottom) {
            rootView.setPadding(0, 0, 0, bottom);
        }
    }

    /**
     * The detail view's players reach these while the detail view is still being built (and the
     * field still null), as they reach the detail screen's before it has them.
     */
    public void loadUrlToCast(boolean restart) {
        if (vodDetailView != null) {
            vodDetailView.loadUrlToCast(restart);
        }
    }

    public PlayerMultipleView getPlayerMultipleView() {
        return vodDetailView == null ? null : vodDetailView.getPlayerMultipleView();
    }

    public void refreshMediaButtonInActivtiy() {
        if (vodDetailView != null) {
            vodDetailView.refreshMediaButtonInActivtiy();
        }
    }

    public MultipleViewControl getMultipleViewControl() {
        return vodDetailView == null ? null : vodDetailView.getMultipleViewControl();
    }

    public CastHelper getCastHelper() {
        return vodDetailView == null ? null : vodDetailView.getCastHelper();
    }

    public List<Vod> getSticonList() {
        return vodDetailView == null ? null : vodDetailView.getSticonList();
    }

    public void setDownloadBtnLight(boolean showLoading) {
        if (vodDetailView != null) {
            vodDetailView.setDownloadBtnLight(showLoading);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (noInitAndNeedRestart) {
            return;
        }
        pagerAdapter.showLastViewHistoryAll();
        if (isVodDetailShown()) {
            vodDetailView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isVodDetailShown()) {
            vodDetailView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The detail view is torn down before super.onDestroy, while the activity is still intact.
        if (isVodDetailShown()) {
            vodDetailView.onDestroy();
        }
        // Leaving the main screen ends the app: the download notification goes with it.
        if (isFinishing()) {
            BroadcastManagerUtil.sendBroadcast(this, new Intent(EXIT_APP_ACTION));
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open detail view first. Otherwise the current tab's onBackClick may
        // consume it, and the activity handles back only when that returns false or no tab was
        // ever selected.
        if (isVodDetailShown()) {
            vodDetailView.onBackPressed();
        } else if (currentTab == -1 || !getCurrentFragment().onBackClick()) {
            super.onBackPressed();
        }
    }
}
