/*
 * Hosts a live-video view that is built by a service looked up by name in the framework.
 * onCreateView obtains the service and creates the view. externalInitFragment then runs once per
 * instance, handing the login config's live id to the service as a category property before the
 * view fetches data. Selection callbacks resume or pause the view, switch it, and record
 * isSelected. onPause and onResume read that flag, so lifecycle events only touch the view while
 * this tab is the selected one.
 */
package com.huawei.videocloud.ui.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.livevideo.IServiceLiveVideo;

public class LiveFragment extends BaseFragment {
    private static final String TAG = "LiveFragment";
    /**
     * Set in onCreateView together with liveVideoView; every later callback dereferences both, so
     * onCreateView must run first.
     */
    private IServiceLiveVideo iServiceLiveVideo;
    /**
     * Guards the one-time setup in externalInitFragment.
     */
    private boolean isExternalInited;
    /**
     * True from onFragmentSelected until onFragmentUnSelected.
     */
    private boolean isSelected;
    private IViewProxy liveVideoView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Logger.d(TAG, "onCreateView start.");
        this.iServiceLiveVideo = (IServiceLiveVideo) Framework.getInstance().findService("livevideo.IServiceLiveVideo");
        // The fragment's context is cast to Activity, so the host must be an Activity.
        this.liveVideoView = this.iServiceLiveVideo.createLiveVideoView((Activity) this.mContext);
        return this.liveVideoView.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Logger.d(TAG, "onViewCreated start.");
        super.onViewCreated(view, bundle);
    }

    @Override
    public void externalInitFragment() {
        Logger.d(TAG, "externalInitFragment start.");
        // Second and later calls only log; the property and fetch are not repeated.
        if (this.isExternalInited) {
            Logger.i(TAG, "externalInitFragment, isExternalInited = true. ingore.");
        } else {
            this.isExternalInited = true;
            String liveId = LoginConfig.getInstance().getLiveId();
            Logger.d(TAG, "get liveId : " + liveId);
            // The category id is stored on the service before the view's fetch starts.
            this.iServiceLiveVideo.addProperty("property_key_live_video_category_id", liveId);
            this.liveVideoView.fetchData();
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // Reads as: activity is non-null and a PhoneMainActivity, in which case its vod detail
        // view is torn down.
        if (!(getActivity() == null || !(getActivity() instanceof PhoneMainActivity))) {
            ((PhoneMainActivity) getActivity()).doVodDetailViewDestroy();
        }
        // Selection resumes then switches the view on; unselection below pauses then switches it
        // off.
        this.liveVideoView.resume();
        this.liveVideoView.switchView(true);
        this.isSelected = true;
        Logger.d(TAG, "onFragmentSelected");
    }

    @Override
    protected String googleAnalyticScreenName() {
        return "liveTV";
    }

    @Override
    public void onFragmentUnSelected() {
        this.liveVideoView.pause();
        this.liveVideoView.switchView(false);
        this.isSelected = false;
        Logger.d(TAG, "onFragmentUnSelected");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A live tab that is not selected is left alone by the lifecycle pause.
        if (this.isSelected) {
            this.liveVideoView.pause();
            Logger.d(TAG, "LiveFragment onPause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isSelected) {
            this.liveVideoView.resume();
            Logger.d(TAG, "LiveFragment onResume.");
            // The auto-selected flag is used once: the first resume after an automatic selection
            // clears it and skips the analytics report, and every other selected resume reports.
            if (isAutoSelected()) {
                setAutoSelected(false);
            } else {
                super.startReportGooleAnalytics();
            }
        }
    }

    @Override
    public boolean onBackClick() {
        // Returns whatever the live view reports for its own back handling.
        return this.liveVideoView.doBackClick();
    }
}
