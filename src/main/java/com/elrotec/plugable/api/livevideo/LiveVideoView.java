/*
 * getView wraps a SimpleAdapter over rows with listPage. fetchData calls ChannelList for the
 * configured category on a background thread and passes the reply to show on the UI thread. show
 * rebuilds rows in place, so rows and the adapter must stay the same objects for the page's life.
 */
package com.elrotec.plugable.api.livevideo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elrotec.framework.utils.ThreadUtil;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.pluginbase.view.BaseViewProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live page: each channel of the live category (or only the one channel asked for) with its
 * programmes.
 */
final class LiveVideoView extends BaseViewProxy {
    private final ServiceLiveVideoImpl service;
    /**
     * Null for the whole category; when set, only the channel with that id is listed.
     */
    private final String onlyChannelId;
    /**
     * One map per channel, keyed channel and programmes to match the adapter's from array; the
     * adapter reads this very list.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private View view;
    private SimpleAdapter adapter;

    LiveVideoView(Activity activity, ServiceLiveVideoImpl service, String onlyChannelId) {
        super(activity);
        this.service = service;
        this.onlyChannelId = onlyChannelId;
    }

    @Override
    public View getView() {
        if (view == null) {
            // simple_list_item_2 shows the channel name in text1 and its joined programme names in
            // text2.
            adapter = new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2,
                    new String[] {"channel", "programmes"}, new int[] {android.R.id.text1, android.R.id.text2});
            view = listPage(activity, adapter);
        }
        return view;
    }

    /** A list of the adapter's rows, with a line in its place while there are none. */
    static View listPage(Activity activity, ListAdapter adapter) {
        View page = LayoutInflater.from(activity).inflate(R.layout.service_live_video, null);
        ListView list = (ListView) page.findViewById(R.id.service_live_list);
        list.setAdapter(adapter);
        list.setEmptyView(page.findViewById(R.id.service_live_empty));
        return page;
    }

    @Override
    public void fetchData() {
        getView();
        // The category id is read on the calling thread, before the background request starts.
        final Map<String, String> request = Collections.singletonMap("categoryid",
                service.getProperty(ServiceLiveVideoImpl.PROPERTY_CATEGORY_ID));
        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final ServiceLiveVideoImpl.ChannelListReply reply = service.videoSdk.call("ChannelList", request,
                        ServiceLiveVideoImpl.ChannelListReply.class);
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(reply);
                    }
                });
            }
        });
    }

    private void show(ServiceLiveVideoImpl.ChannelListReply reply) {
        rows.clear();
        // On failure rows stay empty, so the list shows its empty view, now holding the network
        // error text.
        if (reply == null) {
            ((TextView) view.findViewById(R.id.service_live_empty)).setText(R.string.m_network_error);
        } else {
            for (ServiceLiveVideoImpl.Channel channel : reply.channellist) {
                if (onlyChannelId != null && !onlyChannelId.equals(channel.id)) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                for (ServiceLiveVideoImpl.Programme programme : channel.playbilllist) {
                    names.add(programme.name);
                }
                Map<String, String> row = new HashMap<>();
                row.put("channel", channel.name);
                // Programme names are joined in list order, so two programmes give "News,
                // Weather". A channel without programmes gets an empty line.
                row.put("programmes", TextUtils.join(", ", names));
                rows.add(row);
            }
        }
        // Needed because the adapter reads rows directly and only redraws when told the list
        // changed.
        adapter.notifyDataSetChanged();
    }
}
