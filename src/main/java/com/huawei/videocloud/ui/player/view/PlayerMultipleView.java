/*
 * Inflates one layout, looks up its parts and wires click, seek bar, panel and retry listeners in
 * initViews. MultipleViewControl drives it both ways: it pushes play state, progress, buffering
 * and errors into the show and update methods, and the view sends taps, drags and panel choices
 * back through the control field, doing nothing while that is null. The purchased flag gates the
 * pay prompt, locked blocks most input, and fullScreen shapes the bars and the episode list. The
 * track panel is rebuilt from the player's tracks and bitrate tiers each time it opens.
 */
package com.huawei.videocloud.ui.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.framework.widget.PlayerNetworkErrorView;
import com.huawei.videocloud.framework.widget.ReportPlayLimitType;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.core.bitrate.ResolutionBitrateMapper;
import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.content.secondary.download.right.DownloadRightVod;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.content.secondary.vod.view.PhoneVodDetailView;
import com.huawei.videocloud.ui.player.MultipleViewControl;
import com.huawei.videocloud.ui.player.activity.PlayerFullActivity;
import com.huawei.videocloud.ui.player.adapter.AudioAdapter;
import com.huawei.videocloud.ui.player.adapter.BitrateAdapter;
import com.huawei.videocloud.ui.player.adapter.ScreenScaleAdapter;
import com.huawei.videocloud.ui.player.adapter.SeriesAdapter;
import com.huawei.videocloud.ui.player.adapter.SubtitleAdapter;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 播放视图：画面(surface)、上下控制栏、加载与出错提示、付费提示、投屏小屏、选集与音轨/字幕/码率/画面比例面板。
 * 播放操作交给 MultipleViewControl。
 */
public class PlayerMultipleView extends RelativeLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, PlayerSeriesLayout.OnSeriesChangedListener {

    private static final String TAG = "PlayerMultipleView";

    /**
     * 播放开始、暂停、结束的通知
     */
    public interface PlayStatusListener {
        void onStart();

        void onPause();

        void onEnd();
    }

    /**
     * 小屏与全屏切换的通知
     */
    public interface SmallScreenListener {
        void onChanged(boolean isFullScreen, int width, int height);
    }

    /**
     * 播放画面上的手势
     */
    public interface GestureResponseListener {
        void onTabDown();

        void onScroll(float x, float y, float screenWidth);

        void onTabUp(int brightness);
    }

    /** Set by the MultipleViewControl that drives this view. */
    public MultipleViewControl control;
    public SurfaceView surfaceView;

    /**
     * Changed only through setFullScreen; it also decides canPlay and whether episodes are listed
     * by name.
     */
    protected boolean fullScreen;
    /**
     * While true, taps on the picture do not toggle the bars, buttons other than lock and the tip
     * are ignored, drag seeking is refused and releasing the seek bar does not seek.
     */
    public boolean locked;
    /** 已购买(或免费)：不显示付费提示 */
    public boolean purchased;
    /** 试看已检查 */
    public boolean previewChecked;
    /** 小窗口模式 */
    public boolean miniView;
    public boolean touched;
    public boolean windowGuideShown;
    public boolean purchaseTipsHidden;
    protected boolean episodeMode;
    protected Vod vod;

    public View loadingView;
    public View windowViewLayout;
    public View topBarLayout;
    public View bottomBarLayout;
    public View googleCastLayout;
    public CastPlayerMutipleView castPlayerView;
    public TextView previewTv;
    protected View powerTimeLayout;
    protected ImageView lockIv;
    protected TextView movieNameTv;
    protected TextView speedBtn;
    protected TextView seriesTv;

    private View windowGuide;
    private ImageView playIv;
    private ImageView fullScreenIv;
    private TextView currentTimeTv;
    private TextView totalTimeTv;
    private TextView timeTv;
    private View powerProgress;
    private ImageView powerCharge;
    private SeekBar seekBar;
    private PlayerNetworkErrorView networkErrorView;
    private TopPayVideoView payView;
    private PlayerSeriesLayout seriesLayout;
    private PlayerDocumentaryLayout documentaryLayout;
    private View trackPanel;
    private ListView audioList;
    private ListView subtitleList;
    private ListView bitrateList;
    private GridView scaleGrid;
    private QualityMonitorView qualityMonitor;

