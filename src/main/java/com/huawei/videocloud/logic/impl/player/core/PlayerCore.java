/*
 * Runs one video playback session on a DmpPlayer. It creates the player, binds it to a
 * SurfaceView, sets up DRM, the start position and live-time settings, and turns player callbacks
 * into ViewHandler messages. The usual order is: the constructor stores the Playable and resolves
 * the play type, initHAPlayer2 creates the player, surfaceCreated calls startHAPlayer2 to attach
 * listeners and the data source, and onPrepared reports tracks to the App and posts to the
 * handler. Destroying the surface suspends the player and re-creating it resumes it. Static fields
 * hold state that every instance shares: window flags, screen mode, timing, error codes, and the
 * statistics lists filled from SQMManager, which callers read and clear.
 */
package com.huawei.videocloud.logic.impl.player.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.sqm.SQMGetParam;
import com.huawei.sqm.SQMManager;
import com.huawei.videocloud.adapter.conf.error.ErrorCodeTable;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.adapter.time.ServerTimeProvider;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.impl.DeleteBookmarkTask;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.impl.player.report.BookmarkHelper;
import com.huawei.videocloud.logic.impl.player.core.bitrate.LicenseConfig;
import com.huawei.videocloud.logic.impl.player.core.bitrate.PlayTypeMapper;
import com.huawei.videocloud.logic.impl.player.core.bitrate.TstvConfig;
import com.huawei.videocloud.logic.impl.player.core.sensor.PlayerHelper;
import com.huawei.videocloud.logic.impl.player.core.constant.EnumDmpPlayerEventId;
import com.huawei.videocloud.logic.impl.player.core.constant.EnumPlayerState;
import com.huawei.videocloud.logic.impl.player.core.constant.PlayerErrorReporter;
import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.logic.impl.player.vmos.SqmReporter;
import com.huawei.videocloud.logic.impl.player.vmos.VmosReporter;
import com.huawei.videocloud.sdk.mem.bean.Ca;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.Chapter;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.ui.player.bean.PlayerEvent;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Player events reach this instance because startHAPlayer2 registers it as every DmpPlayer
 * listener, and the constructor registers it as the SurfaceHolder callback; the three
 * BookmarkCallback methods are empty here.
 */
