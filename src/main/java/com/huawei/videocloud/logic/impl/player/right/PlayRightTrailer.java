/*
 * Plays a trailer clip with no authorization or bookmark step. authorizeTrailer records the VOD
 * and clip index and posts message 0; that case validates the VOD and its clip list and asks
 * PlayUrlTask's requester for the clip's URL. The result returns on trailerHandler either as 8000
 * with the URL, which builds a fresh Playable and starts the player, or as 8001 with an ErrorInfo
 * shown in a message dialog.
 */
package com.huawei.videocloud.logic.impl.player.right;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.logic.impl.player.right.task.PlayUrlTask;
import com.huawei.videocloud.logic.impl.player.right.data.PlayCheckStatus;
import com.huawei.videocloud.logic.impl.player.right.mapping.PlayTypeMapper;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.util.dialog.BlockedProgressDialog;
import com.huawei.videocloud.util.dialog.DialogHelper;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

public final class PlayRightTrailer extends PlayRight {
    private static final String TAG = "PlayRightTrailer";

    public PlayRightTrailer(Context context, PlayCheckStatus checkStatus, MainPlayer player) {
        super(context, checkStatus, player);
    }

    @Override
    public final void authorizeTrailer(Vod vod, int index) {
        super.authorizeTrailer(vod, index);
        // trailerHandler is a field initialised during construction, so it exists before this
        // first message is posted.
        trailerHandler.sendEmptyMessage(0);
    }

    private final ViewHandler trailerHandler = new ViewHandler() {
        @Override
        public final void handleMessage(Message msg) {
            Logger.i(TAG, "[trailerHandler][handleMessage]-->msg.what = " + msg.what);
            switch (msg.what) {
                case 0:
                    Logger.d(TAG, TAG + "->getPlayUrlTrailer()");

                    PlayUrlTask playTask = new PlayUrlTask(context, trailerHandler);
                    int index = trailerIndex;
                    Logger.d("GetPlayUrlTask", "GetPlayUrlTask->getTrailerPlayUrl()");
                    // A missing VOD or VOD id goes to the task's error path instead of a request.
                    if (null == vod || null == vod.getId()) {// check vod not empty
                        Logger.d("GetPlayUrlTask",
                                "GetPlayUrlTask->getVodPlayUrl()-> vod exist null element");
                        playTask.onPlayError(null, -1L);
                    } else {
                        List<VodMediaFile> files = vod.getClipFiles();
                        // Only the first clip is checked for an id, even when another index is
                        // then played.
                        if (ArrayUtils.isEmpty(files)
                                || TextUtils.isEmpty(files.get(0).getId())) {// check not empty

                            Logger.d("GetPlayUrlTask",
                                    "GetPlayUrlTask->getVodPlayUrl()-> vodMediaFiles exist null element");
                            playTask.onPlayError(null, -1L);
                        } else {
                            // An index past the last clip falls back to the first.
                            if (index >= files.size()) {
                                index = 0;
                            }
                            playTask.urlRequester.play2(vod.getId(), files.get(index).getId(), 5);
                        }
                    }

                    break;
                case 8000:
                    BlockedProgressDialog.dismissProgress();
                    String playUrl = (String) msg.obj;
                    Logger.d(TAG, TAG + "->gotoPlayer()");
                    // A new Playable is built for each URL result and given only type, URL and
                    // VOD; no bookmark or product id is set here.
                    playable = new Playable();
                    PlayTypeMapper.getInstance();
                    playable.type = PlayTypeMapper.toVideoEnum(playType);
                    playable.url = playUrl;
                    playable.vod = vod;
                    startPlayerActivity2(playable);
                    BlockedProgressDialog.dismissProgress();
                    break;

                case 8001:
                    BlockedProgressDialog.dismissProgress();
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    Logger.d(TAG, TAG + "->checkPlayUrlTrailerFailed()");
                    // The error is shown to the user here instead of going to player.applyConfig.
                    DialogHelper.showMessageDialog(context, errorInfo);
                    break;

                // Other codes are ignored and do not dismiss the progress dialog.
                default:
                    break;
            }
        }
    };
}
