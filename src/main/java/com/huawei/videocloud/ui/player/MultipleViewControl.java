/*
 * Each play request stores itself in lastRequest, puts a new PlayRight on mainPlayer in place of
 * the previous one and starts its check, which answers through onPlayReady or onPlayFailed. The
 * player core posts state messages to the private handler, which sets the view's play state, runs
 * the one-second progress loop, shows errors and times buffering. The constructor links view,
 * player and control both ways, so the view's buttons, seek bar and gestures call back in here.
 * Both outcomes of a check and each finished buffering are passed on to stateHandler.
 */
package com.huawei.videocloud.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.framework.component.facebookLogger.FacebookLoggerManager;
import com.huawei.videocloud.framework.component.facebookLogger.events.FacebookLoggerEvent;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.right.PlayRight;
import com.huawei.videocloud.logic.impl.player.right.PlayRightSeries;
import com.huawei.videocloud.logic.impl.player.right.PlayRightTrailer;
import com.huawei.videocloud.logic.impl.player.right.PlayRightVod;
import com.huawei.videocloud.logic.impl.player.right.callback.PlayRightCallback;
import com.huawei.videocloud.logic.impl.player.right.data.CheckStatusResult;
import com.huawei.videocloud.logic.impl.player.right.data.PlayCheckStatus;
import com.huawei.videocloud.logic.impl.player.vmos.SqmReporter;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * 播放控制器：连接播放视图 PlayerMultipleView 与播放器 MainPlayer。发起播放权限检查(鉴权、播放地址、书签)，
 * 把播放器消息转成界面状态，并处理界面上的播放操作。
 */
public class MultipleViewControl implements PlayRightCallback {
    private static final String TAG = "MultipleViewControl";

    /**
     * 播放内容变化的通知
     */
    public interface PlayableListener {
        void onPlayableChanged(Playable playable);
    }

    /**
     * Owned by this control for its whole life; the constructor gives it the view's surface, the
     * message handler and this object as the check observer.
     */
    public final MainPlayer mainPlayer = new MainPlayer();
    public PlayableListener playableListener;
    public String playFrom;
    public String categoryName;
    public String source;
    public boolean networkErrorShown;
    /**
     * Set by a player error (message 1) or a failed check, and cleared when a request starts or a
     * check succeeds; while set, restartSurface does nothing and onNetworkChanged may retry.
     */
    public boolean hasError;
    /**
     * Either flag makes the next onResume restart the surface once; both are cleared together.
     */
    public boolean pendingResume;
    public boolean resumePending;
    /** 播放前是否需要检查购买 */
    public boolean needBuyCheck = true;
    public boolean isPortrait = true;
    /** false 时 restartSurface 不恢复播放(如付费提示显示期间) */
    public boolean keepSurface = true;
    /** 0 剧集，其他为单片列表 */
    public int vodListType;
    public List<Vod> vodList;
    /** 手势调节的亮度，-1 跟随系统 */
    public int brightnessLevel = -1;