    private PlayStatusListener playStatusListener;
    private SmallScreenListener smallScreenListener;
    private boolean musicVideo;
    private boolean gestureEnabled = true;
    private boolean touchable = true;
    private boolean networkErrorShown;
    /**
     * 1 while buffering below 100 %, otherwise 0; the no-argument updateBufferProgress replays it.
     */
    private int bufferState;
    /**
     * Raw position from the last updateSeekProgress, not clamped.
     */
    private int snapTime;
    /**
     * Position the current horizontal drag points at, or -1 when no drag is under way.
     */
    private int gestureSeekTime = -1;
    /**
     * Rebuilt each time the track panel opens with a core present; while null, bitrateOf returns
     * 0.
     */
    private ResolutionBitrateMapper bitrateMapper;

    public PlayerMultipleView(Context context) {
        super(context);
        initViews();
    }

    public PlayerMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayerMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        if (isInEditMode()) {
            // In a layout editor nothing is inflated and every view field stays null.
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.player_multiple_view, this);
        surfaceView = (SurfaceView) findViewById(R.id.player_surface);
        windowViewLayout = findViewById(R.id.player_window_view);
        windowGuide = findViewById(R.id.player_window_guide);
        loadingView = findViewById(R.id.player_loading);
        topBarLayout = findViewById(R.id.player_top_bar);
        bottomBarLayout = findViewById(R.id.player_bottom_bar);
        googleCastLayout = findViewById(R.id.player_cast_layout);
        castPlayerView = (CastPlayerMutipleView) findViewById(R.id.player_cast_view);
        previewTv = (TextView) findViewById(R.id.player_preview);
        powerTimeLayout = findViewById(R.id.player_power_time);
        timeTv = (TextView) findViewById(R.id.player_time);
        powerProgress = findViewById(R.id.player_power);
        powerCharge = (ImageView) findViewById(R.id.player_power_charge);
        lockIv = (ImageView) findViewById(R.id.player_lock);
        movieNameTv = (TextView) findViewById(R.id.player_movie_name);
        speedBtn = (TextView) findViewById(R.id.player_speed);
        seriesTv = (TextView) findViewById(R.id.player_series);
        playIv = (ImageView) findViewById(R.id.player_play);
        fullScreenIv = (ImageView) findViewById(R.id.player_fullscreen);
        currentTimeTv = (TextView) findViewById(R.id.player_current_time);
        totalTimeTv = (TextView) findViewById(R.id.player_total_time);
        seekBar = (SeekBar) findViewById(R.id.player_seek_bar);
        networkErrorView = (PlayerNetworkErrorView) findViewById(R.id.player_network_error);
        payView = (TopPayVideoView) findViewById(R.id.player_pay_view);
        seriesLayout = (PlayerSeriesLayout) findViewById(R.id.player_series_panel);
        documentaryLayout = (PlayerDocumentaryLayout) findViewById(R.id.player_documentary_panel);
        trackPanel = findViewById(R.id.player_track_panel);
        audioList = (ListView) findViewById(R.id.player_audio_list);
        subtitleList = (ListView) findViewById(R.id.player_subtitle_list);
        bitrateList = (ListView) findViewById(R.id.player_bitrate_list);
        scaleGrid = (GridView) findViewById(R.id.player_scale_grid);
        qualityMonitor = (QualityMonitorView) findViewById(R.id.player_quality_monitor);

