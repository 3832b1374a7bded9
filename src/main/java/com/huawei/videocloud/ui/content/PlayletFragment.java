/*
 * Shows one category's short-video view, which the content service supplies behind a
 * BaseViewProxy. onCreateView looks up the content and player services, builds the proxy, marks
 * the view ready and starts fetching data. Selecting or leaving the tab switches the proxy on or
 * off, and resume and pause start or pause playback only while selected. A selection that arrives
 * before the view exists is recorded in pendingInit and replayed in onViewCreated.
 */
package com.huawei.videocloud.ui.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.videocloud.framework.pluginbase.view.BaseViewProxy;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.content.IServiceContent;
import com.elrotec.plugable.api.player.IServicePlayer;

/**
 * 点播短视频界面.
 */
public final class PlayletFragment extends BaseFragment {
    /**
     * Created in onCreateView, or in onFragmentUnSelected if the view was never created; it is
     * null before either.
     */
    private BaseViewProxy viewProxy;
    private IServicePlayer playerService;
    private IServiceContent contentService;
    private String categoryId;
    /**
     * Set and cleared by the selection callbacks; it gates playback in onResume and onPause.
     */
    private boolean selected = false;
    /**
     * Becomes true in onCreateView and is never reset, so afterwards externalInitFragment no
     * longer defers.
     */
    private boolean viewReady = false;
    /**
     * Set only when externalInitFragment is called before the view is ready; onViewCreated checks
     * it.
     */
    private boolean pendingInit = false;

    /**
     * 获取对应分类下的短视频页面.
     *
     * @param categoryId 分类ID
     * @return 短视频页面控件
     */
    public static PlayletFragment newInstance(String categoryId) {
        PlayletFragment playletFragment = new PlayletFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CategoryId", categoryId);
        playletFragment.setArguments(bundle);
        return playletFragment;
    }

    /**
     * 获取对应分类下的短视频页面.
     *
     * @param position 顺序
     * @param categoryId 分类ID
     * @param categoryName 显示名称
     * @return 短视频页面控件
     */
    public static PlayletFragment newInstance(int position, String categoryId,
            String categoryName) {
        PlayletFragment playletFragment = new PlayletFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("CategoryId", categoryId);
        bundle.putString("CategoryName", categoryName);
        playletFragment.setArguments(bundle);
        return playletFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i("ContentPlayletFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        //-- 获取当前页面所需要使用到的服务
        contentService = (IServiceContent) Framework.getInstance()
                .findService("content.IServiceContent");
        playerService = (IServicePlayer) Framework.getInstance()
                .findService("player.IServicePlayer");
        View cView;
        // Both factories set a "CategoryId" argument; a fragment created without arguments would
        // fail here.
        categoryId = getArguments().getString("CategoryId");
        //-- 初始化短视频分类
        viewProxy = (BaseViewProxy) contentService.getShortVideoView(getActivity(),
                categoryId);
        // Set before the view is returned, so the externalInitFragment call replayed from
        // onViewCreated goes past the deferral check.
        viewReady = true;
        cView = viewProxy.getView();
        viewProxy.fetchData();
        return cView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.d("ContentPlayletFragment", "onViewCreated start.");
        super.onViewCreated(view, savedInstanceState);
        // Replays an init requested before the view existed and switches the view on if the tab
        // was selected in the meantime.
        if (pendingInit) {
            externalInitFragment();
            if (selected) {
                viewProxy.switchView(true);
            }
        }
    }

    @Override
    public void externalInitFragment() {
        Logger.d("ContentPlayletFragment", "externalInitFragment start.");
        // Once the view is ready, the call only logs.
        if (!viewReady) {
            pendingInit = true;
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("ContentPlayletFragment", "onResume");
        // Playback resumes only for the selected tab, so off-screen short-video pages stay silent.
        if(selected) {
            playerService.startShortVideoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("ContentPlayletFragment", "onPause");
        // Pausing is symmetric with onResume and applies only while selected.
        if(selected) {
            playerService.pauseShortVideoPlay();
        }
    }
    
    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        Logger.i("ContentPlayletFragment", "enter fragment, category id is " + categoryId);
        // Set before externalInitFragment so that a deferred init replayed in onViewCreated also
        // switches the view on.
        selected = true;
        externalInitFragment();
        // Before onCreateView the switch is applied later by onViewCreated.
        if (viewProxy != null) {
            viewProxy.switchView(true);
        }
    }

    @Override
    protected String googleAnalyticScreenName() {
        return "home_" + categoryId;
    }

    @Override
    public void onFragmentUnSelected() {
        super.onFragmentUnSelected();
        Logger.i("ContentPlayletFragment", "leave fragment, my category id is " + categoryId);
        selected = false;
        if(viewProxy != null) {
            viewProxy.switchView(false);
        } else if (categoryId != null && contentService != null) {
            viewProxy = (BaseViewProxy) contentService.getShortVideoView(getActivity(),
                    categoryId);
            viewProxy.switchView(false);
        }
        // playerService is set only in onCreateView, so this call is skipped until the view was
        // created at least once.
        if (playerService != null) {
            playerService.clearCurrentShortVideoView();
        }
    }

}
