/*
 * Picks a media file from a VOD and requests its play URL from PlayController, reporting back to
 * the handler. Success posts 8000 with the URL string. Errors post 8001 with an ErrorInfo from
 * ErrorCodeTable, while onPlayFailed posts 8001 with no object. Input that fails checks is
 * reported at once through onPlayError with code 83886081, before any request is made. Choosing
 * the media file also sets PlayerCore's static stream type for each format tried.
 */
package com.huawei.videocloud.logic.impl.player.right.task;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.videocloud.adapter.conf.error.ErrorCodeTable;
import com.huawei.videocloud.adapter.play.PlayCallback;
import com.huawei.videocloud.adapter.play.PlayController;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.core.bitrate.MediaFileSelector;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.sdk.mem.response.PlayResponse;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * Request vod play URL
 */
public final class PlayUrlTask implements PlayCallback {
    /**
     * Vod request play url entry
     */
    public final PlayController urlRequester;
    /**
     * Business handler
     */
    private ViewHandler handler = null;

    /**
     * @param handler handler
     */
    public PlayUrlTask(Context context, ViewHandler handler) {
        this.handler = handler;
        // sdk entry
        urlRequester = new PlayController(context, this);
    }

    /**
     * @param vod vod
     */
    public void requestPlayUrl(Vod vod) {
        Logger.d("GetPlayUrlTask", "GetPlayUrlTask->getVodPlayUrl()");
        // Checks run before any request, so bad input gives an 8001 message from within this call.
        if (vod == null || vod.getId() == null) {
            Logger.d("GetPlayUrlTask", "GetPlayUrlTask->getVodPlayUrl()-> vod exist null element");
            onPlayError("Play", 83886081L);
            return;
        }

        List<VodMediaFile> vodMediaFiles = vod.getMediaFiles();
        // Only the first media file's id is checked. Later files are left for the selector to
        // judge.
        if (!ArrayUtils.isEmpty(vodMediaFiles)
                && !TextUtils.isEmpty(vodMediaFiles.get(0).getId())) {
            String mediaFileId = getPlayMediafileId(vodMediaFiles);

            // if still null, give up
            if (mediaFileId == null) {
                Logger.d("GetPlayUrlTask", "getVodPlayUrl: mediaId is null return");
                onPlayError("Play", 83886081L);
            } else {
                // request play url
                urlRequester.play2(vod.getId(), mediaFileId, 1);
            }
        } else {
            Logger.d("GetPlayUrlTask", "GetPlayUrlTask->getVodPlayUrl()-> vodMediaFiles exist null element");
            onPlayError("Play", 83886081L);
        }
    }

    /**
     * Tries formats in a fixed order, H265 before H264 and DASH before HLS, per the inline labels,
     * and returns the first id found.
     */
    private String getPlayMediafileId(List<VodMediaFile> vodMediaFiles) {

        String mediaFileId = null;

        MediaFileSelector selector = MediaFileSelector.getInstance();

        //h265 dash
        Logger.d("GetCorrectMediaFileId", "getPlayMediafileId isSuppot_H265");
        mediaFileId = selector.findFileIdByCodec(4, "H265", vodMediaFiles);
        // The stream type is set before the result is checked, so each failed attempt overwrites
        // it. If nothing matches, it is left at HLS_H264 and null is returned.
        PlayerCore.setStreamType(PlayerCore.StreamType.DASH_H265.value);

        if (mediaFileId == null) {
            //h265 hls
        	mediaFileId = selector.findFileIdByCodec(2, "H265", vodMediaFiles);
            PlayerCore.setStreamType(PlayerCore.StreamType.HLS_H265.value);

            if (mediaFileId == null) {
                //h264 dash
            	mediaFileId = selector.findFileIdByCodec(4, "H264", vodMediaFiles);
                PlayerCore.setStreamType(PlayerCore.StreamType.DASH_H264.value);

                if (mediaFileId == null) {
                    //h264 hls
                	mediaFileId = selector.findFileIdByCodec(2, "H264", vodMediaFiles);
                    PlayerCore.setStreamType(PlayerCore.StreamType.HLS_H264.value);
                }
            }
        }

        return mediaFileId;
    }

    /**
     * @see PlayCallback#onPlaySuccess2(PlayResponse)
     */
    @Override
    public void onPlaySuccess2(PlayResponse response) {

        // A null response and a nonzero return code are both reported as code -1 with no request
        // info.
        if (response == null) {
            Logger.d("GetPlayUrlTask", "GetPlayUrlTask->onPlaySuccess()-> response is null");
            onPlayError(null, -1L);
        } else if (0L != response.getRetCode()) {
            Logger.d("GetPlayUrlTask", "GetPlayUrlTask->onPlaySuccess()-> return code = " + response.getRetCode());
            onPlayError(null, -1L);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 8000;
            // The URL is passed through unchecked. PlayRightVod treats a null or empty URL as a
            // failure.
            msg.obj = response.getUrl();
            handler.sendMessage(msg);
        }
    }

    /**
     * @see PlayCallback#onPlayError(java.lang.String, long)
     */
    @Override
    public void onPlayError(String requestInfo, long retCode) {
        Message msg = handler.obtainMessage();
        // ErrorCodeTable turns the request info and code into the ErrorInfo that PlayRightVod
        // hands to the player.
        msg.obj = ErrorCodeTable.lookup(requestInfo, retCode);
        msg.what = 8001;
        handler.sendMessage(msg);

    }

    /**
     * @see PlayCallback#onPlayFailed()
     */
    @Override
    public void onPlayFailed() {
        Message msg = handler.obtainMessage();
        // No obj is set, so the receiving code gets a null ErrorInfo for this failure.
        msg.what = 8001;
        handler.sendMessage(msg);
    }
}
