/*
 * Drives the phone detail screen for one video item: an embedded player on top, and below it the
 * title, facts, stills, seasons, episodes and recommendations. The item comes from the launching
 * intent in loadIntentData, and loadDetail replaces it with the server's detail. setBasicInfo and
 * setMenuAdapter then decide between a single movie and a series. Series data comes back through
 * the VodDetailView callbacks showSitcomList, showSeasonSitcomList, sitcomIsInBookmark and
 * showRecmVod, and setupEpisodeList picks the episode that playOnline hands to
 * MultipleViewControl. Most methods share the fields receivedVod, seasonVod, seriesVod,
 * episodeList and episodeIndex, plus a set of one-shot flags read by the lifecycle callbacks and
 * broadcast receivers. onCreate must build multipleViewControl and downloadRight before
 * loadIntentData runs.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.callback.VodDetailView;
import com.huawei.videocloud.controller.content.impl.VodDetailController;
import com.huawei.videocloud.controller.product.TimeUtil;
import com.huawei.videocloud.framework.component.adjust.AdjustManager;
import com.huawei.videocloud.framework.component.adjust.data.AdjustEventTokenInfo;
import com.huawei.videocloud.framework.component.share.ShareManager;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.VideoPlayBufferDelayEvent;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.cast.CastHelper;
import com.huawei.videocloud.logic.cast.CastInfo2;
import com.huawei.videocloud.logic.impl.event.PlayEventUtil;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.logic.impl.player.audio.AudioService;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.core.bitrate.MediaFileSelector;
import com.huawei.videocloud.logic.impl.player.right.data.CheckStatusResult;
import com.huawei.videocloud.logic.impl.player.right.data.PlayCheckStatus;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Sitcom;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.download.right.DownloadRightVod;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.GridSpacingItemDecoration;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.RecommendAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.VodEpisodeAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.VodSeasonAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.VodStillAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.listener.RecommendClickListener;
import com.huawei.videocloud.ui.content.view.horizontallist.HorizontalListView;
import com.huawei.videocloud.ui.content.secondary.vod.view.MyScrollview;
import com.huawei.videocloud.ui.content.secondary.vod.view.VodDetailTextView;
import com.huawei.videocloud.ui.content.secondary.vod.view.VodDownloadMovieView;
import com.huawei.videocloud.ui.content.secondary.vod.view.VodEpisodMoreView;
import com.huawei.videocloud.ui.content.secondary.vod.view.VodRecommendMoreView;
import com.huawei.videocloud.ui.content.secondary.vod.view.VodShareView;
import com.huawei.videocloud.ui.content.secondary.vod.view.VodSynopsisView;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.content.view.PullProgressView;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.player.MultipleViewControl;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.ui.player.listener.OnItemClickListener;
import com.huawei.videocloud.ui.player.view.CastPlayerMutipleView;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;
import com.huawei.videocloud.util.ClickThrottle;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.TimeFormatUtil;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.util.ViewUtil;
import com.huawei.videocloud.util.dialog.BlockedProgressDialog;
import com.huawei.videocloud.util.dialog.DialogHelper;
import com.huawei.videocloud.util.handler.HandlerUtil;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.mine.IServiceMine;
import com.elrotec.plugable.api.player.IServicePlayer;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.elrotec.plugable.api.usermgr.IServiceUserMgr;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.content.contentdetail.ContentDetailRequest;
import com.elrotec.plugable.api.videosdk.request.content.contentdetail.ContentDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneVodDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        VodDetailView, OnItemClickListener {

    private static final String TAG = "PhoneVodDetailActivity";
    // 单位 dp
    private static final float EPISOD_WIDTH = 45;
    /**
     * Gap in dp between two neighbouring cells of the season and episode grids; EPISOD_WIDTH is
     * the cell width. onCreate scales both by screen density into episodePadding and eporidWidth,
     * and the grid width formulas combine them.
     */
    private static final float EPISOD_PADDING = 27.75f;

    /**
     * Starts disabled at half opacity in onCreate; only updateDownloadButton turns it fully on,
     * and a download click whose media file is not downloadable turns it off again.
     */
    private ImageView downloadButton;
    private PullProgressView loadingView;
    /**
     * Shown only while castSupported is true and the button itself is enabled (see
     * updateCastButton); hidden at once when CastHelper.create returns null.
     */
    public MediaRouteButton castButton;
    private ImageView shareButton;
    ImageView favoriteButton;
    private TextView synopsisView;
    private TextView movieNameView;
    TextView watchedCountView;

    private VodDetailTextView yearView;
    private VodDetailTextView totalTimeView;
    private TextView languageView;
    private RelativeLayout arrowLayout;
    public MyScrollview scrollView;
    RelativeLayout noNetView;
    HorizontalScrollView seasonScroll;
    private GridView seasonGrid;
    public CastPlayerMutipleView castPlayerView;
    HorizontalScrollView episodeScroll;
    GridView episodeGrid;
    ListView musicList;
    private RecyclerView recommendRecycler;
    private LinearLayout moreLayout;
    HorizontalListView stillList;
    private LinearLayout recommendMoreLayout;
    private LinearLayout recommendLayout;
    /**
     * Read by loadUrlToCast for the cast title and URL; that method does nothing while this or its
     * vod is null.
     */
    public Playable playable;
    private RelativeLayout vipLayout;
    LinearLayout stillLayout;
    LinearLayout scrollLayout;
    private TextView playTimesView;
    /**
     * Presenter for episode, season, bookmark and recommendation queries; results return through
     * the VodDetailView methods of this class. onDestroy cancels its tasks and sets it to null, so
     * callers check for null first.
     */
    VodDetailController vodPresenter;
    TextView seasonTitleView;
    TextView episodeTitleView;
    LinearLayout episodeLayout;
    ArrayList<Picture> stillPictures;
    public PlayerMultipleView playerMultipleView;
    public View statusBackground;
    /**
     * The vod last handed to the player (the movie itself or the chosen episode). It is used to
     * find the highlighted episode when seasons switch, and it is replayed after the network
     * returns or when resumeLoad is set.
     */
    Vod displayedVod;
    VodStillAdapter stillAdapter;
    private View splitLine;
    AlertDialog shareDialog;
    /**
     * Id of the vod whose recommendations queryVodList2 last asked for.
     */
    private String currentVodId;
    VodDownloadMovieView downloadMovieView;
    private View titleBar;
    private VodSynopsisView synopsisPanel;
    private VodRecommendMoreView recommendMoreView;
    private VodEpisodMoreView episodeMoreView;
    private IServiceVideoSDK videoSdkService;
    private VodSeasonAdapter seasonAdapter;
    private VodEpisodeAdapter episodeAdapter;
    private TaskDbHelper downloadManager;
    private Context activityContext;
    /**
     * EPISOD_WIDTH in pixels; at density 3 it is (int)(45 * 3) = 135.
     */
    private int eporidWidth;
    /**
     * EPISOD_PADDING in pixels; at density 3 it is (int)(27.75 * 3) = (int)83.25 = 83.
     */
    private int episodePadding;
    private IServiceSubscribe subscribeService;
    private BroadcastReceiver timeReceiver;
    private ScreenChangeReceiver screenChangeReceiver;
    private AudioService audioService;
    private AudioManager audioManager;
    /**
     * Seasons of the current series, in season grid order; filled by showSeasonSitcomList and
     * indexed by seasonIndex.
     */
    List<Vod> seasonList;
    /**
     * Position in episodeList of the episode to play and highlight; set from the intent, from a
     * bookmark, or from a click.
     */
    public int episodeIndex = 0;
    /**
     * The item this page is about. It starts as the intent's vod, is replaced by the server detail
     * in loadDetail, and becomes a season in selectSeason, selectSeasonEpisode and
     * showSeasonSitcomList.
     */
    Vod receivedVod;
    /**
     * An episode to preselect, matched by id. It comes from the "mvod" extra when "fvod" is a
     * series or season, or it is the episode tapped in another season through selectSeasonEpisode.
     */
    private Vod parentVod;
    /**
     * Series or season whose episodes fill the strip; isSeasonSelected compares it with
     * receivedVod.
     */
    private Vod seasonVod;
    /**
     * Also compared by the season grid click listener, so tapping the season already selected does
     * nothing.
     */
    int seasonIndex = 0;// currently selected season
    private String adjustFrom;
    private boolean fromPush = false;
    /**
     * Holds the negation of ColumnHelpUtils.isLandscopePoster for the detail's kind; it picks 3 or
     * 2 recommendation columns.
     */
    boolean landscapePoster = false;
    /**
     * One-shot switch: the next playOnline call returns at once and clears it.
     */
    boolean skipPlayOnline = false;
    /**
     * Offset passed to every presenter list query; it starts at 0.
     */
    int episodeOffset = 0;
    /**
     * Set by the "set_player_pause" broadcast and cleared by "set_player_play" or by a VIP user in
     * onResume; while set, onResume and onPause leave the player alone.
     */
    private boolean paused = false;
    /**
     * True when the series' extension info has subType "music"; episodes are then listed in
     * musicList instead of the horizontal grid.
     */
    boolean musicVideo = false;
    // cast
    private IntentFilter mFilter = null;
    /**
     * Posts cast refresh messages to castHandler on connectivity changes; unregistered in
     * onDestroy.
     */
    private ConnectivityReceiver mReceiver = null;
    public boolean castSupported = false;
    public CastHelper castHelper;

    /**
     * Owns the player; created in onCreate before loadIntentData uses it, and released and set to
     * null in onDestroy.
     */
    public MultipleViewControl multipleViewControl = null;
    public List<Vod> episodeList;
    /**
     * Episodes per season id, so switching back to a season already loaded needs no new request;
     * cleared on a new intent and in onDestroy.
     */
    private Map<String, List<Vod>> episodesCache;
    private IServiceMine mineService;
    Vod currentEpisode;
    String languageName;
    String categoryName;
    /**
     * Duration of the first media file in seconds, taken in setBasicInfo and passed to the share
     * and download views.
     */
    int elapseTime;

    // download菜单
    DownloadRightVod downloadRight;
    /**
     * Set when the user taps another season in the season grid. While set, showSitcomList only
     * swaps that season's episodes into the existing adapter and does not restart playback.
     */
    private boolean seasonClicked = false;
    /**
     * Episode highlighted by the "more" panel; onBackPressed and the panel's close handler scroll
     * the strip back to it.
     */
    private int moreSelectedIndex = 0;
    /**
     * "vodIndex" extra, -1 when absent; setupEpisodeList uses it when it lies inside the list.
     * Switching season resets it to -1.
     */
    private int vodIndexFromIntent = -1;
    /**
     * Cleared while an add or delete favourite request is out; onFavoriteOperationDone sets it
     * again, so only one request runs at a time.
     */
    boolean favoriteRequestAllowed = true;
    private List<Vod> recommendList;

    /**
     * "isFromBoot" extra; when set, loadIntentData first asks LoginTool for login parameters.
     */
    private boolean fromBoot = false;
    /**
     * Media file used for downloads, chosen lazily by MediaFileSelector from the current episode's
     * or item's files the first time updateDownloadButton or NetWorkStateReceiver needs it.
     */
    private VodMediaFile downloadMediaFile = null;
    /**
     * Cleared when the screen goes off and set again on user unlock; while false onResume only
     * makes the player view visible.
     */
    private boolean screenOn = true;
    /**
     * False for the first connectivity broadcast after NetWorkStateReceiver is registered, so only
     * later changes call onNetworkChanged.
     */
    private boolean needRetry = false;
    public boolean autoPlayEnabled = true;
    /**
     * Keeps onResume from registering NetWorkStateReceiver twice; onDestroy unregisters it only
     * while this is set.
     */
    private boolean netReceiverRegistered = false;

    /**
     * Chooses setVodAndPlaySeries (episodes with a parent) or setVod2 (single item) in playOnline.
     */
    public boolean seriesMode = false;
    /**
     * Parent series of the season being shown; showSeasonSitcomList builds the season grid only
     * while it is non-null.
     */
    Vod seriesVod;
    /**
     * Play right status; set to SUCCESS after a purchase broadcast, cleared when a clip is tapped,
     * and sent with the "startplay" broadcast in onResume.
     */
    private PlayCheckStatus playCheckStatus = null;
    /**
     * Set once the download right answer arrives; from then on a download click by a non-buyer
     * opens the purchase dialog.
     */
    private boolean purchaseRemindNeeded = false;
    /**
     * Set by onBackPressed so onPause and selectSeasonEpisode no longer write a bookmark while the
     * page closes.
     */
    private boolean leavingPage = false;
    /**
     * Set when the network drops while the player buffer state is 0; the next playOnline then
     * starts from the player's snapshot time.
     */
    private boolean restoreSeek = false;
    /**
     * "isFullScreen" extra; playOnline switches to full screen once and clears it.
     */
    private boolean fullScreenIntent = false;

    /**
     * One-shot: the next onResume sends the "startplay" broadcast with playCheckStatus.
     */
    private boolean pendingStartPlay = false;
    /**
     * Set by a VIP order; the next onResume calls onSubscribeFinish instead of restarting the
     * surface.
     */
    private boolean orderStatusPending = false;
    boolean resumeLoad = false;
    /**
     * Set once download rights or the episode list are known; updateDownloadButton(true) needs
     * both this and buyChecked.
     */
    private boolean buyReady = false;
    boolean buyChecked = false;
    String vodFrom;
    /**
     * toString of the last detail response; an identical answer is not redrawn.
     */
    private String lastDetailResponse;
    private NetWorkStateReceiver netStateReceiver;
    private boolean fromShortVideo = false;
    public String vodId;
    /**
     * Raw x of the last ACTION_DOWN, used by onTouch to measure a horizontal drag.
     */
    private float downX;

    /**
     * Hides the VIP banner and shows the split line for VIP users, and the reverse for others,
     * after a VIP package order.
     */
    private BroadcastReceiver vipOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (subscribeService.isVip()) {
                vipLayout.setVisibility(View.GONE);
                splitLine.setVisibility(View.VISIBLE);
            } else {
                vipLayout.setVisibility(View.VISIBLE);
                splitLine.setVisibility(View.GONE);
            }
            // onResume reads this to let the player react to the finished order.
            orderStatusPending = true;
        }
    };

    /**
     * Handles the purchase result broadcasts "buysuccess", "buyfail" and "buycancel" registered in
     * onCreate.
     */
    private BroadcastReceiver buyBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                Logger.d(TAG, "buyBroadCastReceiver: intent is null return");
                return;
            }
            String action = intent.getAction();
            Logger.i(TAG, "action:" + action);
            if (null == playerMultipleView) {
                Logger.d(TAG, "Plz attention, buyBroadCastReceiver, null == playerMultipleView");
                return;
            }

            // A success marks the player as purchased and the play right as granted, and lets the
            // download button light up.
            if (action.equals("com.top.authorization.buysuccess")) {// 订购成功广播
                playerMultipleView.purchased = true;
                buyReady = true;
                updateDownloadButton(true);
                if (playCheckStatus == null) {
                    playCheckStatus = new PlayCheckStatus();
                }
                playCheckStatus.authorizationResult = CheckStatusResult.SUCCESS;
                Logger.i(TAG, "times:isShowingDialog");
            } else {
                // Failure and cancel both go here.
                playerMultipleView.showAfterBuyViews(false);
            }
            // The blocking progress dialog goes away for any of the three outcomes.
            BlockedProgressDialog.dismissProgress();
        }
    };

    /**
     * The system sends ACTION_CLOSE_SYSTEM_DIALOGS when it closes system dialogs, for example on
     * the home key; the player is flagged to resume later.
     */
    private BroadcastReceiver homeRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                Logger.d(TAG, "homeReceiver: intent is null return");
                return;
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                if (multipleViewControl != null) {
                    multipleViewControl.pendingResume = true;
                }
            }
        }
    };

    /**
     * After a login, a visible pay view triggers a new rights check and a buy view reset, and the
     * detail is reloaded so favourite and rights state match the new user.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                Logger.d(TAG, "receiver: intent is null return");
                return;
            }
            if (intent.getAction().equals("user_login_success")) {
                Logger.d(TAG, "login success");
                if (null != playerMultipleView) {
                    if (playerMultipleView.isPayVideoVisible()) {
                        downloadRight.authorize(receivedVod);
                        playerMultipleView.resetAfterUnsubscribe();
                    }
                    playerMultipleView.hideBuyNowBtn();
                }
                loadDetail(receivedVod);
            }
        }
    };

    /**
     * Pauses or resumes the player surface from app broadcasts. The paused flag it sets keeps
     * onResume and onPause from touching the player.
     */
    private BroadcastReceiver playerPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null || multipleViewControl == null) {
                Logger.d(TAG, "setPlayerPauseReceiver: intent is null return");
                return;
            }

            String action = intent.getAction();

            if (action.equals("set_player_pause")) {
                Logger.d(TAG, "Get pause-broadcast!");
                // keepSurface follows paused: false while paused, true after "set_player_play".
                paused = true;
                multipleViewControl.stopSurface();
                multipleViewControl.keepSurface = false;
            } else if (action.equals("set_player_play")) {
                paused = false;
                Logger.d(TAG, "setPlayerPauseReceiver:restartSurface()");
                multipleViewControl.restartSurface();
                multipleViewControl.keepSurface = true;
            }
        }
    };

    /**
     * Receives the answer of DownloadRightVod.authorize and passes the rights to the player view,
     * then enables the download button if allowed.
     */
    private ViewHandler downloadHandler = new ViewHandler() {
        boolean downloadChanged = false;

        @Override
        public void handleMessage(Message msg) {

            if (null == playerMultipleView) {
                Logger.d(TAG, "Plz attention, handler handleMessage, null == playerMultipleView");
                return;
            }

            downloadChanged = downloadRight.handleAuthMessage(msg);
            // From now on startDownload may prompt a purchase.
            purchaseRemindNeeded = true;
            // A failed authorization counts as an already checked preview.
            if (downloadRight.authFailed) {
                playerMultipleView.previewChecked = true;
            }
            playerMultipleView.setVodInfo(receivedVod, downloadChanged);
            playerMultipleView.setDownloadVod(downloadRight);
            playerMultipleView.updateBuyText();
            buyReady = true;
            updateDownloadButton(true);
            Logger.d(TAG, "setDownloadBtnLight!");
        }
    };

    /**
     * Swallows every touch on the loading overlay so views below it cannot be used while loading.
     */
    private static final class TouchBlocker implements View.OnTouchListener {
        private TouchBlocker() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * mHandler is static, so each new instance overwrites the handler that every instance posts
     * to.
     */
    private static final class ConnectivityReceiver extends BroadcastReceiver {
        static Handler mHandler;

        public ConnectivityReceiver(Handler mHandler) {
            ConnectivityReceiver.mHandler = mHandler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int counter = 1;

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (mHandler == null) {
                    Logger.d(TAG, "mHandler is null!");
                }
                // refresh the cast state once per second for five seconds
                for (int i = 0; i < 5; i++) {
                    // Delays are 0, 1000, 2000, 3000 and 4000 ms, and every message has what == 1.
                    mHandler.sendEmptyMessageDelayed(counter, i * 1000);
                }
            }
        }

    }

    /**
     * Message 1, posted by ConnectivityReceiver, refreshes the cast button and restarts the
     * player's monitoring; other codes are only logged.
     */
    private Handler castHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int message = msg.what;
            switch (message) {
            case 1:
                updateCastButton();
                if (playerMultipleView != null) {
                    playerMultipleView.startMonitoring();
                }
                break;
            default:
                Logger.d(TAG, "this handle only use for cast ,check");
            }
        }
    };

    /**
     * Visible only when castSupported is true and the button is enabled, otherwise GONE.
     */
    public final void updateCastButton() {
        if (castButton == null) {
            Logger.d(TAG, "mMediaRouteButton is null");
            return;
        }
        castButton.setVisibility(castSupported && castButton.isEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends what plays here to the cast device once it connects (CastPlayerMutipleView calls it).
     */
    public final void loadUrlToCast() {
        if (playable == null || playable.vod == null || castHelper == null || multipleViewControl == null) {
            Logger.d(TAG, "loadUrlToCast: nothing to cast");
            return;
        }
        // The cast device resumes at the local player's current position and starts playing by
        // itself.
        CastInfo2 info = new CastInfo2();
        info.title = playable.vod.getName();
        info.url = playable.url;
        info.contentType = "videos/mp4";
        info.position = multipleViewControl.getCurrentPosition();
        info.duration = multipleViewControl.getDuration();
        info.autoPlay = true;
        castHelper.loadMedia(info);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // A window feature must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);

        // Flag from the base activity; when set, the page builds nothing, and onDestroy then skips
        // unregistering homeRecevier.
        if (noInitAndNeedRestart) {
            Logger.i(TAG, "onCreate, noInitAndNeedRestart");
            return;
        }

        setContentView(R.layout.activity_vod_detail);
        activityContext = this;
        // Pixel sizes for the season and episode grids; see eporidWidth and episodePadding.
        eporidWidth = (int) (EPISOD_WIDTH * ViewUtil.getInstance().getDensity());
        episodePadding = (int) (EPISOD_PADDING * ViewUtil.getInstance().getDensity());
        Logger.i(TAG, "get in vod detail: " + TimeUtil.stampToDate(System.currentTimeMillis() + ""));

        // Plugin services are looked up by name; subscribeService is used without a null check in
        // the receivers and in onResume.
        videoSdkService = (IServiceVideoSDK) Framework.getInstance().findService("videosdk.IServiceVideoSDK");
        subscribeService = (IServiceSubscribe) Framework.getInstance().findService("subscribe.IServiceSubscribe");

        scrollLayout = (LinearLayout) findViewById(R.id.content_scroll_layout);
        movieNameView = (TextView) findViewById(R.id.activity_vod_detail_tv_movie_name);
        splitLine = findViewById(R.id.vod_detail_rl_split1);
        synopsisView = (TextView) findViewById(R.id.activity_vod_detail_tv_movie_synopsis);
        if (ViewUtil.getInstance().isNeedLTR()) {
            synopsisView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        downloadButton = (ImageView) findViewById(R.id.activity_vod_detail_iv_download);
        vipLayout = (RelativeLayout) findViewById(R.id.vod_detail_rl_vip);
        shareButton = (ImageView) findViewById(R.id.activity_vod_detail_iv_share);
        favoriteButton = (ImageView) findViewById(R.id.activity_vod_detail_iv_favorite);
        playTimesView = (TextView) findViewById(R.id.activity_vod_detail_tv_playtimes);
        yearView = (VodDetailTextView) findViewById(R.id.activity_vod_detail_tv_year);
        totalTimeView = (VodDetailTextView) findViewById(R.id.activity_vod_detail_tv_totaltime);
        languageView = (TextView) findViewById(R.id.activity_vod_detail_tv_language);
        arrowLayout = (RelativeLayout) findViewById(R.id.activity_vod_detail_iv_arrow);
        seasonTitleView = (TextView) findViewById(R.id.season_detail_tv);
        seasonGrid = (GridView) findViewById(R.id.activity_vod_detail_horizontalListView_season);
        episodeGrid = (GridView) findViewById(R.id.activity_vod_detail_horizontalListView_episod);
        musicList = (ListView) findViewById(R.id.activity_vod_detail_lv_musics);
        seasonScroll = (HorizontalScrollView) findViewById(R.id.activity_vod_detail_hs_season);
        episodeScroll = (HorizontalScrollView) findViewById(R.id.activity_vod_detail_hs_episod);
        episodeLayout = (LinearLayout) findViewById(R.id.activity_vod_detail_ll_episod);
        episodeTitleView = (TextView) findViewById(R.id.activity_vod_detail_tv_episode);
        moreLayout = (LinearLayout) findViewById(R.id.activity_vod_detail_ll_more);
        stillList = (HorizontalListView) findViewById(R.id.activity_vod_detail_horizontalListView_still);
        stillLayout = (LinearLayout) findViewById(R.id.vod_detail_still_ll);
        recommendRecycler = (RecyclerView) findViewById(R.id.activity_vod_detail_recycler_recommend);
        recommendMoreLayout = (LinearLayout) findViewById(R.id.activity_vod_detail_ll_recommend_more);

        ViewUtils.setImageAutoMirrored((ImageView) findViewById(R.id.activity_vod_detail_iv_more_imageview), true);
        ViewUtils.setImageAutoMirrored((ImageView) findViewById(R.id.series_episodes_arrow), true);
        ViewUtils.setImageAutoMirrored(
                (ImageView) findViewById(R.id.activity_vod_detail_ll_recommend_more_arrow), true);

        scrollView = (MyScrollview) findViewById(R.id.activity_vod_detail_myscrollview);
        titleBar = findViewById(R.id.player_title_bar);
        noNetView = (RelativeLayout) findViewById(R.id.no_net_view);
        recommendLayout = (LinearLayout) findViewById(R.id.vod_detail_recommend_ll);
        recommendMoreView = (VodRecommendMoreView) findViewById(R.id.recommendmore_view);
        downloadMovieView = (VodDownloadMovieView) findViewById(R.id.downloadmovie_view);
        synopsisPanel = (VodSynopsisView) findViewById(R.id.synopsis_view);
        episodeMoreView = (VodEpisodMoreView) findViewById(R.id.episodmore_view);
        watchedCountView = (TextView) findViewById(R.id.number_watched_tv);
        statusBackground = findViewById(R.id.detail_status_bg);
        // The status bar background view is hidden on API levels below 19.
        if (Build.VERSION.SDK_INT < 19) {
            ((PhoneVodDetailActivity) activityContext).statusBackground.setVisibility(View.GONE);
        }
        loadingView = (PullProgressView) findViewById(R.id.detail_mul_buffer_pv);
        // The VIP banner shows only for users who are not VIP; vipOrderReceiver updates it later.
        if (subscribeService.isVip()) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }
        // The download button exists only when downloading is switched on.
        downloadButton.setVisibility(StaticClass.isDownLoadOpen() ? View.VISIBLE : View.GONE);
        showLoading();
        // Created before loadIntentData because that method calls authorize on it; its answer
        // reaches downloadHandler.
        downloadRight = new DownloadRightVod(this, downloadHandler);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
        scrollView.setOnScrollListener(new ScrollListener(this));

        vodPresenter = ControllerFactory.createDetailController(this, this);
        downloadManager = TaskDbHelper.getInstance(App.getContext());
        playerMultipleView = (PlayerMultipleView) findViewById(R.id.player_mul_view);
        // ElapsedTimeHandler is the player's timing callback; this control must exist before
        // loadIntentData calls setStartPlayTime and launchPlayable.
        multipleViewControl = new MultipleViewControl(playerMultipleView, new ElapsedTimeHandler(this));
        Logger.i(TAG, "start create play: " + TimeUtil.stampToDate(System.currentTimeMillis() + ""));
        // Disabled until rights are known; updateDownloadButton enables it.
        downloadButton.setImageDrawable(getResources().getDrawable(R.mipmap.vod_download));
        downloadButton.setAlpha(0.5f);
        downloadButton.setEnabled(false);
        audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioService = new AudioService(audioManager);
        scrollView.setPlayerComponents(titleBar, playerMultipleView, this);
        // Runs after all views and helpers are ready, but before the click listeners and receivers
        // are set.
        loadIntentData();
        favoriteButton.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        arrowLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        recommendMoreLayout.setOnClickListener(this);
        noNetView.setOnTouchListener(new NetworkTouchListener(this));
        // set TIME_TICK, BATTERY_CHANGED listener
        timeReceiver = new TimeReceiver(this);
        // register TIME_TICK, BATTERY_CHANGED listener
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(timeReceiver, filter);
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("user_login_success");
        BroadcastManagerUtil.registerReceiver(this, loginReceiver, homeFilter);

        // register screen state receiver
        registerScreenChangeReceiver();

        // register buymessage receiver
        IntentFilter buyFilter = new IntentFilter();
        buyFilter.addAction("com.top.authorization.buysuccess");
        buyFilter.addAction("com.top.authorization.buyfail");
        buyFilter.addAction("com.top.authorization.buycancel");
        BroadcastManagerUtil.registerReceiver(this, buyBroadCastReceiver, buyFilter);
        // Registered through registerReceiver, not BroadcastManagerUtil, because
        // ACTION_CLOSE_SYSTEM_DIALOGS is a system broadcast.
        registerReceiver(homeRecevier, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        stillList.setOnTouchListener(this);
        // leave full screen so that the status bar is shown
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the FLAG_FULLSCREEN bit and keeps the other window flags.
        attrs.flags = attrs.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // register play/pause broadcast
        IntentFilter pauseFilter = new IntentFilter();
        pauseFilter.addAction("set_player_pause");
        pauseFilter.addAction("set_player_play");
        BroadcastManagerUtil.registerReceiver(this, playerPauseReceiver, pauseFilter);

        // register vip order receiver
        IntentFilter vipOrderFilter = new IntentFilter();
        vipOrderFilter.addAction("order_vip_package_success");
        // Registered on the application context; onDestroy unregisters it through the activity.
        BroadcastManagerUtil.registerReceiver(this.getApplicationContext(), vipOrderReceiver, vipOrderFilter);

        // initial cast
        castPlayerView = (CastPlayerMutipleView) findViewById(R.id.castPlayerMutipleView);
        castButton = (MediaRouteButton) findViewById(R.id.media_route_button);
        // CastHelper.create may return null, and then the cast button stays hidden.
        castHelper = CastHelper.create(this, castButton, castPlayerView.getCastListener());
        if (castHelper == null) {
            Logger.e(TAG, "Cast Helper is null");
            castButton.setVisibility(View.GONE);
        }
        mFilter = new IntentFilter();
        // The same action as ConnectivityManager.CONNECTIVITY_ACTION, given as a string.
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mReceiver = new ConnectivityReceiver(castHandler);
        registerReceiver(mReceiver, mFilter);
        castPlayerView.setActivity(this);
    }

    /**
     * Listens for screen off, screen on and user unlock, so that playback stops while the screen
     * is off and starts again after unlock.
     */
    private void registerScreenChangeReceiver() {
        Logger.i(TAG, "PhoneVodDetailActivity->registerScreenChangeReceiver().");
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenChangeReceiver = new ScreenChangeReceiver();
        registerReceiver(screenChangeReceiver, screenFilter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (multipleViewControl != null) {
            multipleViewControl.restorePlayback();
        }
        if (null != playerMultipleView) {
            playerMultipleView.hideBuyViews();
        }
        if (episodeAdapter != null) {
            episodeAdapter.clear();
        }
        if (seasonAdapter != null) {
            seasonAdapter.clear();
        }
        // The cache is dropped so that episodes of the previous series cannot be reused under the
        // same ids.
        if (episodesCache != null) {
            episodesCache.clear();
            episodesCache = null;
        }
        seriesVod = null;
        currentEpisode = null;
        seasonClicked = false;
        episodeTitleView.setText("");
        seasonList = null;
        episodeList = null;
        // loadIntentData reads getIntent, so the new intent must be stored first.
        setIntent(intent);
        loadIntentData();
    }

    /**
     * Reads the launch extras. It either starts a ready Playable or takes the vod from the bundle,
     * then starts login or detail loading when a network exists, and sets the share button from
     * configuration.
     */
    private void loadIntentData() {
        Intent detailIntent = getIntent();

        if (detailIntent != null) {
            // Source tags are copied to multipleViewControl below for its statistics.
            adjustFrom = detailIntent.getStringExtra(VodUtil.getInstance().getKeyAdjustVodFrom());
            fromPush = detailIntent.getBooleanExtra("isFromPush", false);
            fromBoot = detailIntent.getBooleanExtra("isFromBoot", false);
            if (fromBoot) {
                LoginTool.getInstance().getLoginParameters();
            }
            vodIndexFromIntent = detailIntent.getIntExtra("vodIndex", -1);
            fromShortVideo = detailIntent.getBooleanExtra("isFromShortVideo", false);
            // Start position when coming from the short video list; 0 when absent.
            int startPlayTime = detailIntent.getIntExtra("shortVideoPlayTime", 0);
            multipleViewControl.setStartPlayTime(startPlayTime);

            Playable player = detailIntent.getParcelableExtra("Playable");
            fullScreenIntent = detailIntent.getBooleanExtra("isFullScreen", false);

            vodFrom = detailIntent.getStringExtra("vodFrom");
            categoryName = detailIntent.getStringExtra("categoryName");

            multipleViewControl.categoryName = categoryName;
            multipleViewControl.source = vodFrom;
            multipleViewControl.playFrom = adjustFrom;

            // With a Playable the player starts at once; otherwise only the loading state shows
            // until the detail arrives.
            if (player != null) {
                receivedVod = player.vod;
                multipleViewControl.launchPlayable(player);
            } else {
                Bundle bundle = detailIntent.getExtras();
                if (bundle != null) {
                    Vod mainVod = (Vod) bundle.getSerializable("mvod");
                    Vod fatherVod = (Vod) bundle.getSerializable("fvod");
                    // A father of type 1 or 2 becomes the page item and the main vod becomes
                    // parentVod, the episode to preselect. For example, mvod episode 5 with fvod
                    // series X shows X with episode 5 selected.
                    if (fatherVod == null || (fatherVod.getVodType() != 1 && fatherVod.getVodType() != 2)) {
                        receivedVod = mainVod;
                    } else {
                        receivedVod = fatherVod;
                        parentVod = mainVod;
                    }
                    if (null != playerMultipleView) {
                        playerMultipleView.showLoading();
                    } else {
                        Logger.d(TAG, "Plz attention, getIntentFromActivity, null == playerMultipleView");
                    }
                }
            }

            if (playerMultipleView != null && receivedVod != null) {
                playerMultipleView.setInit(receivedVod);
            }
            // Any network type other than -1 is treated as online; offline, nothing is requested
            // here, and NetWorkStateReceiver loads the detail when the network returns.
            if (-1 != NetWorkUtils.getCurrentNetType(activityContext)) {
                // needLogin comes from the base activity; after login, loginFinish loads the
                // detail.
                if (needLogin()) {
                    LoginTool.getInstance().tryLogin();
                } else {
                    if (receivedVod != null) {
                        Logger.d(TAG, "receivedVod vodId = " + receivedVod.getId());
                        loadDetail(receivedVod);
                        downloadRight.authorize(receivedVod);
                        if (null != playerMultipleView) {
                            playerMultipleView.showNetworkError(false);
                        }
                    }
                }
            }

            if (receivedVod == null) {
                Logger.w(TAG, "getIntentFromActivity: receivedVod == null");
            } else {
                // Share needs a non-empty share text for the app language in the map for the
                // item's kind, and Facebook or Twitter sharing supported; otherwise the button is
                // hidden.
                int vodKind = ColumnHelpUtils.getVodType(receivedVod);
                String language = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
                boolean enableShare = ShareManager.getInstance().supportFacebookShare()
                        || ShareManager.getInstance().supportTwitterShare();
                // Kind 1002 uses the playlet map; vod types 1 and 2 use the series map and type 0
                // the movie map. Any other type leaves the button as it was.
                if (vodKind == 1002) {
                    Map<String, String> sharePlaylet = (Map<String, String>) ConfigCenterWrapper.getInstance()
                            .get("cfg_top_playlet_share_text_map");
                    if (sharePlaylet != null) {
                        if (!TextUtils.isEmpty(sharePlaylet.get(language)) && enableShare) {
                            Logger.d(TAG, "getIntentFromActivity,share.visible" + sharePlaylet.get(language));
                            shareButton.setVisibility(View.VISIBLE);
                            // Returning here is safe because the share check is the last step of
                            // the method.
                            return;
                        } else {
                            Logger.d(TAG, "getIntentFromActivity,share.gone," + sharePlaylet.get(language));
                        }
                    }
                    shareButton.setVisibility(View.GONE);
                } else if ((receivedVod.getVodType() == 1) || (receivedVod.getVodType() == 2)) {
                    Map<String, String> shareSeries = (Map<String, String>) ConfigCenterWrapper.getInstance()
                            .get("cfg_top_serial_share_text_map");
                    if (shareSeries != null) {
                        if (!TextUtils.isEmpty(shareSeries.get(language)) && enableShare) {
                            Logger.d(TAG, "getIntentFromActivity,share.visible" + shareSeries.get(language));
                            shareButton.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Logger.d(TAG, "getIntentFromActivity,share.gone," + shareSeries.get(language));
                        }
                    }
                    shareButton.setVisibility(View.GONE);
                } else if (receivedVod.getVodType() == 0) {
                    Map<String, String> shareMovie = (Map<String, String>) ConfigCenterWrapper.getInstance()
                            .get("cfg_top_vod_share_text_map");
                    if (shareMovie != null) {
                        if (!TextUtils.isEmpty(shareMovie.get(language)) && enableShare) {
                            Logger.d(TAG, "getIntentFromActivity,share.visible" + shareMovie.get(language));
                            shareButton.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Logger.d(TAG, "getIntentFromActivity,share.gone" + shareMovie.get(language));
                        }
                    }
                    shareButton.setVisibility(View.GONE);
                }
            }

        } else {
            // Without an intent there is nothing to show, so the info views are hidden.
            movieNameView.setVisibility(View.INVISIBLE);
            synopsisView.setVisibility(View.INVISIBLE);
            playTimesView.setVisibility(View.INVISIBLE);
            stillList.setVisibility(View.INVISIBLE);
            recommendRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * For a series or season of type 1 or 2, it makes vod the strip's season and asks the
     * presenter for its episodes, which return in showSitcomList. Any other type plays vod as a
     * single item.
     */
    private void setEpisodeAdapter(Vod vod) {
        Logger.d(TAG, "setEpisodAdapter, vodType = " + vod.getVodType());

        if (vod.getVodType() == 1 || vod.getVodType() == 2) {
            seasonVod = vod;
            seriesMode = true;

            String subType = StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "subType");
            // subType "music" in the extension info swaps the horizontal grid for the music list.
            if (subType != null && "music".equals(subType)) {
                episodeScroll.setVisibility(View.GONE);
                musicList.setVisibility(View.VISIBLE);
                musicVideo = true;
            } else {
                episodeScroll.setVisibility(View.VISIBLE);
                musicList.setVisibility(View.GONE);
                episodeGrid.setVisibility(View.VISIBLE);
                musicVideo = false;
            }
            if (playerMultipleView == null) {
                playerMultipleView = (PlayerMultipleView) findViewById(R.id.player_mul_view);
            }
            playerMultipleView.setIsMusicVideo(musicVideo);

            if (vodPresenter != null) {
                Logger.d(TAG,
                        "setEpisodAdapter, ISNORMALSERIES vodId = " + vod.getId() + ", offset = " + episodeOffset
                                + ", number = " + vod.getSitcomNumber());
                // The answer comes back in showSitcomList.
                vodPresenter.getSitcomList(vod.getId(), episodeOffset);
            }

            showEpisodeTitle(episodeTitleView, vod);
        } else {
            musicVideo = false;
            seriesMode = false;
            episodeGrid.setVisibility(View.GONE);
            episodeLayout.setVisibility(View.GONE);
            queryVodList2(receivedVod);
            displayedVod = receivedVod;
            playOnline(receivedVod);
        }
    }

    /**
     * Chooses the list layout for the detail's type. Type 1 loads its episodes, and type 2 with a
     * father list loads the seasons of that father series. Type 2 without a father loads its own
     * episodes, and any other type plays at once as a movie.
     */
    private void setMenuAdapter(Vod vod) {
        Logger.d(TAG, "setMenuAdapter, vodType = " + vod.getVodType());
        if (vod.getVodType() == 1) {
            seriesMode = true;
            String subType = StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "subType");
            seasonTitleView.setVisibility(View.GONE);
            seasonScroll.setVisibility(View.GONE);
            if (subType != null && "music".equals(subType)) {
                episodeScroll.setVisibility(View.GONE);
                musicList.setVisibility(View.VISIBLE);
                musicVideo = true;
            } else {
                episodeScroll.setVisibility(View.VISIBLE);
                musicList.setVisibility(View.GONE);
                episodeGrid.setVisibility(View.VISIBLE);
                musicVideo = false;
            }
            if (playerMultipleView == null) {
                playerMultipleView = (PlayerMultipleView) findViewById(R.id.player_mul_view);
            }
            playerMultipleView.setIsMusicVideo(musicVideo);
            if (vodPresenter != null) {
                Logger.d(TAG, "setMenuAdapter, ISNORMALSERIES vodId = " + vod.getId() + ", offset = "
                        + episodeOffset + ", number = " + vod.getSitcomNumber());
                vodPresenter.getSitcomList(vod.getId(), episodeOffset);
            }
            showEpisodeTitle(episodeTitleView, vod);
        } else if (vod.getVodType() == 2) {
            // A season of type 2 with a father list: the first father entry is the parent series.
            List fatherVodList = vod.getFatherVodList();
            Logger.d(TAG, "fatherVodList = " + fatherVodList);
            if (!ArrayUtils.isEmpty(fatherVodList)) {
                Sitcom sitcom = (Sitcom) fatherVodList.get(0);
                seriesVod = VodUtil.getInstance().sitcomToVod(sitcom);
                // Season numbers are 1-based: season 3 gives index 2, and 0 gives -1, which is
                // clamped to 0.
                seasonIndex = sitcom.getSitcomnum() - 1;
                if (seasonIndex < 0) {
                    seasonIndex = 0;
                }
                if (vodPresenter != null) {
                    Logger.d(TAG, "setMenuAdapter, TV_SEASON, getSeason vodId = " + vod.getId() + ", offset = "
                            + episodeOffset + ", number = " + vod.getSitcomNumber());
                    vodPresenter.getSeasonSitcomList(seriesVod.getId(), episodeOffset);
                }
            } else {
                // A season without a father list is shown like a plain series, with no season
                // grid.
                Logger.d(TAG, "seriesVod = " + seriesVod + "seasonPosition = " + seasonIndex);
                seriesMode = true;
                String subType = StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "subType");
                seasonTitleView.setVisibility(View.GONE);
                seasonScroll.setVisibility(View.GONE);
                if (subType != null && "music".equals(subType)) {
                    episodeScroll.setVisibility(View.GONE);
                    musicList.setVisibility(View.VISIBLE);
                    musicVideo = true;
                } else {
                    episodeScroll.setVisibility(View.VISIBLE);
                    musicList.setVisibility(View.GONE);
                    episodeGrid.setVisibility(View.VISIBLE);
                    musicVideo = false;
                }
                if (playerMultipleView == null) {
                    playerMultipleView = (PlayerMultipleView) findViewById(R.id.player_mul_view);
                }
                playerMultipleView.setIsMusicVideo(musicVideo);
                if (vodPresenter != null) {
                    Logger.d(TAG, "setMenuAdapter, TV_SEASON vodId = " + vod.getId() + ", offset = "
                            + episodeOffset + ", number = " + vod.getSitcomNumber());
                    vodPresenter.getSitcomList(vod.getId(), episodeOffset);
                }
            }
        } else {
            musicVideo = false;
            seriesMode = false;
            episodeGrid.setVisibility(View.GONE);
            episodeLayout.setVisibility(View.GONE);
            queryVodList2(receivedVod);
            displayedVod = receivedVod;
            playOnline(receivedVod);
        }
    }

    /**
     * Fills title, synopsis, rating, year, duration and language from vod; a null vod only hides
     * the synopsis arrow.
     */
    final void setBasicInfo(Vod vod) {

        if (vod == null) {
            Logger.w(TAG, "setBasicInf: vod is null return");
            arrowLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            arrowLayout.setVisibility(View.VISIBLE);
        }

        // Adds two spaces on each side of every middle dot in the name.
        movieNameView.setText(vod.getName().replace("·", "  ·  "));

        if (StringUtils.isBlank(vod.getIntroduce())) {
            synopsisView.setText(this.getString(R.string.m_detail_no_synopsis));
        } else {
            synopsisView.setText(vod.getIntroduce());
        }

        IServiceUserMgr iServiceUserMgr = (IServiceUserMgr) Framework.getInstance().findService(
                "usermgr.IServiceUserMgr");

        // The rating name is shown in playTimesView and hidden when empty.
        String ratingName = iServiceUserMgr.getRatingName(vod.getRatingId());

        Logger.i(TAG, "ratingName: " + ratingName);
        if (!TextUtils.isEmpty(ratingName)) {
            playTimesView.setText(ratingName);
            playTimesView.setVisibility(View.VISIBLE);
        } else {
            playTimesView.setVisibility(View.GONE);
        }

        StringBuffer time = new StringBuffer();
        // Only a produce date longer than four characters yields a year, taken as its first four
        // characters.
        if (vod.getProduceDate() != null) {
            if (vod.getProduceDate().length() > 4) {
                time.append(vod.getProduceDate().substring(0, 4));
            }
        }
        if (TextUtils.isEmpty(time.toString())) {
            yearView.setVisibility(View.GONE);
        } else {
            yearView.setVisibility(View.VISIBLE);
            yearView.setTextValue(time.toString().replace(",", " · "));
        }

        // Duration comes from the first media file, formatted as minutes, and its raw seconds are
        // kept in elapseTime.
        if (!ArrayUtils.isEmpty(vod.getMediaFiles())) {
            VodMediaFile mediaFile = vod.getMediaFiles().get(0);
            if (mediaFile != null) {
                totalTimeView.setVisibility(View.VISIBLE);
                totalTimeView.setTextValue(TimeFormatUtil.formatSecondsToMinutes((long) mediaFile.getElapsetime()));
                elapseTime = mediaFile.getElapsetime();
                Logger.d("kzwei0717", "mediaFile.getElapsetime()===" + mediaFile.getElapsetime());
            }
        } else {
            totalTimeView.setVisibility(View.GONE);
        }

        // Only the first language of a comma list is shown, as its ISO name when one exists; for
        // example "en,fr" shows the name of "en".
        if (!TextUtils.isEmpty(vod.getLanguages())) {
            String languageName = vod.getLanguages();
            if (languageName.contains(",")) {
                languageName = languageName.split(",")[0];
            }
            String languageIsoName = iServiceUserMgr.getIsoCode1Name(languageName);
            if (!TextUtils.isEmpty(languageIsoName)) {
                languageName = languageIsoName;
            }
            this.languageName = languageName;
            languageView.setText(languageName);
        } else if (totalTimeView.getVisibility() == View.VISIBLE) {
            totalTimeView.hideLine();
        } else {
            yearView.hideLine();
        }

    }

    /**
     * Hands vod to the player. It returns early once when skipPlayOnline is set, applies a pending
     * restoreSeek, and leaves full screen mode on when the intent asked for it.
     */
    final void playOnline(Vod vod) {

        // One-shot skip: the flag is cleared so the next call plays again.
        if (skipPlayOnline) {
            skipPlayOnline = false;
            return;
        }

        if (null == multipleViewControl) {
            Logger.d(TAG, "multipleViewControl is null ,just return");
            return;
        }
        Logger.i(TAG, "play online");

        if (vod != null && multipleViewControl != null) {
            multipleViewControl.networkErrorShown = false;

            // After the network dropped, playback resumes from the snapshot time taken by the
            // player view.
            if (restoreSeek) {
                if (null != playerMultipleView) {
                    MainPlayer mainPlayer = multipleViewControl.mainPlayer;
                    if (mainPlayer != null) {
                        PlayerCore playerCore = mainPlayer.playerCore;
                        if (playerCore != null) {
                            playerCore.setPlayStartTime(playerMultipleView.getSnapTime());
                        }
                    }
                }
                restoreSeek = false;
            }

            // Series play needs the parent, the episode and the whole list, so the player can move
            // between episodes.
            if (seriesMode) {
                multipleViewControl.setVodAndPlaySeries(receivedVod, vod, episodeList);
            } else {
                multipleViewControl.setVod2(vod);
            }
        }

        // The intent's full screen request applies to the first playback only.
        if (fullScreenIntent) {
            multipleViewControl.onFullScreenClick();
            fullScreenIntent = false;
        }

    }

    /**
     * Requests the content detail for selectedVod's id and, on the UI thread, rebuilds the page
     * from the answer. A null vod or empty id does nothing.
     */
    final void loadDetail(Vod selectedVod) {
        Logger.d(TAG, "getDetailVod: start get detail");
        if (selectedVod == null || TextUtils.isEmpty(selectedVod.getId())) {
            Logger.w(TAG, "getDetailVod, vod or vod.getId is null, return");
            return;
        }
        noNetView.setVisibility(View.GONE);
        showLoading();
        final ContentDetailRequest request = new ContentDetailRequest();
        // Id type "0" is sent with the vod id as content id.
        request.setIdType("0");
        request.setVod(selectedVod.getId());
        videoSdkService.send(request, new CallbackBridge() {

            @Override
            protected void postOnSuccess(ResultData data) {
                Logger.d(TAG, "getDetailVod success");
                final com.elrotec.plugable.api.videosdk.data.Vod responseVod;
                ContentDetailResponse response = (ContentDetailResponse) data.getData();
                // An empty answer is turned into a blank vod, so the page still builds, showing
                // fallback texts.
                if (response == null || ArrayUtils.isEmpty(response.getVodlist())) {
                    responseVod = new com.elrotec.plugable.api.videosdk.data.Vod();
                } else {
                    com.elrotec.plugable.api.videosdk.data.Vod tempVod = response.getVodlist().get(0);
                    // An answer equal to the previous one, compared by toString, only hides
                    // loading; episodes and playback are not rebuilt.
                    if (lastDetailResponse != null && lastDetailResponse.equals(response.toString())) {
                        Logger.d(TAG, "response is equal just return");
                        hideLoading();
                        return;
                    } else {
                        lastDetailResponse = response.toString();
                    }
                    responseVod = tempVod;
                }
                // Converts the SDK vod type into the app's Vod bean.
                final Vod logicVod = Vod.transferLogicVod((response == null || ArrayUtils.isEmpty(response
                        .getVodlist())) ? responseVod : response.getVodlist().get(0));
                // The callback may arrive off the UI thread, so all view work is posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(TAG,
                                "详情接口调用成功: " + TimeUtil.stampToDate(System.currentTimeMillis() + ""));
                        noNetView.setVisibility(View.GONE);
                        // The detailed vod replaces the one from the intent before the stills strip,
                        // setBasicInfo and setMenuAdapter are built, so all work on server data.
                        receivedVod = logicVod;
                        List<VodMediaFile> mediaFiles = receivedVod.getMediaFiles();

                        int vodKind = ColumnHelpUtils.getVodType(logicVod);
                        // Picks the recommendation grid shape used by showRecommendList.
                        landscapePoster = !ColumnHelpUtils.isLandscopePoster(vodKind);

                        if (logicVod != null) {
                            // Clips come first and stills after them, so a position below the clip
                            // count means a clip.
                            List<Picture> stillPictures = buildStillPictures(logicVod, mediaFiles);
                            final List<VodMediaFile> mediaFilesClip = getClipFiles();
                            List<Object> still = new ArrayList<Object>();
                            still.addAll(mediaFilesClip);
                            still.addAll(stillPictures);
                            if (still.size() == 0) {
                                stillLayout.setVisibility(View.GONE);
                            } else {
                                stillLayout.setVisibility(View.VISIBLE);
                                stillAdapter = new VodStillAdapter(PhoneVodDetailActivity.this, still);
                                stillList.setAdapter(stillAdapter);
                                // size the still list to the height of its first item
                                View firstItem = stillList.getAdapter().getView(0, null, stillList);
                                // measure(0, 0) passes UNSPECIFIED specs, so the item reports its
                                // natural height.
                                firstItem.measure(0, 0);
                                int height = firstItem.getMeasuredHeight();
                                ViewGroup.LayoutParams stillParams = stillList.getLayoutParams();
                                stillParams.height = height;
                                stillList.setLayoutParams(stillParams);
                            }
                            stillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                                    // Clip entries come first in the still list, so any position
                                    // below the clip count is a playable clip. Positions past it
                                    // are pictures, opened full screen by EpisodeClickListener.
                                    if (position < mediaFilesClip.size()) {
                                        playCheckStatus = null;
                                        playerMultipleView.showLoading();
                                        multipleViewControl.needBuyCheck = false;
                                        multipleViewControl.setVodAndPlay(logicVod, position);
                                    } else {
                                        new EpisodeClickListener(PhoneVodDetailActivity.this, mediaFilesClip,
                                                logicVod).onItemClick(adapter, view, position, id);
                                    }
                                }
                            });
                            String visitTimes = logicVod.getVisitTimes();
                            String adjustVisit = StaticClass.getNamedParameterValue(logicVod.getExtensionInfo(),
                                    "visitAdjustTimes");
                            String baseVisitTimes = (String) ConfigCenterWrapper.getInstance().get(
                                    "cfg_top_base_visit_times");
                            // Shown count is visit times plus the configured base plus the item's
                            // adjustment; each non-numeric or empty part is skipped. Example: 120
                            // + 1000 + 30 = 1150.
                            int counts = 0;
                            if (!StringUtil.isEmpty(visitTimes) && StringUtil.isNumber(visitTimes)) {
                                counts = counts + Integer.parseInt(visitTimes);
                            }
                            if (!StringUtil.isEmpty(baseVisitTimes) && StringUtil.isNumber(baseVisitTimes)) {
                                counts = counts + Integer.parseInt(baseVisitTimes);
                            }
                            if (!StringUtil.isEmpty(adjustVisit) && StringUtil.isNumber(adjustVisit)) {
                                counts = counts + Integer.parseInt(adjustVisit);
                            }
                            watchedCountView.setText(String.valueOf(counts));
                        }
                        // setMenuAdapter runs after the basic info because it may start playback
                        // or episode requests.
                        setBasicInfo(receivedVod);

                        // 显示基本信息和简介
                        scrollLayout.setVisibility(View.VISIBLE);
                        Logger.i(TAG, "show basicInfo and introduce");
                        setMenuAdapter(receivedVod);
                        hideLoading();

                        // Favourite state comes from the fresh detail.
                        if (receivedVod != null && receivedVod.isVodFavorited()) {
                            favoriteButton.setSelected(true);
                        } else {
                            favoriteButton.setSelected(false);
                        }
                    }
                });
            }

            @Override
            protected void postOnFailed(ResultData data) {
                Logger.d(TAG, "getDetailVod failed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onException("getDetailVod failed");
                    }
                });
            }
        });
    }

    /**
     * Called by the player on full screen changes; the info area is hidden while in full screen.
     */
    public final void onFullScreenChanged(boolean isFullscreen) {
        if (isFullscreen) {
            scrollLayout.setVisibility(View.GONE);
        } else {
            scrollLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches the page's buttons: download list, favourite, download, share, VIP, synopsis,
     * episodes "more" and recommendations "more".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.download_progress:
            startActivity(new Intent(this, DownloadActivity.class));
            break;
        case R.id.activity_vod_detail_iv_favorite:
            Logger.d(TAG, "onClickFavoriteBtn start.");
            // When the strip shows receivedVod's own episodes, the favourite applies to
            // receivedVod, otherwise to the season shown.
            if (isSeasonSelected()) {
                toggleFavorite(receivedVod);
            } else {
                toggleFavorite(seasonVod);
            }
            break;
        case R.id.activity_vod_detail_iv_download:
            // Clicks within 800 ms of the last accepted one are ignored.
            if (!ClickThrottle.tryAcquire(800L)) {
                Logger.d(TAG, "downloadClicked: download button click too fast return");
                break;
            }
            if (downloadMediaFile == null) {
                Logger.i(TAG, "downloadClicked: downloadVodMediaFile is null return");
                break;
            }

            // Shows a network error toast when offline; otherwise a logged-in user may download.
            NetWorkUtils.getInstance();
            if (!NetWorkUtils.isNetworkAvailable(PhoneVodDetailActivity.this)) {
                ToastUtils.showToast(PhoneVodDetailActivity.this,
                        getString(R.string.m_network_error));
            } else {
                if (LoginTool.getInstance().checkLogin()) {

                    // A media file marked as not downloadable (0) turns the button off and stops
                    // here.
                    if (downloadMediaFile != null && downloadMediaFile.getIsdownload() == 0) {
                        downloadButton.setImageDrawable(getResources().getDrawable(R.mipmap.vod_download));
                        downloadButton.setAlpha(0.5f);
                        downloadButton.setEnabled(false);
                        break;
                    }
                    boolean isNetworkAvaliable = false;
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A second check through ConnectivityManager: an active network starts
                    // startDownload(false).
                    if (connectivityManager.getActiveNetworkInfo() != null) {
                        isNetworkAvaliable = true;
                    } else {
                        isNetworkAvaliable = false;
                        hideLoading();
                        ToastUtils.showToast(PhoneVodDetailActivity.this,
                                getString(R.string.m_network_error));
                    }

                    if (isNetworkAvaliable) {
                        startDownload(false);
                    } else {
                        // Without an active network, a task already stored for this vod only shows
                        // a toast; otherwise startDownload(true) runs.
                        if (receivedVod != null && downloadManager.isTaskExist(receivedVod.getId())) {
                            ToastUtils.showToast(this, getString(R.string.m_detail_arleadydownload));
                        } else {
                            startDownload(true);
                        }
                    }
                }
            }

            break;
        case R.id.activity_vod_detail_iv_share:
            // 创建分享dialog
            VodShareView shareView = new VodShareView(PhoneVodDetailActivity.this, receivedVod, currentEpisode,
                    categoryName, languageName, elapseTime, episodeIndex, currentBitrateName(),
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                        }
                    });
            // The dialog is created once and reused; only its content view is replaced on each
            // click. The share view's handler closes it.
            if (shareDialog == null) {
                shareDialog = new AlertDialog.Builder(PhoneVodDetailActivity.this).show();
            }
            // 显示dialog内容
            shareDialog.setContentView(shareView);
            shareDialog.getWindow().setBackgroundDrawable(null);
            // The dismiss listener gets this activity.
            shareDialog.setOnDismissListener(new EmptyDismissListener(this));
            shareDialog.show();
            Window window = shareDialog.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = activityContext.getResources().getDisplayMetrics();
            params.x = 0;
            // The dialog's y is the screen height minus 680 pixels; on a 1920 pixel tall screen
            // that is 1240.
            params.y = dm.heightPixels - 680;
            shareDialog.onWindowAttributesChanged(params);
            WindowManager.LayoutParams margin = shareDialog.getWindow().getAttributes();
            margin.width = WindowManager.LayoutParams.MATCH_PARENT;
            shareDialog.getWindow().setAttributes(margin);
            shareDialog.setCanceledOnTouchOutside(true);
            break;
        case R.id.vod_detail_rl_vip:
            if (StaticClass.isFastClick()) {
                Logger.i(TAG, "onClick: click too fast return");
                break;
            }
            // The order category is "playlet" for type 1002, "series" for 1 and "movie" for 0;
            // other types send an empty category.
            String contentName = receivedVod.getName();
            int episodeType = receivedVod.getVodType();
            String category = "";
            if (episodeType == 1002) {
                category = "playlet";
            } else if (episodeType == 1) {
                category = "series";
            } else if (episodeType == 0) {
                category = "movie";
            }

            PlayEventUtil.getInstance();
            PlayEventUtil.startOrder(this, "play", StringUtil.isEmpty(contentName) ? "" : contentName, category);

            break;
        case R.id.activity_vod_detail_iv_arrow:
            // Like the favourite button, the synopsis shows receivedVod or the season whose
            // episodes are shown.
            if (isSeasonSelected()) {
                showDetailPage(receivedVod);
            } else {
                showDetailPage(seasonVod);
            }
            break;

        case R.id.activity_vod_detail_ll_more:
            if (getVodKind() == 101) {
                episodeMoreView.setEpoisodType(VodEpisodMoreView.EpoisodType.VARIETY);
            } else {
                episodeMoreView.setEpoisodType(VodEpisodMoreView.EpoisodType.SERIAL);
            }
            // For the item's own episodes the panel works on episodeList; otherwise it works on
            // the other season's list held by the adapter.
            if (isSeasonSelected()) {
                episodeMoreView.setVodList(episodeList);
                episodeMoreView.selectEpisod(episodeIndex);
                moreSelectedIndex = episodeIndex;
                episodeMoreView.setOnItemSelectListener(new VodEpisodMoreView.OnItemSelectListener() {
                    @Override
                    public void onItemSelectListener(Vod vod, int postion, VodEpisodMoreView.EpoisodType epoisodType) {
                        moreSelectedIndex = postion;
                        selectEpisode(episodeList.get(postion), postion, false);
                    }
                }, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideView(episodeMoreView);
                        // Message 1 carries the index chosen in the panel in obj; other messages
                        // keep the last selection.
                        if (1 == msg.what) {
                            moreSelectedIndex = (Integer) msg.obj;
                        }
                        episodeAdapter.setSelectedPosition(moreSelectedIndex);
                        episodeAdapter.notifyDataSetChanged();
                        scrollToEpisode(moreSelectedIndex);

                    }
                });
            } else {
                // The strip shows another season here, so the panel gets that season's list and
                // highlights the episode playing, or -1 when none of them is.
                List<Vod> vodsList = episodeAdapter.vods;
                int vodIndex = indexOfVodInList(vodsList, displayedVod);

                episodeMoreView.setVodList(vodsList);
                episodeMoreView.selectEpisod(vodIndex);
                moreSelectedIndex = vodIndex;
                episodeMoreView.setOnItemSelectListener(new VodEpisodMoreView.OnItemSelectListener() {
                    @Override
                    public void onItemSelectListener(Vod vod, int postion, VodEpisodMoreView.EpoisodType epoisodType) {
                        // Picking an episode from the panel leaves season click mode.
                        seasonClicked = false;
                        moreSelectedIndex = postion;
                        if (isSeasonSelected()) {
                            selectEpisode(episodeList.get(postion), postion, false);
                        } else {
                            selectSeasonEpisode(episodeAdapter.vods, postion, false);
                        }
                    }
                }, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideView(episodeMoreView);
                        if (1 == msg.what) {
                            moreSelectedIndex = (Integer) msg.obj;
                        }
                        episodeAdapter.setSelectedPosition(moreSelectedIndex);
                        episodeAdapter.notifyDataSetChanged();
                        scrollToEpisode(moreSelectedIndex);

                    }
                });

            }
            showView(episodeMoreView);

            break;
        case R.id.activity_vod_detail_ll_recommend_more:
            // Opens the full recommendation list unless clicked too fast.
            if (!StaticClass.isFastClick()) {
                recommendMoreView.setRecommendMoreData(PhoneVodDetailActivity.this, recommendList, landscapePoster,
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                hideView(recommendMoreView);
                            }
                        });
                showView(recommendMoreView);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Opens the synopsis panel for vod; the panel's handler closes it.
     */
    private void showDetailPage(Vod vod) {
        synopsisPanel.setVod(vod, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideView(synopsisPanel);
            }
        });
        showView(synopsisPanel);
    }

    /**
     * Slides in an overlay panel; onBackPressed closes whichever one is visible.
     */
    private void showView(View view) {
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter_anim));
        view.setVisibility(View.VISIBLE);

    }

    /**
     * Plays the exit animation and removes the panel from layout.
     */
    private void hideView(View view) {
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_exit_anim));
        view.setVisibility(View.GONE);
    }

    /**
     * With a purchase, a series opens the episode download screen and a movie opens the download
     * panel. Without a purchase, it asks the user to buy once download rights are known. The
     * argument is only passed on to the series download screen.
     */
    private void startDownload(boolean isNetworkAvaliable) {
        if (null != playerMultipleView && playerMultipleView.purchased) {
            // getVodKind returns only 0 or 1, so one of these two branches always runs.
            if (getVodKind() == 1) {
                // download series
                VodDownloadEpisodeActivity.setPendingVods(episodeList);
                // The episode list is handed over through setPendingVods before the launch;
                // onDestroy clears it.
                VodDownloadEpisodeActivity.launch(this, receivedVod, isNetworkAvaliable, categoryName, elapseTime,
                        languageName);
                if (multipleViewControl != null) {
                    // The player surface stops while the download screen is in front.
                    multipleViewControl.stopSurface();
                }
            } else if (getVodKind() == 0) {
                // download movie
                if (receivedVod != null && downloadManager.isTaskExist(receivedVod.getId())) {
                    ToastUtils.showToast(this, getString(R.string.m_detail_arleadydownload));
                } else {
                    // Downloads the episode chosen in the strip when there is one, otherwise the
                    // item itself.
                    Vod downloadMovie = currentEpisode == null ? receivedVod : currentEpisode;
                    downloadMovieView.setDownloadData(PhoneVodDetailActivity.this, downloadMovie,
                            downloadMovie.getName(), categoryName, elapseTime, languageName, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    hideView(downloadMovieView);
                                }
                            });
                    showView(downloadMovieView);
                }
            }
        } else if (purchaseRemindNeeded) {
            // remind user of buying
            if (playerMultipleView != null) {
                // Full screen is left first so the dialog shows over the detail page.
                if (playerMultipleView.isFullScreen()) {
                    onBackPressed();
                }
            }
            Logger.d(TAG, "Showing the dialog remind user of purchasing !");
            String bTBeforeDownload = getString(R.string.m_detail_download_definition);
            Logger.e(TAG,
                    "Error, this case is decrept, original getString(R.string.bt_before_download1) + getString(R.string.bt_before_download2)");
            DialogHelper.showPurchaseDialog(PhoneVodDetailActivity.this, bTBeforeDownload,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Accepting the dialog runs the VIP banner's click, which starts
                                // the order flow.
                                vipLayout.callOnClick();
                            }
                        }
                    }).show();
        }

    }

    /**
     * 0 for a movie (vod type 0); 1 for any other type, or when no item is loaded.
     */
    public final int getVodKind() {
        return receivedVod != null && receivedVod.getVodType() == 0 ? 0 : 1;
    }

    /**
     * Resumes cast, shows the player, and, unless the screen is off or the player was paused by
     * broadcast, restarts playback or replays as the pending flags ask.
     */
    @Override
    protected void onResume() {
        // Cast resumes before super.onResume.
        if (castHelper != null) {
            castHelper.resume();
        }
        super.onResume();
        if (null != playerMultipleView) {
            playerMultipleView.setPause(false);
            playerMultipleView.setVisibility(View.VISIBLE);
        }
        // While the screen is off or locked, playback waits for ScreenChangeReceiver to call
        // onResume on unlock.
        if (!screenOn) {
            Logger.w(TAG, "onResume: isScreenOn is false");
            return;
        } else {
            // whether is vip user
            if (subscribeService.isVip()) {
                // VIP users always resume, even after a pause broadcast.
                Logger.d(TAG, "isVipUser");
                paused = false;
            }

            if (paused) {
                Logger.d(TAG, "onResume");
            } else {
                // The pending start signal is sent once, with the current play right status.
                if (pendingStartPlay) {
                    Intent intent = new Intent();
                    intent.putExtra("playrightcheckstatus", playCheckStatus);
                    intent.setAction("startplay");
                    BroadcastManagerUtil.sendBroadcast(this, intent);
                    pendingStartPlay = false;
                }

                // Registering the network receiver here, at most once, makes its first sticky
                // broadcast arrive after the page is shown; needRetry then skips it.
                if (netReceiverRegistered) {
                    Logger.d(TAG, "NetWorkStateReceiver has already registered , return");
                } else {
                    netStateReceiver = new NetWorkStateReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(netStateReceiver, intentFilter);
                    netReceiverRegistered = true;
                }

                // After a VIP order the player refreshes its subscribe state instead of restarting
                // the surface.
                if (orderStatusPending) {
                    orderStatusPending = false;
                    if (null != playerMultipleView) {
                        Logger.d(TAG, "getOrderStatusRecevier");
                        playerMultipleView.onSubscribeFinish();
                    }
                } else {
                    if (multipleViewControl != null) {
                        // isPlayPush from the base activity is passed on once and cleared after
                        // this block.
                        multipleViewControl.resumePending = isPlayPush;
                        Logger.d(TAG, "onResume:restartSurface()");
                        multipleViewControl.restartSurface();
                        // With resumeLoad set the whole item is played again from displayedVod;
                        // otherwise the player only resumes.
                        if (displayedVod != null && resumeLoad) {
                            multipleViewControl.startMonitoring();
                            playerMultipleView.showLoading();
                            playOnline(displayedVod);
                        } else {
                            multipleViewControl.onResume();
                        }
                    }
                }
                isPlayPush = false;
                scrollView.onResume();
                resumeLoad = false;
                // Every visible resume is tracked as an open of the detail page.
                AdjustManager.getInstance().trackEvent(
                        AdjustEventTokenInfo.getInstance().getOpenDetailPage());
            }
        }
    }

    /**
     * The screen name is "detail_" plus the item id, or null before an item is known.
     */
    @Override
    protected String googleAnalyticScreenName() {
        if (receivedVod == null) {
            Logger.w(TAG, "receivedVod = null");
            return null;
        } else {
            return "detail_" + receivedVod.getId();
        }
    }

    /**
     * Saves the bookmark, releases audio focus and stops the surface unless the page is paused by
     * broadcast. The surface is kept when the activity is finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (castHelper != null) {
            castHelper.removeSessionListener();
        }
        if (null != playerMultipleView) {
            playerMultipleView.setPause(true);
        }

        if (paused) {

            Logger.d(TAG, "onPause");
        } else {
            if (multipleViewControl != null) {
                // mainPlayer is used here without a null check.
                PlayerCore pc = multipleViewControl.mainPlayer.playerCore;
                // No bookmark is saved once onBackPressed has started leaving the page.
                if (pc != null && !leavingPage) {
                    if (null != playerMultipleView) {
                        playerMultipleView.checkPreviewEnd();
                    }
                    pc.updateBookmark();
                }
                // Monitoring is stopped only when onResume is going to reload playback.
                if (resumeLoad) {
                    multipleViewControl.stopMonitoring();
                }
                multipleViewControl.releaseAudioFocus();
                // When finishing, onDestroy releases the player instead.
                if (!isFinishing()) {
                    multipleViewControl.stopSurface();
                }
            }
            scrollView.onPause();
        }
    }

    /**
     * 判断是否要对当前播放的短内视频进行缓存
     */
    private void cacheShortVideoBookmark() {
        // When opened from the short video list, the current position and duration are cached for
        // the item's id, so that list can continue from here.
        Logger.d(TAG, "cacheShortViewBookmark");
        if (multipleViewControl == null) {
            Logger.d(TAG, "multipleViewControl is empty, return.");
            return;
        }
        // Called from onBackPressed and from recommendation clicks, the points where this page is
        // left.
        if (fromShortVideo) {
            Logger.d(TAG, "this is from short video list, should cache bookmark.");
            int currentPosition = multipleViewControl.getCurrentPosition();
            int duration = multipleViewControl.getDuration();
            ((IServicePlayer) Framework.getInstance().findService("player.IServicePlayer"))
                    .cacheVodBookmark(receivedVod.getId(), currentPosition, duration);
        } else {
            Logger.d(TAG, "it is not from short video, no need to cache bookmark.");
        }
    }

    /**
     * Releases cast, receivers, the player and the presenter. Receivers registered directly are
     * unregistered directly, and the BroadcastManagerUtil ones through that utility.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (castHelper != null) {
            castHelper.destroy();
        }
        // mReceiver is always registered when onCreate got past its early return.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Drops any cast refresh messages still queued.
        if (castHandler != null) {
            castHandler.removeMessages(1);
        }
        // Resets the download flags.
        buyChecked = false;
        buyReady = false;

        if (netStateReceiver != null && netReceiverRegistered) {
            unregisterReceiver(netStateReceiver);
            netReceiverRegistered = false;
        }

        if (playerPauseReceiver != null) {
            BroadcastManagerUtil.unregisterReceiver(this, playerPauseReceiver);
        }

        if (loginReceiver != null) {
            BroadcastManagerUtil.unregisterReceiver(this, loginReceiver);
        }
        if (vipOrderReceiver != null) {
            BroadcastManagerUtil.unregisterReceiver(this, vipOrderReceiver);
        }
        if (screenChangeReceiver != null) {
            unregisterReceiver(screenChangeReceiver);
        }

        // release comes before destroy; the field is then set to null so later callbacks see no
        // player.
        if (null != multipleViewControl) {
            multipleViewControl.release();
            multipleViewControl.destroy();
            multipleViewControl = null;
        }

        if (null != playerMultipleView) {
            playerMultipleView.release();
            playerMultipleView = null;
        }

        if (null != timeReceiver) {
            unregisterReceiver(timeReceiver);
        }

        // onCreate returned before registering homeRecevier when this flag was set.
        if (!noInitAndNeedRestart) {
            unregisterReceiver(homeRecevier);
        }
        BroadcastManagerUtil.unregisterReceiver(this, buyBroadCastReceiver);
        if (vodPresenter != null) {
            vodPresenter.cancelAllTask();
            vodPresenter = null;
        }
        // Frees the static episode list handed to the download screen.
        VodDownloadEpisodeActivity.clearPendingVods();
        if (audioManager != null) {
            audioManager = null;
        }
        if (audioService != null) {
            audioService = null;
        }
        if (episodesCache != null) {
            episodesCache.clear();
            episodesCache = null;
        }
        // BRIGHTNESS_OVERRIDE_NONE returns the window to the system brightness.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
    }

    /**
     * Closes the top overlay if one is open. Otherwise it saves the short video bookmark, prepares
     * the player for leaving, and finishes in portrait, or only reminds about the lock when the
     * player is locked.
     */
    @Override
    public void onBackPressed() {
        boolean backDone = false;
        // Overlays are checked in this order, and only the first visible one closes.
        if (isVisible(episodeMoreView)) {
            hideView(episodeMoreView);
            scrollToEpisode(moreSelectedIndex);
            backDone = true;
        } else if (isVisible(synopsisPanel)) {
            hideView(synopsisPanel);
            backDone = true;
        } else if (isVisible(recommendMoreView)) {
            hideView(recommendMoreView);
            backDone = true;
        } else if (isVisible(downloadMovieView)) {
            hideView(downloadMovieView);
            downloadMovieView.unRegisterReceiver();
            backDone = true;
        } else if (null != shareDialog) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }

        // A back press that only closed an overlay stops here.
        if (backDone) {
            Logger.d(TAG, "onBackPressed: dismiss All dialog");
            return;
        } else {
            // The short video bookmark is cached before the player is told about leaving.
            cacheShortVideoBookmark();
            // Keeps onPause and selectSeasonEpisode from saving another bookmark.
            leavingPage = true;
            if (multipleViewControl != null) {
                multipleViewControl.handleBeforeBack();
            }

            if (null != multipleViewControl) {
                if (null == playerMultipleView) {
                    Logger.d(TAG, "Plz attention, onBackPressed, null == playerMultipleView");
                    return;
                }
                PlayerCore pc = multipleViewControl.mainPlayer.playerCore;

                // An unlocked small player means the page can close in portrait.
                if (!playerMultipleView.isFullScreen() && !playerMultipleView.locked) {
                    multipleViewControl.isPortrait = true;
                }

                // A full screen pay view goes back to the small player and skips the buy check.
                if (playerMultipleView.isFullScreen() && playerMultipleView.isPayVideoVisible()) {
                    playerMultipleView.updateQualityMonitor();
                    multipleViewControl.backToSmallPlayer();
                    multipleViewControl.needBuyCheck = false;
                }

                if (pc != null) {
                    playerMultipleView.checkPreviewEnd();
                }

                // The surface background is set before finishing.
                if (multipleViewControl.isPortrait) {
                    playerMultipleView.setSurfaceViewbg(true);
                    finish();
                } else if (playerMultipleView.locked) {
                    // While locked, the unlock hint shows at most once per 2000 ms.
                    if (!ClickThrottle.tryAcquire(2000L)) {
                        Logger.w(TAG, "onBackPressed: click too fast");
                        return;
                    }
                    ToastUtils.showToast(PhoneVodDetailActivity.this,
                            getString(R.string.d_unlock));
                }
            }

            // A page opened from a push notification opens the main screen first, so back does not
            // leave the app.
            if (fromPush) {
                fromPush = false;
                Intent intent = new Intent(this, PhoneMainActivity.class);
                intent.putExtra("isFromRemote", true);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Scrolls the episode strip so the cell at position sits near the middle of the screen after 5
     * ms, once the grid has laid out. The music list is not scrolled.
     */
    private void scrollToEpisode(final int position) {
        if (musicVideo) {
            Logger.i(TAG, "isMusicVideo");
        } else {
            // Scroll offset taken now, so the delayed run scrolls by the difference.
            final int scrollX = episodeScroll.getScrollX();
            // Left offset that centres one cell, less 12 dp. At width 1080, density 3 and a cell
            // of 135 px: (1080 - 135) / 2 - 36 = 436 after the int cast.
            final int eight = (int) (((float) ViewUtil.getInstance().getWidth() - eporidWidth) / 2f
                    - 12 * ViewUtil.getInstance().getDensity());
            // The 5 ms delay lets the grid lay out first, so getChildAt returns the right cell.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getChildAt gives null for a position outside the grid (for example -1),
                        // so the strip then scrolls to its start.
                        View view = episodeGrid.getChildAt(position);
                        int vScrollX = view != null ? view.getLeft() : 0;
                        int gap = vScrollX - scrollX - eight;
                        episodeScroll.smoothScrollBy(gap, 0);
                    } catch (Exception e) {
                        Logger.e(TAG, "Exception occurs " + e.getMessage());
                    }
                }
            }, 5);
            // episodeIndex follows the scroll only when the strip shows receivedVod's own
            // episodes.
            if (isSeasonSelected()) {
                episodeIndex = position;
            }
        }
    }

    /**
     * Same centring as scrollToEpisode, but for the season grid; it also makes position the
     * current seasonIndex.
     */
    private void scrollSeasonTo(final HorizontalScrollView horizontalScrollView, final int position) {
        final int scrollX = horizontalScrollView.getScrollX();
        final int eight = (int) (((float) ViewUtil.getInstance().getWidth() - eporidWidth) / 2f
                - 12 * ViewUtil.getInstance().getDensity());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = seasonGrid.getChildAt(position);
                    int vScrollX = view != null ? view.getLeft() : 0;
                    int gap = vScrollX - scrollX - eight;
                    horizontalScrollView.smoothScrollBy(gap, 0);
                } catch (Exception e) {
                    Logger.e(TAG, "scrollToPosition, Exception occurs " + e.getMessage());
                }
            }
        }, 5);
        // Set at once, before the delayed scroll, so the season click listener sees the new season
        // right away.
        seasonIndex = position;

    }

    /**
     * Plays the episode at position of episodeList: it resets the player, shows loading and calls
     * playOnline. With selectedFalg it also highlights and centres the cell, provided the strip
     * shows receivedVod's own episodes.
     */
    public final void selectEpisode(Vod currentVod, int position, boolean selectedFalg) {
        currentEpisode = currentVod;
        episodeIndex = position;
        // The highlight is skipped when the call came from the "more" panel, whose close handler
        // does it itself.
        if (selectedFalg && isSeasonSelected()) {
            episodeAdapter.setSelectedPosition(position);
            episodeAdapter.notifyDataSetChanged();
            scrollToEpisode(position);
        }
        // The episode inherits the parent's vod type before being played.
        if (receivedVod != null) {
            episodeList.get(position).setVodType(receivedVod.getVodType());
        }

        // The old playback is reset before the new episode loads.
        if (multipleViewControl != null) {
            multipleViewControl.restorePlayback();
            multipleViewControl.stopSurface();
            multipleViewControl.resetPlayControl();
        }
        if (null != playerMultipleView) {
            playerMultipleView.updateSeekProgress(0, 0);
            playerMultipleView.showLoading();
        }
        // Reads from episodeList, which must hold position.
        displayedVod = episodeList.get(position);
        if (null != playerMultipleView) {
            playerMultipleView.setInit(currentEpisode);
        }
        playOnline(currentEpisode);
    }

    /**
     * An episode was picked from a season other than receivedVod. That season becomes the page
     * item and the episode becomes parentVod, and the strip is rebuilt so playback switches to it.
     */
    private void selectSeasonEpisode(List<Vod> vods, int position, boolean scroll) {
        // receivedVod becomes the season whose list was shown, so isSeasonSelected turns true
        // afterwards.
        receivedVod = seasonVod;
        parentVod = vods.get(position);
        vodIndexFromIntent = -1;
        // Callers have cleared seasonClicked, so showSitcomList takes its full path: bookmark
        // lookup, setupEpisodeList and playback.
        showSitcomList(vods);
        episodeAdapter.setSelectedPosition(position);
        episodeAdapter.notifyDataSetChanged();
        if (scroll) {
            scrollToEpisode(position);
        }
        // The bookmark of the episode playing is saved before the player resets, unless the page
        // is closing.
        if (null != multipleViewControl) {
            PlayerCore pc = multipleViewControl.mainPlayer.playerCore;
            if (pc != null && !leavingPage) {
                if (null != playerMultipleView) {
                    playerMultipleView.checkPreviewEnd();
                }
                pc.updateBookmark();
            }
            multipleViewControl.releaseAudioFocus();
            multipleViewControl.restorePlayback();
            multipleViewControl.stopSurface();
            multipleViewControl.resetPlayControl();
        }
        if (null != playerMultipleView) {
            playerMultipleView.updateSeekProgress(0, 0);
            playerMultipleView.showLoading();
        }
        if (receivedVod != null && receivedVod.isVodFavorited()) {
            favoriteButton.setSelected(true);
        } else {
            favoriteButton.setSelected(false);
        }
    }

    /**
     * Switches to the season at position: cached episodes are shown at once, otherwise they are
     * requested. It then centres and highlights the season and shows its info.
     */
    private void selectSeason(Vod vod, int position) {
        // The season grid sets seasonClicked before calling, so receivedVod only changes here for
        // other callers.
        if (!seasonClicked) {
            receivedVod = seasonList.get(position);
            vodIndexFromIntent = -1;
            parentVod = null;
        }
        if (vod == null) {
            Logger.w(TAG, "selectSeason: vod is null");
            return;
        }
        if (vod.isVodFavorited()) {
            favoriteButton.setSelected(true);
        } else {
            favoriteButton.setSelected(false);
        }

        // Cached lists skip the request; getCachedEpisodes returns null for an empty list, so that
        // season is fetched again.
        if (getCachedEpisodes(vod) != null) {
            seasonVod = vod;
            showEpisodeTitle(episodeTitleView, vod);
            showSitcomList(getCachedEpisodes(vod));
        } else {
            // The presenter's answer reaches showSitcomList with seasonClicked set.
            setEpisodeAdapter(vod);
        }

        // Scrolling also sets seasonIndex.
        scrollSeasonTo(seasonScroll, position);
        seasonAdapter.setSelectedPosition(position);
        seasonAdapter.notifyDataSetChanged();
        setBasicInfo(vod);
    }

    /**
     * Copies a favourite change to each season of seasonList with the same id, so the button is
     * right when the user switches back.
     */
    private void updateSeasonFavorite(Vod vod, boolean favorited) {
        if (seasonList != null) {
            for (Vod season : seasonList) {
                if (season.getId().equals(vod.getId())) {
                    season.setFavorited(favorited);
                }
            }
        }
    }

    /**
     * Sends a buffering delay event with the buffer time in whole seconds and the current bitrate.
     * Nothing is sent without an item, or when the bitrate is -1.
     */
    final void sendPlayBufferEvent(long bufferTime) {
        Logger.d(TAG, "buffer_play event start.");
        if (receivedVod == null) {
            Logger.d(TAG, "receivedVod is null.");
            return;
        }
        int bitrate = 0;
        if (multipleViewControl != null) {
            bitrate = multipleViewControl.getCurrentBitrate();
        }
        // A bitrate of -1 from the player stops the event.
        if (-1 == bitrate) {
            Logger.d(TAG, "currentBitrate is -1, internal error, sendPlayBufferEvent return.");
            return;
        }
        VideoPlayBufferDelayEvent event = new VideoPlayBufferDelayEvent();
        // For a series (type 1) the event is about the current episode: its id, the parent id, and
        // a name like "Name-3" for episode number 3.
        if (1 == receivedVod.getVodType()) {
            if (currentEpisode == null) {
                Logger.d(TAG, "this is series, but thi currentVod is null, sendPlayBufferEvent return.");
                return;
            }
            event.setTableName(currentEpisode.getId());
            event.setFatherId(receivedVod.getId());
            event.setMovieName(receivedVod.getName() + "-" + currentEpisode.getSitcomNumber());
        } else {
            event.setMovieName(receivedVod.getName());
            event.setTableName(receivedVod.getId());
        }
        event.setSource(vodFrom);
        event.setMovieType(ColumnHelpUtils.getVodTypeString(receivedVod));
        event.setUserType(BuypointUtil.getUserType());
        // Milliseconds are cut to whole seconds: 2500 ms gives "2".
        event.setBufferingDuration("" + bufferTime / 1000L);
        event.setBitrate(String.valueOf(bitrate));
        StatManager.getInstance().sendEvent(event);
    }

    /**
     * Asks for recommendations for vod; the answer comes back in showRecmVod.
     */
    final void queryVodList2(Vod vod) {
        currentVodId = vod.getId();
        if (TextUtils.isEmpty(currentVodId)) {
            Logger.d(TAG, "queryVodList: vod id is empty return");
            return;
        }
        try {
            // The dynamic recommendation needs a numeric id; a non-numeric id is logged and no
            // request is made.
            int recmDynamicId = Integer.parseInt(vod.getId());
            if (vodPresenter != null) {
                vodPresenter.getDynamicRecmFilmVod(recmDynamicId, episodeOffset);
            }

        } catch (Exception e) {
            Logger.e(TAG, "queryVodList(), parse vod.getId has Exception :" + e.getMessage());
        }
    }

    /**
     * A new TouchBlocker is set each time, so the overlay also blocks touches underneath.
     */
    private void showLoading() {
        loadingView.startAnimation(true);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setClickable(true);
        loadingView.setOnTouchListener(new TouchBlocker());
    }

    final void hideLoading() {
        loadingView.stopAnimation();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Turns the comma-separated still list into one Picture each. If there are fewer stills than
     * media files, empty pictures pad it to their count: stills "a,b" with 3 files give 3 entries.
     * Without a picture or still text the list is empty and not padded.
     */
    final List<Picture> buildStillPictures(Vod vod, List<VodMediaFile> mediaFiles) {
        Picture picture = vod.getPicture();
        stillPictures = new ArrayList<Picture>();
        if (picture != null && picture.getStillRaw() != null) {
            String[] stills = picture.getStillRaw().split(",");
            for (int i = 0; i < stills.length; i++) {
                Picture tmpPicture = new Picture();
                tmpPicture.setStill(stills[i]);
                stillPictures.add(tmpPicture);
            }
            if (!ArrayUtils.isEmpty(mediaFiles)) {
                if (stillPictures.size() < mediaFiles.size()) {
                    // pad with empty pictures up to the number of media files
                    int missing = mediaFiles.size() - stillPictures.size();
                    for (int i = 0; i < missing; i++) {
                        Picture tmpPicture = new Picture();
                        stillPictures.add(tmpPicture);
                    }
                }
            }
        }
        return stillPictures;
    }

    /**
     * Enables the download button only for a downloadable media file (isdownload 1), a purchase
     * and a logged-in user; otherwise it is dimmed and disabled.
     */
    public final void updateDownloadButton(boolean predictionContent) {
        // && binds tighter than ||: false always runs, and true runs only when buyReady and
        // buyChecked are both set.
        if (!predictionContent || buyReady && buyChecked) {
            Vod vod = currentEpisode == null ? receivedVod : currentEpisode;
            // The media file is chosen once, from the current episode or else the item.
            if (downloadMediaFile == null && vod != null) {
                MediaFileSelector.getInstance();
                downloadMediaFile = MediaFileSelector.selectDownloadMediaFile(vod.getMediaFiles());
            }

            // playerMultipleView is read without a null check.
            if (downloadMediaFile != null && downloadMediaFile.getIsdownload() == 1 && playerMultipleView.purchased
                    && LoginTool.getInstance().checkLogin()) {
                downloadButton.setImageDrawable(getResources().getDrawable(R.mipmap.vod_download));
                downloadButton.setAlpha(1.0f);
                downloadButton.setEnabled(true);
            } else {
                downloadButton.setImageDrawable(getResources().getDrawable(R.mipmap.vod_download));
                downloadButton.setAlpha(0.5f);
                downloadButton.setEnabled(false);
            }
        }
    }

    /**
     * True when no season is set or the season shown is receivedVod itself, meaning the strip
     * holds receivedVod's own episodes. With a season set, receivedVod must be non-null.
     */
    private boolean isSeasonSelected() {
        return (seasonVod == null || seasonVod.getId().equals(receivedVod.getId()));
    }

    /**
     * Presenter callback for an episode list, handled in one of three ways. In season click mode
     * the other season's episodes replace the adapter's items. A list of seasons (type 2) goes to
     * showSeasonSitcomList. Otherwise the list becomes episodeList and the bookmarked episode is
     * looked up before setupEpisodeList plays it.
     */
    @Override
    public void showSitcomList(List<Vod> sitcomList) {
        Logger.d(TAG, "showSitcomList, sitcomList = " + sitcomList);
        if (sitcomList != null) {
            // Season click mode swaps only the cells, without restarting playback.
            if (seasonClicked && episodeAdapter != null) {
                // -1 when the episode playing is not part of this season.
                int vodIndex = indexOfVodInList(sitcomList, displayedVod);
                cacheEpisodes(sitcomList, seasonVod);
                episodeAdapter.setItems(sitcomList);
                ViewGroup.LayoutParams layoutParams = episodeGrid.getLayoutParams();
                int size = sitcomList.size();
                // Grid width is cells plus gaps: 10 episodes at 135 px with 83 px gaps give 1350 +
                // 9 * 83 = 2097 px.
                layoutParams.width = eporidWidth * size + episodePadding * (size - 1);
                episodeGrid.setLayoutParams(layoutParams);
                episodeGrid.setSelector(new ColorDrawable(0x00000000));
                episodeGrid.setNumColumns(size);
                episodeAdapter.setSelectedPosition(vodIndex);
                scrollToEpisode(vodIndex);
                episodeAdapter.notifyDataSetChanged();
                hideLoading();
            } else if (sitcomList.size() > 0 && sitcomList.get(0).getVodType() == 2) {
                seriesVod = receivedVod;
                showSeasonSitcomList(sitcomList);
                Logger.d(TAG, "showSitcomList, this is season");
            } else {

                episodeList = sitcomList;
                episodeLayout.setVisibility(View.VISIBLE);
                if (receivedVod == null) {
                    return;
                }
                cacheEpisodes(sitcomList, receivedVod);
                // Logged-in users get the bookmark from the server through sitcomIsInBookmark;
                // others use the local history database.
                if (LoginTool.getInstance().checkLogin() && vodPresenter != null) {
                    vodPresenter.querySitcomInBookmark(receivedVod.getId());
                } else {
                    // The bookmarked episode's id is looked up in episodeList; index 0 when it is
                    // missing.
                    BookmarkRecord info = HistoryDbHelper.getInstance(
                            PhoneVodDetailActivity.this).findByVodId(receivedVod.getId());
                    if (info != null) {
                        episodeIndex = indexOfVodById("" + HistoryRecord.toBookmark(info).myself.getId());
                    } else {
                        episodeIndex = 0;
                    }
                    setupEpisodeList(sitcomList);
                }
            }
        } else if (seasonClicked && episodeAdapter != null) {
            // A failed season load empties the strip instead of leaving the old season's episodes.
            episodeAdapter.clear();
        }
    }

    /**
     * Builds the season grid for a list of seasons, selects the season matching receivedVod (index
     * 0 when none matches), makes it the page item, and requests its episodes.
     */
    @Override
    public void showSeasonSitcomList(List<Vod> sitcomList) {
        Logger.d(TAG, "showSeasonSitcomList, sitcomList = " + sitcomList);

        if (sitcomList != null) {
            seasonList = sitcomList;
            episodeLayout.setVisibility(View.VISIBLE);

            // 显示季信息
            if (seriesVod != null) {
                // A new adapter each time; the grid width uses the same formula as the episode
                // grid.
                seasonAdapter = new VodSeasonAdapter(sitcomList, PhoneVodDetailActivity.this);
                seasonTitleView.setVisibility(View.VISIBLE);
                seasonScroll.setVisibility(View.VISIBLE);
                seasonGrid.setAdapter(seasonAdapter);
                ViewGroup.LayoutParams layoutParams = seasonGrid.getLayoutParams();
                int size = sitcomList.size();
                layoutParams.width = eporidWidth * size + episodePadding * (size - 1);
                seasonGrid.setLayoutParams(layoutParams);
                seasonGrid.setSelector(new ColorDrawable(0x00000000));
                seasonGrid.setNumColumns(size);
                // indexOfSeason returns 0 when receivedVod is not one of the seasons, for example
                // while it is still the series.
                int currentSeason = indexOfSeason(seasonList, receivedVod);
                if (currentSeason >= 0) {
                    seasonAdapter.setSelectedPosition(currentSeason);
                    seasonAdapter.notifyDataSetChanged();
                    scrollSeasonTo(seasonScroll, currentSeason);
                }
                seasonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Logger.d(TAG, "seasonLv, onItemClick position = " + position);
                        // Tapping the season already selected does nothing.
                        if (seasonIndex != position) {
                            seasonClicked = true;
                            showLoading();
                            selectSeason(seasonList.get(position), position);
                        }
                    }
                });
                // seasonIndex was just set by scrollSeasonTo, or earlier by setMenuAdapter.
                receivedVod = seasonList.get(seasonIndex);
                // Requests this season's episodes; they return through showSitcomList.
                setEpisodeAdapter(receivedVod);
                setBasicInfo(receivedVod);

                if (receivedVod != null && receivedVod.isVodFavorited()) {
                    favoriteButton.setSelected(true);
                } else {
                    favoriteButton.setSelected(false);
                }

            }

        }
    }

    /**
     * Picks the episode to play, builds the episode grid or music list with click handlers, and
     * plays it. It then asks for recommendations and updates the download button.
     */
    private void setupEpisodeList(final List<Vod> sitcomsList) {
        // -1 means there is no explicit index from the intent. For type-0 vods the index is then
        // taken from the position of parentVod, and the last match wins. An index from the intent
        // that lies outside the list is ignored.
        if (vodIndexFromIntent == -1) {
            if (receivedVod != null && receivedVod.getVodType() == 0) {
                if (parentVod != null) {
                    for (int i = 0; i < sitcomsList.size(); i++) {
                        if (sitcomsList.get(i).getId().equals(parentVod.getId())) {
                            episodeIndex = i;
                        }
                    }
                }
            }
        } else if (vodIndexFromIntent < sitcomsList.size()) {
            episodeIndex = vodIndexFromIntent;
        }
        // When episodeIndex lies outside the list, currentEpisode is left as it was.
        if (episodeIndex < sitcomsList.size()) {
            currentEpisode = sitcomsList.get(episodeIndex);
        }

        if (receivedVod != null) {
            Logger.d(TAG, "goToPlaySeries, sitcomList size = " + sitcomsList.size());
            if (sitcomsList.size() != 0) {
                // Built only for a non-empty list; an empty list still gets recommendations and a
                // download button update.
                episodeAdapter = new VodEpisodeAdapter(sitcomsList, this, musicVideo);
                episodeAdapter.setSelectedPosition(episodeIndex);
                // 0 also when parentVod is missing, so only a match past the first cell takes the
                // branch below.
                int position = indexOfParentVod(sitcomsList);
                // Music items go in a vertical list with no "more" button and no scroll centring.
                if (musicVideo) {
                    moreLayout.setVisibility(View.GONE);
                    musicList.setVisibility(View.VISIBLE);
                    musicList.setAdapter(episodeAdapter);
                    musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
                                long paramLong) {
                            seasonClicked = false;
                            if (isSeasonSelected()) {
                                selectEpisode(episodeList.get(paramInt), paramInt, true);
                            } else {
                                selectSeasonEpisode(episodeAdapter.vods, paramInt, true);
                            }
                        }
                    });
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                    episodeScroll.setVisibility(View.VISIBLE);
                    episodeGrid.setAdapter(episodeAdapter);
                    ViewGroup.LayoutParams layoutParams = episodeGrid.getLayoutParams();
                    int size = sitcomsList.size();
                    layoutParams.width = eporidWidth * size + episodePadding * (size - 1);
                    episodeGrid.setLayoutParams(layoutParams);
                    episodeGrid.setSelector(new ColorDrawable(0x00000000));
                    episodeGrid.setNumColumns(size);
                    // A preselected episode from the intent wins the highlight over episodeIndex.
                    if (position > 0) {
                        episodeAdapter.setSelectedPosition(position);
                        episodeAdapter.notifyDataSetChanged();
                        scrollToEpisode(position);
                    } else {
                        scrollToEpisode(episodeIndex);
                    }

                    episodeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
                                long paramLong) {
                            seasonClicked = false;
                            if (isSeasonSelected()) {
                                // The tapped position may be missing from episodeList; the
                                // adapter's own list is tried next, and if neither holds it the
                                // tap is only logged.
                                if (episodeList != null && paramInt < episodeList.size()) {
                                    selectEpisode(episodeList.get(paramInt), paramInt, true);
                                } else {
                                    if (episodeAdapter != null && episodeAdapter.vods != null
                                            && paramInt < episodeAdapter.vods.size()) {
                                        Logger.w(TAG,
                                                "goToPlaySeries, episodLv onItemClick is null by mSitcomsList, position: "
                                                        + paramInt);
                                        selectEpisode(episodeAdapter.vods.get(paramInt), paramInt, true);
                                    } else {
                                        Logger.w(TAG,
                                                "goToPlaySeries, episodLv onItemClick all null, position: "
                                                        + paramInt);
                                    }
                                }
                            } else {
                                selectSeasonEpisode(episodeAdapter.vods, paramInt, true);
                            }
                        }

                    });
                }
                // episodeIndex must lie inside the list here; the chosen episode takes the
                // parent's type before it plays.
                sitcomsList.get(episodeIndex).setVodType(receivedVod.getVodType());
                displayedVod = sitcomsList.get(episodeIndex);
                playOnline(sitcomsList.get(episodeIndex));
            }

            // Recommendations follow the series, not the episode.
            queryVodList2(receivedVod);
            buyReady = true;
            updateDownloadButton(true);
        }
    }

    final void showEpisodeTitle(TextView textView, Vod vod) {
        if (textView != null && vod != null) {
            ViewUtil.getInstance().setEpisodeTitleShow(this, vod, textView, null);
        }
    }

    /**
     * Stores episodes under vod's id. An existing non-empty list is kept, and only a missing, null
     * or empty entry is replaced.
     */
    private void cacheEpisodes(List<Vod> episodes, Vod vod) {
        Logger.d(TAG, "cacheEpisodsBySeason, seasonVod = " + vod.getId());
        if (episodesCache == null) {
            episodesCache = new HashMap<String, List<Vod>>();
        }
        if (!episodesCache.containsKey(vod.getId())) {
            episodesCache.put(vod.getId(), episodes);
        } else {
            List<Vod> list = episodesCache.get(vod.getId());
            if (list == null) {
                episodesCache.put(vod.getId(), episodes);
            } else {
                if (list.size() == 0) {
                    episodesCache.put(vod.getId(), episodes);
                }
            }
        }
    }

    /**
     * Cached episodes for vod, or null when there are none or the stored list is empty, so callers
     * fetch them.
     */
    private List<Vod> getCachedEpisodes(Vod vod) {
        if (vod == null || episodesCache == null || !episodesCache.containsKey(vod.getId())) {
            return null;
        } else {
            Logger.d(TAG, "getEpisodsBySeason, seasonVod = " + vod.getId());
            List<Vod> vods = episodesCache.get(vod.getId());
            if (vods != null && vods.size() > 0) {
                return vods;
            } else {
                return null;
            }
        }
    }

    /**
     * Index of parentVod in vods by id, or 0 when it is missing or not found.
     */
    private int indexOfParentVod(List<Vod> vods) {
        if (parentVod != null) {
            for (int i = 0; i < vods.size(); i++) {
                if (vods.get(i).getId().equals(parentVod.getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Index of vod in vodList by id, or -1 when absent; vod must be non-null.
     */
    private static int indexOfVodInList(List<Vod> vodList, Vod vod) {
        for (int i = 0; i < vodList.size(); i++) {
            if (vodList.get(i).getId().equals(vod.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of vod among the seasons by id, or 0 for null input or no match, so the first season
     * is the fallback.
     */
    private static int indexOfSeason(List<Vod> vods, Vod vod) {
        if (vod == null || vods == null) {
            return 0;
        }
        for (int i = 0; i < vods.size(); i++) {
            if (vods.get(i).getId().equals(vod.getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Index of vodId in episodeList, or 0 when the id is null or not found; episodeList must be
     * non-null.
     */
    private int indexOfVodById(String vodId) {
        if (vodId != null) {
            for (int i = 0; i < episodeList.size(); i++) {
                if (vodId.equals(episodeList.get(i).getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Copies receivedVod's clip files into a new list, so the still list keeps its own copy; empty
     * when there are none.
     */
    final List<VodMediaFile> getClipFiles() {
        List<VodMediaFile> mediaFiles = new ArrayList<VodMediaFile>();
        if (receivedVod != null) {
            if (receivedVod.getClipFiles() != null) {
                for (VodMediaFile file : receivedVod.getClipFiles()) {
                    mediaFiles.add(file);
                }
            }
        }
        return mediaFiles;
    }

    /**
     * Presenter callback for recommendations; an empty answer keeps the old list and its layout.
     */
    @Override
    public void showRecmVod(List<Vod> vodList, int totalCount) {
        if (vodList == null || vodList.isEmpty()) {
            Logger.i(TAG, "showRecmVod vodlist is empty.");
            return;
        }
        // The list object is reused so the "more" view and the grid share the same data.
        if (recommendList == null) {
            recommendList = new ArrayList<Vod>();
        } else {
            recommendList.clear();
        }
        recommendList.addAll(vodList);
        showRecommendList(totalCount);
    }

    /**
     * Shows up to six recommendations in a non-scrolling grid; the "more" button appears when
     * there are seven or more in total or in the list. Example: 10 items show 6 plus "more", while
     * 5 items with totalCount 9 show all 5 plus "more".
     */
    private void showRecommendList(int totalCount) {
        Logger.i(TAG, "show recmVodlist");
        recommendLayout.setVisibility(View.VISIBLE);
        int size = recommendList.size();
        // The button is hidden only when both totalCount and the list size are below 7.
        if (totalCount < 7 && size < 7) {
            recommendMoreLayout.setVisibility(View.GONE);
        } else {
            recommendMoreLayout.setVisibility(View.VISIBLE);
        }
        RecommendAdapter recommendAdapter;
        // Lists below 7 are shown whole; larger ones are cut to their first six.
        if (size < 7) {
            recommendAdapter = new RecommendAdapter(recommendList, activityContext, landscapePoster,
                    new RecommendClickListener() {
                        @Override
                        public void clickedRecommendVod() {
                            cacheShortVideoBookmark();
                        }
                    });
        } else {
            // only the first six items are shown here, the rest are in the "more" view
            List<Vod> shownList = new ArrayList<Vod>();
            for (int i = 0; i < 6; i++) {
                shownList.add(recommendList.get(i));
            }
            recommendAdapter = new RecommendAdapter(shownList, activityContext, landscapePoster,
                    new RecommendClickListener() {
                        @Override
                        public void clickedRecommendVod() {
                            cacheShortVideoBookmark();
                        }
                    });
        }
        int spanCount;
        // Landscape posters get 3 columns, the others 2.
        if (landscapePoster) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activityContext, spanCount,
                GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The spacing decoration of an earlier call is replaced, so the spacing does not grow.
        if (recommendRecycler.getItemDecorationCount() > 0) {
            recommendRecycler.removeItemDecorationAt(0);
        }
        recommendRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount));
        recommendRecycler.setLayoutManager(layoutManager);
        // Opening a recommendation releases the cast session first.
        recommendAdapter.onItemClickListener = new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (castHelper != null) {
                    castHelper.release();
                }
            }
        };
        recommendRecycler.setAdapter(recommendAdapter);
        hideLoading();
    }

    /**
     * Server bookmark answer: the bookmarked episode id picks episodeIndex, 0 if not found, and
     * then setupEpisodeList plays it.
     */
    @Override
    public void sitcomIsInBookmark(String sitcomId) {
        episodeIndex = indexOfVodById(sitcomId);
        setupEpisodeList(episodeList);
    }

    /**
     * Acts only while this page is the top activity, so a page in the background ignores screen
     * events.
     */
    public class ScreenChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.i(TAG, "->ScreenChangeReceiver(): action = " + action);

            // isTopActivity comes from the base activity.
            if (!isTopActivity()) {
                return;
            }

            // the screen is off
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOn = false;
                if (playerMultipleView != null && multipleViewControl != null) {
                    multipleViewControl.stopSurface();
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // Screen on does not set screenOn, so playback waits for the user to unlock.
                screenOn = false;
            } else if (Intent.ACTION_USER_PRESENT.equals(action) && isTopActivity()) {
                screenOn = true;
                onResume();
            }
        }
    }

    /**
     * Reacts to connectivity changes. When the network returns it replays after an error or
     * reloads the page and clears the error views; when it drops it shows the network error and
     * marks the position to resume from.
     */
    private final class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                Logger.w(TAG, "NetWorkStateReceiver: intent is null return");
                return;
            }
            // The current episode if one is chosen, otherwise the item.
            Vod evt = null;
            if (currentEpisode == null) {
                evt = receivedVod;
            } else {
                evt = currentEpisode;
            }
            if (null == playerMultipleView) {
                Logger.d(TAG, "Plz attention, NetWorkStateReceiver onReceive, null == playerMultipleView");
                return;
            }

            // The download media file is picked here too, if no one has picked it yet.
            if (downloadMediaFile == null && evt != null) {
                MediaFileSelector.getInstance();
                downloadMediaFile = MediaFileSelector.selectDownloadMediaFile(evt.getMediaFiles());
            }

            if (intent.getAction() != null
                    && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetWorkUtils.getInstance();
                if (NetWorkUtils.isNetworkAvailable(PhoneVodDetailActivity.this)) {
                    // When getCurrentNetType reports 1 and the player had an error, the shown vod
                    // plays again and nothing else is done.
                    if (1 == NetWorkUtils.getCurrentNetType(activityContext)) {
                        if (multipleViewControl != null && multipleViewControl.hasError && displayedVod != null) {
                            playOnline(displayedVod);
                            playerMultipleView.showNetworkError(false);
                            multipleViewControl.hasError = false;
                            return;
                        }
                    }
                    // A no-network state on screen means the detail may be missing, so login or
                    // detail and rights are loaded again.
                    if (playerMultipleView.isNoNetworkShown()
                            || noNetView.getVisibility() == View.VISIBLE) {
                        if (needLogin()) {
                            LoginTool.getInstance().tryLogin();
                        } else {
                            loadDetail(receivedVod);
                            downloadRight.authorize(receivedVod);
                        }
                        playerMultipleView.showNetworkError(false);
                        noNetView.setVisibility(View.GONE);
                    } else if (playerMultipleView.isNoNetworkShown()) {
                        playerMultipleView.showNetworkError(false);
                        noNetView.setVisibility(View.GONE);
                        if (!playerMultipleView.purchased) {
                            playerMultipleView.visibleBuyView();
                        }
                    }

                    // Any network type other than -1 hides the full page no-network view.
                    if (-1 != NetWorkUtils.getCurrentNetType(activityContext)) {
                        noNetView.setVisibility(View.GONE);
                    }
                    playerMultipleView.showNetworkError(false);
                    hideLoading();
                }

                NetWorkUtils.getInstance();
                // Offline: the error shows only while the player is buffering (state other than 0)
                // and has not shown an error yet.
                if (!NetWorkUtils.isNetworkAvailable(PhoneVodDetailActivity.this)) {
                    // getBufferState is compared with 0 here without further meaning in this
                    // class.
                    if (playerMultipleView.getBufferState() != 0) {
                        if (multipleViewControl != null
                                && !multipleViewControl.networkErrorShown) {
                            playerMultipleView.showNetworkError(true);
                            noNetView.setVisibility(View.VISIBLE);
                            playerMultipleView.loadingView.setVisibility(View.GONE);
                        }
                    }
                    // With buffer state 0, the next playOnline starts again from the snapshot
                    // position.
                    if (playerMultipleView.getBufferState() == 0
                            && (multipleViewControl != null && !multipleViewControl.networkErrorShown)) {
                        restoreSeek = true;
                    }
                    hideLoading();
                }
                // The first broadcast after registration only arms needRetry; later ones tell the
                // player the network changed.
                if (needRetry) {
                    if (multipleViewControl != null) {
                        multipleViewControl.onNetworkChanged();
                    }
                }
                needRetry = true;
            }
        }
    }

    /**
     * Bitrate label from the player view for the share view; empty when there is no player.
     */
    final String currentBitrateName() {
        if (null == playerMultipleView) {
            Logger.i(TAG, "currentBitrateName: playerMultipleView is null");
            return "";
        }
        String bitRateName = playerMultipleView.getBitrateText();
        return bitRateName;
    }

    /** The favourite callbacks hand the server's answer back here. */
    static void updateFavoriteState(PhoneVodDetailActivity activity, Vod vod, boolean favorited) {
        // Passes the server's favourite answer on to the matching season in seasonList.
        activity.updateSeasonFavorite(vod, favorited);
    }

    /**
     * Lets the next favourite request go out.
     */
    static void onFavoriteOperationDone(PhoneVodDetailActivity activity) {
        activity.favoriteRequestAllowed = true;
    }

    /**
     * Toggles vod's favourite: guests are sent to login, and logged-in users get the button
     * flipped at once before the add or delete request goes out. A null vod does nothing.
     */
    private void toggleFavorite(final Vod vod) {
        if (vod == null) {
            return;
        }
        if (!LoginTool.getInstance().checkLogin()) {
            VodUtil.getInstance().playToStartLoginActivity(vod);
        } else {
            // remember current status.
            favoriteButton.setSelected(!favoriteButton.isSelected());

            // execute requests to server side.
            String id = vod.getId();
            Logger.d(TAG, "fav id = " + id);
            // The vod's stored flag, not the button, decides between delete and add.
            if (vod.isVodFavorited()) {
                Logger.d(TAG, "deleteFavorite start.");
                // While an earlier request is out, no new request is sent, but the button has
                // already flipped.
                if (favoriteRequestAllowed) {
                    if (StringUtil.isEmpty(id)) {
                        Logger.d(TAG, "the contentId is empty.");
                        return;
                    }
                    List<String> contentIds = new ArrayList<String>();
                    contentIds.add(id);
                    if (mineService == null) {
                        mineService = (IServiceMine) Framework.getInstance().findService("mine.IServiceMine");
                    }
                    // Cleared before the call and set again by onFavoriteOperationDone when the
                    // callback ends.
                    favoriteRequestAllowed = false;
                    mineService.deleteFavorites(contentIds, new FavoriteRemoveCallback(PhoneVodDetailActivity.this, vod));
                }
            } else {
                Logger.d(TAG, "addToFavorite start.");
                if (favoriteRequestAllowed) {
                    if (StringUtil.isEmpty(id)) {
                        Logger.d(TAG, "the contentId is empty.");
                        return;
                    }
                    if (mineService == null) {
                        mineService = (IServiceMine) Framework.getInstance().findService("mine.IServiceMine");
                    }
                    favoriteRequestAllowed = false;
                    mineService.addFavorite(id, new FavoriteAddCallback(PhoneVodDetailActivity.this, vod));
                }
            }
        }
    }

    /**
     * Episode clicks from the player view are not handled here.
     */
    @Override
    public void onItemClick(Vod vod, int position) {

    }

    /**
     * After a successful login the detail and rights are loaded again for the current episode or
     * the item, other screens get "android.himove.LOGIN_SUCCESS", and player gestures are turned
     * on. A failed login only hides loading.
     */
    @Override
    public void loginFinish(String tag, boolean success) {
        super.loginFinish(tag, success);
        if (success) {
            // Loading is posted through HandlerUtil instead of running directly.
            HandlerUtil.handleMessage(new HandlerUtil.HandlerCallBack() {
                @Override
                public void handleMessage(Object[] object) {
                    loadDetail(currentEpisode == null ? receivedVod : currentEpisode);
                    downloadRight.authorize(currentEpisode == null ? receivedVod : currentEpisode);
                }

            });
            Intent intent = new Intent();
            intent.setAction("android.himove.LOGIN_SUCCESS");
            BroadcastManagerUtil.sendBroadcast(this, intent);
            Logger.d(TAG, "onLoginFinalSuccess");
            if (null != playerMultipleView) {
                playerMultipleView.setGestureEnable(true);
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Offline errors show the page no-network view only outside full screen; loading is always
     * hidden.
     */
    @Override
    public void handleNetworkException(String extra) {
        NetWorkUtils.getInstance();
        if (!NetWorkUtils.isNetworkAvailable(PhoneVodDetailActivity.this)) {
            // In full screen the player shows its own network error instead.
            if (null != playerMultipleView && !playerMultipleView.isFullScreen()) {
                noNetView.setVisibility(View.VISIBLE);
            }
        }
        hideLoading();

    }

    @Override
    public void showDownloadUrl(String downloadUrl) {
    }

    /**
     * Presenter error callback: hides loading, and empties the strip when a season switch failed,
     * so the old season's episodes do not stay.
     */
    @Override
    public void onException(String exception) {
        hideLoading();
        if (seasonClicked && episodeAdapter != null) {
            episodeAdapter.clear();
        }

        Logger.i(TAG, "onException:" + exception);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean isVisible(View view) {
        return (view.getVisibility() == View.VISIBLE);
    }

    /**
     * In onCreate only the stills list gets this listener. A horizontal drag of more than 50 raw
     * pixels stops parents from taking the touch, so the list can scroll sideways inside the
     * vertical scroll view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Start of the drag, in screen coordinates.
            downX = motionEvent.getRawX();
            break;
        case MotionEvent.ACTION_MOVE:
            // 为了用左右按键滑动,必须调用此方法
            float temp = motionEvent.getRawX() - downX;
            // Drags of 50 px or less, either way, are left to the parents.
            if (Math.abs(temp) > 50) {
                switch (view.getId()) {
                case R.id.activity_vod_detail_horizontalListView_still:
                    stillList.requestDisallowInterceptTouchEvent(true);
                    break;
                case R.id.activity_vod_detail_horizontalListView_episod:
                    episodeGrid.requestDisallowInterceptTouchEvent(true);
                    break;
                case R.id.activity_vod_detail_lv_musics:
                    musicList.requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    break;
                }
            }
            break;
        default:
            break;
        }
        // Returning true marks each event as handled, so the view's own onTouchEvent is not called
        // for it.
        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult=" + requestCode + "resultCode=" + resultCode);
        // ShareManager gets the result first, to finish any share flow in progress.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
