/*
 * Creates the live and programme search views for a host activity. It also takes key/value
 * properties for its views and opens the programme search page for a channel and media.
 */
package com.elrotec.plugable.api.livevideo;

import android.app.Activity;

import com.elrotec.plugable.api.livevideo.search.ISearchViewProxy;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;

/**
 * Live TV plug-in service ("livevideo.IServiceLiveVideo").
 */
public interface IServiceLiveVideo {

    IViewProxy createLiveVideoView(Activity activity);

    /**
     * @param key e.g. "property_key_live_video_category_id"
     */
    void addProperty(String key, String value);

    ISearchViewProxy createSearchProgramView(Activity activity);

    void startSearchProgramActivity(Activity activity, String channelId, String mediaId);
}
