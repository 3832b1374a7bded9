/*
 * Looks up the live service in the Framework registry and builds a LiveVideoView limited to the
 * channel id from the intent. It then shows that view and starts its fetch.
 */
package com.elrotec.plugable.api.livevideo;

import android.app.Activity;
import android.os.Bundle;

import com.elrotec.framework.foundation.Framework;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;

/**
 * The page of one channel, opened from a live banner: the channel and its programmes.
 */
public class LiveChannelActivity extends Activity {
    static final String EXTRA_CHANNEL_ID = "channelId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast to ServiceLiveVideoImpl because LiveVideoView takes the implementation, not the
        // interface.
        ServiceLiveVideoImpl service =
                (ServiceLiveVideoImpl) Framework.getInstance().findService("livevideo.IServiceLiveVideo");
        // Without the channelId extra, getStringExtra gives null and the view lists every channel.
        IViewProxy channelView = new LiveVideoView(this, service, getIntent().getStringExtra(EXTRA_CHANNEL_ID));
        setContentView(channelView.getView());
        channelView.fetchData();
    }
}