public final class PlayerCore implements DmpPlayer.OnBufferingUpdateListener,
        DmpPlayer.OnCompletionListener,
        DmpPlayer.OnErrorListener, DmpPlayer.OnInfoListener, DmpPlayer.OnPreparedListener,
        DmpPlayer.OnSeekListener,
        DmpPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, BookmarkCallback {
    /**
     * bookmark type
     */
    private enum BookmarkType {
        /**
         * The int value, not the constant, is what updateBookmark hands to the bookmark upload and
         * delete calls; only VOD (0) and CatchUpTV (3) are ever chosen in this class.
         */
        VOD(0),
        cPVR(1),
        nPVR(2),
        CatchUpTV(3),
        Channel(4),
        SkippableChannel(5),
        PVR(6);

        int value;

        BookmarkType(int value) {
            this.value = value;
        }
    }

    /**
     * Stream type values
     */
    public enum StreamType {
        /**
         * The int value is what setStreamType stores and what goes into each statistics record as
         * "StreamType". getStreamProtocol and getVideoCodec classify it: 32 gives "DASH" and
         * "H.265", while 11 gives "HLS" and "H.264", because any value that is not a DASH one
         * counts as HLS.
         */
        TS_MPGEG2(11),
        TS_H264(12),
        TS_H265(13),
        HLS_H264(21),
        HLS_H265(22),
        DASH_H264(31),
        DASH_H265(32);

        public int value;

        StreamType(int value) {
            this.value = value;
        }
    }

    /**
     * Set from outside through setInSmallWindow. onError reads it and clears isFullToSmall, so the
     * next surfaceCreated after an error goes through the full path instead of the display-only
     * shortcut.
     */
    private static boolean isInSmallWindow = false;

    /**
     * 程序处于由全屏切换到小屏幕的状态 "true":正在切换到小屏幕 "false":不处于或则已经切换到小屏幕 两者区别，在切换瞬间，前者为true，正常播放的时候依旧为false
     */
    private static boolean isFullToSmall = false;

    /**
     * 跳过surface destroy时的suspend流程 "true": 跳过suspend "false": 不跳过suspend
     */
    private static boolean skipSuspend = false;

    /**
     * Static and public, so one value serves the whole session; buildStatisticsMap copies it into
     * every record as "ContentID".
     */
    public static String contentId;

    /**
     * Copied into every statistics record under "URL".
     */
    private static int urlIndex;

    /**
     * Zero means no frame has played yet. onStartPlaying fills it only once, so resetFirstPlayTime
     * has to run before the next session or playoutDelay keeps its old value.
     */
    private static long firstPlayTime;

    /**
     * Time from setPlayStartTime to the first onStartPlaying; for example, a start of 1000 and a
     * first play at 3500 give 2500. It is reported only in short-session records.
     */
    private static long playoutDelay;

    /**
     * Every statistics method measures session length from this value, so setPlayStartTime must be
     * called before playback begins.
     */
    private static long playStartTime;

    /**
     * reportPlayStatistics and reportEndStatistics append records here; they stay until a caller
     * reads getPendingStatistics and calls clearPendingStatistics.
     */
    private static ArrayList<HashMap<String, Object>> pendingStatistics = new ArrayList<HashMap<String, Object>>();

    /**
     * addSingleStatistics adds one record per completed play; callers read the list and clear it.
     */
    private static ArrayList<HashMap<String, Object>> singleStatistics = new ArrayList<HashMap<String, Object>>();

    /**
     * Set by initHAPlayer2 and by getCurrentPosition whenever a player exists; only
     * resetPlayerInitialized clears it.
     */
    private static boolean isPlayerInitialized = false;

    /**
     * Set by onCompletion or setPlayEnded and reset by initHAPlayer2. In the statistics it selects
     * state 1 or 3 over 2 or 4 and adds "EndTime".
     */
    public static boolean playEnded = false;

    /**
     * Holds the raw error type and extra from onError, not the mapped 107xxx code; written into
     * records as "ErrorCode" and "SubError" and reset to 0 after each end or play report.
     */
    private static int errorCode = 0;

    private static int subErrorCode = 0;

    /**
     * Copied from playable.mark in initHAPlayer2; when true, reportPlayStatistics returns at once
     * and onCompletion skips all of its reports.
     */
    public static boolean isStatisticsDisabled = false;

    private static int streamType = StreamType.HLS_H264.value;

    /**
     * Static, so a mode chosen earlier survives a new PlayerCore; startHAPlayer2 reapplies it only
     * when isReallyEndPlay is true and forces 0 otherwise.
     */
    private static int screenMode = 0;

    private static int selectedResolution = 0;

    /**
     * 视图处理Handler,和UI进行信息交互
     */
    public ViewHandler handler = null;

    /**
     * 文件数据源
     */
    public Playable playable = null;

    /**
     * 下载播放的源文件路径或URL
     */
    private String dataSourceUrl = null;

    /**
     * updateBookmark reports only when this is an Activity, and it also uses it to reach the
     * connectivity service.
     */
    public final Context context;

    public SurfaceView surfaceView;

    public SurfaceHolder surfaceHolder;

    /**
     * 播放事件
     */
    private PlayerEvent playerEvent;

    /**
     * 播放器机状态
     */
    protected EnumPlayerState playerState;

    /**
     * Null before initHAPlayer2 and after release. Nearly every method checks it and does nothing,
     * or returns a default, when it is null.
     */
    public DmpPlayer player;

    public PlayerHelper playerHelper;

    /**
     * Result of the last error-code lookup; initHAPlayer2 clears it for the next play.
     */
    public ErrorInfo errorInfo;

    /**
     * Exists only while the SQM reporter is enabled. initHAPlayer2 creates it and stopVmosStats
     * ends and drops it, which also happens on every release.
     */
    public VmosReporter vmosStats;

    /**
     * SurfaceHolder destroy状态
     */
    protected boolean isSurfaceDestroyed = false;

    /**
     * Set in onPrepared from the player's audio track property; stays null if the player reports
     * none.
     */
    protected String[] audioTrackInfo = null;

    /**
     * Set in onPrepared from the subtitle track property, the same way as the audio tracks.
     */
    protected String[] subtitleTrackInfo = null;

    /**
     * Cache that getCurrentPosition overwrites on each call; it becomes 0 when there is no player.
     */
    protected int currentPosition = 0;

    /**
     * Position sent to the player as the history play point in startHAPlayer2, after the saved
     * position and chapter rules are applied.
     */
    private int startPosition = 0;

    /**
     * Offset of the last chapter, multiplied by 1000, when auto title jumping is on; otherwise 0.
     * Recomputed on every startHAPlayer2.
     */
    public int tailOffset = 0;

    /**
     * Set by saveCurrentPosition. startHAPlayer2 prefers it to the bookmark when it is positive
     * and then zeroes it, so it applies to a single restart.
     */
    private int savedPosition = 0;

    /**
     * Pending position from setNetWorkTime. setPlayable uses it only when it is larger than the
     * bookmark, and zeroes it once used.
     */
    private int netWorkTime = 0;

    /**
     * Set by onCompletion; cleared by initHAPlayer2 and by seekTo.
     */
    private boolean isPlayFinished = false;

    private boolean isPendingPlay = false;

    /**
     * Last percent passed to onBufferingUpdate.
     */
    private int bufferingPercent;

    /**
     * Comes from PlayTypeMapper in initPlayerParaData2 and is sent as VIDEO_TYPE. The value 2 also
     * turns on the TSTV length and UTC time-difference settings.
     */
    private int playType = 0;

    /**
     * initHAPlayer2 sets it to true. surfaceCreated starts the player only while it is true and
     * then flips it, so later surface re-creations only rebind the display or resume.
     */
    public boolean isPlayerIdle = true;

    /**
     * startHAPlayer2 does nothing until this is true; surfaceCreated sets it before calling it,
     * except on the full-to-small path.
     */
    public boolean hasSurfaceCreated = false;

    private boolean isResumed = true;

    private boolean isStopped;

    /**
     * Its length is filled from the channel in initPlayerParaData2 and sent as TSTV_LENGTH when
     * playType is 2.
     */
    private TstvConfig tstvConfig = new TstvConfig();

    private boolean hasError = false;

    /**
     * 标记播放器播放直播being block状态
     */
    private boolean isBlackOut;

    /**
     * Set by onSeekComplete and pause, handed to the vmos reporter on the next onStartPlaying,
     * then cleared.
     */
    private boolean isSeeking = false;

    /**
     * When false, startHAPlayer2 resets the scale mode to 0 instead of restoring the static
     * screenMode.
     */
    public boolean isReallyEndPlay = false;

    private App app;

    /**
     * The value only waits in netWorkTime; it affects a Playable only if this is called before
     * setPlayable for that Playable.
     */
    public void setNetWorkTime(int netWorkTime) {
        this.netWorkTime = netWorkTime;
        Logger.d("PlayerCore", "setNetWorkTime = " + netWorkTime);
    }

    /**
     * Call this before the player is re-created so startHAPlayer2 resumes here instead of at the
     * bookmark. Without a player it stores 0, which startHAPlayer2 ignores.
     */
    public void saveCurrentPosition() {
        savedPosition = getCurrentPosition();
    }

    /**
     * A null argument keeps the previous Playable and URL. When netWorkTime exceeds the bookmark
     * it replaces it and is used up: a bookmark of 10000 and a netWorkTime of 25000 give a
     * bookmark of 25000 and a netWorkTime of 0. A smaller netWorkTime stays pending.
     */
    public void setPlayable(Playable data) {
        if (data == null) {
            Logger.e("PlayerCore", "Playable is null return");
        } else {
            playable = data;
            if (netWorkTime > playable.bookmark) {
                playable.bookmark = netWorkTime;
                netWorkTime = 0;
                Logger.d("PlayerCore", "setPlayable, netWorkTime = "
                        + netWorkTime);
            }
            dataSourceUrl = playable.url;
        }
    }

    public PlayerCore(Context context, Playable urlAddress,
            SurfaceView surfaceView, SurfaceHolder surfaceHolder) {
        // No player is created here; initHAPlayer2 has to follow before the surface callbacks can
        // start playback.
        Logger.i("PlayerCore", "PlayerCore()");
        this.context = context;
        setPlayable(urlAddress);
        this.surfaceView = surfaceView;
        this.surfaceHolder = surfaceHolder;
        // Removing first keeps this instance from being added twice to a holder it already listens
        // to, which would double every surface callback.
        this.surfaceHolder.removeCallback(this);
        this.surfaceHolder.addCallback(this);

        // Resolves playType and the TSTV length now, because startHAPlayer2 reads both.
        initPlayerParaData2(urlAddress);
        // onPrepared needs this App to publish the track lists.
        this.app = App.getContext();
    }

    @Override
    public void onSeekComplete(DmpPlayer dmpPlayer) {
        // Posts message 4 with true and an empty message 9 to the handler. It marks isSeeking so
        // the next onStartPlaying reports that start as following a seek.
        Logger.d("PlayerCore", "PlayerCore->onSeekComplete()");
        playerEvent = new PlayerEvent(EnumDmpPlayerEventId.SEEK_COMPLETE);
        if (null != handler) {
            Message m = new Message();
            m.what = 4;
            m.obj = true;
            handler.sendMessage(m);
            handler.sendEmptyMessage(9);
        }
        isSeeking = true;
    }

    @Override
    public void onStartPlaying(DmpPlayer mp) {
        // The reporter learns whether this start follows a seek or a pause, and the flag is then
        // reset for the next start.
        if (null != vmosStats) {
            vmosStats.onPlaying(isSeeking);
        }
        isSeeking = false;
        // Only the first start of a session counts. Later starts after seeks or buffering leave
        // playoutDelay unchanged until resetFirstPlayTime.
        if (firstPlayTime == 0) {
            firstPlayTime = System.currentTimeMillis();
            playoutDelay = firstPlayTime - playStartTime;
            Logger.d("PlayerCore", "playoutDelay = " + playoutDelay);
        }
    }

    /**
     * 视频尺寸变化时的回调，仅记录日志
     */
    @Override
    public void onVideoSizeChanged(DmpPlayer dmpPlayer, int methodFirstArgument,
            int methodSecondArgument) {
        Logger.d("PlayerCore", "onVideoSizeChanged()->methodFirstArgument= "
                + methodFirstArgument + ", methodSecondArgument= "
                + methodSecondArgument);
    }

    /**
     * 播放器的各种状态信息通知
     *
     * @param dmpPlayer
     *            播放器对象
     * @param methodFirstArg
     *            信息代码
     * @param methodSecondArg
     *            信息
     * @param extra
     *            预留参数
     * @return false
     */
    @Override
    public boolean onInfo(DmpPlayer dmpPlayer, int methodFirstArg, int methodSecondArg,
            Object extra) {

        // 903信息不通知界面
        if (903 != methodFirstArg) {
            playerEvent = new PlayerEvent(EnumDmpPlayerEventId.PLAY_INFO_EVENT);

            // Only the info code goes to the handler, in arg1, as message 8; the second argument
            // and extra are dropped, and the method always returns false.
            if (null != handler) {
                Message m = new Message();
                m.what = 8;
                m.arg1 = methodFirstArg;
                handler.sendMessage(m);
            }
        }

        return false;
    }

    /**
     * 播放器的错误信息通知
     *
     * @param methodFirstArgument
     *            DmpPlayer对象
     * @param pEDmpPlayer
     *            错误类型
     * @param extra
     *            子错误码
     * @param errorCode
     *            扩展用途预留
     * @return false
     */
    @Override
    public boolean onError(DmpPlayer methodFirstArgument, int pEDmpPlayer,
            int extra, Object errorCode) {
        // 107000 stays as the result for types 119 and 120, and for type 105 when its extra is not
        // one of the listed HTTP-style codes.
        int dmpErrorCode = 107000;
        // The bookmark is saved first, while the player still exists, because release() below
        // nulls it and updateBookmark needs the player's position.
        updateBookmark();

        playerEvent = new PlayerEvent(EnumDmpPlayerEventId.PLAY_ERROR_EVENT);
        if (isInSmallWindow) {
            isFullToSmall = false;
        }

        PlayerErrorReporter.report();

        // Two-level mapping. The error type picks a code, and types 107 and 105 also look at
        // extra: type 107 with extra 35 gives 105403, type 105 with extra 404 gives 107404, and an
        // unlisted type such as 200 gives 107009.
        switch (pEDmpPlayer) {
        case 104:
            dmpErrorCode = 107001;
            break;

        case 103:
            dmpErrorCode = 107002;
            break;

        case 100:
            dmpErrorCode = 107003;
            break;

        case 101:
            dmpErrorCode = 107004;
            break;

        case 102:
            dmpErrorCode = 107005;
            break;

        case 106:
            dmpErrorCode = 107006;
            break;

        case 108:
            dmpErrorCode = 107007;
            break;

        case 109:
            dmpErrorCode = 107008;
            break;

        case 111:
            dmpErrorCode = 107011;
            break;

        case 107:
            switch (extra) {
            case 33:
                dmpErrorCode = 105402;
                break;
            case 27:
            case 35:
                dmpErrorCode = 105403;
                break;
            case 12289:
                dmpErrorCode = 105404;
                break;
            case 1:
                dmpErrorCode = 105405;
                break;
            default:
                dmpErrorCode = 105401;
                break;
            }
            break;
        case 105:
            switch (extra) {
            case 500:
                dmpErrorCode = 107500;
                break;
            case 400:
                dmpErrorCode = 107400;
                break;
            case 403:
                dmpErrorCode = 107403;
                break;
            case 404:
                dmpErrorCode = 107404;
                break;
            case 503:
                dmpErrorCode = 107503;
                break;
            default:
                break;
            }
            break;
        case 119:
        case 120:
            break;
        default:
            dmpErrorCode = 107009;
            break;
        }

        // The log below reads errorInfo.message, so lookup is expected to return non-null for
        // every code produced here.
        errorInfo = ErrorCodeTable.lookup("Dmpplayer", dmpErrorCode);
        Logger.i("PlayerCore",
                "onError(), what,extra,obj: " + pEDmpPlayer + " "
                        + extra + " " + errorCode + "errorCode: "
                        + dmpErrorCode + "errorString: " + errorInfo
                        + " errorMessage = " + errorInfo.message);
        playerEvent.errorInfo = errorInfo;

        // The handler gets message 1 with the mapped code in arg1 and the ErrorInfo in obj.
        if (null != handler) {
            Message m = handler.obtainMessage();
            m.what = 1;
            m.arg1 = dmpErrorCode;
            m.obj = errorInfo;

            handler.sendMessage(m);
        }

        // The statistics keep the raw type and extra, not dmpErrorCode. release then ends vmos
        // stats and drops the player, so another play needs initHAPlayer2 again.
        setErrorCodes(pEDmpPlayer, extra);
        release();
        hasError = true;
        return false;
    }

    /**
     * 播放器进度条的进度变化信息通知
     *
     * @param dmpPlayer
     *            DmpPlayer对象
     * @param methodFirstArgument
     *            变化值
     */
    @Override
    public void onBufferingUpdate(DmpPlayer dmpPlayer, int methodFirstArgument) {
        Logger.d("PlayerCore",
                "PlayerCore->onBufferingUpdate()->percent= " + methodFirstArgument);
        // playerEvent is assigned twice. Only the second assignment lasts: below 100 it is START
        // with that progress, and 100 or more is END with progress 100.
        playerEvent = new PlayerEvent(EnumDmpPlayerEventId.START_BUFFERING_EVENT);
        bufferingPercent = methodFirstArgument;

        // The handler gets every percent as message 7, including 100.
        if (null != handler) {
            Message m = handler.obtainMessage();
            m.what = 7;
            m.arg1 = methodFirstArgument;
            handler.sendMessage(m);
        }

        if (methodFirstArgument < 100) {
            playerEvent = new PlayerEvent(
                    EnumDmpPlayerEventId.START_BUFFERING_EVENT);
            playerEvent.progress = methodFirstArgument;
        } else {
            playerEvent = new PlayerEvent(
                    EnumDmpPlayerEventId.END_BUFFERING_EVENT);
            playerEvent.progress = 100;
        }

        // Only percents under 100 count as a buffering event for the vmos reporter.
        if (null != vmosStats && methodFirstArgument < 100) {
            vmosStats.onBuffering();
        }
    }

    /**
     * 当前视频播放完毕时的消息通知
     *
     * @param dmpPlayer
     *            DmpPlayer对象
     */
    @Override
    public void onCompletion(DmpPlayer dmpPlayer) {
        Logger.d("PlayerCore", "PlayerCore->onCompletion()");
        // After this, only seekTo or initHAPlayer2 clears isPlayFinished.
        isPlayFinished = true;

        playerEvent = new PlayerEvent(EnumDmpPlayerEventId.END_PLAY_EVENT);

        if (null != handler) {
            Message m = handler.obtainMessage();
            m.what = 3;
            handler.sendMessage(m);
        }

        playEnded = true;

        // Both the end record and the single record are built before setErrorCodes(0, 0), so they
        // carry this session's error codes. Resetting afterwards keeps them out of later records.
        if (!isStatisticsDisabled && SqmReporter.getInstance().enabled) {
            reportEndStatistics();
            addSingleStatistics();
            setErrorCodes(0, 0);
        }
    }

    /**
     * DmpPlayer的预加载接口 输送的队列视频已经加载到需要的程度 这里可以播放影音文件了
     *
     * @param dmpPlayer
     *            DmpPlayer对象
     */
    @Override
    public void onPrepared(DmpPlayer dmpPlayer) {
        Logger.d("PlayerCore", "PlayerCore->onPrepared()"
                + "  getBookmark:" + playable.bookmark);
        // Each track list is passed as null rather than as an empty list when the player reports
        // no tracks or there is no player.
        List<String> audioTracks = null;
        if (player != null) {
            audioTrackInfo = (String[]) player
                    .getProperties(HAGetParam.AUDIO_TRACK_INFO);
            Logger.i("PlayerCore", "PlayerCore->getAudioTrackInfo():"
                    + Arrays.toString(audioTrackInfo));
            if (audioTrackInfo != null && audioTrackInfo.length > 0) {
                audioTracks = Arrays.asList(audioTrackInfo);
            }
        }
        app.setCurAudioTrackInfo(audioTracks);
        List<String> subtitleTracks = null;
        if (player != null) {
            subtitleTrackInfo = (String[]) player
                    .getProperties(HAGetParam.SUBTITLES_TRACK_INFO);
            Logger.i("PlayerCore", "PlayerCore->getSubtitleTrackInfo():"
                    + Arrays.toString(subtitleTrackInfo));
            if (subtitleTrackInfo != null && subtitleTrackInfo.length > 0) {
                subtitleTracks = Arrays.asList(subtitleTrackInfo);
            }
        }
        app.setCurSubtitleTrackInfo(subtitleTracks);

        // The handler gets empty message 0 before the playback request below.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
        playerEvent = new PlayerEvent(EnumDmpPlayerEventId.PREPARED_PLAY_EVENT);

        // startPlayback only posts message -1 to the handler and never starts the player itself.
        // If the surface was destroyed in the meantime, nothing is posted here.
        if (!isSurfaceDestroyed) {
            startPlayback();
        }
    }

    /**
     * 当显示设备的底层窗口大小发生变化时，该回调就会发生
     * 
     * @param methodFirstArgument
     *            像素格式
     * @param width
     *            窗口宽度
     * @param height
     *            窗口高度
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int methodFirstArgument,
            int width, int height) {
        Logger.d("PlayerCore", "PlayerCore->surfaceChanged() format= "
                + methodFirstArgument + ", width= " + width + ", height= "
                + height);
        if (player != null) {
            // The hard-decode path resizes the SurfaceView to the video's aspect ratio inside its
            // parent. The soft-decode path just passes the surface frame to the player.
            if (supportHardDecode()) {
                Logger.d("PlayerCore", "Hard decode, need scaleWindowSize.");
                if (player != null) {
                    // 根据比例调整windows
                    View v = surfaceView;
                    // The cast means the SurfaceView must sit directly in a RelativeLayout on the
                    // hard-decode path.
                    RelativeLayout parent = (RelativeLayout) v.getParent();

                    int viewWidth = v.getWidth();
                    int viewHeight = v.getHeight();
                    int videoWidth;
                    int videoHeight;

                    // The video size is looked up by the current bitrate. When the bitrate is
                    // missing, or the size is 0 in either dimension, nothing is resized.
                    Integer bitrate = (Integer) player
                            .getProperties(HAGetParam.PLAY_BITRATE);
                    if (bitrate != null) {
                        videoWidth = player.getVideoWidthByBitrate(bitrate);
                        videoHeight = player.getVideoHeightByBitrate(bitrate);
                        if (videoWidth * videoHeight > 0) {
                            Logger.d("PlayerCore", "VideoHeight:" + videoHeight
                                    + " videoWidth:" + videoWidth);
                            int old_width = videoWidth;
                            int old_height = videoHeight;

                            int topHeight = parent.getHeight();
                            int leftWidth = parent.getWidth();

                            // 取两种缩放方式中较小的一个，保持视频宽高比
                            int new_width = videoWidth * topHeight;
                            if (new_width > (videoHeight * leftWidth)) {
                                new_width = videoHeight * leftWidth;
                            }
                            // Both divisions are integer divisions, so the result is truncated.
                            // For example, 562.5 becomes 562.
                            videoWidth = new_width / videoHeight;
                            videoHeight = new_width / old_width;

                            // 小误差不做处理
                            if ((Math.abs(viewWidth - videoWidth) > 2)
                                    || (Math.abs(viewHeight - videoHeight) > 2)) {
                                ViewGroup.LayoutParams p = v.getLayoutParams();
                                p.width = videoWidth;
                                p.height = videoHeight;
                                Logger.d("PlayerCore", "view:" + viewWidth + "x"
                                        + viewHeight + " video:" + old_width
                                        + "x" + old_height + " new:"
                                        + videoWidth + "x" + videoHeight);

                                Logger.d("PlayerCore", "Frame:" + viewWidth
                                        + "X" + viewHeight + "  NEW:"
                                        + videoWidth + "X" + videoHeight);
                                v.setLayoutParams(p);
                            }

                            // The player always gets the computed size, even when the view's
                            // layout was left as it was.
                            player.setSurfaceSize(
                                    surfaceView.getHolder().getSurface(),
                                    new Rect(0, 0, videoWidth, videoHeight));
                        }
                    }
                }

            } else {
                Logger.d("PlayerCore", "Soft decode, call setProperties.");
                Rect surfaceViewRect = holder.getSurfaceFrame();
                player.setProperties(HASetParam.SET_SURFACE_SIZE,
                        surfaceViewRect);
            }
        }
    }

    /**
     * 当第一次创建或视图从不可见重新回到可见时，该回调就会发生
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d("PlayerCore", "PlayerCore->surfaceCreated()->playerIdleState = "
                + isPlayerIdle + "bookmark" + playable.bookmark
                + "--PlayerCore=" + this);

        // Cleared here so that a later onPrepared will request playback again.
        isSurfaceDestroyed = false;

        Logger.i("PlayerCore", "[initSurfaceCreateAttrs] isFullToSmall = "
                + isFullToSmall);

        // A full-to-small switch only moves the display to this surface and clears the flag.
        // hasSurfaceCreated and the idle and suspend handling are skipped.
        if (isFullToSmall) {

            if (player != null) {
                player.setDisplay(surfaceView);
            }
            isFullToSmall = false;
        } else {
            hasSurfaceCreated = true;
            Logger.i("PlayerCore", "[initSurfaceCreateAttrs] mHasSurfaceCreated = "
                            + hasSurfaceCreated);

            // The first surface after initHAPlayer2 configures and starts the player. Any later
            // surface rebinds the display and resumes a suspended player.
            if (isPlayerIdle) {
                startHAPlayer2();
                isPlayerIdle = !isPlayerIdle;
            } else {
                Logger.d("PlayerCore", "PlayerCore->surfaceCreated()->playFinished = "
                                + isPlayFinished);

                if (player != null) {
                    Logger.d("PlayerCore", "PlayerCore" + "setDisplay....");
                    player.setDisplay(surfaceView);
                }

                // resume posts its own message 4 with true, so the method returns before the
                // generic one below.
                if (playerState == EnumPlayerState.SUSPEND_PLAYERSTATE) {
                    resume();
                    return;
                }

            }
        }
        
        // The handler gets message 4 with true only when the state is PLAYING; it is false for
        // paused, suspended, or no state yet.
        if (null != handler) {
            Message m = handler.obtainMessage();
            m.what = 4;
            m.obj = (playerState == EnumPlayerState.PLAYING_PLAYERSTATE) ? true
                    : false;
            Logger.i("PlayerCore", "ViewHandler - handleMessage  playerState="
                    + playerState);
            handler.sendMessage(m);
        }
    }

    /**
     * 当View中的Surface被销毁时或视图被隐藏时，该回调就会发生
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceDestroyed = true;
        Logger.d("PlayerCore", "PlayerCore->surfaceDestroyed()-> suspend player");

        // skipSuspend works once: when set, a single surface destruction leaves the player
        // running, and the flag is cleared for the next time.
        if (skipSuspend) {
            skipSuspend = false;
        } else {
            suspend();
        }

    }

    /**
     * 初始化DmpPlayer播放器
     */
    public void initHAPlayer2() {
        Logger.d("PlayerCore", "PlayerCore->initHAPlayer...");

        // Any previous player is released first, which also ends its vmos stats, so a second call
        // starts fresh.
        if (player != null) {
            release();
        }

        // With no URL the method returns after releasing, leaving player null, and the flags below
        // keep their old values.
        if (null == dataSourceUrl || "".equals(dataSourceUrl)) {
            return;
        }

        // Decoder choice comes from supportHardDecode: argument 2 when the configured device list
        // names this model, otherwise 1.
        if (supportHardDecode()) {
            player = MediaFactory.create(context, 2,
                    dataSourceUrl);
            Logger.d("PlayerCore",
                    "support hard decode, init PLAYER_CODEC_MEDIACODE player");
        } else {
            player = MediaFactory.create(context, 1,
                    dataSourceUrl);
            Logger.d("PlayerCore", "default init PLAYER_CODEC_PE player");
        }

        player.setProperties(HASetParam.DEFAULT_BUFFER_SIZE, 800);

        if (SqmReporter.getInstance().enabled) {
            vmosStats = new VmosReporter(this);
        }

        // Resets the per-play flags so that surfaceCreated will call startHAPlayer2 and the error
        // and finish state of the last play do not carry over.
        isPlayerIdle = true;
        isPlayFinished = false;
        isStopped = false;
        hasError = false;
        errorInfo = null;

        Logger.d("PlayerCore", "->initHAPlayer()-> initHAPlayer over...");
        isPlayerInitialized = true;
        playEnded = false;
        // Statistics are enabled or disabled per Playable, through its mark flag.
        isStatisticsDisabled = playable.mark;
    }

    /**
     * 启动DmpPlayer播放器：设置监听器、数据源和播放参数
     */
    public void startHAPlayer2() {
        Logger.d("PlayerCore", "PlayerCore->startHAPlayer() " + playable.type
                + " mHasSurfaceCreated = " + hasSurfaceCreated);

        // Both a surface and a player are required. Calling this before initHAPlayer2 or before
        // surfaceCreated does nothing.
        if (!hasSurfaceCreated || player == null)
            return;

        Logger.d("PlayerCore", "PlayerCore->initHAPlayerListener().");
        if (player != null) {
            player.setOnPreparedListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnErrorListener(this);
            player.setOnSeekListener(this);
            player.setOnVideoSizeChangedListener(this);
        }

        Logger.d("PlayerCore", "PlayerCore->initHAPlayerVideoPara().");
        if (null != dataSourceUrl) {
            player.setDataSource(dataSourceUrl);
        }

        player.setDisplay(surfaceView);

        // playType is sent on every play; the TSTV extras below apply only when it is 2.
        player.setProperties(HASetParam.VIDEO_TYPE, playType);
        player.setProperties(HASetParam.SET_THREE_TCP_THREADS, 3);

        if (playType == 2) {
            player.setProperties(HASetParam.TSTV_LENGTH, tstvConfig.length);

            // localTime is the device clock shifted by the zone offset, plus DST when the server
            // date falls in DST, and the difference is sent in seconds. Example: in a UTC+8 zone
            // without DST, with server time equal to the device clock, the result is -28800.
            long localTime = 0l;
            long date = ServerTimeProvider.getServerTime();
            Date serverDate = new Date(date);
            if (TimeZone.getDefault().inDaylightTime(serverDate)) {
                localTime = System.currentTimeMillis()
                        + TimeZone.getDefault().getRawOffset()
                        + TimeZone.getDefault().getDSTSavings();
            } else {
                localTime = System.currentTimeMillis()
                        + TimeZone.getDefault().getRawOffset();
            }
            player.setProperties(HASetParam.TIME_DIFF_UTC,
                    (ServerTimeProvider.getServerTime() - localTime) / 1000);
        }

        if (!isReallyEndPlay) {
            setScreenMode(0);
        } else {
            setScreenMode(screenMode);
        }

        Logger.d("PlayerCore", "isReallyEndPlay = " + isReallyEndPlay
                + " ,ScreenMode = " + screenMode);

        // Start position rules: the bookmark by default; a positive savedPosition wins over it;
        // with auto title jumping on, the result is raised to at least the first chapter's offset.
        // For example, bookmark 20000 and chapter start 30000 give 30000, while a saved 45000
        // gives 45000.
        startPosition = playable.bookmark;

        if (savedPosition > 0) {
            startPosition = savedPosition;
        }

        // savedPosition is used only once, and tailOffset is cleared so a Playable without
        // chapters does not keep the previous one.
        savedPosition = 0;
        tailOffset = 0;
        if (OttPreferences.getBoolean("autoJumptitle")) {
            int chapterStart = getChapterOffsetTime(true);
            if (startPosition < chapterStart) {
                startPosition = chapterStart;
            }
            tailOffset = getChapterOffsetTime(false);
        }

        Logger.d("PlayerCore", "PlayerCore->initHAPlayerCA()." + startPosition);

        LicenseConfig licenseConfig = new LicenseConfig();
        // The license URL comes from the CA configuration when one is given. If that yields an
        // empty string, the EPG URL plus the acquireLicense path is used.
        String laUrl = "";
        Ca ca = licenseConfig.config.getCa();
        if (null != ca && null != ca.getPlayready()) {
            laUrl = ca.getPlayready().getLA_Url();
        }

        if ("".equals(laUrl)) {
            laUrl = licenseConfig.config.getEpgUrl() + "/EPG/acquireLicense";
        }

        // The session id is sent to the license server as a Cookie header in the DRM info.
        String strSession = licenseConfig.config.getSessionId();
        strSession = "Cookie: " + strSession;
        DRMInfo info = new DRMInfo("PlayReady", laUrl, strSession, null, null);

        Logger.d("PlayerCore", "mDRMConfig :" + info.toString());

        if (player != null) {
            player.setProperties(HASetParam.DRM, info);

            // TSTV and TV get no history play point, so live content does not start from a
            // bookmark.
            if (playable.type != VideoEnum.TSTV && playable.type != VideoEnum.TV) {
                player.setProperties(HASetParam.HISTORY_PLAY_POINT, startPosition);
            }
        }

        Logger.d("PlayerCore", "PlayerCore->initHAPlayerCA():server = "
                + info.getServer() + ", company = " + info.getCompanyName()
                + ", logPath = " + info.getLogPath());

        // For TSTV and TV, blackout handling is switched on in the player and recorded in
        // isBlackOut.
        if (VideoEnum.TSTV == playable.type || VideoEnum.TV == playable.type) {
            Logger.i("PlayerCore", "[blackOut] block=true");
            isBlackOut = true;
            if (player != null) {
                player.setProperties(HASetParam.SET_BLACK_SWITCH, 1);
            }
        }
        // The handler gets empty message 5 once configuration is finished.
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }

    }

    /**
     * 初始化播放器播放时问题
     *
     * @param urlAddress
     *            : {@link Playable}
     */
    public void initPlayerParaData2(Playable urlAddress) {
        if (urlAddress != null) {
            Logger.d("PlayerCore", "PlayerCore->initPlayerParaData()->playType: "
                            + urlAddress.type);

            // The mapper is initialized before every lookup.
            PlayTypeMapper.init();
            playType = PlayTypeMapper.toPlayType(urlAddress.type);

            if (playType == 2) {
                Channel channel = urlAddress.channel;
                if (null != channel) {
                    // The channel's PLTV length is multiplied by 1000. Without a channel,
                    // tstvConfig keeps its previous length.
                    tstvConfig.length = channel.getPltvLength() * 1000;
                }
            }
        }
    }

    /**
     * Returns a chapter offset multiplied by 1000: the first chapter when isStart is true, the
     * last chapter otherwise. It returns 0 without a VOD, without chapters, or, for the end, when
     * there is only one chapter. Offsets 30 and 1500 give 30000 and 1500000.
     */
    private int getChapterOffsetTime(boolean isStart) {
        int chapterStart = 0;

        int chapterEpoch = 1000;

        if (playable.vod != null) {
            List<Chapter> chapterList = playable.vod.getChapters();

            if (chapterList != null && !chapterList.isEmpty()) {
                Chapter chapter = null;

                if (isStart) {
                    chapter = chapterList.get(0);
                } else {
                    if (chapterList.size() == 1) {
                        return chapterStart;
                    }

                    chapter = chapterList.get(chapterList.size() - 1);
                }

                chapterStart = chapter.getOfftime() * chapterEpoch;
            }
        }
        return chapterStart;
    }

    /**
     * 获取播放的Duration
     *
     * @return Duration
     */
    public int getDuration() {
        // Returns -1 when there is no player; otherwise whatever the player reports.
        int duration = -1;
        if (player != null) {
            duration = player.getDuration();
            Logger.d("PlayerCore", "PlayerCore->duration=" + duration);
        }
        return duration;
    }

    /**
     * 获取媒体文件的总时长<br/>
     * 播放器返回-1时，使用保存的playHADuration时长
     *
     * @return 媒体文件总时长
     */
    private int getDurationOrDefault() {
        int duration = -1;
        if (player != null) {
            duration = player.getDuration();
            Logger.d("PlayerCore", "PlayerCore->duration=" + duration);
        }
        // Only -1 triggers the fallback to the stored "playHADuration" preference, which itself
        // defaults to -1; other values, such as 0, pass through.
        if (duration == -1) {
            duration = OttPreferences.getInt("playHADuration", -1);
        }
        return duration;
    }

    /**
     * 获取属性
     *
     * @param param
     *            获取属性参数
     * @return{@link Object}
     */
    public Object getProperty(HAGetParam param) {
        // Returns null without a player, which callers must handle along with a null from the
        // player itself.
        if (null != player) {
            return player.getProperties(param);
        } else {
            return null;
        }
    }

    /**
     * 设置属性
     *
     * @param param
     *            配置属性参数
     * @param value
     *            属性值
     */
    public void setProperty(HASetParam param, Object value) {
        if (null != player) {
            Logger.d("PlayerCore", "PlayerCore->param = " + param + ",value = "
                            + value);
            player.setProperties(param, value);
        }
    }

    public int getVideoHeight(int param) {
        // Returns 720 when there is no player, instead of asking for a height.
        int height = 720;
        if (null != player) {
            Logger.d("PlayerCore", "PlayerCore->param = " + param);
            height = player.getVideoHeightByBitrate(param);
        }

        return height;
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // Posts message -1 with true to the handler but calls nothing on the player; play() is
        // what calls start.
        if (null != player) {
            Logger.d("PlayerCore", "PlayerCore->start...");

            if (null != handler) {
                Message m = handler.obtainMessage();
                m.what = -1;
                m.obj = true;

                handler.sendMessage(m);
            }
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        // The state becomes PLAYING even when there is no player to start.
        if (null != player) {
            player.start();
        }
        playerState = EnumPlayerState.PLAYING_PLAYERSTATE;
    }

    /**
     * continue to play
     */
    public void resume() {
        // Without a player, nothing changes, including the state and isResumed.
        if (null != player) {

            Logger.d("PlayerCore", "PlayerCore->resume...");

            playerState = EnumPlayerState.PLAYING_PLAYERSTATE;

            player.resume(-1);

            if (null != handler) {
                Message m = handler.obtainMessage();
                m.what = 4;
                m.obj = true;
                handler.sendMessage(m);
            }

            isResumed = true;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Setting isSeeking here makes the start after a pause reach the vmos reporter flagged the
        // same way as a start after a seek.
        if (null != player) {
            Logger.d("PlayerCore", "PlayerCore->pause...");
            player.pause();
            playerState = EnumPlayerState.PAUSEING_PLAYERSTATE;

            if (null != handler) {
                Message m = handler.obtainMessage();
                m.what = 6;
                handler.sendMessage(m);
            }
            isSeeking = true;
        }
    }

    /**
     * 获取当前播放进度
     *
     * @return 当前进度
     */
    public int getCurrentPosition() {
        // Reading the position also marks the player as initialized. Without a player, both the
        // cache and the result become 0.
        int position = 0;

        if (player != null) {
            currentPosition = player.getCurrentPosition();
            isPlayerInitialized = true;

            position = currentPosition;
        } else {
            currentPosition = 0;
            position = currentPosition;
        }
        return position;
    }

    /**
     * 设置当前播放进度
     *
     * @param playpoint
     *            设置进度值
     */
    public void seekTo(int playpoint) {
        // A seek clears the finished flag and sets the state to PLAYING; the same call also covers
        // a seek made after completion.
        if (null != player) {
            Logger.d("PlayerCore", "->seekTo, time = " + playpoint);
            player.seekTo(playpoint, 1);
            isPlayFinished = false;
            playerState = EnumPlayerState.PLAYING_PLAYERSTATE;
        }
    }

    /**
     * surface destroyed时，将播放器暂停
     */
    public void suspend() {
        // The SUSPEND state set here is what surfaceCreated checks when deciding to resume.
        if (null != player) {
            Logger.d("PlayerCore", "PlayerCore->suspend...");

            player.suspend();
            playerState = EnumPlayerState.SUSPEND_PLAYERSTATE;
        }
    }

    /**
     * 返回播放状态类型
     *
     * @return 播放状态
     */
    public EnumPlayerState getPlayerState() {
        return playerState;
    }

    /**
     * 释放播放资源
     */
    public void release() {
        // Vmos stats end even when there is no player, and player is nulled either way, so
        // repeated calls do nothing further.
        stopVmosStats();

        if (null != player) {
            Logger.d("PlayerCore", "PlayerCore->changeRelease...");

            player.release();
        }

        player = null;
    }

    /**
     * 根据当前进度上报或删除书签
     */
    public void updateBookmark() {
        Logger.i("PlayerCore", "get mark : " + playable.mark);

        // Nothing is recorded when the duration is 0, for CLIPS and NPVR, or for hidden items.
        // When there is no player, getDuration returns -1, and the player check further down stops
        // the method instead.
        if (getDuration() == 0 || VideoEnum.CLIPS == playable.type
                || playable.type == VideoEnum.NPVR || playable.hidden) {
            return;
        }

        String vodId;
        int type;
        String parentVod;

        // TVOD bookmarks use the catch-up program's id as type CatchUpTV; everything else needs a
        // VOD and uses type VOD.
        if (playable.type == VideoEnum.TVOD) {
            vodId = playable.catchUpProgram.getId();
            type = BookmarkType.CatchUpTV.value;
        } else {
            if (null == playable.vod) {
                return;
            }
            vodId = playable.vod.getId();
            type = BookmarkType.VOD.value;
        }

        if (!(context instanceof Activity)) {
            return;
        }

        BookmarkHelper uploadPlayRecord = new BookmarkHelper((Activity) context);

        // The parent id comes from fatherVod, else from the first entry of the father VOD list; an
        // empty id there stops the method. Without either, there is no parent.
        if (null != playable.fatherVod) {
            parentVod = playable.fatherVod.getId();
        } else if (null != playable.vod
                && null != playable.vod.getFatherVodList()
                && !playable.vod.getFatherVodList().isEmpty()) {
            if (null == playable.vod.getFatherVodList().get(0).getVodid()
                    || "".equals(playable.vod.getFatherVodList().get(0)
                            .getVodid())) {
                return;
            }
            parentVod = playable.vod.getFatherVodList().get(0).getVodid();
            type = BookmarkType.VOD.value;
        } else {
            parentVod = null;
        }

        // vodType为0时不带父节点id
        if (null != playable.vod && playable.vod.getVodType() == 0) {
            parentVod = null;
        }

        // With no player, no position can be read and nothing is sent.
        if (null != player) {
            int progressTime = getCurrentPosition();

            Logger.i("PlayerCore", "small addRemoveBookmark progressTime:" + progressTime
                            + " Vod id=" + vodId + " Vod PlayType="
                            + playable.type.name() + " Vod playStart="
                            + startPosition + "book start or end time "
                            + Playable.bookmarkStartOffset() + ":"
                            + Playable.bookmarkEndOffset());

            ConnectivityManager manager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Activity.CONNECTIVITY_SERVICE);
            NetworkInfo net = manager.getActiveNetworkInfo();

            // Requires a logged-in user and an active network. A SERIES is uploaded only when it
            // has a non-empty parent id.
            if (LoginTool.getInstance().checkLogin() && net != null) {
                if (VideoEnum.SERIES == playable.type) {
                    if (null != parentVod && parentVod.length() > 0) {
                        uploadPlayRecord.uploadPlayRecord(vodId, parentVod,
                                progressTime, type);
                    }
                } else {
                    // The position is capped at the duration. Near the end, the bookmark is
                    // deleted; past the start offset, it is uploaded. Example: duration 100000,
                    // end offset 10000, start offset 5000 give delete at 95000, upload at 50000,
                    // and nothing at 3000.
                    if (progressTime > getDurationOrDefault()) {
                        progressTime = getDurationOrDefault();
                    }

                    if (getDurationOrDefault()
                            - Playable.bookmarkEndOffset() < progressTime) {
                        VodBookmarkController instance = uploadPlayRecord.contentController;
                        new DeleteBookmarkTask(instance,
                                instance.context, type, vodId,
                                parentVod).execute();
                    } else if (progressTime > Playable.bookmarkStartOffset()
                            && progressTime <= (getDurationOrDefault() - Playable
                                    .bookmarkEndOffset())) {

                        uploadPlayRecord.uploadPlayRecord(vodId, parentVod,
                                progressTime, type);
                    }
                }

            }
        }
    }

    @Override
    public void onAddBookmarkResult(boolean result) {

    }

    @Override
    public void onQueryBookmark(int bookmark) {

    }

    @Override
    public void onQueryBookmarkException(Exception exception) {

    }

    /**
     * Has an effect only when there is no player; while a player exists the call is ignored.
     */
    public void setHasError(Boolean hasError) {
        if (player == null)
            this.hasError = hasError;

    }

    public static boolean isInSmallWindow() {
        return isInSmallWindow;
    }

    public static void setInSmallWindow(boolean inSmallWindow) {
        isInSmallWindow = inSmallWindow;
    }

    public void setScreenMode(int mode) {
        // The mode is stored even without a player, so a later startHAPlayer2 can reapply it; only
        // 0 and 1 are sent to the player.
        screenMode = mode;

        if (player == null) {
            Logger.w("PlayerCore", "setScreenMode, mHAPlayer == null. return");
            return;
        }

        if (mode == 1) {
            player.setProperties(HASetParam.SCALE_MODE, 1);
        } else if (mode == 0) {
            player.setProperties(HASetParam.SCALE_MODE, 0);
        }

    }

    private static boolean supportHardDecode() {
        boolean supportHardDecode = false;
        String keyCategory = "vod";

        // Hard decoding needs exactly one config entry. Its key, split on "|", must contain
        // exactly "vod", and its non-empty value must contain this device's Build.MODEL. Example:
        // key "live|vod" passes the key check, and "vods" alone fails it.
        Map<String, String> hardDecodeDeviceMap = (Map<String, String>) ConfigCenterWrapper
                .getInstance()
                .get("top_cfg_hard_decode_devices");
        if (hardDecodeDeviceMap == null || hardDecodeDeviceMap.size() == 0) {
            Logger.d("PlayerCore", "hardDecodeDeviceMap is empty, return false.");
            return supportHardDecode;
        } else {
            if (hardDecodeDeviceMap.size() > 1) {
                Logger.d("PlayerCore", "hardDecodeDeviceMap is more than one, return false.");
                return supportHardDecode;
            }
        }

        String key = "";
        String value = "";
        // The map has exactly one entry at this point, so the loop just copies it out.
        for (Map.Entry<String, String> entry : hardDecodeDeviceMap.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
        }

        // 查看key中是否存在vod类型
        if (!TextUtils.isEmpty(key) && key.contains(keyCategory)) {
            String[] categoryArray = key.split("\\|");
            boolean matchCategory = false;
            // 精确匹配vod字符串是否存在，如vods，返回false
            for (String cate : categoryArray) {
                if (keyCategory.equals(cate)) {
                    matchCategory = true;
                    break;
                }
            }

            if (!matchCategory) {
                Logger.d("PlayerCore", "Exact match vod is failed, return false.");
                return supportHardDecode;
            }
        } else {
            Logger.d("PlayerCore", "key is empty or not contains vod, return false.");
            return supportHardDecode;
        }

        if (TextUtils.isEmpty(value)) {
            Logger.d("PlayerCore", "value is empty, return false.");
            return supportHardDecode;
        }

        String currentDeviceModel = String.valueOf(Build.MODEL);
        supportHardDecode = value.contains(currentDeviceModel);

        Logger.d("PlayerCore", "supportHardDecode :" + supportHardDecode);
        return supportHardDecode;
    }

    /**
     * The largest video height among the stream's bitrates, found by ResolutionBitrateMapper.
     */
    public static void setSelectedResolution(int height) {
        selectedResolution = height;
    }

    public static void setPlayStartTime(long time) {
        playStartTime = time;
    }

    public static void resetFirstPlayTime() {
        firstPlayTime = 0;
    }

    public static void resetPlayerInitialized() {
        isPlayerInitialized = false;
    }

    public static boolean isPlayerInitializedState() {
        return isPlayerInitialized;
    }

    public static void setPlayEnded() {
        playEnded = true;
    }

    public static boolean isPlayEnded() {
        return playEnded;
    }

    public static void setErrorCodes(int errorCode, int scErrorCode) {
        PlayerCore.errorCode = errorCode;
        subErrorCode = scErrorCode;
    }

    public static void setUrlIndex(int urlIndex) {
        PlayerCore.urlIndex = urlIndex;
    }

    public static ArrayList<HashMap<String, Object>> getSingleStatistics() {
        return singleStatistics;
    }

    public static void clearSingleStatistics() {
        singleStatistics.clear();
    }

    public static ArrayList<HashMap<String, Object>> getPendingStatistics() {
        return pendingStatistics;
    }

    private static void addPendingStatistics(HashMap<String, Object> data) {
        pendingStatistics.add(data);
    }

    public static void clearPendingStatistics() {
        pendingStatistics.clear();
    }

    public static void setStreamType(int type) {
        PlayerCore.streamType = type;
    }

    public static int getScreenMode() {
        return screenMode;
    }

    public static void setScreenModeValue(int mode) {
        PlayerCore.screenMode = mode;
    }

    public static String getStreamProtocol() {
        // Only the two DASH values give "DASH"; any other stored value reports "HLS".
        return streamType == StreamType.DASH_H265.value
                || streamType == StreamType.DASH_H264.value ? "DASH" : "HLS";
    }

    public static String getVideoCodec() {
        return streamType == StreamType.DASH_H265.value
                || streamType == StreamType.HLS_H265.value ? "H.265" : "H.264";
    }

    public int getCurrentVideoHeight() {
        if (player != null) {
            // A missing bitrate is treated as 0, and that 0 is passed on to getVideoHeight.
            int bitrate = (Integer) (player.getProperties(HAGetParam.PLAY_BITRATE) != null ? player
                    .getProperties(HAGetParam.PLAY_BITRATE) : 0);
            return getVideoHeight(bitrate);
        }
        return 0;
    }

    public static long getPlayoutDelay() {
        return playoutDelay;
    }

    public static int getStallingCount() {
        // Returns 0 while SQM reporting is disabled; otherwise the per-play stalling count.
        return SqmReporter.getInstance().enabled ? (Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_STALLINGCOUNT_NUMBER_ONCE)
                : 0;
    }

    public static double getMosAverage() {
        // Returns 0 while SQM reporting is disabled; otherwise the per-play MOS average, rounded
        // with getHalfUpNumber.
        return SqmReporter.getInstance().enabled ? MathUtils
                .getHalfUpNumber((Double) SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_MOS_AVERAGE_ONCE))
                : 0;
    }

    public void stopVmosStats() {
        // The reporter gets onEnd before it is dropped, so its last interval is closed.
        if (null != vmosStats) {
            vmosStats.onEnd();
        }
        vmosStats = null;
    }

    public static void reportPlayStatistics() {
        if (isStatisticsDisabled) {
            return;
        }

        // A session is short when the elapsed time is under the configured durationSeconds times
        // 1000 ms; with 300 seconds, 120000 ms counts as short. Short and ended gives 1, short and
        // ongoing 2, long and ended 3, long and ongoing 4.
        long timeUsed = System.currentTimeMillis() - playStartTime;
        // 此处单位统一使用毫秒
        boolean shortSession = timeUsed < SqmReporter.getInstance().config.durationSeconds * 1000L;
        // The map is built before setErrorCodes(0, 0) below, so this record keeps the current
        // error codes and later records start from 0.
        HashMap<String, Object> data = buildStatisticsMap();
        int state = 1;
        if (shortSession) {
            state = playEnded ? 1 : 2;
        } else {
            state = playEnded ? 3 : 4;
        }
        data.put("State", state);

        data.put("Result",
                ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_GET_RESULT)).intValue());
        setErrorCodes(0, 0);

        // StartTime, RedirectTimes and PlayoutDelay appear only in short-session records.
        if (shortSession) {
            data.put("StartTime", playStartTime);
        }

        if (shortSession) {
            data.put("RedirectTimes", ((Integer) SQMManager
                    .getParamThroughSQM(SQMGetParam.SQM_REDIRECTIMES)).intValue());
            data.put("PlayoutDelay", playoutDelay);
        }

        data.put("PlayDuration",
                ((Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_PLAYDURATION)).intValue());
        data.put("PlayDurationHistogram", (String) SQMManager
                .getParamThroughSQM(SQMGetParam.PROFILE_STREAN_NUMBER));
        data.put("ProfileSwitchDown",
                ((Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.BITRATE_REDUCE_NUMBER)).intValue());
        data.put("ProfileSwitchUp",
                ((Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.BITRATE_INCREASE_NUMBER)).intValue());
        data.put("DownloadSpeed",
                ((Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_AVG)).intValue());
        data.put("DownloadSpeedHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_HISTOGRAM));
        data.put("StallingHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_NODATA_HISTOGRAM));

        data.put("MOSHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_MOS_HISTOGRAM));
        data.put("MOSAvg",
                MathUtils.getHalfUpNumber((Double) SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_MOS_AVERAGE)));

        addPendingStatistics(data);
    }

    public static void reportEndStatistics() {
        // Unlike reportPlayStatistics, this method does not check isStatisticsDisabled itself;
        // onCompletion checks it before calling. It also adds EndTime when play has ended and
        // leaves the error codes as they are.
        long timeUsed = System.currentTimeMillis() - playStartTime;
        // 此处单位统一使用毫秒
        boolean shortSession = timeUsed < SqmReporter.getInstance().config.durationSeconds * 1000L;

        HashMap<String, Object> data = buildStatisticsMap();
        int state = 1;
        if (shortSession) {
            data.put("StartTime", playStartTime);

            data.put("RedirectTimes", ((Integer) SQMManager
                    .getParamThroughSQM(SQMGetParam.SQM_REDIRECTIMES)).intValue());
            data.put("PlayoutDelay", playoutDelay);

            if (playEnded) {
                data.put("EndTime", System.currentTimeMillis());
                state = 1;
            } else {
                state = 2;
            }
        } else {
            if (playEnded) {
                data.put("EndTime", System.currentTimeMillis());
                state = 3;
            } else {
                state = 4;
            }
        }

        data.put("State", state);
        data.put("Result",
                ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_GET_RESULT)).intValue());

        data.put("PlayDuration",
                ((Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_PLAYDURATION)).intValue());
        data.put("PlayDurationHistogram", (String) SQMManager
                .getParamThroughSQM(SQMGetParam.PROFILE_STREAN_NUMBER));
        data.put("ProfileSwitchDown",
                ((Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.BITRATE_REDUCE_NUMBER)).intValue());
        data.put("ProfileSwitchUp",
                ((Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.BITRATE_INCREASE_NUMBER)).intValue());
        data.put("DownloadSpeed",
                ((Integer) SQMManager
                .getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_AVG)).intValue());
        data.put("DownloadSpeedHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_HISTOGRAM));
        data.put("StallingHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_NODATA_HISTOGRAM));
        data.put("MOSHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_MOS_HISTOGRAM));
        data.put("MOSAvg",
                MathUtils.getHalfUpNumber((Double) SQMManager
                        .getParamThroughSQM(SQMGetParam.SQM_MOS_AVERAGE)));

        addPendingStatistics(data);
    }

    /**
     * 每个single stats都是独立的对象
     */
    public static void addSingleStatistics() {
        // Uses the per-play SQM values and the cycle result, rather than the cumulative ones used
        // by the other two reports, and adds stalling count and duration.
        long timeUsed = System.currentTimeMillis() - playStartTime;
        // 此处单位统一使用毫秒
        boolean shortSession = timeUsed < SqmReporter.getInstance().config.durationSeconds * 1000L;

        HashMap<String, Object> data = buildStatisticsMap();
        data.put("Result", ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_GET_RESULT_CYCLE)).intValue());

        if (shortSession) {
            data.put("StartTime", playStartTime);
        }
        // EndTime appears whenever play has ended, whatever the session length.
        if (playEnded) {
            data.put("EndTime", System.currentTimeMillis());
        }

        if (shortSession) {
            data.put("RedirectTimes", ((Integer) SQMManager
                    .getParamThroughSQM(SQMGetParam.SQM_REDIRECTIOMES_ONCE)).intValue());
            data.put("PlayoutDelay", playoutDelay);
        }

        data.put("PlayDuration", ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_PLAYDURATION_ONCE)).intValue());
        data.put("PlayDurationHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.PROFILE_STREAN_NUMBER_ONCE));
        data.put("ProfileSwitchDown", ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.BITRATE_REDUCE_NUMBER_ONCE)).intValue());
        data.put("ProfileSwitchUp", ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.BITRATE_INCREASE_NUMBER_ONCE)).intValue());
        data.put("DownloadSpeed", ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_AVG_ONCE)).intValue());
        data.put("DownloadSpeedHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_DOWNLOAD_SPEED_HISTOGRAM_ONCE));
        data.put("StallingCount", ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_STALLINGCOUNT_NUMBER_ONCE)).intValue());
        data.put("StallingDuration", ((Integer) SQMManager.getParamThroughSQM(SQMGetParam.SQM_STALLINGDURATION_TIME_ONCE)).intValue());
        data.put("StallingHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_NODATA_HISTOGRAM_ONCE));
        data.put("MOSHistogram", (String) SQMManager.getParamThroughSQM(SQMGetParam.SQM_MOS_HISTOGRAM_ONCE));
        data.put("MOSAvg", MathUtils.getHalfUpNumber((Double) SQMManager.getParamThroughSQM(SQMGetParam.SQM_MOS_AVERAGE_ONCE)));

        singleStatistics.add(data);
    }

    private static HashMap<String, Object> buildStatisticsMap() {
        // Shared base of every record: content id, URL index, stream type, last slice server IP,
        // the fixed service type "VOD", and the current error codes. A new map is created on each
        // call, so records never share state.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("ContentID", contentId);
        data.put("URL", urlIndex);
        data.put("StreamType", streamType);

        data.put("ServerIP",
                (String) SQMManager.getParamThroughSQM(SQMGetParam.LAST_SLICE_IP_ADDRESS));
        data.put("ServiceType", "VOD");
        data.put("ErrorCode", errorCode);
        data.put("SubError", subErrorCode);

        return data;
    }

}
