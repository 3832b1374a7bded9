/*
 * Base for the app's fragments. In onCreate it keeps the host activity as mContext, and on each
 * resume it clears the last network-error hint. When a fragment is selected it reports an
 * analytics screen name. The other methods are hooks with defaults for subclasses to override;
 * BaseActivity.loginFinish calls loginFinish here on its visible BaseFragment children.
 */
package com.huawei.videocloud.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.elrotec.framework.plugable.Logger;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    /**
     * Null until onCreate sets it to the host activity.
     */
    public Context mContext = null;

    private boolean isAutoSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();
    }

    @Override
    public void onResume() {
        Logger.d(TAG, "BaseFragment, onResume.");

        // The same reset BaseActivity makes on resume, so a fragment that comes back also clears
        // the hint.
        BaseAsyncTask.clearLatNetworkErrorHint();

        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.d(TAG, "BaseFragment, onPause.");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void externalInitFragment() {
        Logger.d(TAG, "BaseFragment externalInitFragment start.");
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * BaseActivity.loginFinish calls this only while the fragment is visible; the default only
     * logs.
     */
    public void loginFinish(String sessionID, boolean needRestoreScreen) {
        Logger.d(TAG, "loginFinish : " + needRestoreScreen + " loginOccasion " + sessionID);
    }

    public void onFragmentSelected() {
        startReportGooleAnalytics();
    }

    /**
     * Sends nothing when googleAnalyticScreenName returns null or an empty string, as the default
     * does.
     */
    public void startReportGooleAnalytics() {
        if (!TextUtils.isEmpty(googleAnalyticScreenName())) {
            AnalyticsManager.getInstance().sendScreenName(googleAnalyticScreenName());
        }
    }

    protected String googleAnalyticScreenName() {
        return null;
    }

    public void onFragmentUnSelected() {
        Logger.d(TAG, "fragment unSeleted");
    }

    public boolean onBackClick() {
        return false;
    }

    public void setAutoSelected(boolean isAutoSelected) {
        this.isAutoSelected = isAutoSelected;
    }

    public boolean isAutoSelected() {
        return this.isAutoSelected;
    }
}