    private final PlayerMultipleView playerView;
    /** Told of a buffering's end (what 2, obj its length in ms) and of the end of a right check (what 1). */
    private final Handler stateHandler;
    private final Context context;
    /**
     * Status of the latest check only: newCheck replaces it on every request, and onPlayFailed
     * reads its authorizationResult to tell a refused authorization from other failures.
     */
    private PlayCheckStatus checkStatus;
    /**
     * Start position handed to the next single-film check; it is kept after use, and only setVod2
     * reads it.
     */
    private int startPlayTime;
    /** The last play request, made again by retryPlay. */
    private Runnable lastRequest;
    /**
     * uptimeMillis at which the current buffering began, or 0 while none is being timed.
     */
    private long bufferStart;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent loss pauses; transient losses and regained focus are left alone.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mainPlayer.pause();
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            playerView.updateSeekProgress(mainPlayer.getCurrentPosition(), mainPlayer.getDuration());
            // Reschedules itself every 1000 ms on the handler until removed; startProgressTimer
            // removes any queued run first, so at most one chain is alive.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Player core messages: -1 start request, 0 prepared, 1 error, 3 completed, 4 playing (obj),
     * 5 initialised, 6 paused, 7 buffering (arg1 percent), 9 seek done.
     */
    private final ViewHandler handler = new ViewHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Read afresh for every message; only message -1 uses it, and that message does
            // nothing while no core exists.
            PlayerCore core = mainPlayer.playerCore;
            switch (msg.what) {
                case -1:
                    if (core != null) {
                        requestAudioFocus();
                        core.play();
                        playerView.setPlaying(true);
                        startProgressTimer();
                        playerView.notifyPlayStart();
                    }
                    break;
                case 1:
                    hasError = true;
                    // The StopProgressRunnable is posted to this same handler, so it runs after
                    // the current message has been handled.
                    handler.post(new StopProgressRunnable(MultipleViewControl.this));
                    playerView.showPlayError((ErrorInfo) msg.obj);
                    break;
                case 3:
                    handler.post(new StopProgressRunnable(MultipleViewControl.this));
                    playerView.setPlaying(false);
                    playerView.notifyPlayEnd();
                    onPlayEnded();
                    break;
                case 4:
                    // Boolean.TRUE.equals makes a missing or non-Boolean obj count as not playing.
                    playerView.setPlaying(Boolean.TRUE.equals(msg.obj));
                    break;
                case 6:
                    playerView.setPlaying(false);
                    playerView.notifyPlayPause();
                    break;
                case 7:
                    onBuffering(msg.arg1);
                    break;
                // Messages 0, 5 and 9 land here and change nothing.
                default:
                    break;
            }
        }
    };

    public MultipleViewControl(PlayerMultipleView playerView, Handler stateHandler) {
        this.playerView = playerView;
        this.stateHandler = stateHandler;
        this.context = playerView.getContext();
        // The view routes its clicks through this field; destroy sets it back to null.
        playerView.control = this;
        mainPlayer.setSurface(context, playerView.surfaceView);
        mainPlayer.viewHandler = handler;
        mainPlayer.observer = this;
    }

    /**
     * Buffering under 100 % shows the loading view; the time from the first percent under 100 to
     * 100 is the buffer delay reported to the host.
     */
    private void onBuffering(int percent) {
        playerView.updateBufferProgress(percent, percent < 100);
        // Example: 40 % at uptime 5000 ms sets bufferStart to 5000, a later 70 % keeps it, and 100
        // % at 5800 sends what 2 with 800L and resets it to 0. A 100 % with no earlier lower
        // percent sends nothing.
        if (percent < 100 && bufferStart == 0) {
            bufferStart = SystemClock.uptimeMillis();
        } else if (percent >= 100 && bufferStart != 0) {
            long bufferTime = SystemClock.uptimeMillis() - bufferStart;
            bufferStart = 0;
            if (stateHandler != null) {
                stateHandler.sendMessage(stateHandler.obtainMessage(2, Long.valueOf(bufferTime)));
            }
        }
    }

    /**
     * Called when the content has played to its end; hosts override it.
     */
    public void onPlayEnded() {
        Logger.d(TAG, "onPlayEnded");
    }

    public final void setStartPlayTime(int startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    /**
     * 播放单片：鉴权 → 播放地址 → 书签 → 播放
     */
    public final void setVod2(final Vod vod) {
        // Captures the arguments, so retryPlay repeats this same film through a fresh check with a
        // fresh status object.
        lastRequest = () -> setVod2(vod);
        PlayRightVod right = new PlayRightVod(context, newCheck(), mainPlayer);
        right.startPlayTime = startPlayTime;
        // startRight runs before authorizeVod so the old check is released and the loading view is
        // up before the new check can answer.
        startRight(right);
        right.authorizeVod(vod);
    }

    /**
     * 播放剧集中的一集
     */
    public final void setVodAndPlaySeries(final Vod series, final Vod episode, final List<Vod> episodes) {
        lastRequest = () -> setVodAndPlaySeries(series, episode, episodes);
        // Kept for the episode panel, which lists these and passes them back when another episode
        // is picked.
        vodList = episodes;
        PlayRightSeries right = new PlayRightSeries(context, newCheck(), mainPlayer);
        startRight(right);
        right.authorizeSeries(series, episodes, episode);
    }

    /**
     * 播放片花(预告片)，clipIndex 为片花序号
     */
    public final void setVodAndPlay(final Vod vod, final int clipIndex) {
        lastRequest = () -> setVodAndPlay(vod, clipIndex);
        PlayRightTrailer right = new PlayRightTrailer(context, newCheck(), mainPlayer);
        startRight(right);
        right.authorizeTrailer(vod, clipIndex);
    }

    private PlayCheckStatus newCheck() {
        checkStatus = new PlayCheckStatus();
        return checkStatus;
    }

    private void startRight(PlayRight right) {
        if (mainPlayer.rightCheck != null) {
            mainPlayer.rightCheck.release();
        }
        // Reset here because release() leaves it true, and a request made after release would
        // otherwise not be allowed to start playback.
        mainPlayer.released = false;
        mainPlayer.rightCheck = right;
        hasError = false;
        playerView.showLoading();
    }

    /**
     * 直接播放已有地址的内容(如离线文件)，不再检查权限
     */
    public final void launchPlayable(final Playable playable) {
        // No PlayRight runs: the playable's own url is used, and onPlayReady is called right after
        // startPlayable with whatever core mainPlayer holds at that moment.
        lastRequest = () -> launchPlayable(playable);
        mainPlayer.released = false;
        mainPlayer.playable = playable;
        mainPlayer.playUrl = playable.url;
        playerView.showLoading();
        mainPlayer.startPlayable(playable);
        onPlayReady(playable, mainPlayer.playerCore);
    }

    @Override
    public void onPlayReady(Playable playable, PlayerCore player) {
        Logger.i(TAG, "onPlayReady " + playable.url);
        hasError = false;
        playerView.onPlayableReady(playable);
        if (playableListener != null) {
            playableListener.onPlayableChanged(playable);
        }
        if (stateHandler != null) {
            // what 1 is sent on success and, in onPlayFailed, on failure too, so the host learns
            // the check has finished either way.
            stateHandler.sendEmptyMessage(1);
        }
    }

    /**
     * A refused authorization leaves the content locked behind the pay prompt; any other failure
     * (play URL, request) shows the play error.
     */
    @Override
    public void onPlayFailed(ErrorInfo errorInfo) {
        // A null errorInfo logs an empty detail and is still passed on to showPlayError.
        Logger.i(TAG, "onPlayFailed " + (errorInfo == null ? "" : errorInfo.code + " " + errorInfo.message));
        hasError = true;
        stopProgressTimer();
        if (checkStatus != null && checkStatus.authorizationResult == CheckStatusResult.FAILED) {
            // purchased must be false first, because visibleBuyView returns at once for purchased
            // content.
            playerView.purchased = false;
            playerView.hideLoading();
            playerView.visibleBuyView();
        } else {
            playerView.showPlayError(errorInfo);
        }
        if (stateHandler != null) {
            stateHandler.sendEmptyMessage(1);
        }
    }

    public final void togglePlay() {
        // Resuming needs a core; with none, the tap does nothing.
        if (mainPlayer.isPlaying()) {
            mainPlayer.pause();
        } else if (mainPlayer.playerCore != null) {
            mainPlayer.resume();
            startProgressTimer();
        }
    }

    public final void seekTo(int position) {
        mainPlayer.seekTo(position);
        // The bar jumps to the target at once instead of waiting for the next tick; the timer
        // restarts only while playing, since a seek bar drag stopped it.
        playerView.updateSeekProgress(position, mainPlayer.getDuration());
        if (mainPlayer.isPlaying()) {
            startProgressTimer();
        }
    }

    public final int getCurrentPosition() {
        return mainPlayer.getCurrentPosition();
    }

    public final int getDuration() {
        return mainPlayer.getDuration();
    }

    public final int getCurrentBitrate() {
        PlayerCore core = mainPlayer.playerCore;
        Object bitrate = core == null ? null : core.getProperty(HAGetParam.PLAY_BITRATE);
        // A missing core, a null property or any non-Integer value gives 0.
        return bitrate instanceof Integer ? (Integer) bitrate : 0;
    }

    private void startProgressTimer() {
        // Removing first keeps a second self-rescheduling chain from starting, which would update
        // the bar twice a second.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public final void stopProgressTimer() {
        handler.removeCallbacks(progressTask);
    }

    /**
     * 隐藏 surface：播放器随 surface 销毁而挂起
     */
    public final void stopSurface() {
        stopProgressTimer();
        if (mainPlayer.playerCore != null) {
            // The position is saved before the surface goes, while the core still has it.
            mainPlayer.playerCore.saveCurrentPosition();
        }
        playerView.surfaceView.setVisibility(View.GONE);
    }

    /**
     * 重新显示 surface：挂起的播放器随 surface 创建而恢复
     */
    public final void restartSurface() {
        // Nothing happens while keepSurface is false, before any core exists or after an error;
        // the progress timer is not started then either.
        if (keepSurface && mainPlayer.playerCore != null && !hasError) {
            playerView.surfaceView.setVisibility(View.VISIBLE);
            startProgressTimer();
        }
    }

    public final void onResume() {
        if (pendingResume || resumePending) {
            pendingResume = false;
            resumePending = false;
            restartSurface();
        }
    }

    /**
     * Clears the state of the current item before another is played.
     */
    public final void resetPlayControl() {
        // The bar goes to 0 of 0 and any half-timed buffering is forgotten, so the next item
        // starts without stale values.
        stopProgressTimer();
        hasError = false;
        networkErrorShown = false;
        bufferStart = 0;
        playerView.updateSeekProgress(0, 0);
    }

    /**
     * Stops the current check and playback, keeping the player for the next item.
     */
    public final void restorePlayback() {
        // Unlike release, this leaves mainPlayer.released false, keeps audio focus and writes no
        // bookmark.
        if (mainPlayer.rightCheck != null) {
            mainPlayer.rightCheck.release();
        }
        if (mainPlayer.playerCore != null) {
            mainPlayer.playerCore.release();
        }
        stopProgressTimer();
    }

    /**
     * Retries a failed play once the network is back.
     */
    public final void onNetworkChanged() {
        // All three must hold: a failed play, a playable on the player, and an active connection.
        if (hasError && mainPlayer.playable != null && playerView.isNetworkAvailable()) {
            retryPlay();
        }
    }

    /**
     * Makes the last play request again.
     */
    public final void retryPlay() {
        if (lastRequest != null) {
            lastRequest.run();
        }
    }

    public final void onFullScreenClick() {
        if (context instanceof Activity) {
            // Outside an Activity the orientation request is skipped and isPortrait is not
            // flipped, so the view is just told the current state again.
            isPortrait = !isPortrait;
            ((Activity) context).setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        playerView.setFullScreen(!isPortrait);
    }

    public final void backToSmallPlayer() {
        // Acts only in landscape, where onFullScreenClick flips back to portrait; in portrait that
        // call would do the opposite.
        if (!isPortrait) {
            onFullScreenClick();
        }
    }

    /**
     * Back leaves full screen first (unless locked), once the host has seen it in full screen and
     * so stays on the page; the host handles it otherwise.
     */
    public final void handleBeforeBack() {
        playerView.closePanels();
        if (!isPortrait && !playerView.locked) {
            // Posted, so isPortrait is still false when this method returns; while locked, full
            // screen stays.
            handler.post(this::backToSmallPlayer);
        }
    }

    public final void onExitClick() {
        // In full screen the exit button only shrinks the player; in portrait it calls the hosting
        // Activity's onBackPressed.
        if (!isPortrait) {
            backToSmallPlayer();
        } else if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * The player's bookmark is kept when the viewer stops watching; leaving also stops reports.
     */
    public final void onPlayStop(boolean leaving) {
        stopProgressTimer();
        if (mainPlayer.playerCore != null) {
            mainPlayer.playerCore.updateBookmark();
        }
        if (leaving) {
            stopMonitoring();
        }
    }

    public final void sendFacebookPlayEvent(boolean start) {
        Playable playable = mainPlayer.playable;
        // No event is sent for a playable without a vod, such as one carrying only a channel.
        if (playable == null || playable.vod == null) {
            return;
        }
        FacebookLoggerEvent event = new FacebookLoggerEvent();
        event.setEventName(start ? "play_start" : "play_end");
        event.setVideoTitle(playable.vod.getName());
        event.setCategoryName(categoryName);
        // Whole seconds played so far: 125400 ms gives 125.
        event.setDuration(mainPlayer.getCurrentPosition() / 1000);
        FacebookLoggerManager.getManager().sendEvent(event);
    }

    /**
     * Starts the quality reports (SQM/VMOS) and the quality display.
     */
    public final void startMonitoring() {
        SqmReporter.getInstance().start();
        playerView.updateQualityMonitor();
    }

    public final void stopMonitoring() {
        SqmReporter.getInstance().report();
        SqmReporter.getInstance().stopTimer();
    }

    private void requestAudioFocus() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            // Requested on every start message for STREAM_MUSIC with a permanent gain; the same
            // listener is handed back in releaseAudioFocus.
            audio.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public final void releaseAudioFocus() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.abandonAudioFocus(focusListener);
        }
    }

    /**
     * 释放播放器：保存书签后停止播放，之后到达的权限检查结果不再开始播放
     */
    public final void release() {
        // Set before the check is released, so a check result arriving during the teardown is
        // already refused.
        mainPlayer.released = true;
        if (mainPlayer.rightCheck != null) {
            mainPlayer.rightCheck.release();
        }
        PlayerCore core = mainPlayer.playerCore;
        if (core != null) {
            // The bookmark is updated before the core is released, while its position is still
            // readable.
            core.updateBookmark();
            core.release();
        }
        stopProgressTimer();
        releaseAudioFocus();
    }

    /**
     * 播放界面销毁：释放播放器并上报本次的质量统计
     */
    public final void destroy() {
        release();
        stopMonitoring();
        // Drops queued player messages and the progress task, so nothing reaches the view after it
        // is detached.
        handler.removeCallbacksAndMessages(null);
        // With control null, the view's guarded actions such as clicks, seeks and retries do
        // nothing.
        playerView.control = null;
    }
}
