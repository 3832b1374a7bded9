/*
 * Shared base for the playback-right flows: it records which content is played and as which kind
 * (VOD, series or trailer). It gives subclasses helpers that fill the Playable, report
 * authorization failure to MainPlayer and hand a ready Playable to the player. Subclasses create
 * playable and viewHandler. The result and failure senders post messages to that handler, which
 * drives the rest of the flow, and a nested receiver turns authorization broadcasts into those
 * messages.
 */
package com.huawei.videocloud.logic.impl.player.right;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.logic.impl.player.right.data.CheckStatusResult;
import com.huawei.videocloud.logic.impl.player.right.data.PlayCheckStatus;
import com.huawei.videocloud.logic.impl.player.right.data.ResultWrapper;
import com.huawei.videocloud.logic.impl.player.right.data.UIPlayType;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.util.dialog.BlockedProgressDialog;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

public abstract class PlayRight {
    protected static final String TAG = "PlayRight";
    protected Context context;
    protected MainPlayer player;
    protected UIPlayType playType;
    protected Playable playable;
    protected int trailerIndex;
    protected PlayCheckStatus checkStatus;
    protected Vod vod;
    protected Vod series;
    protected ViewHandler viewHandler;
    /**
     * Read by subclasses after a successful purchase message; while false, the flow stops after
     * broadcasting the result instead of re-running the authorization check.
     */
    protected boolean retryOnSuccess = false;

    public PlayRight(Context context, PlayCheckStatus checkStatus, MainPlayer player) {
        this.context = context;
        this.checkStatus = checkStatus;
        this.player = player;
    }

    public void authorizeVod(Vod vod) {
        Logger.d(TAG, TAG + "->authorizationVod()");
        this.vod = vod;
        playType = UIPlayType.VOD;
    }

    /**
     * The vods list is not stored here; a subclass that needs it must keep it itself.
     */
    public void authorizeSeries(Vod seriesRef, List<Vod> vods, Vod selectedVodSet) {
        Logger.d(TAG, TAG + "->authorizationSeries()");
        this.series = seriesRef;
        this.vod = selectedVodSet;
        playType = UIPlayType.SERIES;
    }

    public void authorizeTrailer(Vod vod, int index) {
        Logger.d(TAG, TAG + "->authorizationTrailer()");
        this.vod = vod;
        trailerIndex = index;
        playType = UIPlayType.TRAILER;
    }

    public void release() {
    }

    /**
     * Does nothing to the player once MainPlayer.released is set, but the progress dialog is
     * dismissed in every case. When an observer is present, it is told after startPlayable, using
     * the player's own playable and core.
     */
    final void startPlayerActivity2(Playable p) {
        Logger.d(TAG, TAG + "->startPlayerActivity(),");
        MainPlayer mainPlayer = player;
        if (!mainPlayer.released) {
            mainPlayer.playable = p;
            // Copies the URL onto the player before startPlayable, so preparation sees the current
            // address.
            mainPlayer.playUrl = p.url;
            mainPlayer.startPlayable(p);
            if (mainPlayer.observer != null) {
                mainPlayer.observer.onPlayReady(mainPlayer.playable, mainPlayer.playerCore);
            }
        }
        BlockedProgressDialog.dismissProgress();
    }

    /**
     * Authorization is marked FAILED before the payload is examined. An ErrorInfo is taken from a
     * ResultWrapper or from the message object itself; any other payload, including null, leaves
     * the player config unchanged.
     */
    final void checkAuthorizationFailed(Message message) {
        checkStatus.authorizationResult = CheckStatusResult.FAILED;
        Object object = message.obj;
        if (object instanceof ResultWrapper) {
            ResultWrapper wrapper = (ResultWrapper) object;
            ErrorInfo info = wrapper.errorInfo;
            player.applyConfig(info);
        } else if (object instanceof ErrorInfo) {
            ErrorInfo currentInfo = (ErrorInfo) object;
            player.applyConfig(currentInfo);
        }
    }

    /**
     * Requires the subclass to have created playable first.
     */
    final void setPlayablePlayUrl2(String playUrl) {
        Logger.i(TAG, "->setPlayablePlayUrl(),playUrl = " + playUrl);
        playable.url = playUrl;
    }

    final void setPlayableBookmarkTime2(int time) {
        Logger.i(TAG, "->setPlayableBookmarkTime(),time = " + time);
        // Multiplies by 1000, so 90 becomes 90000; inputs above 2147483 exceed int range after the
        // multiplication.
        playable.bookmark = time * 1000;
    }

    /**
     * Requires viewHandler to be set. The purchase flag travels as the marker -11111111 in arg1,
     * which the 6000 case checks. The message is delivered 700 ms later while the blocking
     * progress dialog is shown.
     */
    public final void sendAuthorizationResult(boolean purchase) {
        Message msg = viewHandler.obtainMessage();
        msg.what = 6000;
        if (purchase) {
            msg.arg1 = -11111111;
        }
        BlockedProgressDialog.showProgress(context);
        viewHandler.sendMessageDelayed(msg, 700);
    }

    public final void sendAuthorizationFailed() {
        viewHandler.sendEmptyMessage(6001);
    }

    AuthorizationReceiver receiver = null;

    /**
     * Maps authorization broadcasts onto the owner's senders; the canceled action is received but
     * triggers nothing.
     */
    private final class AuthorizationReceiver extends BroadcastReceiver {
        PlayRight owner;

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (null != context && null != intent && null != intent.getAction()) {
                String action = intent.getAction();
                // Read for every action but used only by the success branch; a missing extra
                // counts as false.
                boolean purchase = intent.getBooleanExtra("subscribed", false);
                if (action.equals("com.videocloud.authorization.success")) {
                    owner.sendAuthorizationResult(purchase);
                } else if (action.equals("com.videocloud.authorization.failed")) {
                    owner.sendAuthorizationFailed();
                } else if (action.equals("com.videocloud.authorization.canceled")) {

                } else if (action.equals("com.videocloud.authorization.stop")) {
                    // On the stop action the owner's receiver is unregistered; an
                    // IllegalArgumentException from that call is logged and swallowed, so
                    // onReceive does not throw.
                    if (null != owner.receiver) {
                        try {
                            BroadcastManagerUtil.unregisterReceiver(owner.context,
                                    owner.receiver);
                        } catch (IllegalArgumentException e) {
                            Logger.d(PlayRight.TAG, "unregisterReceiver error: " + e.getMessage());
                        }
                    }
                }
            } else {
                Logger.d(PlayRight.TAG, "onReceive: context or intent is null return");
            }
        }
    }
}
