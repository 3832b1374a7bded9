/*
 * getView builds the list once. fetchData asks the content service for up to 50 VODs on a
 * background thread and shows them on the UI thread, where the first VOD goes to the player
 * service. The player reports progress back through showPlaying, which updates the text line.
 */
package com.elrotec.plugable.api.content;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotec.framework.utils.ThreadUtil;
import com.elrotec.plugable.api.player.ServicePlayerImpl;
import com.elrotec.plugable.api.videosdk.data.Vod;
import com.elrotec.plugable.api.videosdk.data.VodMediaFile;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.pluginbase.view.BaseViewProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The short video (playlet) page of a category: the category's VODs, the first of them in front
 * of the player service; a tap opens the VOD's detail page from where the player got to.
 */
final class ShortVideoView extends BaseViewProxy implements ServicePlayerImpl.ShortVideoScreen {
    private static final int MAX_VIDEOS = 50;

    /** The detail page of the app, which reads these extras. */
    private static final String DETAIL_ACTIVITY = "com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity";

    private final ServiceContentImpl content;
    private final ServicePlayerImpl player;
    private final String categoryId;
    /**
     * Kept in the same order as the names adapter, so a list position indexes straight into it.
     */
    private final List<Vod> videos = new ArrayList<>();
    private View view;
    private TextView playingView;
    private ArrayAdapter<String> names;

    ShortVideoView(Activity activity, ServiceContentImpl content, ServicePlayerImpl player, String categoryId) {
        super(activity);
        this.content = content;
        this.player = player;
        this.categoryId = categoryId;
    }

    @Override
    public View getView() {
        // Inflated once and reused; fetchData calls this first so that the views show writes to
        // already exist.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.service_short_video, null);
            playingView = (TextView) view.findViewById(R.id.service_short_video_playing);
            names = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
            ListView list = (ListView) view.findViewById(R.id.service_short_video_list);
            list.setAdapter(names);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                    openDetail(videos.get(position));
                }
            });
        }
        return view;
    }

    @Override
    public void fetchData() {
        getView();
        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final ServiceContentImpl.VodListReply reply = content.vods(categoryId, MAX_VIDEOS);
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // show runs on the UI thread because it changes the adapter and the text
                        // view. A failed request reaches it as null.
                        show(reply == null ? null : reply.vodlist);
                    }
                });
            }
        });
    }

    private void show(List<Vod> found) {
        videos.clear();
        names.clear();
        // An empty or failed answer shows the none text and hands nothing to the player.
        if (found == null || found.isEmpty()) {
            playingView.setText(R.string.service_short_video_none);
            return;
        }
        videos.addAll(found);
        for (Vod vod : found) {
            names.add(vod.getName());
        }
        Vod first = found.get(0);
        List<VodMediaFile> files = first.getMediafiles();
        // The elapsetime of the first media file is multiplied by 1000, so 95 gives 95000. With no
        // media files durationMs is 0.
        int durationMs = files == null || files.isEmpty() ? 0 : files.get(0).getElapsetime() * 1000;
        player.setShortVideo(this, first.getId(), durationMs);
    }

    private void openDetail(Vod vod) {
        Intent intent = new Intent().setClassName(activity, DETAIL_ACTIVITY);
        // The VOD is converted with transferLogicVod and sent as a Serializable extra.
        intent.putExtra("mvod", (Serializable) com.huawei.videocloud.sdk.mem.bean.Vod.transferLogicVod(vod));
        intent.putExtra("isFromShortVideo", true);
        // Reference comparison with the first VOD, the one handed to the player, so only that VOD
        // carries the player's current position.
        if (!videos.isEmpty() && videos.get(0) == vod) {
            intent.putExtra("shortVideoPlayTime", player.getShortVideoPosition());
        }
        activity.startActivity(intent);
    }

    @Override
    public void showPlaying(String vodId, int positionMs, boolean playing) {
        // Matched by id, so a report for a VOD not in the list changes nothing. positionMs is
        // shown in whole seconds, so 125000 shows as 02:05.
        for (Vod vod : videos) {
            if (vod.getId().equals(vodId)) {
                playingView.setText(activity.getString(playing ? R.string.service_short_video_playing
                        : R.string.service_short_video_paused, vod.getName(), DateUtils.formatElapsedTime(positionMs / 1000)));
            }
        }
    }
}