        // this is in the list so a tap on the picture itself arrives in onClick; back and setting
        // are looked up only for their ids.
        for (View view : new View[] {this, playIv, fullScreenIv, lockIv, speedBtn, seriesTv, windowGuide,
                findViewById(R.id.player_back), findViewById(R.id.player_setting)}) {
            view.setOnClickListener(this);
        }
        seekBar.setOnSeekBarChangeListener(this);
        seriesLayout.setOnSeriesChangedListener(this);
        documentaryLayout.setOnSeriesChangedListener(this);
        // Both ways out of the error view just rerun the last play request; the limit type and
        // player context are not used.
        networkErrorView.setOnTryClickListener(new PlayerNetworkErrorView.OnTryClickListener() {
            @Override
            public void doTryAgain() {
                retryPlay();
            }

            @Override
            public void doReplaceCdnUrl(ReportPlayLimitType limitType, Object playerContext) {
                retryPlay();
            }
        });
        initTrackPanel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tip, a tap on the picture and the lock are handled before the locked and
        // null-control check, so they still work while locked.
        if (v == windowGuide) {
            windowGuide.setVisibility(GONE);
        } else if (v == this) {
            // a tap on the picture shows or hides the bars
            if (!locked) {
                setBarsVisible(topBarLayout.getVisibility() != VISIBLE);
            }
        } else if (id == R.id.player_lock) {
            locked = !locked;
            lockIv.setSelected(locked);
            // Locking hides the bars and unlocking shows them.
            setBarsVisible(!locked);
        } else if (locked || control == null) {
            Logger.d(TAG, "onClick ignored, locked = " + locked);
        } else if (id == R.id.player_play) {
            control.togglePlay();
        } else if (id == R.id.player_fullscreen) {
            control.onFullScreenClick();
        } else if (id == R.id.player_back) {
            backClick();
        } else if (id == R.id.player_series) {
            closePanels();
            // Any vodListType other than 0 opens the documentary panel instead of the episode
            // grid.
            boolean documentary = control.vodListType != 0;
            if (documentary) {
                documentaryLayout.setInitStatus(vod);
                documentaryLayout.setVisibility(VISIBLE);
            } else {
                showSeriesPanel();
            }
        } else if (id == R.id.player_speed || id == R.id.player_setting) {
            closePanels();
            showTrackPanel();
        }
    }

    // ------------------------------------------------------------------ state from the control

    public void setPlaying(boolean playing) {
        playIv.setSelected(playing);
    }

    public void notifyPlayStart() {
        hideLoading();
        if (playStatusListener != null) {
            playStatusListener.onStart();
        }
    }

    /** Tells the play status listener; the control reports pause and end through these. */
    public void notifyPlayPause() {
        if (playStatusListener != null) {
            playStatusListener.onPause();
        }
    }

    public void notifyPlayEnd() {
        if (playStatusListener != null) {
            playStatusListener.onEnd();
        }
    }

    /**
     * An authorized item is playing: the pay prompt and errors go away.
     */
    public void onPlayableReady(Playable playable) {
        // Raised first so any later visibleBuyView for this item stays hidden.
        purchased = true;
        networkErrorShown = false;
        payView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
        setBarsVisible(!locked);
        if (playable.vod != null) {
            vod = playable.vod;
            refreshMovieName();
        }
        // The episode button shows for a series playable, or whenever episodeMode is set.
        seriesTv.setVisibility(episodeMode || playable.type == VideoEnum.SERIES ? VISIBLE : GONE);
        surfaceView.setVisibility(VISIBLE);
        // The host offers casting what plays here; an offline file is only on this device.
        boolean castable = !playable.isOffline;
        if (getContext() instanceof PhoneVodDetailActivity) {
            PhoneVodDetailActivity host = (PhoneVodDetailActivity) getContext();
            host.playable = playable;
            host.castSupported = castable;
            host.updateCastButton();
        }
        // Every PhoneVodDetailView up the parent chain is told, not only the nearest.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof PhoneVodDetailView) {
                ((PhoneVodDetailView) parent).isCastControlCanShow(castable);
                ((PhoneVodDetailView) parent).showCastBtn(playable);
            }
        }
    }

    public void showPlayError(ErrorInfo errorInfo) {
        hideLoading();
        networkErrorView.isPlayError(true, true);
        networkErrorView.setVisibility(VISIBLE);
    }

    public void updateSeekProgress(int position, int duration) {
        snapTime = position;
        // Negatives are clamped for the bar only; a duration of 0 gives an empty bar at 0, as
        // resetPlayControl uses.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(Math.max(position, 0));
        currentTimeTv.setText(formatTime(position));
        totalTimeTv.setText(formatTime(duration));
    }

    /** Shows the loading view again if the player is still buffering. */
    public void updateBufferProgress() {
        // State 0 replays as 100 % with the loading view hidden and state 1 as 0 % with it shown,
        // so the state itself is unchanged.
        updateBufferProgress(bufferState == 0 ? 100 : 0, bufferState != 0);
    }

    public void updateBufferProgress(int percent, boolean show) {
        // The state follows percent while the loading view follows show; callers pass both, so
        // they can differ.
        bufferState = percent < 100 ? 1 : 0;
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    /** 1 while the player is loading or buffering, else 0. */
    public int getBufferState() {
        return bufferState;
    }

    /** The last position shown (ms), where a retry starts. */
    public int getSnapTime() {
        return snapTime;
    }

    private static String formatTime(int ms) {
        // Example: 3725400 ms is 3725 s, shown as 01:02:05; hours do not wrap, so 100 hours is
        // 100:00:00, and negative input shows 00:00:00.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // ------------------------------------------------------------------ content

    public void setInit(Vod initVod) {
        vod = initVod;
        refreshMovieName();
    }

    public void setInitStatus(Vod initVod) {
        setInit(initVod);
        // The episode adapter exists only after the panel has been opened once; before that only
        // the name changes.
        if (seriesLayout.adapter != null) {
            seriesLayout.adapter.selectedVod = initVod;
            seriesLayout.adapter.notifyDataSetChanged();
        }
    }

    public void setOfflineInitStatus(Vod offlineVod) {
        // Unlike setInit, the shown name is not refreshed.
        vod = offlineVod;
    }

    public void setIsOffLine(boolean isOffLine) {
        seriesLayout.setIsOffLine(isOffLine);
    }

    public void showMovieName() {
        movieNameTv.setVisibility(VISIBLE);
    }

    public void refreshMovieName() {
        if (vod != null) {
            movieNameTv.setText(vod.getName());
        }
    }

    public void setVodInfo(Vod infoVod, boolean authorized) {
        vod = infoVod;
        // An unauthorized result leaves purchased as it was instead of clearing it.
        if (authorized) {
            purchased = true;
        }
    }

    public void setIsMusicVideo(boolean isMusicVideo) {
        musicVideo = isMusicVideo;
    }

    /**
     * Offline full-screen play: no cast, no track panel for bitrates, no fullscreen toggle.
     */
    public void setLimitedUi() {
        fullScreenIv.setVisibility(GONE);
        googleCastLayout.setVisibility(GONE);
    }

    /** Whether this view may start playing by itself. */
    public boolean canPlay() {
        // Only the small player may start on its own; in full screen this is false.
        return !fullScreen;
    }

    // ------------------------------------------------------------------ pay prompt

    public void setDownloadVod(DownloadRightVod right) {
        // A successful download authorization marks the content purchased; other results leave the
        // flag as it was.
        if (right.authResult == DownloadRightVod.AuthResult.success) {
            purchased = true;
        }
        payView.initData(this, vod, isFullScreen(), right);
    }

    public void updateBuyText() {
        // Refreshes the cover only when the prompt is already showing.
        if (payView.getVisibility() == VISIBLE) {
            payView.showBlurCover2();
        }
    }

    /** Shows the pay prompt over the player, unless the content is paid for. */
    public void visibleBuyView() {
        if (purchased) {
            return;
        }
        hideLoading();
        payView.setVisibility(VISIBLE);
        payView.showBlurCover2();
    }

    public void showBuyViewsDefault() {
        if (!purchased) {
            payView.showBlurCover2();
        }
    }

    public boolean isPayVideoVisible() {
        return payView.getVisibility() == VISIBLE;
    }

    public void hideBuyViews() {
        payView.setVisibility(GONE);
    }

    public void hideBuyNowBtn() {
        // Hides the prompt only for purchased content; otherwise it stays as it is.
        if (purchased) {
            payView.setVisibility(GONE);
        }
    }

    public void showAfterBuyViews(boolean bought) {
        // A false result clears purchased before visibleBuyView, which would otherwise return
        // without showing anything.
        purchased = bought;
        if (bought) {
            payView.setVisibility(GONE);
        } else {
            visibleBuyView();
        }
    }

    public void resetAfterUnsubscribe() {
        // Clears purchased yet hides the prompt, so it reappears only on a later visibleBuyView.
        purchased = false;
        payView.setVisibility(GONE);
    }

    public void onSubscribeFinish() {
        if (purchased) {
            payView.setVisibility(GONE);
        }
    }

    /**
     * After a purchase the content is played again, now authorized.
     */
    public void notifyPlayerEvent() {
        // retryPlay reruns the control's last request, so the same content goes through the check
        // again.
        payView.setVisibility(GONE);
        retryPlay();
    }

    /**
     * A preview that reached its end stops and leaves the pay prompt.
     */
    public void checkPreviewEnd() {
        // All four must hold: the preview was checked, the content is unpaid, and a control with a
        // live core exists; otherwise nothing happens.
        if (previewChecked && !purchased && control != null && control.mainPlayer.playerCore != null) {
            control.stopSurface();
            visibleBuyView();
        }
    }

    public void updatePlayUrl() {
        networkErrorView.setVisibility(GONE);
        retryPlay();
    }

    public void retryPlay() {
        if (control != null) {
            // The loading view is shown only when there is a control to retry with.
            showLoading();
            control.retryPlay();
        }
    }

    public void showPlayDisableView(boolean show) {
        networkErrorView.isPlayError(true, true);
        networkErrorView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNotAvailableView(boolean show) {
        networkErrorView.isPlayError(true, false);
        networkErrorView.setVisibility(show ? VISIBLE : GONE);
    }

    // ------------------------------------------------------------------ network

    public void showNetworkError(boolean show) {
        networkErrorShown = show;
        // The flag is kept for isNoNetworkShown; hiding clears the flag and the view but leaves
        // loading as it was.
        if (show) {
            hideLoading();
            networkErrorView.isPlayError(false, false);
        }
        networkErrorView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isNoNetworkShown() {
        return networkErrorShown;
    }

    public boolean isNetworkAvailable() {
        // Uses the application context; a missing ConnectivityManager or no active network counts
        // as offline.
        ConnectivityManager manager = (ConnectivityManager) getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ------------------------------------------------------------------ screen

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean full) {
        fullScreen = full;
        // Clock, battery and lock show only in full screen; leaving full screen also closes the
        // open panels.
        powerTimeLayout.setVisibility(full ? VISIBLE : GONE);
        lockIv.setVisibility(full ? VISIBLE : GONE);
        fullScreenIv.setSelected(full);
        if (!full) {
            closePanels();
        }
        if (smallScreenListener != null) {
            // Width is always MATCH_PARENT; height is MATCH_PARENT in full screen and the
            // player_small_height dimension otherwise.
            smallScreenListener.onChanged(full, LayoutParams.MATCH_PARENT,
                    full ? LayoutParams.MATCH_PARENT : getResources().getDimensionPixelSize(R.dimen.player_small_height));
        }
    }

    public void enterFullScreen() {
        setFullScreen(true);
    }

    public void setSmallOrFullScreenChangeListener(SmallScreenListener listener) {
        smallScreenListener = listener;
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        playStatusListener = listener;
    }

    public void setStatusBarVisiable(boolean visible) {
        if (getContext() instanceof Activity) {
            // FLAG_FULLSCREEN is cleared to show the status bar and added to hide it; outside an
            // Activity nothing changes.
            if (visible) {
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public void toMinView() {
        // Panels, bars and the small-window tip are hidden before the window layout shows.
        miniView = true;
        closePanels();
        setBarsVisible(false);
        windowGuide.setVisibility(GONE);
        windowViewLayout.setVisibility(VISIBLE);
    }

    /** Tells how the picture goes to a small window; a tap on the tip hides it. */
    public void showSmallScreenGuide() {
        windowGuideShown = true;
        windowGuide.setVisibility(VISIBLE);
    }

    public void setSurfaceViewbg(boolean black) {
        // 0 clears the background, leaving it transparent.
        surfaceView.setBackgroundColor(black ? 0xff000000 : 0);
    }

    /** The host leaves the screen: the panels over the picture close. */
    public void setPause(boolean pause) {
        // Only closing is handled; false changes nothing.
        if (pause) {
            closePanels();
        }
    }

    public void setGestureEnable(boolean enable) {
        gestureEnabled = enable;
    }

    public void setmTouchable(boolean enable) {
        touchable = enable;
        // Clickability follows, so with touches off a tap on the picture no longer toggles the
        // bars.
        setClickable(enable);
    }

    public void resetLock() {
        locked = false;
        lockIv.setSelected(false);
        setBarsVisible(true);
    }

    public ImageView getLockIV() {
        return lockIv;
    }

    public void backClick() {
        if (control != null) {
            control.onExitClick();
        }
    }

    public Bitmap getBitmap() {
        // The cache is copied before caching is switched off, since switching it off drops the
        // cached bitmap; the result is null when no cache could be drawn.
        setDrawingCacheEnabled(true);
        Bitmap cache = getDrawingCache();
        Bitmap copy = cache == null ? null : Bitmap.createBitmap(cache);
        setDrawingCacheEnabled(false);
        return copy;
    }

    private void setBarsVisible(boolean visible) {
        topBarLayout.setVisibility(visible ? VISIBLE : GONE);
        bottomBarLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void closePanels() {
        seriesLayout.setVisibility(GONE);
        documentaryLayout.setVisibility(GONE);
        trackPanel.setVisibility(GONE);
    }

    /**
     * A horizontal drag seeks: the new position follows the finger; returns whether it was taken.
     */
    public boolean onScrollGesture(int moveX, int moveY, int lastX, int rawX) {
        // Drags with no more x than y movement are left to the caller, and a zero width would
        // divide by zero below.
        if (!gestureEnabled || !touchable || locked || Math.abs(moveX) <= Math.abs(moveY) || getWidth() == 0) {
            return false;
        }
        touched = true;
        int duration = seekBar.getMax();
        int base = gestureSeekTime < 0 ? seekBar.getProgress() : gestureSeekTime;
        // Example: a 600000 ms item, width 1000, base 120000 and a 50 px move give 120000 + 50 *
        // 600000 / 1000 = 150000, clamped to 0..duration. Each move builds on the previous value,
        // so lastX is the previous move's x.
        gestureSeekTime = Math.min(Math.max(base + (rawX - lastX) * duration / getWidth(), 0), duration);
        currentTimeTv.setText(formatTime(gestureSeekTime));
        return true;
    }

    public void onTouchEnd() {
        // Seeks only if a drag set a position; the reset makes the next drag start from the bar's
        // own progress.
        if (gestureSeekTime >= 0 && control != null) {
            control.seekTo(gestureSeekTime);
        }
        gestureSeekTime = -1;
    }

    // ------------------------------------------------------------------ clock and battery

    public void setTimeText(String time) {
        timeTv.setText(time);
    }

    public void updatePower(int level, int scale, boolean charging) {
        ViewUtil.getInstance().updatePowerProgress(getContext(), powerProgress, powerCharge, level, scale, charging);
    }

    /** Battery broadcast: level, scale and the charging state. */
    public void updatePowerState(Intent battery) {
        // Missing extras count as level 0 of scale 100; only BATTERY_STATUS_CHARGING counts as
        // charging, so a full battery on a charger does not.
        updatePower(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0), battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING);
    }

    // ------------------------------------------------------------------ cast

    public CastPlayerMutipleView getCastPlayerMutipleView() {
        return castPlayerView;
    }

    public void updateMediaRouteVisibility() {
        // The cast layout mirrors the cast view's visibility.
        googleCastLayout.setVisibility(castPlayerView.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    // ------------------------------------------------------------------ quality

    public void startMonitoring() {
        if (control != null) {
            control.startMonitoring();
        }
    }

    /** Shows the stream's format, codec, size, bitrate and quality measures. */
    public void updateQualityMonitor() {
        // Does nothing without a control and a live core; the bitrate is divided by 1000, so
        // 2500000 shows as 2500.
        PlayerCore core = control == null ? null : control.mainPlayer.playerCore;
        if (core == null) {
            return;
        }
        qualityMonitor.setFileFormat(PlayerCore.getStreamProtocol());
        qualityMonitor.setVideoCodec(PlayerCore.getVideoCodec());
        qualityMonitor.setVideoHeight(core.getCurrentVideoHeight());
        qualityMonitor.setPlayBitrate(String.valueOf(control.getCurrentBitrate() / 1000));
        qualityMonitor.setPlayoutDelay(PlayerCore.getPlayoutDelay());
        qualityMonitor.setStallingCount(PlayerCore.getStallingCount());
        qualityMonitor.setMosAvg(PlayerCore.getMosAverage());
    }

    public String getBitrateText() {
        return speedBtn.getText().toString();
    }

    public void release() {
        // Releases the player through the control, then closes the panels even when there is no
        // control.
        if (control != null) {
            control.release();
        }
        closePanels();
    }

    // ------------------------------------------------------------------ episodes

    private void showSeriesPanel() {
        List<Vod> episodes = control.vodList;
        // The full-screen activity's sitcomList, when set, replaces the control's list.
        if (getContext() instanceof PlayerFullActivity && ((PlayerFullActivity) getContext()).sitcomList != null) {
            episodes = ((PlayerFullActivity) getContext()).sitcomList;
        }
        // In full screen (and for music videos) the episodes are listed by name.
        boolean byName = fullScreen || musicVideo;
        seriesLayout.vodList = episodes;
        seriesLayout.adapter = new SeriesAdapter(getContext(), episodes, seriesLayout, byName);
        // The adapter goes on the name list or on the grid, and only that layout is shown.
        seriesLayout.adapter.selectedVod = vod;
        (byName ? seriesLayout.musicVideoListView : seriesLayout.gridView).setAdapter(seriesLayout.adapter);
        seriesLayout.musicVideoLayout.setVisibility(byName ? VISIBLE : GONE);
        seriesLayout.normalSeriesLayout.setVisibility(byName ? GONE : VISIBLE);
        seriesLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onItemSelected(Vod episode, int position) {
        // In the full-screen activity the activity plays the episode; otherwise the surface stops,
        // the old item's state is cleared and the episode goes through a new series check under
        // the playing item's fatherVod, or null if nothing is on the player.
        closePanels();
        vod = episode;
        refreshMovieName();
        if (getContext() instanceof PlayerFullActivity) {
            ((PlayerFullActivity) getContext()).playEpisode(episode, position);
        } else if (control != null) {
            Playable playing = control.mainPlayer.playable;
            control.stopSurface();
            control.resetPlayControl();
            control.setVodAndPlaySeries(playing == null ? null : playing.fatherVod, episode, control.vodList);
        }
    }

    // ------------------------------------------------------------------ tracks

    private void initTrackPanel() {
        // Audio and subtitle adapters are made once and refilled by showTrackPanel; the bitrate
        // adapter is replaced each time, so its listener reads the current one from the list.
        final AudioAdapter audioAdapter = new AudioAdapter(getContext());
        final SubtitleAdapter subtitleAdapter = new SubtitleAdapter(getContext());
        audioList.setAdapter(audioAdapter);
        subtitleList.setAdapter(subtitleAdapter);
        scaleGrid.setAdapter(new ScreenScaleAdapter(getContext()));
        audioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                audioAdapter.selectedPosition = position;
                audioAdapter.notifyDataSetChanged();
                // The chosen entry's name is what is passed to the player.
                setPlayerProperty(HASetParam.SWITCH_AUDIO_TRACK, audioAdapter.audioNames.get(position));
            }
        });
        subtitleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subtitleAdapter.selectedIndex = position;
                subtitleAdapter.notifyDataSetChanged();
                setPlayerProperty(HASetParam.SWITCH_SUBTITLES_TRACK, subtitleAdapter.items.get(position));
            }
        });
        scaleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a core the mode goes to the static PlayerCore.setScreenModeValue
                // instead.
                PlayerCore core = control == null ? null : control.mainPlayer.playerCore;
                if (core != null) {
                    core.setScreenMode(position);
                } else {
                    PlayerCore.setScreenModeValue(position);
                }
                ((ScreenScaleAdapter) scaleGrid.getAdapter()).notifyDataSetChanged();
            }
        });
        bitrateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BitrateAdapter adapter = (BitrateAdapter) bitrateList.getAdapter();
                // 0 stands for automatic; other labels are string resource ids. A 2K choice where
                // canSelect2k is false is ignored and the selection stays.
                int label = (Integer) adapter.items.get(position);
                if (label == R.string.m_detail_2k_sx && !adapter.canSelect2k) {
                    return;
                }
                adapter.selectedBitrate = label;
                adapter.notifyDataSetChanged();
                // The speed button shows the chosen label, or the automatic text for 0.
                speedBtn.setText(label == 0 ? R.string.m_player_auto : label);
                setPlayerProperty(HASetParam.DESIGNATED_BITRATE, bitrateOf(label));
            }
        });
    }

    /**
     * Fills the panel from the tracks the player found and the bitrate tiers of the stream.
     */
    private void showTrackPanel() {
        AudioAdapter audioAdapter = (AudioAdapter) audioList.getAdapter();
        audioAdapter.audioNames.clear();
        List<String> audio = App.getContext().getCurAudioTrackInfo();
        if (audio != null) {
            audioAdapter.audioNames.addAll(audio);
        }
        audioAdapter.notifyDataSetChanged();
        SubtitleAdapter subtitleAdapter = (SubtitleAdapter) subtitleList.getAdapter();
        subtitleAdapter.items.clear();
        List<String> subtitles = App.getContext().getCurSubtitleTrackInfo();
        if (subtitles != null) {
            subtitleAdapter.items.addAll(subtitles);
        }
        subtitleAdapter.notifyDataSetChanged();

        // Order: automatic, low, mid, high, 2K; with no control or core the list stays empty.
        List<Integer> labels = new ArrayList<>();
        if (control != null && control.mainPlayer.playerCore != null) {
            bitrateMapper = new ResolutionBitrateMapper(control.mainPlayer);
            if (ResolutionBitrateMapper.isAutoBitrateSupported()) {
                labels.add(0);
            }
            if (bitrateMapper.hasLowBitrate()) {
                labels.add(R.string.m_player_low);
            }
            if (bitrateMapper.hasMidBitrate()) {
                labels.add(R.string.m_player_mid);
            }
            if (bitrateMapper.hasHighBitrate()) {
                labels.add(R.string.m_player_high);
            }
            // 2K is offered when hdBitrate[0] is not zero.
            if (bitrateMapper.hdBitrate[0] != 0) {
                labels.add(R.string.m_detail_2k_sx);
            }
        }
        BitrateAdapter bitrateAdapter = new BitrateAdapter(getContext(), labels);
        bitrateAdapter.canSelect2k = ResolutionBitrateMapper.isLargeScreen();
        BitrateAdapter previous = (BitrateAdapter) bitrateList.getAdapter();
        // The selection survives the rebuild; the first build starts on 0, automatic.
        bitrateAdapter.selectedBitrate = previous == null ? 0 : previous.selectedBitrate;
        bitrateList.setAdapter(bitrateAdapter);
        trackPanel.setVisibility(VISIBLE);
    }

    private int bitrateOf(int label) {
        if (bitrateMapper == null) {
            // Until the panel has been built with a core, every label gives 0.
            return 0;
        }
        if (label == R.string.m_player_low) {
            return bitrateMapper.lowBitrate[1];
        } else if (label == R.string.m_player_mid) {
            return bitrateMapper.midBitrate[1];
        } else if (label == R.string.m_player_high) {
            return bitrateMapper.highBitrate[1];
        } else if (label == R.string.m_detail_2k_sx) {
            return bitrateMapper.hdBitrate[1];
        }
        // 0 and any label not matched above fall back to the automatic tier.
        return bitrateMapper.autoBitrate[1];
    }

    private void setPlayerProperty(HASetParam param, Object value) {
        PlayerCore core = control == null ? null : control.mainPlayer.playerCore;
        // Without a core the choice is only marked in the list, not applied.
        if (core != null) {
            core.setProperty(param, value);
        }
    }

    // ------------------------------------------------------------------ seek bar

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags set the time text here; timer ticks set it through updateSeekProgress.
        if (fromUser) {
            currentTimeTv.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (control != null) {
            // The progress timer stops so its ticks do not move the thumb under the finger.
            control.stopProgressTimer();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (control != null && !locked) {
            // seekTo restarts the timer when the player is playing.
            control.seekTo(bar.getProgress());
        }
    }
}
