/*
 * Shows live-program search results that come from the live video service. onCreateView looks the
 * service up by name, asks it for a search view proxy tied to the host activity and returns that
 * proxy's view. flushResult then forwards each keyword to the proxy, so it only searches after
 * onCreateView has run.
 */
package com.huawei.videocloud.ui.content.secondary.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.videocloud.ui.base.BaseFragment;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.livevideo.IServiceLiveVideo;
import com.elrotec.plugable.api.livevideo.search.ISearchViewProxy;

public class SearchResultProgramFragment extends BaseFragment {
    private static final String TAG = "SearchResultProgramFragment";

    private ISearchViewProxy viewProxy;
    private IServiceLiveVideo serviceLiveVideo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        serviceLiveVideo = (IServiceLiveVideo) Framework.getInstance().findService("livevideo.IServiceLiveVideo");
        // A non-Activity mContext makes this cast throw.
        viewProxy = serviceLiveVideo.createSearchProgramView((Activity) mContext);
        View contentView = viewProxy.getView();
        // With an empty key, flushResult only logs and returns, so no search runs when the view is
        // created.
        flushResult("");
        Logger.d(TAG, " SearchResultProgramFragment init");
        return contentView;
    }

    /**
     * An empty key or a missing proxy ends the call after a log line; the key is not kept, so a
     * call made before onCreateView is lost.
     */
    public void flushResult(String key) {
        if (TextUtils.isEmpty(key)) {
            Logger.d(TAG, "Key = null");
            return;
        }

        if (null == viewProxy) {
            Logger.d(TAG, "viewProxy is null;");
            return;
        }
        Logger.d(TAG, "program search key is : " + key);
        viewProxy.search(key);
    }

    @Override
    protected String googleAnalyticScreenName() {
        return "search_program";
    }
}
