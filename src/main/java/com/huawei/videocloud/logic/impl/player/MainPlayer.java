/*
 * Holds the state of the single on-screen player and drives a PlayerCore through it. setSurface
 * must run before startPlayable, which otherwise does nothing. startPlayable then either feeds a
 * new playable into the existing core and restarts it, or creates the core. The playback getters
 * and controls forward to the core and fall back to defaults or no-ops while none exists.
 * applyConfig reports an error to the observer and records it on the core, and canStartPlayer is a
 * separate throttle that callers can use to ignore repeated start requests.
 */
package com.huawei.videocloud.logic.impl.player;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.right.PlayRight;
import com.huawei.videocloud.logic.impl.player.right.callback.PlayRightCallback;
import com.huawei.videocloud.logic.impl.player.right.data.PlayCheckStatus;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

/**
 * HA播放器上下文类
 * <br>
 */
public final class MainPlayer {
    private boolean hasStarted = false;
    public boolean autoStart; // 准备好后，是否自动开始播放

    public PlayerCore playerCore;
    public PlayCheckStatus checkStatus; // 认证检查状态
    public Playable playable; // 当前正在播放的内容
    public String playUrl; // 当前playable的playUrl
    public boolean paused; // 用户可能会暂停视频
    public boolean seeking; // 是否正在改变进度
    public Context context;
    public boolean surfaceReady = false; // 根据 surface 是否已经准备好来控制播放器的播放逻辑
    public SurfaceView surfaceView;
    public ViewHandler viewHandler;
    public PlayRight rightCheck; // 当前播放权限检查对象
    public boolean released; // 播放界面已释放，不再开始播放

    public PlayRightCallback observer = null; // 认证结束callback通知

    /**
     * Zero until canStartPlayer first accepts a call; only accepted calls update it.
     */
    private long lastStartTime = 0; // 播放开始操作时间，防止连续触发

    /**
     * 判断是否可以开始播放，防止陷入频繁触发的陷阱
     */
    public boolean canStartPlayer() {
        boolean ret = false;
        long startTime = System.currentTimeMillis();
        final long interval = startTime - lastStartTime;
        Logger.i("MainPlayer", "->checkStartPlayerTime:  interval = " + interval);
        // Accepts only after more than 1000 ms since the last accepted call, and rejected calls
        // leave lastStartTime alone. Calls at t, t+500 and t+1200 give true, false, true.
        if (interval > 1000) {
            lastStartTime = startTime;
            ret = true;
        }

        return ret;
    }

    /**
     * 设置播放所用的 surfaceView 与上下文
     */
    public final void setSurface(Context context, SurfaceView surface) {
        surfaceReady = true;
        surfaceView = surface;
        this.context = context;
    }

    /**
     * Desc:使用认证成功后的使用信息播放内容
     */
    public final void startPlayable(Playable playable) {
        Logger.i("MainPlayer", "->callHAPlayerAfterAuthenticate()>>>>> playable = " + playable);

        // Without a playable or an earlier setSurface call nothing happens at all, not even making
        // the surface visible.
        if (playable != null && surfaceReady) {
            Logger.i("MainPlayer", "call Small VideoPlayer...");

            // 判断是否用CDN地址播放
            final Context appContext = App.getContext();
            boolean isCndChange = ViewUtils.getIsChagedCdnFlag(appContext);
            if (isCndChange) {
                final String cdnUrl = (String) ConfigCenterWrapper.getInstance().get("cfg_cdn_url");
                Logger.i("CdnSwitch", "MainPlayer, change to cdnUrl: " + cdnUrl + ", before change url = " + playable.url);
                // The URL is rewritten inside the playable object itself, so the caller's instance
                // carries the CDN address afterwards.
                playable.url = ViewUtils.replaceIpInUrl(playable.url, cdnUrl);
                this.playable = playable;
            }
            Logger.i("CdnSwitch", "MainPlayer, playable.getPlayUrl = " + playable.url);

            boolean changePlayable = false;
            // An existing core is reused: it receives the new playable and re-initialises its
            // parameters instead of being rebuilt with the surface holder.
            if (null != playerCore) {
                changePlayable = true;
                playerCore.setPlayable(playable);
                playerCore.initPlayerParaData2(playable);
            } else {
                playerCore = new PlayerCore(context, playable, surfaceView, surfaceView.getHolder());
            }

            // 以下设置首先要确认的是 playerCore 已经存在
            playerCore.playerHelper = null;
            // Both fields are set before initHAPlayer2, which initialises from the fields already
            // present on the core.
            playerCore.handler = viewHandler;

            // 根据 playerCore 已有的参数初始化
            playerCore.initHAPlayer2();

            // 如果是更换 playable 的话，则需要立即播放
            if (changePlayable) {
                // When switching content the surface already exists, so it is marked as created
                // and playback starts at once if the view is visible; a freshly created core is
                // not started here.
                playerCore.hasSurfaceCreated = true;
                if (surfaceView.getVisibility() == View.VISIBLE) {
                    playerCore.startHAPlayer2();
                }
            }

            // 将 surface 布局设置为可见
            if (surfaceView.getVisibility() != View.VISIBLE) {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * <li>Description: 获取播放进度
     *
     * @return
     */
    public final int getCurrentPosition() {
        return null != playerCore ? playerCore.getCurrentPosition() : 0;
    }

    /**
     * <li>Description: 获取影片总时长
     *
     * @return
     */
    public final int getDuration() {
        // Returns -1 rather than 0 when no core exists, unlike the position and buffer getters.
        return null != playerCore ? playerCore.getDuration() : -1;
    }

    /**
     * <li>Description: 获取缓冲进度
     *
     * @return
     */
    public final int getBufferPercent() {
        return null != playerCore ? playerCore.tailOffset : 0;
    }

    /**
     * <li>Description: 播放状态
     *
     * @return
     */
    public final boolean isPlaying() {
        boolean isPlaying = false;
        if (null != playerCore && null != playerCore.player) {
            isPlaying = playerCore.player.isPlaying();
        }
        return isPlaying;
    }

    /**
     * <li>Description: 暂停视频播放
     */
    public final void pause() {
        if (null != playerCore) {
            playerCore.pause();
            paused = true;
        }
    }

    /**
     * <li>Description: 恢复播放
     */
    public final void resume() {
        if (null != playerCore) {
            playerCore.resume();
            paused = false;
        }
    }

    /**
     * <li>Description: 快进到指定位置播放
     *
     * @param position
     */
    public final void seekTo(int position) {
        if (null != playerCore) {
            playerCore.seekTo(position);
            // After a seek the flags read paused and not seeking, whatever they were before.
            paused = true;
            seeking = false;
        }
    }

    /**
     * 设置错误处理
     */
    public final void applyConfig(ErrorInfo errorCode2) {
        // The observer is told first, even when no core exists yet; the error is stored on the
        // core only if one is there.
        if(null != observer) {
            observer.onPlayFailed(errorCode2);
        }
        // 如果已经初始化了播放器，则记录错误信息
        if(null != playerCore) {
            playerCore.setHasError(true);
            playerCore.errorInfo = errorCode2;
        }
    }
}
