/*
 * Runs in the background to pick a stream for a queued VOD download and then start that download.
 * It first asks the download manager for media info on the download URL, waits one second and
 * parses the JSON "MediaInfo" array into StreamInfo entries. BitrateIndexSelector maps those
 * entries to three bucket indexes, and the requested definition falls back to a bucket that has a
 * stream. The chosen stream's bitrate and size are then passed to
 * VodDownloadManager.startVodDownload.
 */
package com.huawei.videocloud.ui.content.secondary.download.autodownload;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.download.bean.BitrateIndexSelector;
import com.huawei.videocloud.ui.content.secondary.download.bean.StreamInfo;
import com.huawei.videocloud.ui.content.secondary.download.bean.VodDownloadManager;
import com.elrotec.framework.plugable.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadInfoAsyncTask extends AsyncTask {
    private int definition;
    private StreamInfo[] streams;
    private StreamInfo selectedStream;
    private int index480;
    private int index600;
    private int index900;
    private boolean paused;
    private Context context;
    private String downloadUrl;
    private boolean cancelled;
    private Vod vod;

    public DownloadInfoAsyncTask(Context context, String downloadUrl, int definition, Vod vod) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.definition = definition;
        this.vod = vod;
        cancelled = false;
        // Each new instance clears the shared "isAllPause" preference.
        OttPreferences.putBoolean("isAllPause", false);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        return this.fetchDownloadInfo();
    }

    private Void fetchDownloadInfo() {
        // Nothing happens unless the task table has a row for this VOD. startAutoDownload inserts
        // that row before executing this task.
        if (DownloadTaskManager.getInstance().hasTask(this.vod.getId())) {
            String mediaInfo = DownloadTaskManager.getDownloadManager().getDownloadInfo(downloadUrl, 3000);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
                Logger.d("DownloadInfoAsynTask", "doInBackground: " + ex.getMessage());
            }

            this.parseMediaInfo(mediaInfo);
        }
        return null;
    }

    private void parseMediaInfo(String mediaInfo) {
        try {
            JSONObject jsonObject = new JSONObject(mediaInfo);
            JSONArray jsonArray = jsonObject.getJSONArray("MediaInfo");
            // The expected JSON is {"MediaInfo":[{StreamBitrate, StreamDuration, StreamSize,
            // StreamResolution}, ...]}. Any missing key throws JSONException, which is logged, and
            // no download starts.
            streams = new StreamInfo[jsonArray.length()];
            int i;
            for (i = 0; i < jsonArray.length(); i++) {
                JSONObject streamObj = jsonArray.getJSONObject(i);
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.bitrate = streamObj.getInt("StreamBitrate");
                streamInfo.duration = streamObj.getLong("StreamDuration");
                streamInfo.size = streamObj.getLong("StreamSize");
                streamInfo.resolution = streamObj.getString("StreamResolution");
                streams[i] = streamInfo;
            }

            BitrateIndexSelector downloadIndexSelector = new BitrateIndexSelector(this.streams);
            index480 = downloadIndexSelector.lowBucketIndex;
            index600 = downloadIndexSelector.midBucketIndex;
            index900 = downloadIndexSelector.highBucketIndex;
            // The selector uses -1 for a bucket with no stream. If all three buckets are -1,
            // nothing is downloaded.
            if (-1 == index480 && -1 == index600 && -1 == index900) {
                Logger.e("DownloadInfoAsynTask", "parseMediaInfo: no stream for any definition");
                return;
            }
            // Fall back to another definition when the requested one has no stream
            if (definition == 900) {
                if (-1 == index900) {
                    definition = 600;
                    if (-1 == index600) {
                        definition = 480;
                    }
                }
            } else if (definition == 600) {
                if (-1 == index600) {
                    definition = 480;
                    if (-1 == index480) {
                        definition = 900;
                    }
                }
            } else if (-1 == index480) {
                definition = 600;
                if (-1 == index600) {
                    definition = 900;
                }
            }

            if (definition == 900) {
                selectedStream = streams[index900];

            } else if (definition == 600) {
                selectedStream = streams[index600];
            } else if (definition == 480) {
                selectedStream = streams[index480];
            }

            // The selected bitrate is stored on the shared VodDownloadManager and passed back to
            // it as the bitrate argument.
            VodDownloadManager.getInstance().taskCounter = this.selectedStream.bitrate;

            if (!cancelled) {
                // A negative stream size is passed as "0".
                long fileSize = selectedStream.size > 0L ? this.selectedStream.size : 0L;

                VodDownloadManager.getInstance().startVodDownload(this.context, this.vod, downloadUrl,
                        VodDownloadManager.getInstance().taskCounter, this.paused, this.definition, String
                                .valueOf(fileSize));

            }

        } catch (JSONException ex) {
            Logger.e("DownloadInfoAsynTask", ex.getMessage());
        }
    }


}
