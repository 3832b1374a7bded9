/*
 * Live TV service that hands out the live page, the programme search view and the channel page,
 * and shares one SDK client with them. Values given through addProperty are kept in a concurrent
 * map that the views read back with getProperty, such as the live category under
 * PROPERTY_CATEGORY_ID. The nested reply classes are the shapes into which the SDK's post fills
 * server answers.
 */
package com.elrotec.plugable.api.livevideo;

import android.app.Activity;
import android.content.Intent;

import com.elrotec.plugable.api.ConfigConsumerBase;
import com.elrotec.plugable.api.livevideo.search.ISearchViewProxy;
import com.elrotec.plugable.api.videosdk.ServiceVideoSDKImpl;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live TV plug-in service ("livevideo.IServiceLiveVideo"): the live page (the channels of
 * the live category with their programmes), the programme search results and a channel's own
 * page, all from the EPG server.
 */
public class ServiceLiveVideoImpl extends ConfigConsumerBase implements IServiceLiveVideo {
    /**
     * Key of the property naming the live category; it is set through addProperty and read back
     * through getProperty.
     */
    static final String PROPERTY_CATEGORY_ID = "property_key_live_video_category_id";

    /**
     * Package-visible so views that receive this service can post through the same client.
     */
    final ServiceVideoSDKImpl videoSdk;

    /**
     * Concurrent, so properties may be added and read from different threads; ConcurrentHashMap
     * rejects null values, which is why addProperty drops them.
     */
    private final Map<String, String> properties = new ConcurrentHashMap<>();

    /** The channels of a category. */
    static final class ChannelListReply {
        List<Channel> channellist;
    }

    /** A channel and its programmes. */
    static final class Channel {
        String id;
        String name;
        List<Programme> playbilllist;
    }

    /** A programme (playbill) of a channel, or a programme found by a search. */
    static final class Programme {
        String name;
    }

    /** The programmes found by a search. */
    static final class SearchReply {
        List<Programme> contentlist;
    }

    public ServiceLiveVideoImpl(ServiceVideoSDKImpl videoSdk) {
        // Empty arrays: this service watches no config items and writes none.
        super(new String[0], new String[0]);
        this.videoSdk = videoSdk;
    }

    String getProperty(String key) {
        return properties.get(key);
    }

    @Override
    public IViewProxy createLiveVideoView(Activity activity) {
        return new LiveVideoView(activity, this, null);
    }

    @Override
    public void addProperty(String key, String value) {
        // A null value is ignored, so the key keeps its earlier value instead of making
        // ConcurrentHashMap throw.
        if (value != null) {
            properties.put(key, value);
        }
    }

    @Override
    public ISearchViewProxy createSearchProgramView(Activity activity) {
        return new SearchProgramView(activity, videoSdk);
    }

    @Override
    public void startSearchProgramActivity(Activity activity, String channelId, String mediaId) {
        // Opens the channel page, with the channel id as its only extra.
        activity.startActivity(new Intent(activity, LiveChannelActivity.class)
                .putExtra(LiveChannelActivity.EXTRA_CHANNEL_ID, channelId));
    }
}
