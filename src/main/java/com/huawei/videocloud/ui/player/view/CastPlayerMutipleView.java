/*
 * A compact player overlay shown while video is sent to a Google Cast receiver. A CastCallback
 * reacts to connection states and progress reports: it toggles between the local player view and
 * this overlay, mirrors the receiver's position in a seek bar, and jumps back to the start just
 * before the end. The host activity, passed in through setActivity, supplies the MainPlayer,
 * CastHelper and MultipleViewControl. It must be set before callbacks arrive, because most
 * handlers reach the activity only through null-checked casts. Clicks, seek-bar drags and
 * player-state callbacks send play, pause and seek commands back through the CastHelper, and
 * orientation changes switch between the portrait and the landscape full-screen layout.
 */
package com.huawei.videocloud.ui.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.content.impl.PointBehaviorValue;
import com.huawei.videocloud.controller.content.impl.RewardUserActivityController;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.framework.widget.LoadingBarView;
import com.huawei.videocloud.logic.cast.CastCallback;
import com.huawei.videocloud.logic.cast.CastHelper;
import com.huawei.videocloud.logic.cast.CastStatus;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.player.MultipleViewControl;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Cast小屏
 */
public class CastPlayerMutipleView extends RelativeLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, CastHelper.PlayerStateListener, MultipleViewControl.PlayableListener {

    private static final String TAG = "CastPlayerMutipleView";

    /**
     * Local copy of the receiver's play state. True means the play_stop icon is shown and a tap on
     * the play button sends pause; false means the reverse.
     */
    public boolean isPlaying = true;

    /**
     * Set between onStartTrackingTouch and onStopTrackingTouch so that progress reports from the
     * receiver do not move the bar under the user's finger.
     */
    public boolean isTracking;

    /**
     * Position in milliseconds computed from the last user drag. onStopTrackingTouch sends it to
     * the receiver.
     */
    public int mSeekTime;

    /**
     * -1000 marks the duration as unknown until the Cast state sets it. onProgressChanged skips
     * seek math while it still holds -1000, and the near-end check cannot fire because the
     * remaining time stays negative.
     */
    public long mTotalTime = -1000;

    /**
     * Last position in milliseconds reported by the receiver. -1 means no report has arrived, and
     * the Disconnect state then skips seeking the local player.
     */
    public long mCurrentTime = -1;

    //cast按钮

    private MediaRouteButton mediaRouteButton;

    private int tvTextSizeNormal;
    private int tvTextSizeSmall;

    private MainPlayer mMainPlayer;

    /**
     * Set by onPlayableChanged and read by the landscape layout to decide whether the media route
     * button may be shown.
     */
    public boolean hasPlayable = false;

    private CastHelper mCastHelper;

    private MultipleViewControl mMultipleViewControl;

    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Updated from the playable type in onPlayableChanged. Only the landscape layout uses it, to
     * show or hide the series icon.
     */
    public boolean isSeries = false;//是否是连续剧

    /**
     * Created lazily on the first Connecting state and added to rootView once. Later connections
     * only make it visible again, and the Cast state hides it.
     */
    private LoadingBarView loadingView;

    /**
     * Guard for the near-end replay: true for 800 ms after the receiver was sent back to the
     * start, and during that time progress reports are ignored.
     */
    public boolean hasReplayed = false;

    private Activity activity;

    /**
     * Single callback instance handed out by getCastListener. Each state switches the visibility
     * of this overlay and of the host's PlayerMultipleView, and the exact steps depend on which of
     * the two activity types hosts it.
     */
    private CastCallback castListener = new CastCallback() {
        @Override
        public final void onCastStatusChanged(final CastStatus status,
                                              CastStatus preStatus) {
            Logger.i(TAG, "castStatusChanged, status:" + status + ", preStatus:" + preStatus);
            switch (status) {
                case Connected:
                    // On connection the host activity is asked to load the current URL onto the
                    // receiver. The main activity passes false; any other host does nothing here.
                    if (activity != null && activity instanceof PhoneVodDetailActivity) {

                        ((PhoneVodDetailActivity) activity).loadUrlToCast();
                    } else if (activity != null && activity instanceof PhoneMainActivity) {
                        ((PhoneMainActivity) activity).loadUrlToCast(false);
                    }
                    Logger.i(TAG, "Connected...");
                    ToastUtils.showShortToast(getContext(), "Connected");
                    break;
                // Playback has started on the receiver, so seeking is enabled, the connecting
                // spinner is removed and the duration is taken from the local player. The duration
                // stays at -1000 if no player is known.
                case Cast:
                    isPlaying = true;
                    sbProgress.setEnabled(true);
                    if (loadingView != null)
                        loadingView.setVisibility(GONE);
                    tvAttention.setText(getResources().getText(R.string.m_player_casting));
                    tvAttention.setVisibility(VISIBLE);
                    if (mMainPlayer != null) {
                        mTotalTime = mMainPlayer.getDuration();
                        tvTotalTime.setText(formatTime(mTotalTime));
                    }
                    Logger.i(TAG, "Cast...");
                    ToastUtils.showShortToast(getContext(), "Casting");

                    // Reports the cast action as a rewarded user behavior each time this state is
                    // entered.
                    RewardUserActivityController rewardUserActivityController = new RewardUserActivityController();
                    rewardUserActivityController.reportBehavior(PointBehaviorValue.BEHAVIOR_VALUE_CHROMECAST);

                    break;
                // Returns control to the local player: the host view becomes touchable again and
                // the cast views are hidden. In the main activity that means the host's cast
                // layouts; in the detail activity, this overlay itself.
                case Disconnect:
                    Logger.i(TAG, "Disconnect...");
                    tvAttention.setVisibility(INVISIBLE);

                    if (activity != null && activity instanceof PhoneMainActivity) {
                        PlayerMultipleView multipleVP = ((PhoneMainActivity) activity).getPlayerMultipleView();
                        multipleVP.setmTouchable(true);
                        multipleVP.hideLoading();
                        multipleVP.googleCastLayout.setVisibility(GONE);
                        multipleVP.castPlayerView.setVisibility(GONE);

                    } else if (activity != null && activity instanceof PhoneVodDetailActivity) {
                        PlayerMultipleView multipleVP = ((PhoneVodDetailActivity) activity).playerMultipleView;
                        multipleVP.setmTouchable(true);
                        CastPlayerMutipleView.this.setVisibility(GONE);
                    }

                    // Resumes local playback at the last position the receiver reported. The
                    // position is cast from long to int milliseconds.
                    if (mMainPlayer != null && mCurrentTime != -1) {
                        mMainPlayer.seekTo((int) mCurrentTime);
                    }

                    // 刷新media button
                    Logger.e(TAG, "refreshMediaButtonInActivtiy");
                    if (activity != null && activity instanceof PhoneVodDetailActivity) {
                        ((PhoneVodDetailActivity) activity).updateCastButton();
                    }
                    if (activity != null && activity instanceof PhoneMainActivity) {
                        ((PhoneMainActivity) activity).refreshMediaButtonInActivtiy();
                    }

                    Logger.e(TAG, "returnToInitialState");

                    // Resets the overlay to zero so the next cast session starts from an empty bar
                    // and the play_stop icon.
                    if (sbProgress != null) {
                        sbProgress.setProgress(0);
                    } else {
                        Logger.i(TAG, "mSbProgress is null");
                    }

                    if (tvCurrentTime != null) {
                        tvCurrentTime.setText("00:00:00");
                    } else {
                        Logger.i(TAG, "mTvCurrentTime is null");
                    }
                    ivCastPlay.setImageResource(R.drawable.play_stop);

                    ToastUtils.showShortToast(getContext(), "Disconnect");
                    break;
                // While connecting, the local player is resumed and the host view is made
                // non-touchable so touches fall to this overlay. A loading view then shows a
                // connecting message over rootView.
                case Connecting:
                    if (mMainPlayer != null) {
                        mMainPlayer.resume();
                    }
                    if (activity instanceof PhoneMainActivity) {
                        PlayerMultipleView multipleVP = ((PhoneMainActivity) activity).getPlayerMultipleView();
                        multipleVP.setmTouchable(false);
                        multipleVP.hideLoading();
                        multipleVP.googleCastLayout.setVisibility(VISIBLE);
                        multipleVP.castPlayerView.setVisibility(VISIBLE);
                    } else if (activity instanceof PhoneVodDetailActivity) {
                        PlayerMultipleView multipleVP = ((PhoneVodDetailActivity) activity).playerMultipleView;
                        multipleVP.setmTouchable(false);
                        CastPlayerMutipleView.this.setVisibility(VISIBLE);
                    }

                    Logger.e(TAG, "createLoadingView");
                    if (null == loadingView) {
                        loadingView = new LoadingBarView(activity);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        loadingView.setLayoutParams(layoutParams);
                        rootView.addView(loadingView);
                        loadingView.setWhiteAnim();
                        loadingView.showLoadImage();
                        TextView tvLoadingStatus = loadingView.getLoadingText();
                        tvLoadingStatus.setText(getResources().getText(R.string.m_player_connecting));
                        tvLoadingStatus.setVisibility(VISIBLE);
                        tvLoadingStatus.setTextColor(getResources().getColor(R.color.c6));
                        // screenHeight greater than screenWidth means the sizes were measured in
                        // portrait, so the smaller text is used. Both sizes were converted to
                        // sp-like values in the constructor.
                        int textSize = (screenHeight > screenWidth) ? tvTextSizeSmall : tvTextSizeNormal;
                        tvLoadingStatus.setTextSize(textSize);
                    } else {
                        // Reuses the loading view built on an earlier connection instead of adding
                        // a second one to rootView.
                        loadingView.setVisibility(VISIBLE);
                    }
                    Logger.i(TAG, "Connecting");
                    ToastUtils.showShortToast(getContext(), "Connecting");
                    break;
                // Only logged and toasted; the loading view keeps whatever visibility the
                // Connecting state gave it.
                case CastLoading:
                    Logger.i(TAG, "CastLoading...");
                    ToastUtils.showShortToast(getContext(), "CastLoading");
                    break;
                default:
                    Logger.d(TAG, "error status");
                    break;
            }
        }

        // Called with the receiver's position and duration in milliseconds. It stores the
        // position, updates the time text and seek bar unless the user is dragging, and triggers
        // the jump back to the start when under 600 ms remain.
        @Override
        public final void onCastPlayProgress(long current, long total) {
            Logger.i("castPlayProgress", "castPlayProgress, current:" + current + ", total:" + total);
            // A paused local player is resumed on every progress report.
            if (mMainPlayer != null && mMainPlayer.paused) {
                mMainPlayer.resume();
            }
            // Stored before the replay guard returns, so a later Disconnect still seeks the local
            // player to the most recent position.
            mCurrentTime = current;

            // 重播等待期间不再刷新进度
            if (hasReplayed == true) {
                // Re-reads the flag under a lock on the callback object. A report that arrives
                // within 800 ms of a replay returns here, before the bar or the near-end check are
                // touched.
                synchronized (this) {
                    if (hasReplayed == true) {
                        Logger.i(TAG, "hasReplayed is true");
                        return;
                    }
                }
            }

            if (!isTracking && !hasReplayed) {
                tvCurrentTime.setText(formatTime(current));
                // Rounded proportion of the bar's maximum; for example 30000 of 120000 ms on a bar
                // with max 1000 gives 0.25 * 1000 + 0.5 = 250.5, stored as 250.
                int progress = (int) ((current * 1.0f
                        / total * sbProgress.getMax()) + 0.5f);
                sbProgress.setProgress(progress);
            }

            // 即将播放结束时跳回开头并暂停
            if (mTotalTime - mCurrentTime < 600 && mTotalTime - mCurrentTime > 0 && !hasReplayed) {
                // Reached when the known duration minus the last position is between 1 and 599 ms
                // and no replay is pending; for example with a total of 120000 and a current
                // position of 119700, 300 ms remain.
                Logger.i(TAG, "replay");

                if (mCastHelper != null) {
                    // Sends the receiver to 100 ms and pauses it, and switches the icon to play.
                    // These steps run only when a CastHelper was cached by initObjects.
                    mCastHelper.seekTo(100);
                    mCastHelper.pausePlayback();
                    isPlaying = false;

                    ivCastPlay.setImageResource(R.drawable.play_icon_play);
                }

                // reset the progress UI
                Logger.e(TAG, "returnToInitialState");

                if (sbProgress != null) {
                    sbProgress.setProgress(0);
                } else {
                    Logger.i(TAG, "mSbProgress is null");
                }

                if (tvCurrentTime != null) {
                    tvCurrentTime.setText("00:00:00");
                } else {
                    Logger.i(TAG, "mTvCurrentTime is null");
                }
                // Set before the delayed reset is posted so the reports that follow during the
                // next 800 ms neither redraw the bar nor trigger a second replay.
                hasReplayed = true;

                // The Handler is bound to the looper of the thread running this callback, which
                // clears the guard after 800 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasReplayed = false;
                    }
                }, 800);
            }
        }
    };


    private TextView tvAttention;

    private ImageView ivCastPlay;

    private TextView tvCurrentTime;

    private TextView tvTotalTime;

    private SeekBar sbProgress;

    private ImageView ivFullscreen;

    private ImageView ivBack;

    private TextView tvQuality;

    private ImageView ivSetting;


    public CastPlayerMutipleView(Context context) {
        this(context, null);
    }

    public CastPlayerMutipleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int screenWidth;
    private int screenHeight;
    private RelativeLayout rootView;

    //点播中最上面显示的影片名称
    private TextView tvMovieName;

    //连续剧图标
    private ImageView ivSeries;

    //锁相关布局
    private LinearLayout llLockAbout;
    //电量布局
    private RelativeLayout powerLayout;
    //用来显示充电状态的图片
    private ImageView ivPowerCharge;
    //用来显示电量状态
    private View vPowerProgress;
    //更新时间
    private TextView tvUpdateTime;

    /**
     * Inflates the layout and binds its child views. Seeking stays disabled until the Cast state
     * enables it, and the media route button is set up only when Google Play services report
     * SUCCESS; otherwise it is hidden.
     */
    public CastPlayerMutipleView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.cast_mutiple_view, this);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvAttention.setVisibility(INVISIBLE);
        ivCastPlay = (ImageView) findViewById(R.id.iv_cast_play);
        tvCurrentTime = (TextView) findViewById(R.id.tv_cast_current_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_cast_total_time);
        sbProgress = (SeekBar) findViewById(R.id.sb_cast_progress);
        ivFullscreen = (ImageView) findViewById(R.id.iv_cast_fullscreen);
        ivBack = (ImageView) findViewById(R.id.iv_cast_back);
        tvQuality = (TextView) findViewById(R.id.tv_cast_quality);
        ivSetting = (ImageView) findViewById(R.id.iv_cast_setting);
        rootView = (RelativeLayout) findViewById(R.id.rl_cast_rootView);
        tvMovieName = (TextView) findViewById(R.id.tv_cast_movie_name);
        tvMovieName.setVisibility(INVISIBLE);
        powerLayout = (RelativeLayout) findViewById(R.id.rl_cast_power_layout);
        ivPowerCharge = (ImageView) findViewById(R.id.iv_cast_power_charge);
        vPowerProgress = (View) findViewById(R.id.v_cast_power_progress);
        tvUpdateTime = (TextView) findViewById(R.id.tv_cast_update_time);
        sbProgress.setEnabled(false);
        llLockAbout = (LinearLayout) findViewById(R.id.ll_cast_lock_about);
        llLockAbout.setVisibility(GONE);
        ivSeries = (ImageView) findViewById(R.id.iv_cast_series);
        mediaRouteButton = (MediaRouteButton) findViewById(R.id.media_btn_cast);

        int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        if (ConnectionResult.SUCCESS == errorCode) {
            CastButtonFactory.setUpMediaRouteButton(getContext(), mediaRouteButton);
            Logger.i(TAG, "this devices has google service, need setUpMediaRouteButton.");
        } else {
            mediaRouteButton.setVisibility(View.GONE);
            Logger.i(TAG, "this devices has no google service, no need setUpMediaRouteButton.");
        }
        llLockAbout.setVisibility(GONE);
        // adjustLayoutForOrientation returns early while activity is null, and only setActivity
        // assigns it, so at construction this call leaves the layout as inflated.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            adjustLayoutForOrientation(orientation);
        }
        ivCastPlay.setOnClickListener(this);
        ivFullscreen.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        sbProgress.setOnSeekBarChangeListener(this);
        getScreenSize();

        // Screen size is read before the text sizes, and both are later used by the Connecting
        // state to choose the loading text size.
        tvTextSizeNormal = getResources().getDimensionPixelSize(R.dimen.h2);
        tvTextSizeSmall = getResources().getDimensionPixelSize(R.dimen.h5);

        //字体大小
        float textDensity = getResources().getDisplayMetrics().density;
        // Converts pixel dimensions to values for TextView.setTextSize, which reads plain floats
        // as sp; for example 36 px at density 3.0 gives (36 / 3.0) + 0.5 = 12.5, truncated to 12.
        tvTextSizeNormal = (int) ((tvTextSizeNormal / textDensity) + 0.5f);
        tvTextSizeSmall = (int) ((tvTextSizeSmall / textDensity) + 0.5f);
    }

    public CastCallback getCastListener() {
        return castListener;
    }


    /**
     * Reads the player from the host's MultipleViewControl. It returns null when no host is set or
     * the host is neither of the two supported activity types.
     */
    private MainPlayer getMainPlayer() {
        MainPlayer mainPlayer = null;
        MultipleViewControl pc = getMutipleViewControl();
        if (pc != null) {
            mainPlayer = pc.mainPlayer;
        }
        return mainPlayer;
    }

    /**
     * Resolves the control object from whichever of the two supported activity types hosts this
     * view, otherwise null.
     */
    private MultipleViewControl getMutipleViewControl() {
        MultipleViewControl multipleViewControl = null;
        if (activity != null && activity instanceof PhoneVodDetailActivity) {
            multipleViewControl = ((PhoneVodDetailActivity) activity).multipleViewControl;
        } else if (activity != null && activity instanceof PhoneMainActivity) {
            multipleViewControl = ((PhoneMainActivity) activity).getMultipleViewControl();
        }
        return multipleViewControl;
    }

    /**
     * 格式化时间
     *
     * @param escapeTime 时间间隔
     */
    private static String formatTime(final long escapeTime) {
        // Rounds milliseconds to whole seconds and returns three fields when there are hours, two
        // fields for minutes and seconds, and "00:ss" under a minute; zero or negative input keeps
        // the "00:00:00" default.
        String sFormatTime = "00:00:00";
        // Examples: 3725000 ms gives 3725 s, which is 62 min and 5 s, then 1 h 2 min, so
        // "01:02:05"; 125000 ms gives "02:05"; 7000 ms gives "00:07"; the unknown-duration marker
        // -1000 rounds to 0 and stays "00:00:00".
        long formatTime = (long) ((escapeTime * 1.0f / 1000) + 0.5f);
        if (formatTime > 0) {
            long sFormatTimeMinute = formatTime / 60;
            long sFormatTimeSecond = formatTime % 60;
            if (sFormatTimeMinute > 0) {
                long sFormatTimeHour = sFormatTimeMinute / 60;
                sFormatTimeMinute = sFormatTimeMinute % 60;
                if (sFormatTimeHour > 0) {
                    sFormatTime = "";
                    sFormatTime += formatTimeUnit(sFormatTimeHour, true);
                    sFormatTime += formatTimeUnit(sFormatTimeMinute, true);
                    sFormatTime += formatTimeUnit(sFormatTimeSecond, false);
                } else {
                    sFormatTime = "";
                    sFormatTime += formatTimeUnit(sFormatTimeMinute, true);
                    sFormatTime += formatTimeUnit(sFormatTimeSecond, false);
                }
            } else {
                // For the under-a-minute case, seconds from 10 up are appended as they are and
                // lower values get a leading zero, so 7 becomes "00:07".
                if (sFormatTimeSecond > 9) {
                    sFormatTime = "00:";
                    sFormatTime += sFormatTimeSecond;
                } else {
                    sFormatTime = "00:0";
                    sFormatTime += sFormatTimeSecond;
                }
            }
        }
        return sFormatTime;
    }

    /**
     * 格式化时间单位
     *
     * @param unit 时分秒
     * @param flag 是否为:号
     */
    private static String formatTimeUnit(long unit, final boolean flag) {
        // Pads values below 10 with a zero and adds a colon when flag is true; for example 5 with
        // true gives "05:" and 12 with false gives "12".
        return unit > 9 ? unit + (flag ? ":" : "") : "0" + unit + (flag ? ":" : "");
    }

    public void setMovieName(String name) {
        if (tvMovieName != null) {
            tvMovieName.setText(name);
        }
    }

    /**
     * Must be called before cast callbacks or user input arrive, because it is the only place the
     * host activity and the objects cached from it are set.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        initObjects();
    }

    /**
     * Caches the player, cast helper and control object from the host, and registers this view as
     * the control's playable listener and the helper's state listener, replacing any listener set
     * there before.
     */
    private void initObjects() {
        Logger.e(TAG, "initObjects");
        mMainPlayer = getMainPlayer();
        mCastHelper = getCastHelper();
        mMultipleViewControl = getMutipleViewControl();
        // The window attributes are kept so adjustLayoutForOrientation can add or clear
        // FLAG_FULLSCREEN on that object and write it back.
        if (activity != null) {
            mLayoutParams = activity.getWindow().getAttributes();
        }
        if (mMultipleViewControl != null) {
            mMultipleViewControl.playableListener = this;
        }
        if (mCastHelper != null) {
            mCastHelper.stateListener = this;
        }

    }

    @Override
    public void onClick(View view) {
        // Play taps set the icon from the state before the toggle, then send pause or play through
        // a freshly resolved helper. Fullscreen and back taps are forwarded to the
        // MultipleViewControl when it is known.
        switch (view.getId()) {
            case R.id.iv_cast_play:
                Logger.i(TAG, "cast\u5c0f\u5c4fplay\u952e\u88ab\u70b9\u51fb\u4e86");
                ToastUtils.showShortToast(activity, "cast\u5c0f\u5c4fplay\u952e\u88ab\u70b9\u51fb\u4e86");
                /*
                 * 设置暂停/播放按钮的状态
                 */
                ivCastPlay
                        .setImageResource(isPlaying ? R.drawable.play_icon_play
                                : R.drawable.play_stop);
                // Looked up again here rather than using the cached mCastHelper; a null helper
                // stops the toggle before isPlaying changes.
                CastHelper helper = getCastHelper();
                if (helper == null) {
                    Logger.i(TAG, "playOrPause: helper is null return");
                    break;
                }
                if (isPlaying) {
                    helper.pausePlayback();
                } else {
                    helper.play();
                }
                isPlaying = !isPlaying;
                break;
            case R.id.iv_cast_fullscreen:
                Logger.i(TAG, "cast\u5c0f\u5c4ffullscreen\u952e\u88ab\u70b9\u51fb\u4e86");
                if (mMultipleViewControl != null) {
                    mMultipleViewControl.onFullScreenClick();
                    ToastUtils.showShortToast(getContext(), "fullscreen\u952e\u88ab\u70b9\u51fb\u4e86");
                }
                break;
            case R.id.iv_cast_back:
                if (mMultipleViewControl != null) {
                    mMultipleViewControl.onExitClick();
                    ToastUtils.showShortToast(getContext(), "\u8fd4\u56de\u952e\u88ab\u70b9\u51fb\u4e86");
                }
                Logger.i(TAG, "castback\u952e\u88ab\u70b9\u51fb\u4e86");
                break;
            default:
                Logger.d(TAG, "error status");
                break;
        }
    }

    /**
     * Returns the host activity's cast helper for the two supported activity types, and null when
     * there is no host or it is of another type.
     */
    private CastHelper getCastHelper() {
        CastHelper helper = null;
        if (activity != null) {
            if (activity instanceof PhoneVodDetailActivity) {
                helper = ((PhoneVodDetailActivity) activity).castHelper;
            } else if (activity instanceof PhoneMainActivity) {
                helper = ((PhoneMainActivity) activity).getCastHelper();
            }
        }
        return helper;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                  final boolean fromUser) {
        Logger.e(TAG, "onProgressChanged  seekBar : " + seekBar + "  fromUser : " + fromUser);
        if (fromUser) {
            Logger.e(TAG, "mTotalTime is " + mTotalTime);
            // While the duration is unknown (-1000) a drag only moves the bar; no seek time or
            // label update is computed.
            if (mTotalTime != -1000) {
                // Maps bar position to milliseconds with rounding; for example progress 50 of max
                // 100 with a 600000 ms total gives 300000.5, stored as 300000.
                mSeekTime = (int) (seekBar.getProgress()
                        * 1.0f / seekBar.getMax() * mTotalTime + 0.5f);
                Logger.e(TAG, "mSeekTime is " + mSeekTime);
                tvCurrentTime.setText(formatTime(mSeekTime));
                ToastUtils.showShortToast(activity, "currentTime:" + mSeekTime);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.e(TAG, "onStartTrackingTouch");
        // Blocks onCastPlayProgress from overwriting the bar and time label until the touch ends.
        isTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.e(TAG, "onStopTrackingTouch  --start");
        isTracking = false;
        // Sends the last computed mSeekTime to the receiver once the finger lifts. If no
        // user-driven change happened in this drag, the value from an earlier drag is sent.
        CastHelper castHelper = getCastHelper();
        Logger.e(TAG, "castHelper is " + castHelper);
        if (castHelper != null) {
            castHelper.seekTo(mSeekTime, new ResultCallback<Result>() {
                @Override
                public void onResult(@NonNull Result result) {
                    Logger.e(TAG, "castHelper.seek result is " + result);
                    ToastUtils.showToast(getContext(), "result:" + result);
                }
            });
        }
        Logger.e(TAG, "onStopTrackingTouch---finish");
    }

    /**
     * Relayout on rotation; this only has effect once setActivity has supplied the activity and
     * its window attributes.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.i(TAG, "onConfigurationChanged");
        adjustLayoutForOrientation(newConfig.orientation);
    }

    /**
     * Switches between portrait and landscape. Portrait clears the full-screen window flags and
     * hides the quality, settings, clock, battery and lock views; landscape sets the flags, sizes
     * rootView to the shorter screen side and shows them.
     */
    private void adjustLayoutForOrientation(int orientation) {
        if (rootView == null) {
            Logger.i(TAG, "mRootView is null");
            return;
        }
        // mLayoutParams is filled only in initObjects, so returning without an activity also
        // avoids using those unset window attributes.
        if (activity == null) {
            Logger.i(TAG, "activity is null");
            return;
        }
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // The loading text is resized in both branches only while it is showing; a hidden loading
        // view keeps its size until the next Connecting state.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            mLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(mLayoutParams);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            lp.height = (screenWidth > screenHeight ? screenHeight : screenWidth) * 9 / 16;
            lp.height = ScreenUtils.dip2px(210);
            tvQuality.setVisibility(GONE);
            ivSetting.setVisibility(GONE);
            ivFullscreen.setImageResource(R.drawable.fullscreen_selector);

            tvUpdateTime.setVisibility(GONE);
            powerLayout.setVisibility(GONE);

            tvAttention.setTextSize(tvTextSizeSmall);
            tvAttention.invalidate();
            tvMovieName.setVisibility(INVISIBLE);
            llLockAbout.setVisibility(GONE);
            if ((loadingView != null) && (loadingView.getVisibility() == View.VISIBLE)) {
                TextView tvStatus = loadingView.getLoadingText();
                tvStatus.setTextSize(tvTextSizeSmall);
            }
        } else {
            mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(mLayoutParams);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Uses the shorter screen side so the height is right whichever orientation the size
            // was measured in; for a 1080 by 1920 screen this gives 1080.
            lp.height = screenWidth > screenHeight ? screenHeight : screenWidth;
            tvQuality.setVisibility(VISIBLE);
            ivSetting.setVisibility(VISIBLE);
            ivFullscreen.setImageResource(R.drawable.player_zoom_selector);

            // Shows the current clock time in 24-hour hours:minutes when entering landscape;
            // setUpdateTime refreshes it afterwards.
            String strDateFormat = "HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
            String strCurrentTime = sdf.format(new Date(System.currentTimeMillis()));
            tvUpdateTime.setText(strCurrentTime);
            tvUpdateTime.setVisibility(VISIBLE);
            powerLayout.setVisibility(VISIBLE);

            tvAttention.setTextSize(tvTextSizeNormal);
            tvAttention.invalidate();
            //点播进入全屏后设置
            ivSeries.setVisibility(isSeries ? VISIBLE : GONE);

            llLockAbout.setVisibility(VISIBLE);
            tvMovieName.setVisibility(VISIBLE);
            if ((loadingView != null) && (loadingView.getVisibility() == View.VISIBLE)) {
                TextView tvStatus = loadingView.getLoadingText();
                tvStatus.setTextSize(tvTextSizeNormal);
            }

            // The media route button appears in landscape only after a playable was received and
            // only if the button is enabled.
            if (hasPlayable) {
                mediaRouteButton.setVisibility(!mediaRouteButton.isEnabled() ? GONE : VISIBLE);
            } else {
                mediaRouteButton.setVisibility(GONE);
            }
        }
        rootView.setLayoutParams(lp);
    }

    /**
     * Stores the screen size once, at construction; rotation does not refresh these values.
     */
    private void getScreenSize() {
        Point point = ScreenUtils.getScreenSize(getContext());
        screenWidth = point.x;
        screenHeight = point.y;
    }

    /**
     * Updates the clock label only while it is visible, which is in the landscape layout.
     */
    public final void setUpdateTime(String updateTime) {
        if ((tvUpdateTime != null) && (tvUpdateTime.getVisibility() == View.VISIBLE)) {
            tvUpdateTime.setText(updateTime);
        }
    }

    /**
     * Passes battery level, maximum and charging state to the shared view helper, which draws them
     * into the battery bar and charge icon of this overlay.
     */
    public final void updatePowerProgress2(int currentLevel, int maxLevel, boolean charged) {
        ViewUtil.getInstance().updatePowerProgress(activity, vPowerProgress, ivPowerCharge,
                currentLevel, maxLevel, charged);
    }


    /**
     * Called by MultipleViewControl once registered; playable must not be null. The series flag
     * takes effect at the next landscape layout.
     */
    @Override
    public final void onPlayableChanged(Playable playable) {

        hasPlayable = true;
        VideoEnum type = playable.type;
        isSeries = VideoEnum.SERIES == type;
    }

    /**
     * Receives numeric states from CastHelper: 2 marks playback running with the play_stop icon, 3
     * marks it paused with the play icon, and 1 only logs in the detail activity when param is
     * true.
     */
    @Override
    public final void onPlayerStateChanged(int action, boolean param) {
        switch (action) {
            case 1:
                if (activity!= null && activity instanceof PhoneVodDetailActivity && param == true) {
                    Logger.i(TAG, "IDLE_REASON_FINISHED,replay");
                }
                break;
            // Keeps isPlaying aligned with the receiver so the next tap on the play button sends
            // the opposite command.
            case 2:
                /*
                 * 设置暂停/播放按钮的状态
                 */
                ivCastPlay.setImageResource(R.drawable.play_stop);
                isPlaying = true;

                break;
            case 3:
                /*
                 * 设置暂停/播放按钮的状态
                 */
                ivCastPlay.setImageResource(R.drawable.play_icon_play);
                isPlaying = false;
                break;

            default:
                Logger.d(TAG, "error status");
                break;
        }
    }
}
