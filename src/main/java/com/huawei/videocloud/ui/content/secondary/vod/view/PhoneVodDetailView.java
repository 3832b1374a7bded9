/*
 * Shows a phone detail page for a video item: an embedded player that can shrink into a draggable
 * mini window, the item's metadata, rows of episodes and seasons, stills, recommendations, and
 * favorite, share, download and cast actions. The hosting activity drives it: the constructor
 * inflates the layout and creates the player, onViewCreate reads the launch intent and registers
 * broadcast receivers, and onResume, onPause, onBackPressed and onDestroy follow the activity
 * lifecycle. Data arrives asynchronously: getDetailVod fetches the item and calls showVodDetail,
 * which uses setMenuAdapter to choose between episodes and recommendations. The controller then
 * calls back showSitcomList, showSeasonSitcomList, sitcomIsInBookmark or showRecmVod, and these
 * paths end in playDownloadOrOnline. The callbacks share state through fields such as receivedVod,
 * currentVod, seasonClickVod, mSitcomsList and currentPosition, and onDestroy returns most of them
 * to their initial values.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.adapter.cache.SessionService;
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
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.facebookLogger.FacebookLoggerManager;
import com.huawei.videocloud.framework.component.facebookLogger.events.FacebookLoggerEvent;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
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
import com.huawei.videocloud.logic.cast.CastStatus;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.impl.player.MainPlayer;
import com.huawei.videocloud.logic.impl.player.audio.AudioService;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.core.bitrate.MediaFileSelector;
import com.huawei.videocloud.logic.impl.player.right.data.CheckStatusResult;
import com.huawei.videocloud.logic.impl.player.right.data.PlayCheckStatus;
import com.huawei.videocloud.logic.impl.event.PlayEventUtil;
import com.huawei.videocloud.sdk.mem.bean.CastDetail;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.Content;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.ProduceZone;
import com.huawei.videocloud.sdk.mem.bean.Sitcom;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.download.right.DownloadRightVod;
import com.huawei.videocloud.ui.content.secondary.vod.VodDownloadEpisodeActivity;
import com.huawei.videocloud.ui.content.secondary.vod.VodSingleStillOrTrailerActivity;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.GridSpacingItemDecoration;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.RecommendAdapter;
import com.huawei.videocloud.ui.content.view.horizontallist.HorizontalListView;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.VodEpisodeAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.VodSeasonAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.VodStillAdapter;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.listener.RecommendClickListener;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.content.view.PullProgressView;
import com.huawei.videocloud.ui.player.MultipleViewControl;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.ui.player.listener.OnItemClickListener;
import com.huawei.videocloud.ui.player.view.CastPlayerMutipleView;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;
import com.huawei.videocloud.util.ClickThrottle;
import com.huawei.videocloud.util.DensityUtil;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.TimeFormatUtil;
import com.huawei.videocloud.util.ToastUtils;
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
import com.elrotec.plugable.api.mine.callback.IManagerFavoriteCallback;
import com.elrotec.plugable.api.player.IServicePlayer;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.elrotec.plugable.api.usermgr.IServiceUserMgr;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.content.contentdetail.ContentDetailRequest;
import com.elrotec.plugable.api.videosdk.request.content.contentdetail.ContentDetailResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhoneVodDetailView extends RelativeLayout implements View.OnClickListener, VodDetailView,
        OnItemClickListener, PlayerMultipleView.GestureResponseListener
{

    private static final String TAG = "PhoneVodDetailView";

    /**
     * System connectivity broadcast action. Two receivers listen for it: NetWorkStateReceiver,
     * which recovers playback and details, and NetWorkStateReceiverForGoogleCast, which refreshes
     * the cast button.
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Action of the local broadcast that loginFinish sends after a successful login. No receiver
     * in this class registers for it.
     */
    private static final String LOGIN_SUCCESS_BRODAST = "android.himove.LOGIN_SUCCESS";

    /**
     * Margin of the mini window in dp. Because it is 0, marginPx is 0, so goMin and
     * updateVideoView move the right margin, the detail margin and the elevation of the player to
     * zero.
     */
    private static final int MARGIN_DP = 0;

    /**
     * True when the item's poster is portrait, as decided in showVodDetail. showDataVisiable then
     * lays out the recommendation grid in three columns instead of two, and the flag is passed to
     * the recommendation adapters and to the "more" panel.
     */
    private boolean isVertical = false;

    private static final int ACESS_TO_DOWNLOAD = 1;

    /**
     * The only message that mHandler acts on. NetWorkStateReceiverForGoogleCast posts it five
     * times after each connectivity change, and onDestroy removes any that are still pending.
     */
    private static final int REFRESH_MEDIABUTTON = 1;

    private static final int NOACESS_TO_DOWNLOAD = 0;

    /**
     * Action of the local broadcast sent by sendBroadcast, which carries receiverPlayCheckStatus
     * under the extra "playrightcheckstatus".
     */
    private static final String STARTPLAY = "startplay";

    private static final int DOCUMENTARY_TYPE = 101;

    /**
     * Paging offset passed to every controller query for episodes, seasons and recommendations.
     * Nothing in this class reassigns it, so every request starts at 0.
     */
    private int offset = 0;

    /**
     * Embedded player UI. initData looks it up once and keeps it across later initData calls.
     * Receivers and handlers check it for null before touching it.
     */
    private PlayerMultipleView playerMultipleView;

    private View mRootView;

    /**
     * Launch intent stored by onViewCreate. The constructor's first initData call runs before this
     * is set, so on that pass getIntentFromActivity only hides the name, synopsis and rating
     * views; the second pass from onViewCreate reads the extras.
     */
    private Intent mIntent;

    private ImageView favoriteIv;

    private TextView movieName;

    private TextView movieSynopsis;

    private ImageView share;

    private View playerTitleBar;

    private ImageView downloadBtn;

    private HorizontalListView still;

    /**
     * Full recommendation list kept by showRecmVod. The grid shows at most six of its entries,
     * while the "more" panel receives the whole list.
     */
    private List<Vod> recmVodlist;

    private TextView playtimes;

    /**
     * Items of the meta line that can hide their trailing separator through hideLine. setBasicInf
     * uses this when the items after them are absent.
     */
    private VodDetailTextView year;

    private VodDetailTextView totaltime;

    private TextView tvEpisodeAll;

    private RelativeLayout arrow;

    private Activity mActivity;

    private GridView seasonLv;

    /**
     * Seasons of a series, set by showSeasonSitcomList. It is indexed by positions in the season
     * row and by currentSeasonPosition, and setSeasonFavorited keeps its favorite flags in step.
     */
    private List<Vod> mSeasonSitcomsList;

    /**
     * Main episode list, taken from a list that showSitcomList received without a season tap.
     * selectVod, the download activity and the episode click listeners read it; the listeners use
     * it only while isShowEqualPlay() is true and otherwise use the adapter's own list.
     */
    private List<Vod> mSitcomsList;

    private GridView episodLv;

    private LinearLayout llEpisodAll;

    private LinearLayout mLlRecommend;

    private RecyclerView recommendRecyclerView;
    private LinearLayout mRecommendMore;

    private ListView mLvMusic;

    private TextView language;

    /**
     * The "categoryName" extra. It is copied into the player control and passed to the share,
     * download and favorite events.
     */
    private String categoryName;

    /**
     * Display name of the first listed language, set by setBasicInf and passed along with the
     * share, download and favorite data.
     */
    private String curLanguage;

    private View mDetailLayout;

    private LinearLayout mPlayerViewLayout;

    /**
     * Property adapter that ObjectAnimator drives in goMax and goMin. It is created once, in
     * initWindowPlayerView.
     */
    private PlayerViewWrapper mPlayerViewWrapper;

    /**
     * Full player width in pixels, which is the display width at the time initWindowPlayerView
     * runs.
     */
    private int originalWidth;

    /**
     * Full player height, computed as originalWidth divided by VIDEO_RATIO. For example, 1080 /
     * 1.7777778 gives 607 after truncation to int.
     */
    private int originalHeight;

    /**
     * 记录缩放比例
     */
    private float nowStateScale;

    private IServiceVideoSDK videoSDKService;

    private IServiceMine mineService;

    /**
     * Playback controller bound to playerMultipleView. initData creates it once, onDestroy
     * destroys it and sets it to null, and most callers check for null before using it.
     */
    private MultipleViewControl multipleViewControl = null;

    private VodDetailController vodDetailController;

    /**
     * Spacing decoration currently attached to recommendRecyclerView. It is kept so that
     * showDataVisiable can swap it for a new one and onDestroy can remove it, because a
     * RecyclerView keeps every decoration added to it.
     */
    private GridSpacingItemDecoration mDecoration;

    /**
     * Set by the "set_player_pause" broadcast. While it is true, onResume returns before resuming
     * anything and onPause skips the bookmark update and the surface stop. onResume clears it for
     * VIP users, and onDestroy resets it.
     */
    private boolean showSubVipLayout = false;

    private LinearLayout stillLayout;

    private LinearLayout episodUpdate;

    private HorizontalScrollView seasonScrollView;

    private HorizontalScrollView scrollView;

    private AudioService audioService;

    private AudioManager audioManager;

    private MediaRouteButton mMediaRouteButton;

    private CastHelper mCastHelper;

    /**
     * Set through isCastControlCanShow(). The media route button is visible only when this is true
     * and the button is enabled.
     */
    private boolean isCastControlCanShow = false;

    /**
     * No-network panel laid over the details. Touching it retries the detail fetch and the
     * download authorization.
     */
    private RelativeLayout mNodatetipsView;

    private VodRecommendMoreView vodRecommendMoreView;

    private VodDownloadMovieView vodDownloadMovieView;

    private VodSynopsisView vodSynopsisView;

    private VodEpisodMoreView vodEpisodMoreView;

    private VodSeasonAdapter seasonAdapter;

    private VodEpisodeAdapter adapter;

    /**
     * Episode index highlighted in the episode panel. When the panel closes, its handler restores
     * the row's selection and scroll to this index, and dismissAllDialog also scrolls the row back
     * to it.
     */
    private int episodMoreSelected = 0;

    /**
     * Media file chosen for download by MediaFileSelector from the current episode or, when there
     * is none, from the received item. setDownloadBtnLight or NetWorkStateReceiver picks it the
     * first time it is needed, and it is then kept. downloadClicked does nothing while it is null.
     */
    private VodMediaFile downloadVodMediaFile = null;

    /**
     * Registered at most once, because its register method checks this field for null. onDestroy
     * unregisters it and clears the field.
     */
    private NetWorkStateReceiverForGoogleCast mNetworkStateReceiverForGoogleCast = null;

    /**
     * False until the first connectivity broadcast after registration has been handled. Every
     * later broadcast also calls multipleViewControl.onNetworkChanged.
     */
    private boolean isFirstNetChange = false;

    private boolean continuePressed = true;

    /**
     * setDownloadBtnLight(true) re-evaluates the button only when both isCanDownload and
     * isPlayReady are true. isCanDownload is set by the authorization handler, by a purchase and
     * by goToPlaySeries; isPlayReady is set by the player control's handler.
     */
    private boolean isCanDownload = false;

    private boolean isPlayReady = false;

    /**
     * Set when a recommendation is tapped. The next onResume then skips restartSurface, and
     * onPause clears the flag again.
     */
    private boolean isRecommendClick = false;

    /**
     * Tracks whether networkStateReceiver is registered. setReceiver registers only when this is
     * false, and onDestroy unregisters only when it is true.
     */
    private boolean networkReceiverRegisted = false;

    private NetWorkStateReceiver networkStateReceiver;

    /**
     * Cleared while an add or delete favorite request is in flight, so a second tap is ignored
     * until the callback sets it back to true. Both the success and the failure paths restore it.
     */
    private boolean favoriteEnable = true;

    private TextView seasonTv;

    /**
     * The "vodFrom" extra, naming the page the item was opened from. It becomes
     * multipleViewControl.source and the source of the buffering statistics event.
     */
    private String isFromPage;

    private TextView visitTimeTV;

    private PullProgressView bufferPV;

    private boolean isEpisode = false;

    /**
     * Play check status that the purchase success path fills in and sendBroadcast sends. It is
     * created on demand.
     */
    private PlayCheckStatus receiverPlayCheckStatus = null;

    /**
     * Set once the download authorization handler has run. Until then, downloadJudge neither
     * downloads nor shows the purchase dialog for an item that is not purchased.
     */
    private boolean checkClick = false;

    /**
     * Set by onBackPressed. After it is set, onPause and selectNewSeasonVod skip the preview check
     * and the bookmark update.
     */
    private boolean hasPressBack = false;

    /**
     * False after the screen turns off, and onResume does nothing while it is false.
     * ScreenChangeReceiver sets it true again when the device is unlocked.
     */
    private boolean isScreenOn = true;

    /**
     * The "vodIndex" extra, an episode index requested by the caller, or -1 for none.
     * goToPlaySeries uses it only when it lies inside the list, and season switches reset it to
     * -1.
     */
    private int forSearchIndex = -1;

    private boolean isFromBoot;

    private boolean isFromShortVideo;

    /**
     * The item this page shows. It starts from the intent, is replaced by the fetched details in
     * showVodDetail, and is replaced by a season entry when seasons are listed or chosen.
     */
    private Vod receivedVod;

    /**
     * Set by a retry touch on the no-network panel. The next playDownloadOrOnline call clears it
     * and returns without starting playback, so a refresh does not restart the player.
     */
    private boolean isClickRefresh = false;

    /**
     * Episode to preselect. It is the "mvod" extra when "fvod" is a type 1 or 2 item, or the entry
     * picked by selectNewSeasonVod. getEpisodPosition and goToPlaySeries match episodes to it by
     * id.
     */
    private Vod fromHistoryVod;

    /**
     * Series that owns the seasons. setMenuAdapter builds it from the first father entry, or
     * showSitcomList takes it from receivedVod when it receives a season list.
     * showSeasonSitcomList builds the season row only when this is non-null.
     */
    private Vod seriesVod;

    private boolean isFromBuyHistory = false;

    /**
     * Local broadcast receiver that pauses or resumes the player surface and sets keepSurface to
     * match.
     */
    private BroadcastReceiver setPlayerPauseReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null == intent || null == intent.getAction())
            {
                Logger.w(TAG, "setPlayerPauseReceiver: intent or intent action is null return");
                return;
            }
            String action = intent.getAction();
            if (null == multipleViewControl)
            {
                Logger.w(TAG, "setPlayerPauseReceiver: multipleViewControl is null return");
                return;
            }
            // The pause path also sets showSubVipLayout, which makes onResume and onPause leave
            // the player alone until the flag is cleared.
            if (action.equals("set_player_pause"))
            {
                Logger.d(TAG, "Get pause-broadcast!");
                showSubVipLayout = true;
                multipleViewControl.stopSurface();
                multipleViewControl.keepSurface = false;
            }
            else if (action.equals("set_player_play"))
            {
                Logger.d(TAG, "setPlayerPauseReceiver:restartSurface()");
                multipleViewControl.restartSurface();
                multipleViewControl.keepSurface = true;
            }
        }
    };

    /**
     * Episode chosen by the user or by goToPlaySeries. Where both exist, download, login refresh,
     * sharing and buffering statistics prefer it over receivedVod.
     */
    private Vod currentVod;

    /**
     * True from a tap in the season row until that season's episodes arrive. While it is set,
     * showSitcomList refills the episode row for that season instead of treating the list as the
     * main episode list. Episode clicks set it back to false.
     */
    private boolean isSeasonClick = false;

    /**
     * Season whose episodes fill the row, set by setEpisodAdapter and selectSeason. When it is
     * null, or has the same id as receivedVod, the row shows the episodes being played; this is
     * what isShowEqualPlay checks.
     */
    private Vod seasonClickVod;

    /**
     * Index of the playing episode in mSitcomsList. It comes from the bookmark, the local history,
     * the intent index or a click, and it is passed on in share data and favorite events.
     */
    private int currentPosition = 0;

    /**
     * Index of the selected season in mSeasonSitcomsList. setMenuAdapter derives it from the
     * season number, and the two-argument scrollToPosition overwrites it.
     */
    private int currentSeasonPosition = 0;

    /**
     * The "isFullScreen" extra. The first playDownloadOrOnline call switches the player to full
     * screen and then clears this flag.
     */
    private boolean isFromExternal = false;

    /**
     * Set by the VIP order receiver. The next onResume calls onSubscribeFinish on the player
     * instead of resuming playback, then clears the flag.
     */
    private boolean isOrderSuccess = false;

    /**
     * True only after goMin has finished, while the mini window rests. It allows the sideways
     * swipe that closes the page, and goMax and updateVideoView clear it.
     */
    private boolean canHide;

    /**
     * Largest top margin of the player, which is the distance it travels from the full position
     * down to the mini position. onMeasure computes it.
     */
    private float allScrollY;

    /**
     * Size of the mini window relative to the full player. initWindowPlayerView lowers it to
     * ONE_FOURTH in landscape.
     */
    private float mMinRatio = 0.5F;

    /**
     * Mini window margin in pixels; it is derived from MARGIN_DP.
     */
    private int marginPx;

    private static final float ONE_HALF = 0.5f;

    private static final float ONE_FOURTH = 0.25f;

    /**
     * Thresholds that confirmState uses, as fractions of originalWidth, to choose between the full
     * player and the mini window when a drag ends.
     */
    private static final float WIDTH_MAX_SCALE = 0.95f;

    private static final float WIDTH_MIN_SCALE = 0.05f;

    /**
     * Inputs of the last allScrollY computation. onMeasure recomputes it only when the measured
     * height or originalHeight has changed.
     */
    private int mLastOriginalHeigth;

    private int mLastmeasureHeight;

    /**
     * toString of the last content detail response. A response with identical text is skipped.
     * onDestroy resets it to empty, so a page shown again always renders.
     */
    private String mContentDetailString = "";

    /**
     * Set when a still or clip is opened in another activity. onPause then stops monitoring, and
     * onResume replays mCurrentPlayingVod instead of resuming, then clears the flag.
     */
    private boolean isGotoStill = false;

    /**
     * URL given to showCastBtn. loadUrlToCast needs both this and mPlayable.
     */
    private String mCastUrl;

    private Vod mCurrentPlayingVod;

    private Playable mPlayable;

    private CastPlayerMutipleView mCastPlayerMutipleView;

    /**
     * Width-to-height ratio of the full player, 16:9.
     */
    private static final float VIDEO_RATIO = 1.7777778F;

    /**
     * Set when the network drops while the buffer state is 0. The next playDownloadOrOnline call
     * starts playback from the player's snapshot time and clears the flag.
     */
    private boolean netWorkAgain = false;

    /**
     * Brightness level carried over to the next player control. onDestroy saves it from the
     * control when detailGoon is set and stores -1 otherwise, and initData applies it when it
     * creates a new control.
     */
    private int mBrightnessSize = -1;

    public Playable getPlayable()
    {
        return mPlayable;
    }

    public String getCastUrl()
    {
        return mCastUrl;
    }

    public PlayerMultipleView getPlayerMultipleView()
    {
        return playerMultipleView;
    }

    public MultipleViewControl getMultipleViewControl()
    {
        return multipleViewControl;
    }

    public boolean getContinuePressed()
    {
        return continuePressed;
    }

    public boolean getIsEpisode()
    {
        return isEpisode;
    }

    public MyScrollview getMyScrollview()
    {
        return myScrollView;
    }

    /**
     * Closes the first visible overlay panel, checked in the order episodes, synopsis,
     * recommendations, download, and returns true so onBackPressed stops there. With no panel open
     * it dismisses the share dialog if it is showing, but still returns false, so back handling
     * goes on.
     */
    public boolean dismissAllDialog()
    {
        boolean result = true;
        if (isViewVisible(vodEpisodMoreView))
        {
            outAnimation(vodEpisodMoreView);
            // Moves the episode row back to the entry picked in the panel.
            scrollToPosition(episodMoreSelected);
        }
        else if (isViewVisible(vodSynopsisView))
        {
            outAnimation(vodSynopsisView);
        }
        else if (isViewVisible(vodRecommendMoreView))
        {
            outAnimation(vodRecommendMoreView);
        }
        else if (isViewVisible(vodDownloadMovieView))
        {
            outAnimation(vodDownloadMovieView);
            // Closing the download panel this way also tells it to unregister its receivers.
            vodDownloadMovieView.unRegisterReceiver();
        }
        else
        {
            if (shareDialog != null && shareDialog.isShowing())
            {
                shareDialog.dismiss();
            }
            result = false;
        }
        return result;
    }

    /**
     * Local broadcast for a successful VIP order. It hides the VIP banner for VIP users and shows
     * the separator instead (or the reverse for others), and marks isOrderSuccess for the next
     * onResume.
     */
    private BroadcastReceiver getOrderStatusRecevier = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (serviceSubscribe.isVip())
            {
                vipLay.setVisibility(View.GONE);
                split.setVisibility(View.VISIBLE);
            }
            else
            {
                vipLay.setVisibility(View.VISIBLE);
                split.setVisibility(View.GONE);
            }
            isOrderSuccess = true;
        }
    };

    private IServiceSubscribe serviceSubscribe;

    /**
     * Main-thread handler that refreshes the cast button in this view and inside the player.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case REFRESH_MEDIABUTTON:
                    refreshMediaButtonInActivtiy();
                    if (playerMultipleView != null)
                    {
                        playerMultipleView.updateMediaRouteVisibility();
                    }
                    break;
                default:
                    Logger.d(TAG, "this handle only use for cast ,check");
                    break;
            }
        }
    };

    /**
     * Handles the result of the download right check.
     */
    private ViewHandler handler = new ViewHandler()
    {
        // Result of the last authorization message, passed to the player together with
        // receivedVod.
        boolean isAuthorization = false;

        @Override
        public void handleMessage(Message msg)
        {
            if (null == playerMultipleView)
            {
                Logger.d(TAG, "Plz attention, handler handleMessage, null == playerMultipleView");
                return;
            }

            // DownloadRightVod turns the authorization reply into a flag. A failed check also sets
            // previewChecked on the player.
            isAuthorization = downloadRightVod.handleAuthMessage(msg);
            checkClick = true;
            if (downloadRightVod.authFailed)
            {
                playerMultipleView.previewChecked = true;
            }
            playerMultipleView.setVodInfo(receivedVod, isAuthorization);
            playerMultipleView.setDownloadVod(downloadRightVod);
            playerMultipleView.updateBuyText();
            // The authorization reply is one of the two conditions for the download button.
            // setDownloadBtnLight(true) acts only once playback is also ready.
            isCanDownload = true;
            setDownloadBtnLight(true);
            Logger.d(TAG, "setDownloadBtnLight!");
        }
    };

    private DownloadRightVod downloadRightVod;

    private MyScrollview myScrollView;

    private ScreenChangeReceiver screenChangeReceiver;

    /**
     * Local "user_login_success" broadcast. If the pay overlay was up, authorization runs again
     * and the player is reset; the buy button is hidden, and the details are fetched again for the
     * user who just logged in.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null == intent || null == intent.getAction())
            {
                Logger.w(TAG, "receiver: intent or intent action is null return");
                return;
            }
            if (intent.getAction().equals("user_login_success"))
            {
                Logger.d(TAG, "login success");

                if (null != playerMultipleView)
                {
                    if (playerMultipleView.isPayVideoVisible())
                    {
                        downloadRightVod.authorize(receivedVod);
                        playerMultipleView.resetAfterUnsubscribe();
                    }
                    playerMultipleView.hideBuyNowBtn();
                }
                getDetailVod(receivedVod);
            }
        }
    };

    /**
     * Handles purchase outcomes. Success marks the player as purchased, re-evaluates the download
     * button and records a successful authorization for sendBroadcast. Failure or cancel calls
     * showAfterBuyViews(false). The blocking progress dialog is dismissed in every case that gets
     * past the null checks.
     */
    private BroadcastReceiver buyBroadCastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null == intent || null == intent.getAction())
            {
                Logger.w(TAG, "buyBroadCastReceiver: intent or intent action is null return");
                return;
            }
            String action = intent.getAction();
            Logger.i(TAG, "action:" + action);

            if (null == playerMultipleView)
            {
                Logger.d(TAG, "Plz attention, buyBroadCastReceiver, null == playerMultipleView");
                return;
            }

            if (action.equals("com.top.authorization.buysuccess"))
            {
                playerMultipleView.purchased = true;
                isCanDownload = true;
                setDownloadBtnLight(true);

                if (receiverPlayCheckStatus == null)
                {
                    receiverPlayCheckStatus = new PlayCheckStatus();
                }
                receiverPlayCheckStatus.authorizationResult = CheckStatusResult.SUCCESS;
                Logger.i(TAG, "times:isShowingDialog");
            }
            else
            {
                playerMultipleView.showAfterBuyViews(false);
            }
            BlockedProgressDialog.dismissProgress();

        }
    };

    private BroadcastReceiver timePowerChangeReceiver;

    private BroadcastReceiver homeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The system sends ACTION_CLOSE_SYSTEM_DIALOGS, for example when the home key is
            // pressed; the player control then marks a resume as pending.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))
            {
                if (multipleViewControl != null)
                {
                    multipleViewControl.pendingResume = true;
                }
            }
        }
    };

    /**
     * The context must be an Activity, because initialSubviews inflates the layout through
     * mActivity. All three constructors do the same setup.
     */
    public PhoneVodDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (context instanceof Activity)
        {
            mActivity = (Activity) context;
        }

        initialSubviews();
    }

    public PhoneVodDetailView(Context context)
    {
        super(context);
        if (context instanceof Activity)
        {
            mActivity = (Activity) context;
        }

        initialSubviews();
    }

    public PhoneVodDetailView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        if (context instanceof Activity)
        {
            mActivity = (Activity) context;
        }

        initialSubviews();
    }

    public CastHelper getCastHelper()
    {
        return mCastHelper;
    }

    /**
     * Shows the cast button only when casting is allowed for this item and the route button is
     * enabled. mHandler calls this after connectivity changes.
     */
    public void refreshMediaButtonInActivtiy()
    {
        if (null == mMediaRouteButton)
        {
            Logger.d(TAG, "mMediaRouteButton is null");
            return;
        }

        mMediaRouteButton.setVisibility(isCastControlCanShow && mMediaRouteButton.isEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the current playable to the cast device. It needs a non-empty mCastUrl and a playable
     * that holds a vod. It builds CastInfo2 from the vod's title, introduction and original-size
     * poster, starts at the local player's current position, and uses a duration of 0 when there
     * is no player control.
     */
    public void loadUrlToCast(boolean restart)
    {
        Logger.d(TAG, "mCastUrl:" + mCastUrl);
        if (TextUtils.isEmpty(mCastUrl))
        {
            Logger.d(TAG, "mCastUrl is empty return");
            return;
        }

        if (null == mPlayable)
        {
            Logger.d(TAG, "mPlayable == NULL return");
            return;
        }

        Vod vod = mPlayable.vod;
        if (null == vod)
        {
            Logger.d(TAG, "vod == NULL return");
            return;
        }
        String title = vod.title();
        String subTitle = vod.getIntroduce();

        String imageUrl = "";
        Picture pic = vod.getPicture();
        if (null != pic)
        {
            // The poster URL stays an empty string when the vod has no picture.
            imageUrl = pic.getPosterOfSize(Picture.PictureSize.ORIGINAL);
        }
        String url = mPlayable.url;
        Logger.d(TAG, "title:" + title);
        Logger.d(TAG, "subTitle:" + subTitle);
        Logger.d(TAG, "imageUrl:" + imageUrl);

        if (null != mCastPlayerMutipleView)
        {
            mCastPlayerMutipleView.setMovieName(title);
        }

        CastInfo2 info = new CastInfo2();
        info.title = title;
        info.subTitle = subTitle;
        info.imageUrl = imageUrl;
        info.url = url;
        info.contentType = "videos/mp4";
        if (null != multipleViewControl)
        {
            MainPlayer player = multipleViewControl.mainPlayer;
            if (null != player)
            {
                info.position = player.getCurrentPosition();
            }
        }

        info.duration = null != multipleViewControl ? multipleViewControl.getDuration() : 0;
        // With restart true the media loads without autoplay; with false it plays at once.
        info.autoPlay = restart ? false : true;
        if (null != mCastHelper)
        {
            mCastHelper.loadMedia(info);
        }
    }

    /**
     * Sets the cast player's fields back to the same start values every time a page is created: no
     * playable, no seek, not tracking and not a series.
     */
    private void resetStatus()
    {
        if (null != mCastPlayerMutipleView)
        {
            mCastPlayerMutipleView.setActivity(mActivity);
            mCastPlayerMutipleView.mTotalTime = -1000L;
            mCastPlayerMutipleView.isPlaying = true;
            mCastPlayerMutipleView.mCurrentTime = -1L;

            mCastPlayerMutipleView.isSeries = false;
            mCastPlayerMutipleView.hasReplayed = false;
            mCastPlayerMutipleView.isTracking = false;

            mCastPlayerMutipleView.mSeekTime = 0;
            mCastPlayerMutipleView.hasPlayable = false;
        }
    }

    /**
     * Entry point that the activity calls with its intent. initData runs a second time now that
     * mIntent is set. Then receivers are registered, the cast view is reset, the content sections
     * stay hidden until data arrives, the player is expanded to full size and onResume runs. The
     * analytics screen name uses the item id.
     */
    public void onViewCreate(Intent intent)
    {
        Logger.i(TAG, "onViewCreate");
        mIntent = intent;

        initData();

        registerReceiverOrBroadcast();

        resetStatus();

        hiddenSubviewsWhenCreate();

        goMax();

        onResume();

        if (receivedVod != null)
        {
            AnalyticsManager.getInstance().sendScreenName("detail_" + receivedVod.getId());
        }
    }

    /**
     * These sections stay hidden until showVodDetail or the controller callbacks fill them, while
     * the page itself becomes visible.
     */
    private void hiddenSubviewsWhenCreate()
    {
        mLlRecommend.setVisibility(View.GONE);
        stillLayout.setVisibility(View.GONE);
        scrollLayout.setVisibility(View.GONE);
        episodUpdate.setVisibility(View.GONE);
        mMediaRouteButton.setVisibility(View.GONE);
        mLvMusic.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * One-time construction. The episode tile width (45 dp) and spacing (27.75 dp) are converted
     * with the density and used for every row width. initData must run before initGoogleCast,
     * which reads the cast view from playerMultipleView. The full-screen and no-limits window
     * flags are cleared, and the page stays GONE until onViewCreate.
     */
    private void initialSubviews()
    {
        mRootView = mActivity.getLayoutInflater().inflate(R.layout.view_vod_detail, this);

        episodItemWidth = (int) (45 * ViewUtil.getInstance().getDensity());
        episodItemHorSpace = (int) (CONSTAINTVALUE * ViewUtil.getInstance().getDensity());
        initData();

        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.getWindow().setAttributes(params);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initGoogleCast();

        this.setVisibility(View.GONE);
    }

    /**
     * Creates the cast helper bound to the route button and to the cast view's listener, and hides
     * the button when no helper is returned. The connectivity receiver for the cast button is
     * already registered here.
     */
    private void initGoogleCast()
    {
        mCastPlayerMutipleView = playerMultipleView.getCastPlayerMutipleView();

        mMediaRouteButton = (MediaRouteButton) mRootView.findViewById(R.id.media_route_button);

        mCastHelper = CastHelper.create(mActivity, mMediaRouteButton, mCastPlayerMutipleView.getCastListener());
        if (null == mCastHelper)
        {
            Logger.e(TAG, "Cast Helper is null");
            mMediaRouteButton.setVisibility(View.GONE);
        }
        registerNetWorkBroadCastReceiverForGoogleCast();
        mCastPlayerMutipleView.setActivity(mActivity);
    }

    private void registerVipStatusReceriver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("order_vip_package_success");
        BroadcastManagerUtil.registerReceiver(mActivity.getApplicationContext(), getOrderStatusRecevier, filter);
    }

    /**
     * The null check keeps this receiver registered only once, because the method runs from both
     * initGoogleCast and registerReceiverOrBroadcast.
     */
    private void registerNetWorkBroadCastReceiverForGoogleCast()
    {
        if (null != mNetworkStateReceiverForGoogleCast)
        {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        mNetworkStateReceiverForGoogleCast = new NetWorkStateReceiverForGoogleCast(mHandler);
        mActivity.registerReceiver(mNetworkStateReceiverForGoogleCast, filter);
    }

    private void registerSetPlayerPauseReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("set_player_pause");
        filter.addAction("set_player_play");
        BroadcastManagerUtil.registerReceiver(mActivity, setPlayerPauseReceiver, filter);
    }

    /**
     * Registers every receiver of the page, and onDestroy unregisters them. Click listeners are
     * also attached here, once per onViewCreate.
     */
    private void registerReceiverOrBroadcast()
    {
        setClickListener();

        registerReLoginReceiver();

        registerLoginBroadcast();

        registerScreenChangeReceiver();

        registerBuySuccess();

        // The home receiver is registered on the activity directly, not through the local
        // broadcast manager, because it listens for a system action.
        mActivity.registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        registerVipStatusReceriver();

        registerNetWorkBroadCastReceiverForGoogleCast();

        registerSetPlayerPauseReceiver();
    }

    private View split;

    private LinearLayout scrollLayout;

    private RelativeLayout vipLay;

    /**
     * Looks up the child views of the layout that was inflated once. It sets the VIP banner from
     * the subscription service and the download button from the download switch. It runs on every
     * initData call and finds the same views each time.
     */
    private void initView()
    {
        scrollLayout = (LinearLayout) mRootView.findViewById(R.id.content_scroll_layout);
        movieName = (TextView) mRootView.findViewById(R.id.activity_vod_detail_tv_movie_name);
        split = mRootView.findViewById(R.id.vod_detail_rl_split1);
        movieSynopsis = (TextView) mRootView.findViewById(R.id.activity_vod_detail_tv_movie_synopsis);

        // When ViewUtil requires left-to-right text, the synopsis stays aligned to the start of
        // the text.
        if (ViewUtil.getInstance().isNeedLTR())
        {
            movieSynopsis.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        downloadBtn = (ImageView) mRootView.findViewById(R.id.activity_vod_detail_iv_download);
        vipLay = (RelativeLayout) mRootView.findViewById(R.id.vod_detail_rl_vip);
        share = (ImageView) mRootView.findViewById(R.id.activity_vod_detail_iv_share);
        favoriteIv = (ImageView) mRootView.findViewById(R.id.activity_vod_detail_iv_favorite);
        playtimes = (TextView) mRootView.findViewById(R.id.activity_vod_detail_tv_playtimes);
        year = (VodDetailTextView) mRootView.findViewById(R.id.activity_vod_detail_tv_year);
        totaltime = (VodDetailTextView) mRootView.findViewById(R.id.activity_vod_detail_tv_totaltime);
        language = (TextView) mRootView.findViewById(R.id.activity_vod_detail_tv_language);

        arrow = (RelativeLayout) mRootView.findViewById(R.id.activity_vod_detail_iv_arrow);
        seasonTv = (TextView) mRootView.findViewById(R.id.season_detail_tv);
        seasonLv = (GridView) mRootView.findViewById(R.id.activity_vod_detail_horizontalListView_season);
        episodLv = (GridView) mRootView.findViewById(R.id.activity_vod_detail_horizontalListView_episod);
        mLvMusic = (ListView) mRootView.findViewById(R.id.activity_vod_detail_lv_musics);

        seasonScrollView = (HorizontalScrollView) mRootView.findViewById(R.id.activity_vod_detail_hs_season);
        scrollView = (HorizontalScrollView) mRootView.findViewById(R.id.activity_vod_detail_hs_episod);

        episodUpdate = (LinearLayout) mRootView.findViewById(R.id.activity_vod_detail_ll_episod);
        tvEpisodeAll = (TextView) mRootView.findViewById(R.id.activity_vod_detail_tv_episode);
        llEpisodAll = (LinearLayout) mRootView.findViewById(R.id.activity_vod_detail_ll_more);
        still = (HorizontalListView) mRootView.findViewById(R.id.activity_vod_detail_horizontalListView_still);
        stillLayout = (LinearLayout) mRootView.findViewById(R.id.vod_detail_still_ll);

        recommendRecyclerView = (RecyclerView) mRootView.findViewById(R.id.activity_vod_detail_recycler_recommend);
        mRecommendMore = (LinearLayout) mRootView.findViewById(R.id.activity_vod_detail_ll_recommend_more);

        ViewUtils.setImageAutoMirrored((ImageView) findViewById(R.id.view_vod_detail_iv_more_imageview), true);
        ViewUtils.setImageAutoMirrored((ImageView) mRootView.findViewById(R.id.series_episodes_arrow), true);
        ViewUtils.setImageAutoMirrored((ImageView) mRootView.findViewById(R.id.view_vod_detail_ll_recommend_more_arrow),
                true);

        myScrollView = (MyScrollview) mRootView.findViewById(R.id.activity_vod_detail_myscrollview);

        playerTitleBar = mRootView.findViewById(R.id.player_title_bar);

        mNodatetipsView = (RelativeLayout) mRootView.findViewById(R.id.no_net_view);
        mLlRecommend = (LinearLayout) mRootView.findViewById(R.id.vod_detail_recommend_ll);

        vodRecommendMoreView = (VodRecommendMoreView) mRootView.findViewById(R.id.recommendmore_view);
        vodDownloadMovieView = (VodDownloadMovieView) mRootView.findViewById(R.id.downloadmovie_view);
        vodSynopsisView = (VodSynopsisView) mRootView.findViewById(R.id.synopsis_view);
        vodEpisodMoreView = (VodEpisodMoreView) mRootView.findViewById(R.id.episodmore_view);

        visitTimeTV = (TextView) mRootView.findViewById(R.id.number_watched_tv);

        bufferPV = (PullProgressView) mRootView.findViewById(R.id.detail_mul_buffer_pv);
        serviceSubscribe = (IServiceSubscribe) Framework.getInstance().findService("subscribe.IServiceSubscribe");
        // Non-VIP users see the VIP banner. The order receiver flips this later without a reload.
        vipLay.setVisibility(serviceSubscribe.isVip() ? View.GONE : View.VISIBLE);
        downloadBtn.setVisibility(StaticClass.isDownLoadOpen() ? View.VISIBLE : View.GONE);

        initWindowPlayerView();
    }

    /**
     * Sizes the player container to the full width at 16:9 and prepares the values the mini window
     * uses.
     */
    private void initWindowPlayerView()
    {
        mPlayerViewLayout = (LinearLayout) mRootView.findViewById(R.id.player_mul_view_layout);
        mDetailLayout = mRootView.findViewById(R.id.player_detail_view_layout);

        if (mPlayerViewWrapper == null)
        {
            mPlayerViewWrapper = new PlayerViewWrapper();
        }
        // densityDpi / 160 is integer division and MARGIN_DP is 0, so the result is 0.
        marginPx = getContext().getResources().getDisplayMetrics().densityDpi / 160 * MARGIN_DP;
        nowStateScale = 1;
        // In landscape the mini window is a quarter of the full size instead of half.
        if (mPlayerViewLayout.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mMinRatio = ONE_FOURTH;
        }
        originalWidth = mPlayerViewLayout.getContext().getResources().getDisplayMetrics().widthPixels;
        originalHeight = (int) (originalWidth / VIDEO_RATIO);

        ViewGroup.LayoutParams params = mPlayerViewLayout.getLayoutParams();
        params.width = originalWidth;
        params.height = originalHeight;
        mPlayerViewLayout.setLayoutParams(params);
    }

    /**
     * Recomputes allScrollY after measuring: the view height minus the mini window height, minus
     * 50 dp, minus the margin. For example, a height of 1920, originalHeight 607, ratio 0.5 and 50
     * dp at 150 px give 1920 - 303.5 - 150 - 0 = 1466.5.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mLastmeasureHeight != getMeasuredHeight() || mLastOriginalHeigth != originalHeight)
        {
            allScrollY = (getMeasuredHeight() - originalHeight * mMinRatio -
                DensityUtil.dip2px(mActivity, 50)) - marginPx;

            mLastmeasureHeight = getMeasuredHeight();
            mLastOriginalHeigth = originalHeight;
        }
    }

    /**
     * Tile width and spacing in pixels for the episode and season rows. A row's width is tiles ×
     * width + (tiles − 1) × spacing.
     */
    private int episodItemWidth;

    private int episodItemHorSpace;

    private static final float CONSTAINTVALUE = 27.75f;

    /**
     * Local store of download tasks, used to tell whether an item is already being downloaded.
     */
    private TaskDbHelper helper;

    /**
     * Length in seconds of the item's first media file, set by setBasicInf and passed to share,
     * download and favorite events.
     */
    private int totalSecondTime;

    /**
     * Runs from the constructor and again from onViewCreate. The player view and its control are
     * created only on the first call. The views, the authorization helper, the detail controller
     * and the audio service are created again on each call, and the intent is read last.
     */
    private void initData()
    {

        Logger.i("playtime", "get in vod detail: " + TimeUtil.stampToDate("" + System.currentTimeMillis()));

        videoSDKService = (IServiceVideoSDK) Framework.getInstance().findService("videosdk.IServiceVideoSDK");
        if (null == playerMultipleView)
        {
            playerMultipleView = (PlayerMultipleView) mRootView.findViewById(R.id.player_mul_view);
            Logger.e(TAG, "playerMultipleView is " + playerMultipleView);
            // Keeps the container the same size as the player and swaps the drag listener: none in
            // full screen, the mini-window drag otherwise.
            playerMultipleView.setSmallOrFullScreenChangeListener(new PlayerMultipleView.SmallScreenListener()
            {
                @Override
                public void onChanged(boolean isFullScreen, int width, int height)
                {
                    Logger.i(TAG, "onSmallOrFullScreenChanged, isFullScreen = " + isFullScreen + ", width = " + width + ", height = "
                        + height);

                    if (isFullScreen)
                    {
                        playerMultipleView.setOnTouchListener(null);
                        playerMultipleView.windowViewLayout.setOnTouchListener(null);
                    }
                    else
                    {
                        playerMultipleView.setOnTouchListener(new SwitchWindowTouchListener());
                        playerMultipleView.windowViewLayout.setOnTouchListener(new SwitchWindowTouchListener());
                    }

                    ViewGroup.LayoutParams layoutParams = mPlayerViewLayout.getLayoutParams();
                    if (layoutParams == null)
                    {
                        layoutParams = new ViewGroup.LayoutParams(width, height);
                    }
                    else
                    {
                        layoutParams.width = width;
                        layoutParams.height = height;
                    }
                    mPlayerViewLayout.setLayoutParams(layoutParams);
                }
            });
        }

        // Outside full screen, both the player and its small window layout use the drag listener.
        if (!playerMultipleView.isFullScreen())
        {
            playerMultipleView.setOnTouchListener(new SwitchWindowTouchListener());
            playerMultipleView.windowViewLayout.setOnTouchListener(new SwitchWindowTouchListener());
        }
        if (multipleViewControl == null)
        {
            // Messages from the player control. what 2 carries the buffering time in ms for a
            // statistics event; any other message marks playback as ready and re-evaluates the
            // download button.
            multipleViewControl = new MultipleViewControl(playerMultipleView, new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {

                    if (2 == msg.what)
                    {
                        Long duration = (Long) msg.obj;
                        sendPlayBufferEvent(duration);
                    }
                    else
                    {
                        isPlayReady = true;
                        setDownloadBtnLight(true);
                    }

                }
            });
            // Applies a brightness that the previous page's onDestroy carried over; -1 when there
            // is none.
            multipleViewControl.brightnessLevel = mBrightnessSize;
        }
        initView();

        showProgressDialog();

        downloadRightVod = new DownloadRightVod(mActivity, handler);
        myScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A touch turns auto scrolling of the detail scroll view on, and the scroll-stop callback
        // turns it off. The touch itself is not consumed.
        myScrollView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                myScrollView.autoScrollAbled(true);
                return false;
            }
        });
        myScrollView.setOnScrollListener(new MyScrollview.OnScrollListener()
        {
            @Override
            public void onScrolling(ScrollView scrollView, int l, int t, int oldl, int oldt)
            {
            }

            @Override
            public void onViewChanged(ScrollView scrollView)
            {
            }

            @Override
            public void onScorllStart(ScrollView scrollView)
            {
            }

            @Override
            public void onScorllStop(ScrollView scrollView)
            {
                myScrollView.autoScrollAbled(false);
            }

            @Override
            public void onScorllEnd(ScrollView scrollView)
            {
            }

        });

        // A new controller bound to this view is created on every initData call.
        vodDetailController = ControllerFactory.createDetailController(this, mActivity);
        helper = TaskDbHelper.getInstance(App.getContext());
        Logger.i(TAG, "start create play: " + TimeUtil.stampToDate(System.currentTimeMillis() + ""));
        // The download button starts disabled and half transparent until setDownloadBtnLight
        // enables it.
        downloadBtn.setImageDrawable(getResources().getDrawable(R.mipmap.vod_download));
        downloadBtn.setAlpha(0.5f);
        downloadBtn.setEnabled(false);
        audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);

        audioService = new AudioService(audioManager);
        myScrollView.setPlayerComponents(playerTitleBar, playerMultipleView, mActivity);
        getIntentFromActivity();
    }

    /**
     * Registers one receiver for the minute tick and for battery changes, which update the clock
     * and the battery level shown in the player and in the cast view.
     */
    private void registerReLoginReceiver()
    {
        timePowerChangeReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {

                if (null == intent || null == intent.getAction())
                {
                    Logger.d(TAG, "timePowerChangeReceiver: intent is null return");
                    return;
                }

                if (null == playerMultipleView)
                {
                    Logger.d(TAG, "Plz attention, suspend, null == playerMultipleView");
                    return;
                }
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
                {
                    // Clock text in HH:mm for the default locale, refreshed every minute.
                    String curTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                    playerMultipleView.setTimeText(curTime);

                    if (null != mCastPlayerMutipleView)
                    {
                        mCastPlayerMutipleView.setUpdateTime(curTime);
                    }
                }
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
                {
                    // ACTION_BATTERY_CHANGED is a sticky broadcast, so a value arrives right after
                    // registration. Missing extras default to level 0, scale 100 and unknown
                    // status, which reads as not charging.
                    final int level = intent.getIntExtra("level", 0);
                    final int scale = intent.getIntExtra("scale", 100);
                    final int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                    final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

                    playerMultipleView.updatePower(level, scale, isCharging);
                    mCastPlayerMutipleView.updatePowerProgress2(level, scale, isCharging);

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mActivity.registerReceiver(timePowerChangeReceiver, filter);
    }

    /**
     * Reads the launch extras into fields. When a Playable is passed it starts playback at once;
     * otherwise it takes the item from the bundle and shows loading. With a network, it logs in
     * first when needed, or else fetches the details and the authorization. Finally it chooses the
     * share button's visibility from the item type.
     */
    private void getIntentFromActivity()
    {

        Logger.d(TAG, "getIntentFromActivity, mIntent = " + mIntent);

        // The first pass, from the constructor, runs before an intent exists.
        if (null == mIntent)
        {
            movieName.setVisibility(View.INVISIBLE);
            movieSynopsis.setVisibility(View.INVISIBLE);
            playtimes.setVisibility(View.INVISIBLE);
            return;
        }

        isFromBoot = mIntent.getBooleanExtra("isFromBoot", false);
        if (isFromBoot)
        {
            // A launch from boot loads the login parameters before any request.
            LoginTool.getInstance().getLoginParameters();
        }

        forSearchIndex = mIntent.getIntExtra("vodIndex", -1);
        isFromShortVideo = mIntent.getBooleanExtra("isFromShortVideo", false);
        int vodPlayTime = mIntent.getIntExtra("shortVideoPlayTime", 0);
        // A start time passed by the short video list becomes the player's start position.
        multipleViewControl.setStartPlayTime(vodPlayTime);
        Playable playable = mIntent.getParcelableExtra("Playable");

        isFromExternal = mIntent.getBooleanExtra("isFullScreen", false);

        isFromPage = mIntent.getStringExtra("vodFrom");

        categoryName = mIntent.getStringExtra("categoryName");
        multipleViewControl.categoryName = categoryName;

        String key = VodUtil.getInstance().getKeyAdjustVodFrom();

        String adjustFrom = mIntent.getStringExtra(key);

        multipleViewControl.source = isFromPage;
        multipleViewControl.playFrom = adjustFrom;

        // A ready Playable is launched straight away, and its vod becomes receivedVod.
        if (null != playable)
        {
            receivedVod = playable.vod;
            multipleViewControl.launchPlayable(playable);
        }
        else
        {
            Bundle extras = mIntent.getExtras();
            if (extras != null)
            {
                Vod mvod = (Vod) extras.getSerializable("mvod");
                Vod fvod = (Vod) extras.getSerializable("fvod");
                // When "fvod" is a type 1 or 2 item, it is the page's item and "mvod" is the
                // episode to preselect; otherwise "mvod" is the item.
                if (fvod != null && (fvod.getVodType() == 1 || fvod.getVodType() == 2))
                {
                    receivedVod = fvod;
                    fromHistoryVod = mvod;
                }
                else
                {
                    receivedVod = mvod;
                }
                if (playerMultipleView != null)
                {
                    playerMultipleView.showLoading();
                }
                else
                {
                    Logger.d(TAG, "Plz attention, getIntentFromActivity, null == playerMultipleView");
                }
            }
        }
        if (playerMultipleView != null && receivedVod != null)
        {
            playerMultipleView.setInit(receivedVod);
        }
        // -1 counts as no network here and in NetWorkStateReceiver. Without a network nothing is
        // fetched until a connectivity broadcast arrives.
        if (-1 != (NetWorkUtils.getCurrentNetType(mActivity)))
        {

            // When login is needed, fetching waits: the login success broadcast and loginFinish
            // fetch the details afterwards.
            if (needLogin())
            {
                LoginTool.getInstance().tryLogin();
            }
            else
            {
                Logger.d(TAG, "receivedVod vodId = " + (null != receivedVod ? receivedVod.getId() : null));
                getDetailVod(receivedVod);

                // Authorization runs in parallel with the detail fetch, and its reply arrives in
                // the handler field.
                downloadRightVod.authorize(receivedVod);
                if (playerMultipleView != null)
                {
                    playerMultipleView.showNetworkError(false);
                }
            }
        }

        if (null == receivedVod)
        {
            Logger.d(TAG, "getIntentFromActivity: receivedVod is null return");
            return;
        }

        int vodType = ColumnHelpUtils.getVodType(receivedVod);

        // Language code used as the key into the per-language share texts below.
        String countryCode = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        boolean supportFacebookShare = ShareManager.getInstance().supportFacebookShare();
        boolean supportTwitterShare = ShareManager.getInstance().supportTwitterShare();
        boolean hasShare = supportFacebookShare || supportTwitterShare;

        movieName.setVisibility(View.VISIBLE);
        movieSynopsis.setVisibility(View.VISIBLE);
        // Share is shown only when the config map for this kind of item has non-empty text for the
        // app language and at least one share target is supported; otherwise it is hidden. The
        // returns only end the method early. Item types not named in these branches leave the
        // share button as it is.
        if (vodType == 1002)
        {
            Map<String, String> playletTextMap = (Map<String, String>) ConfigCenterWrapper.getInstance()
                .get("cfg_top_playlet_share_text_map");

            if (playletTextMap != null)
            {
                String playletText = playletTextMap.get(countryCode);
                if (!TextUtils.isEmpty(playletText) && hasShare)
                {
                    Logger.d(TAG, "getIntentFromActivity,share.visible" + playletText);
                    share.setVisibility(View.VISIBLE);
                    return;
                }
                Logger.d(TAG, "getIntentFromActivity,share.gone," + playletText);
            }

            share.setVisibility(View.GONE);
        }
        else if (receivedVod.getVodType() == 1 || receivedVod.getVodType() == 2)
        {
            Map<String, String> serialTextMap = (Map<String, String>) ConfigCenterWrapper.getInstance()
                .get("cfg_top_serial_share_text_map");

            if (serialTextMap != null)
            {
                String serialText = serialTextMap.get(countryCode);
                if (!TextUtils.isEmpty(serialText) && hasShare)
                {
                    Logger.d(TAG, "getIntentFromActivity,share.visible" + serialText);
                    share.setVisibility(View.VISIBLE);
                    return;
                }
                Logger.d(TAG, "getIntentFromActivity,share.gone," + serialText);
            }

            share.setVisibility(View.GONE);

        }
        else if (receivedVod.getVodType() == 0)
        {
            Map<String, String> vodTextMap = (Map<String, String>) ConfigCenterWrapper.getInstance()
                .get("cfg_top_vod_share_text_map");
            if (vodTextMap != null)
            {
                String movieText = vodTextMap.get(countryCode);
                if (!TextUtils.isEmpty(movieText) && hasShare)
                {
                    Logger.d(TAG, "getIntentFromActivity,share.visible" + movieText);
                    share.setVisibility(View.VISIBLE);
                    return;
                }
                Logger.d(TAG, "getIntentFromActivity,share.gone" + movieText);
            }
            share.setVisibility(View.GONE);
        }
    }

    /**
     * True when the series' extension info has subType "music". Its episodes then go to a list
     * view instead of the horizontal row.
     */
    private boolean isMusicVideo = false;

    /**
     * Chooses the lower section from the item type. Type 1 requests its episode list. Type 2 with
     * a father list requests the parent's seasons, and without one requests its own episodes. Any
     * other type requests recommendations and plays the item at once. Episode lists come back
     * through showSitcomList.
     */
    private void setMenuAdapter(Vod vod)
    {

        if (null == vod)
        {
            Logger.i(TAG, "setMenuAdapter: vod is null return");
            return;
        }
        Logger.d(TAG, "setMenuAdapter, vodType = " + vod.getVodType());

        if (vod.getVodType() == 1)
        {
            isEpisode = true;
            // subType is looked up in the item's key/value extension info.
            String subType = StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "subType");

            seasonTv.setVisibility(View.GONE);
            seasonScrollView.setVisibility(View.GONE);

            if (subType != null && "music".equals(subType))
            {
                scrollView.setVisibility(View.GONE);
                mLvMusic.setVisibility(View.VISIBLE);
                isMusicVideo = true;
            }
            else
            {
                scrollView.setVisibility(View.VISIBLE);
                mLvMusic.setVisibility(View.GONE);
                episodLv.setVisibility(View.VISIBLE);
                isMusicVideo = false;
            }
            playerMultipleView.setIsMusicVideo(isMusicVideo);

            if (vodDetailController != null)
            {
                Logger.d(TAG, "setMenuAdapter, ISNORMALSERIES vodId = " + vod.getId() + ", offset = " + offset + ", number = " + vod.getSitcomNumber());
                vodDetailController.getSitcomList(vod.getId(), offset);
            }

            setEpisodMoreTitle(tvEpisodeAll, vod);
        }
        else if (vod.getVodType() == 2)
        {
            if (vod.getFatherVodList() != null)
            {
                List<?> fatherVodList = vod.getFatherVodList();

                Logger.d(TAG, "fatherVodList = " + fatherVodList);

                if (fatherVodList.size() > 0)
                {
                    Sitcom sitcom = (Sitcom) fatherVodList.get(0);
                    seriesVod = VodUtil.getInstance().sitcomToVod(sitcom);
                    // The season number is 1-based, so it is turned into an index clamped at 0.
                    // For example, season 3 gives 2 and season 0 gives 0.
                    currentSeasonPosition = (sitcom.getSitcomnum() - 1) < 0 ? 0 : sitcom.getSitcomnum() - 1;

                    if (vodDetailController != null)
                    {
                        Logger.d(TAG, "setMenuAdapter, TV_SEASON, getSeason vodId = " + vod.getId() + ", offset = " + offset + ", number = "
                            + vod.getSitcomNumber());
                        vodDetailController.getSeasonSitcomList(seriesVod.getId(), offset);
                    }

                    // Nothing more happens here; the reply to the season request carries the flow
                    // on.
                    return;
                }
            }

            Logger.d(TAG, "seriesVod = " + seriesVod + "seasonPosition = " + currentSeasonPosition);
            isEpisode = true;

            String subType = StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "subType");

            seasonTv.setVisibility(View.GONE);
            seasonScrollView.setVisibility(View.GONE);

            if (subType != null && "music".equals(subType))
            {
                scrollView.setVisibility(View.GONE);
                mLvMusic.setVisibility(View.VISIBLE);
                isMusicVideo = true;
            }
            else
            {
                scrollView.setVisibility(View.VISIBLE);
                mLvMusic.setVisibility(View.GONE);
                episodLv.setVisibility(View.VISIBLE);
                isMusicVideo = false;
            }
            playerMultipleView.setIsMusicVideo(isMusicVideo);
            if (vodDetailController != null)
            {
                Logger.d(TAG, "setMenuAdapter, TV_SEASON vodId = " + vod.getId() + ", offset = " + offset + ", number = " + vod.getSitcomNumber());
                vodDetailController.getSitcomList(vod.getId(), offset);
            }
        }
        else
        {

            isMusicVideo = false;
            isEpisode = false;
            episodLv.setVisibility(View.GONE);
            episodUpdate.setVisibility(View.GONE);

            // Non-series items fill the lower section with recommendations only.
            queryVodList(receivedVod);
            mCurrentPlayingVod = receivedVod;
            playDownloadOrOnline(receivedVod);
        }
    }

    /**
     * Does the same as the episode part of setMenuAdapter, but for a season picked in the row. It
     * remembers that season in seasonClickVod and requests its episodes. Non-series items fall
     * back to recommendations and direct playback of receivedVod.
     */
    private void setEpisodAdapter(Vod vod)
    {

        if (vod == null)
        {
            Logger.i(TAG, "setEpisodAdapter failed, vod is null");
            return;
        }
        if (vod.getVodType() == 1 || vod.getVodType() == 2)
        {
            Logger.d(TAG, "setEpisodAdapter, vodType = " + vod.getVodType());
            seasonClickVod = vod;
            isEpisode = true;
            String subType = StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "subType");
            if (subType != null && "music".equals(subType))
            {
                scrollView.setVisibility(View.GONE);
                mLvMusic.setVisibility(View.VISIBLE);
                isMusicVideo = true;
            }
            else
            {
                scrollView.setVisibility(View.VISIBLE);
                mLvMusic.setVisibility(View.GONE);
                episodLv.setVisibility(View.VISIBLE);
                isMusicVideo = false;
            }
            playerMultipleView.setIsMusicVideo(isMusicVideo);
            if (vodDetailController != null)
            {
                Logger.d(TAG, "setEpisodAdapter, ISNORMALSERIES vodId = " + vod.getId() + ", offset = " + offset + ", number = "
                    + vod.getSitcomNumber());
                vodDetailController.getSitcomList(vod.getId(), offset);
            }
            setEpisodMoreTitle(tvEpisodeAll, vod);
        }
        else
        {
            isMusicVideo = false;
            isEpisode = false;
            episodLv.setVisibility(View.GONE);
            episodUpdate.setVisibility(View.GONE);
            queryVodList(receivedVod);
            mCurrentPlayingVod = receivedVod;
            playDownloadOrOnline(receivedVod);
        }
    }

    /**
     * Fills the title block. A null item hides the synopsis arrow and stops. The year is the first
     * four characters of a produce date longer than four, so "2019-05-01" gives "2019". The
     * duration comes from the first media file. Only the first of comma-separated languages is
     * shown, by its ISO display name when known.
     */
    private void setBasicInf(Vod vod)
    {

        if (null == vod)
        {
            arrow.setVisibility(View.INVISIBLE);
            return;
        }
        else
        {
            arrow.setVisibility(View.VISIBLE);
        }

        // Puts spaces around the middle dot separators in the name.
        movieName.setText(vod.getName().replace("·", "  ·  "));
        movieSynopsis.setText(StringUtils.isBlank(vod.getIntroduce()) ? mActivity.getString(R.string.m_detail_no_synopsis) : vod.getIntroduce());

        IServiceUserMgr serviceUserMgr = (IServiceUserMgr) Framework.getInstance().findService("usermgr.IServiceUserMgr");

        // Rating name from the user service; an empty name hides the rating view.
        String rateName = serviceUserMgr.getRatingName(vod.getRatingId());
        Logger.i(TAG, "ratingName: " + rateName);
        if (!TextUtils.isEmpty(rateName))
        {
            playtimes.setText(rateName);
            playtimes.setVisibility(View.VISIBLE);
        }
        else
        {
            playtimes.setVisibility(View.GONE);
        }

        StringBuilder builder = new StringBuilder();
        if (vod.getProduceDate() != null && vod.getProduceDate().length() > 4)
        {
            builder.append(vod.getProduceDate().substring(0, 4));
        }
        if (TextUtils.isEmpty(builder.toString()))
        {
            year.setVisibility(View.GONE);
        }
        else
        {
            year.setVisibility(View.VISIBLE);
            year.setTextValue(builder.toString().replace(",", " · "));
        }

        // Without media files, both the duration and totalSecondTime keep their previous state.
        if (vod.getMediaFiles() != null && vod.getMediaFiles().size() > 0)
        {
            totaltime.setVisibility(View.VISIBLE);
            totaltime.setTextValue(TimeFormatUtil.formatSecondsToMinutes((long) vod.getMediaFiles().get(0).getElapsetime()));
            totalSecondTime = vod.getMediaFiles().get(0).getElapsetime();
        }
        else
        {
            totaltime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vod.getLanguages()))
        {
            String language = vod.getLanguages();
            if (language.contains(","))
            {
                language = language.split(",")[0];
            }

            String lan = serviceUserMgr.getIsoCode1Name(language);
            if (!TextUtils.isEmpty(lan))
            {
                language = lan;
            }
            this.language.setText(language);
            this.curLanguage = language;
            this.language.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no language, the separator after the duration is hidden, or the one after the
            // year when the duration is hidden too.
            if (totaltime.getVisibility() == View.VISIBLE)
            {
                totaltime.hideLine();
            }
            else
            {
                year.hideLine();
            }
            this.language.setVisibility(View.GONE);
        }
    }

    /**
     * Starts playback of the given item or episode. A pending retry touch swallows one call. After
     * a network drop, the start time comes from the player's snapshot. Series play through the
     * series path together with the episode list; other items play alone. A request for external
     * full screen switches the player to full screen once.
     */
    private void playDownloadOrOnline(Vod vod)
    {
        if (isClickRefresh)
        {
            isClickRefresh = false;
            return;
        }

        Logger.i(TAG, "play online");

        if (null != vod && null != multipleViewControl)
        {

            multipleViewControl.networkErrorShown = false;
            if (netWorkAgain)
            {
                // Resume from the position captured when the network was lost
                if (null != playerMultipleView)
                {
                    MainPlayer mainPlayer = multipleViewControl.mainPlayer;
                    if (null != mainPlayer)
                    {
                        PlayerCore player = mainPlayer.playerCore;
                        if (null != player)
                        {
                            player.setPlayStartTime(playerMultipleView.getSnapTime());
                        }
                    }
                }
                netWorkAgain = false;
            }

            // Series playback passes the series, the episode and mSitcomsList to the control.
            if (getIsEpisode())
            {
                multipleViewControl.setVodAndPlaySeries(receivedVod, vod, mSitcomsList);
            }
            else
            {
                multipleViewControl.setVod2(vod);
            }
        }
        else
        {
            Logger.i(TAG, "playDownloadOrOnline vod = " + vod + ", multipleViewControl = " + multipleViewControl);

        }

        if (isFromExternal && null != multipleViewControl)
        {
            multipleViewControl.onFullScreenClick();
            isFromExternal = false;
        }
    }

    /**
     * Fetches the full item by id, with id type "0", through the video SDK. Both outcomes are
     * posted to the UI thread. A response whose text matches the previous one only hides the
     * progress. An empty list produces an empty item. Failure ends in onException.
     */
    private void getDetailVod(Vod vod)
    {
        if (null == vod || TextUtils.isEmpty(vod.getId()))
        {
            Logger.w(TAG, "getDetailVod, vod or vod.getId is null, return");
            return;
        }

        mNodatetipsView.setVisibility(View.GONE);
        showProgressDialog();
        ContentDetailRequest request = new ContentDetailRequest();

        request.setIdType("0");
        request.setVod(vod.getId());

        videoSDKService.send(request, new CallbackBridge()
        {
            @Override
            protected void postOnSuccess(ResultData result)
            {
                Object responseObj = result.getData();
                if (!(responseObj instanceof ContentDetailResponse))
                {
                    Logger.d(TAG, "data is not instanceof ContentDetailResponse!  return");
                    return;
                }

                ContentDetailResponse response = (ContentDetailResponse) responseObj;
                // A fetch repeated after login, reconnection or a retry is ignored when its
                // response text has not changed, so the lists are not rebuilt and playback is not
                // restarted.
                if (mContentDetailString != null && mContentDetailString.equals(response.toString()))
                {
                    Logger.d(TAG, "response is equal just return");
                    dismissProgressDialog();
                    return;
                }

                mContentDetailString = response.toString();

                Logger.d(TAG, "getDetailVod, mContentDetailString = " + mContentDetailString);
                com.elrotec.plugable.api.videosdk.data.Vod detailVod = new com.elrotec.plugable.api.videosdk.data.Vod();

                if (!ArrayUtils.isEmpty(response.getVodlist()))
                {
                    detailVod = (com.elrotec.plugable.api.videosdk.data.Vod) response.getVodlist().get(0);
                }
                Logger.d(TAG, "getDetailVod, vod = " + detailVod.toString());

                // The SDK's data vod is converted into the app's Vod before it is displayed.
                final Vod showVod = Vod.transferLogicVod(detailVod);

                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showVodDetail(showVod);
                    }
                });
            }

            @Override
            protected void postOnFailed(ResultData result)
            {
                Logger.d(TAG, "getDetailVod failed");
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onException("getDetailVod failed");
                    }
                });
            }
        });
    }

    /**
     * Renders the fetched details. The stills use receivedVod's media files, read before
     * receivedVod is replaced by vod. Clips come first in the row, then stills. Next, visit counts
     * are shown, vod becomes receivedVod, and setMenuAdapter chooses episodes or recommendations.
     */
    public void showVodDetail(final Vod vod)
    {
        Logger.i("playtime", "详情接口调用成功: " + TimeUtil.stampToDate(System.currentTimeMillis() + ""));

        mNodatetipsView.setVisibility(View.GONE);
        setBasicInf(vod);

        // The scroll content is shown even for a null item, whose basic info was cleared above.
        scrollLayout.setVisibility(View.VISIBLE);
        if (null == vod)
        {
            Logger.i(TAG, "showVodDetail: vod is null return");
            return;
        }

        List<VodMediaFile> stillFiles = receivedVod.getMediaFiles();

        isVertical = getCurrentVodOrientation(vod);

        List<Picture> stillList = getStillList(vod, stillFiles);
        final List<VodMediaFile> clipseList = getClipse();
        List espiodsList = new ArrayList();
        espiodsList.addAll(clipseList);
        espiodsList.addAll(stillList);

        if (espiodsList.size() != 0)
        {
            stillLayout.setVisibility(View.VISIBLE);
            VodStillAdapter stillAdapter = new VodStillAdapter(mActivity, espiodsList);
            still.setAdapter(stillAdapter);
            setListHight(still);
        }
        else
        {
            stillLayout.setVisibility(View.GONE);
        }

        still.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
            {
                // Positions below the clip count open a clip, and the rest open stills. For
                // example, with 2 clips, position 3 opens still 1.
                if (position < clipseList.size())
                {
                    selecClipse(vod, position);
                }
                else
                {
                    selectStill(vod, PhoneVodDetailView.this.stillList, position - clipseList.size());
                }
            }
        });

        setVisitTimes(vod);

        receivedVod = vod;

        Logger.i(TAG, "show basic Info and introduce");

        setMenuAdapter(receivedVod);

        dismissProgressDialog();
        Logger.i(TAG, "showVodDetail, dismissProgressDialog");
        // The favorite icon follows the fetched item's flag.
        favoriteIv.setSelected(receivedVod.isVodFavorited());
    }

    /**
     * Shows the sum of three counters, each added only when it is a numeric string: the item's
     * visits, a configured base count, and an adjustment from the extension info. For example,
     * "1200", "5000" and "30" show 6230.
     */
    private void setVisitTimes(Vod vod)
    {
        int visitTimesInt = 0;

        String visitTimes = vod.getVisitTimes();

        String visitJTime = StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "visitAdjustTimes");

        String baseCount = (String) ConfigCenterWrapper.getInstance().get("cfg_top_base_visit_times");

        if (!StringUtil.isEmpty(visitTimes) && StringUtil.isNumber(visitTimes))
        {
            visitTimesInt += Integer.parseInt(visitTimes);
        }
        if (!StringUtil.isEmpty(baseCount) && StringUtil.isNumber(baseCount))
        {
            visitTimesInt += Integer.parseInt(baseCount);
        }
        if (!StringUtil.isEmpty(visitJTime) && StringUtil.isNumber(visitJTime))
        {
            visitTimesInt += Integer.parseInt(visitJTime);
        }

        visitTimeTV.setText(String.valueOf(visitTimesInt));
    }

    /**
     * Passing true hides the details, and false shows them.
     */
    public void setDetailVisiabiility(boolean visiable)
    {
        scrollLayout.setVisibility(visiable ? View.GONE : View.VISIBLE);
    }

    private boolean detailGoon = false;

    /**
     * Marks that the next onDestroy leads on to another detail page, so the brightness is kept and
     * carried over.
     */
    public void setGoonDetail(boolean goon)
    {
        this.detailGoon = goon;
    }

    private void setClickListener()
    {
        favoriteIv.setOnClickListener(this);
        vipLay.setOnClickListener(this);
        share.setOnClickListener(this);
        arrow.setOnClickListener(this);
        llEpisodAll.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        mRecommendMore.setOnClickListener(this);

        mNodatetipsView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only the down event triggers a retry. Every event is consumed, so touches do not
                // reach the details behind the panel.
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN)
                {
                    return true;
                }
                isClickRefresh = true;

                if (NetWorkUtils.getInstance().isNetworkAvailable(mActivity))
                {
                    getDetailVod(receivedVod);
                    downloadRightVod.authorize(receivedVod);
                }
                else
                {
                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.m_network_error));
                }
                return true;
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.download_progress:
                Intent intent = new Intent(mActivity, DownloadActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.activity_vod_detail_iv_favorite:
                onClickFavoriteBtn();
                break;
            case R.id.activity_vod_detail_iv_download:
                downloadClicked();
                break;
            case R.id.activity_vod_detail_iv_share:
                onClickShareBtn();
                break;
            case R.id.vod_detail_rl_vip:
                // The VIP banner starts the order flow with the item name and a label for its
                // type: 1002 gives "playlet", 1 "series", 0 "movie", and other types an empty
                // label.
                if (StaticClass.isFastClick())
                {
                    Logger.i(TAG, "onClick: click too fast return");
                    return;
                }
                String name = receivedVod.getName();
                int vodType = receivedVod.getVodType();
                String vodt = "";
                if (vodType == 1002)
                    vodt = "playlet";
                else if (vodType == 1)
                    vodt = "series";
                else if (vodType == 0)
                    vodt = "movie";

                PlayEventUtil.getInstance();
                PlayEventUtil.startOrder(mActivity, "play", StringUtil.isEmpty(name) ? "" : name, vodt);
                break;
            case R.id.activity_vod_detail_iv_arrow:
                // The synopsis panel shows the played item or, when another season is on the row,
                // that season.
                if (isShowEqualPlay())
                {
                    showVodDetailView(receivedVod);
                }
                else
                {
                    showVodDetailView(seasonClickVod);
                }
                break;
            case R.id.activity_vod_detail_ll_more:
                if (getVodType() == DOCUMENTARY_TYPE)
                {
                    vodEpisodMoreView.setEpoisodType(VodEpisodMoreView.EpoisodType.VARIETY);
                }
                else
                {
                    vodEpisodMoreView.setEpoisodType(VodEpisodMoreView.EpoisodType.SERIAL);
                }

                // When the row shows the series being played, the panel lists mSitcomsList and
                // picking an entry plays it. Otherwise it lists the season's episodes with the
                // playing one selected, and picking one switches to that season. In both modes,
                // the panel's close message, with what 1 carrying a position, moves the row's
                // selection to that position.
                if (isShowEqualPlay())
                {
                    vodEpisodMoreView.setVodList(mSitcomsList);
                    vodEpisodMoreView.selectEpisod(currentPosition);
                    episodMoreSelected = currentPosition;

                    vodEpisodMoreView.setOnItemSelectListener(new VodEpisodMoreView.OnItemSelectListener()
                    {
                        @Override
                        public void onItemSelectListener(Vod vod, int position, VodEpisodMoreView.EpoisodType epoisodType)
                        {
                            if (null == mSitcomsList || position >= mSitcomsList.size())
                            {
                                Logger.w(TAG,
                                    "vodEpisodMoreView, onItemSelectListener is null by position: " + position + ", mSitcomsList: " + mSitcomsList);
                                return;
                            }
                            episodMoreSelected = position;
                            selectVod(mSitcomsList.get(position), position, false);

                        }
                    }, new Handler()
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            outAnimation(vodEpisodMoreView);
                            if (1 == msg.what)
                            {
                                episodMoreSelected = (Integer) msg.obj;
                            }
                            adapter.setSelectedPosition(episodMoreSelected);
                            adapter.notifyDataSetChanged();
                            scrollToPosition(episodMoreSelected);
                        }
                    });
                }
                else
                {
                    List<Vod> adapterVods = adapter.vods;
                    // -1 when the playing episode is not in this season, in which case nothing is
                    // selected.
                    int l = getPositionInSeason(adapterVods, mCurrentPlayingVod);
                    vodEpisodMoreView.setVodList(adapterVods);
                    vodEpisodMoreView.selectEpisod(l);
                    episodMoreSelected = l;

                    vodEpisodMoreView.setOnItemSelectListener(new VodEpisodMoreView.OnItemSelectListener()
                    {
                        @Override
                        public void onItemSelectListener(Vod vod, int position, VodEpisodMoreView.EpoisodType epoisodType)
                        {
                            episodMoreSelected = position;
                            if (isShowEqualPlay())
                            {
                                if (position < 0 || position >= mSitcomsList.size())
                                {
                                    Logger.w(TAG, "onItemSelectListener: positon is out of range return");
                                    return;
                                }
                                isSeasonClick = false;
                                selectVod(mSitcomsList.get(position), position, false);
                            }
                            else
                            {
                                isSeasonClick = false;
                                selectNewSeasonVod(adapter.vods, position, false);
                            }
                        }
                    }, new Handler()
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            outAnimation(vodEpisodMoreView);
                            if (1 == msg.what)
                            {
                                episodMoreSelected = (Integer) msg.obj;
                            }
                            adapter.setSelectedPosition(episodMoreSelected);
                            adapter.notifyDataSetChanged();
                            scrollToPosition(episodMoreSelected);
                        }
                    });
                }

                enterAnimation(vodEpisodMoreView);
                break;
            case R.id.activity_vod_detail_ll_recommend_more:
                if (!StaticClass.isFastClick())
                {
                    // Click-throttled. The full recommendation list opens in the panel, which
                    // closes on any message it sends.
                    vodRecommendMoreView.setRecommendMoreData(mActivity, recmVodlist, isVertical, new Handler()
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            outAnimation(vodRecommendMoreView);
                        }
                    });
                    enterAnimation(vodRecommendMoreView);

                }
                break;
            default:
                break;
        }
    }

    private void showVodDetailView(final Vod vod)
    {
        vodSynopsisView.setVod(vod, new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                outAnimation(vodSynopsisView);
            }
        });
        enterAnimation(vodSynopsisView);
    }

    /**
     * Shows an overlay panel with its enter animation. isViewVisible then tells dismissAllDialog
     * which panel is open.
     */
    private void enterAnimation(View view)
    {
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.dialog_enter_anim);
        view.setAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides a panel with the exit animation. Visibility becomes GONE at once while the animation
     * is attached.
     */
    private void outAnimation(View view)
    {
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.dialog_exit_anim);
        view.setAnimation(anim);
        view.setVisibility(View.GONE);
    }

    private AlertDialog shareDialog;

    /**
     * Places the share dialog with its window animation at full width, and lets a touch outside
     * close it. It is called after show(), so the window already exists.
     */
    private void setDialogAttribute(AlertDialog p_alertDialog)
    {
        Window window = p_alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        lp.x = 0;
        lp.y = metrics.heightPixels - 680;
        p_alertDialog.onWindowAttributesChanged(lp);

        WindowManager.LayoutParams layoutParams = p_alertDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        p_alertDialog.getWindow().setAttributes(layoutParams);
        p_alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a share view from the item, the current episode, the analytics values and the bitrate
     * name; any message from the view dismisses the dialog. One dialog is created on first use and
     * reused, with its content replaced each time.
     */
    private void onClickShareBtn()
    {
        final VodShareView shareView = new VodShareView(mActivity, receivedVod, currentVod, categoryName, curLanguage, totalSecondTime,
            currentPosition, currentBitrateName(), new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    if (null != shareDialog)
                    {
                        shareDialog.dismiss();
                    }
                }
            });

        if (null == shareDialog)
        {
            shareDialog = new AlertDialog.Builder(mActivity).show();
        }

        shareDialog.setContentView(shareView);
        shareDialog.getWindow().setBackgroundDrawable(null);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
            }
        });
        shareDialog.show();

        setDialogAttribute(shareDialog);
    }

    /**
     * Download button handler. Taps less than 800 ms apart, or with no download media file, do
     * nothing. Without a network a toast is shown. For a logged-in user, a file flagged 0 disables
     * the button; otherwise downloadJudge decides. A user who is not logged in gets no action
     * here.
     */
    public void downloadClicked()
    {
        if (!ClickThrottle.tryAcquire(800))
        {
            Logger.d(TAG, "downloadClicked: download button click too fast return");
            return;
        }

        if (null == downloadVodMediaFile)
        {
            Logger.i(TAG, "downloadClicked: downloadVodMediaFile is null return");
            return;
        }

        if (!(NetWorkUtils.getInstance().isNetworkAvailable(mActivity)))
        {
            ToastUtils.showToast(mActivity, mActivity.getString(R.string.m_network_error));
        }
        else if (LoginTool.getInstance().checkLogin())
        {
            if (null != downloadVodMediaFile && (downloadVodMediaFile.getIsdownload() == 0))
            {
                downloadBtn.setImageDrawable(getResources().getDrawable(R.mipmap.vod_download));
                downloadBtn.setAlpha(0.5f);
                downloadBtn.setEnabled(false);
            }
            else
            {
                // isHaveNet also shows a toast and hides progress when there is no active network.
                if (isHaveNet())
                {
                    downloadJudge(false);
                }
                else
                {
                    // In the offline branch, an item already in the task store is refused with a
                    // toast.
                    if (null != receivedVod && helper.isTaskExist(receivedVod.getId()))
                    {
                        ToastUtils.showToast(mActivity, mActivity.getString(R.string.m_detail_arleadydownload));
                    }
                    else
                    {
                        downloadJudge(true);
                    }
                }
            }
        }
    }

    /**
     * Purchased items go to the download flow. Otherwise the purchase prompt appears only once the
     * authorization reply has arrived (checkClick).
     */
    private void downloadJudge(boolean haveNet)
    {
        if (playerMultipleView != null && playerMultipleView.purchased)
        {
            canDownload(haveNet);
        }
        else
        {
            if (checkClick)
            {
                downBuy();
            }
        }
    }

    /**
     * Type 1 opens the episode download screen, handing over the episode list statically, and
     * stops the local surface. Type 0 opens the movie download panel unless a task for it already
     * exists.
     */
    private void canDownload(boolean haveNet)
    {
        if (getVodType() == 1)
        {

            // The static hand-over list is cleared again in onDestroy.
            VodDownloadEpisodeActivity.setPendingVods(mSitcomsList);
            VodDownloadEpisodeActivity.launch(mActivity, receivedVod, haveNet, categoryName, totalSecondTime, curLanguage);

            if (multipleViewControl != null)
            {
                multipleViewControl.stopSurface();
            }
        }
        else if (getVodType() == 0)
        {
            if (null != receivedVod && helper.isTaskExist(receivedVod.getId()))
            {
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.m_detail_arleadydownload));
            }
            else
            {
                downloadMovie();
            }
        }
    }

    /**
     * Closes the page: pause, then full teardown, then the open-home-page attribution event.
     */
    public void finish()
    {
        onPause();
        onDestroy();
        AdjustManager.getInstance().trackEvent(AdjustEventTokenInfo.getInstance().getOpenHomePage());
    }

    /**
     * Leaves full screen first, then offers the purchase. Confirming starts the order flow and
     * closes this page.
     */
    private void downBuy()
    {
        final Activity myAcitvity = mActivity;

        if (playerMultipleView != null && playerMultipleView.isFullScreen())
        {
            onBackPressed();
        }

        Logger.d(TAG, "Showing the dialog remind user of purchasing !");
        String msg = mActivity.getString(R.string.m_detail_download_definition);

        Logger.e(TAG,
            "Error, this case is decrept, original " + "getString(R.string.bt_before_download1) " + "+ getString(R.string.bt_before_download2)");

        DialogHelper.showPurchaseDialog(myAcitvity, msg, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PlayEventUtil.getInstance();
                PlayEventUtil.startOrder(mActivity, "play", receivedVod.getName(), "");
                finish();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Downloads the selected episode when there is one, otherwise the item. Message 1001 from the
     * panel closes it.
     */
    private void downloadMovie()
    {
        Vod docVod;
        if (currentVod == null)
        {
            docVod = receivedVod;
        }
        else
        {
            docVod = currentVod;
        }

        vodDownloadMovieView.setDownloadData(mActivity, docVod, docVod.getName(), categoryName, totalSecondTime, curLanguage, new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == 1001)
                {
                    outAnimation(vodDownloadMovieView);
                }
            }
        });
        enterAnimation(vodDownloadMovieView);
    }

    public List<Vod> getSticonList()
    {
        return mSitcomsList;
    }

    /**
     * Reduces the item type to 0 for type 0 and to 1 for everything else, including a null item.
     */
    public int getVodType()
    {

        if (receivedVod != null && receivedVod.getVodType() == 0)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Resumes the cast session and the player view. Nothing more happens while the screen is off
     * or the pause broadcast is in effect. After a VIP order it finishes the subscription flow;
     * after a still or clip it restarts the playing episode; otherwise the control resumes.
     */
    public void onResume()
    {
        Logger.d(TAG, "onResume");

        if (null != mCastHelper)
        {
            mCastHelper.resume();
        }
        if (null != playerMultipleView)
        {
            playerMultipleView.setPause(false);
            playerMultipleView.setVisibility(View.VISIBLE);
        }

        if (isScreenOn)
        {
            // For VIP users, a pause broadcast never stops onResume.
            if (serviceSubscribe.isVip())
            {
                Logger.d(TAG, "isVipUser");
                showSubVipLayout = false;
            }

            if (showSubVipLayout)
            {
                Logger.d(TAG, "onResume: showSubVipLayout is false return");
                return;
            }

            if (isFromBuyHistory)
            {
                sendBroadcast();
                isFromBuyHistory = false;
            }

            // Registers the connectivity receiver the first time only.
            setReceiver();

            if (isOrderSuccess)
            {
                isOrderSuccess = false;
                if (null != playerMultipleView)
                {
                    Logger.d(TAG, "getOrderStatusRecevier");
                    playerMultipleView.onSubscribeFinish();
                }
            }
            else
            {
                if (multipleViewControl != null)
                {
                    multipleViewControl.resumePending = false;
                    Logger.d(TAG, "onResume:restartSurface()");
                    // Coming back from a tapped recommendation does not restart the surface.
                    if (!isRecommendClick)
                    {
                        multipleViewControl.restartSurface();
                    }

                    if (null != mCurrentPlayingVod && isGotoStill)
                    {
                        // Monitoring runs only for the full-size player; the mini window stops it.
                        if (!playerMultipleView.miniView)
                        {
                            multipleViewControl.startMonitoring();
                        }
                        playerMultipleView.showLoading();
                        playDownloadOrOnline(mCurrentPlayingVod);
                    }
                    else
                    {
                        multipleViewControl.onResume();
                    }
                }
            }
            if (null != myScrollView)
            {
                myScrollView.onResume();
            }
            // The still or clip return is handled once.
            isGotoStill = false;
        }
    }

    /**
     * The counterpart of onResume. It drops the cast session listener, pauses the player view,
     * saves the bookmark unless back was pressed, releases audio focus, and stops the surface
     * unless the activity is finishing. All of this is skipped while the pause broadcast is in
     * effect.
     */
    public void onPause()
    {
        isRecommendClick = false;

        if (null != mCastHelper)
        {
            mCastHelper.removeSessionListener();
        }

        if (null != playerMultipleView)
        {
            playerMultipleView.setPause(true);
        }

        if (!showSubVipLayout)
        {
            if (multipleViewControl != null)
            {
                // When the control exists, its mainPlayer is expected to exist as well.
                PlayerCore player = multipleViewControl.mainPlayer.playerCore;
                if (player != null && !hasPressBack)
                {
                    if (playerMultipleView != null)
                    {
                        playerMultipleView.checkPreviewEnd();
                    }
                    player.updateBookmark();
                }
                if (isGotoStill)
                {
                    multipleViewControl.stopMonitoring();
                }

                multipleViewControl.releaseAudioFocus();
                // When the activity is finishing, the surface is left for the teardown in
                // onDestroy.
                if (!mActivity.isFinishing())
                {
                    multipleViewControl.stopSurface();
                }
            }

            if (null != myScrollView)
            {
                myScrollView.onPause();
            }
        }
        else
        {
            Logger.d(TAG, "onPause");
        }
    }

    /**
     * For items opened from the short video list, hands the current position and duration to the
     * player service as a cached bookmark.
     */
    private void cacheShortViewBookmark()
    {
        Logger.d(TAG, "cacheShortViewBookmark");
        if (multipleViewControl == null)
        {
            Logger.d(TAG, "multipleViewControl is empty, return.");
            return;
        }
        if (isFromShortVideo)
        {
            Logger.d(TAG, "this is from short video list, should cache bookmark.");
            int currentTime = multipleViewControl.getCurrentPosition();
            int totalTime = multipleViewControl.getDuration();

            IServicePlayer playerService = (IServicePlayer) Framework.getInstance().findService("player.IServicePlayer");
            playerService.cacheVodBookmark(receivedVod.getId(), currentTime, totalTime);

        }
        else
        {
            Logger.d(TAG, "it is not from short video, no need to cache bookmark.");
        }
    }

    /**
     * Full teardown: the cast helper, all receivers, the player control and view, the controller's
     * tasks and the pending episode list. Almost every state field goes back to its initial value.
     * Brightness returns to the system value unless detailGoon was set.
     */
    public void onDestroy()
    {

        setVisibility(View.GONE);

        if (null != this.mCastHelper)
        {
            this.mCastHelper.destroy();
            // After destroy, the helper is also marked disconnected with its metadata ready.
            this.mCastHelper.castStatus = CastStatus.Disconnect;
            this.mCastHelper.metadataReady = true;
        }

        if (null != mNetworkStateReceiverForGoogleCast)
        {
            mActivity.unregisterReceiver(mNetworkStateReceiverForGoogleCast);
            mNetworkStateReceiverForGoogleCast = null;
        }

        if (null != mHandler)
        {
            mHandler.removeMessages(REFRESH_MEDIABUTTON);
        }

        if (null != networkStateReceiver && networkReceiverRegisted)
        {
            mActivity.unregisterReceiver(networkStateReceiver);
            networkReceiverRegisted = false;
        }

        if (null != this.mDecoration)
        {
            recommendRecyclerView.removeItemDecoration(mDecoration);
            mDecoration = null;
        }

        // The pause receiver is unregistered here.
        if (null != setPlayerPauseReceiver)
        {
            BroadcastManagerUtil.unregisterReceiver(mActivity, setPlayerPauseReceiver);
        }

        if (null != receiver)
        {
            BroadcastManagerUtil.unregisterReceiver(mActivity, receiver);
        }

        if (null != getOrderStatusRecevier)
        {
            BroadcastManagerUtil.unregisterReceiver(mActivity, getOrderStatusRecevier);
        }

        if (null != screenChangeReceiver)
        {
            mActivity.unregisterReceiver(screenChangeReceiver);
        }

        if (multipleViewControl != null)
        {
            // The brightness is saved before the control is destroyed, so the next page's initData
            // can apply it.
            if (detailGoon)
            {
                mBrightnessSize = multipleViewControl.brightnessLevel;
            }
            else
            {
                mBrightnessSize = -1;
            }
            multipleViewControl.onPlayStop(true);
            multipleViewControl.sendFacebookPlayEvent(false);
            multipleViewControl.release();
            multipleViewControl.destroy();
            multipleViewControl = null;

        }

        if (playerMultipleView != null)
        {
            playerMultipleView.release();
        }

        // These receivers are unregistered without a check, because registerReceiverOrBroadcast
        // always registers them.
        mActivity.unregisterReceiver(timePowerChangeReceiver);
        mActivity.unregisterReceiver(homeReceiver);
        BroadcastManagerUtil.unregisterReceiver(mActivity, buyBroadCastReceiver);

        if (vodDetailController != null)
        {
            vodDetailController.cancelAllTask();
            vodDetailController = null;
        }

        VodDownloadEpisodeActivity.clearPendingVods();

        if (null != audioManager)
        {
            audioManager = null;
        }

        if (audioService != null)
        {
            audioService = null;
        }

        // An empty value makes the next detail response render even if it matches the last one.
        mContentDetailString = "";

        mLlRecommend.setVisibility(View.GONE);
        stillLayout.setVisibility(View.GONE);
        showSubVipLayout = false;
        episodMoreSelected = 0;
        currentPosition = 0;
        currentSeasonPosition = 0;
        isFirstNetChange = false;
        continuePressed = true;
        isCanDownload = false;
        isPlayReady = false;
        isRecommendClick = false;
        networkReceiverRegisted = false;
        isFromBoot = false;
        isFromShortVideo = false;
        favoriteEnable = true;
        isEpisode = false;
        checkClick = false;
        hasPressBack = false;
        isScreenOn = true;
        forSearchIndex = -1;
        isClickRefresh = false;

        isFromBuyHistory = false;
        isFromExternal = false;
        isOrderSuccess = false;
        canHide = false;
        fromHistoryVod = null;
        seriesVod = null;
        isSeasonClick = false;
        if (seasonMaps != null)
        {
            seasonMaps.clear();
            seasonMaps = null;
        }

        if (adapter != null)
        {
            adapter.clear();
        }

        if (seasonAdapter != null)
        {
            seasonAdapter.clear();
        }

        tvEpisodeAll.setText("");
        mSeasonSitcomsList = null;
        mSitcomsList = null;

        // Keep the brightness when moving on to another detail page
        if (!detailGoon)
        {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            // -1 hands brightness back to the system setting for this window.
            lp.screenBrightness = -1f;
            mActivity.getWindow().setAttributes(lp);
        }
        detailGoon = false;
    }

    /**
     * Builds a buffering statistics event. It is skipped when the bitrate is -1, or for a type 1
     * series with no current episode. Series events use the episode id and "Name-<episode
     * number>", with the series as parent; other items use their own id and name. The duration
     * goes from ms to whole seconds, so 2500 becomes "2".
     */
    private void sendPlayBufferEvent(long duration)
    {
        Logger.d(TAG, "buffer_play event start.");
        if (receivedVod != null)
        {
            int currentBitrate = 0;
            if (multipleViewControl != null)
            {
                currentBitrate = multipleViewControl.getCurrentBitrate();
            }
            if (-1 == currentBitrate)
            {
                Logger.d(TAG, "currentBitrate is -1, internal error, sendPlayBufferEvent return.");
                return;
            }

            VideoPlayBufferDelayEvent tplusEvent = new VideoPlayBufferDelayEvent();
            if (1 == receivedVod.getVodType())
            {
                if (currentVod == null)
                {
                    Logger.d(TAG, "this is series, but thi currentVod is null, " + "sendPlayBufferEvent return.");
                    return;
                }
                tplusEvent.setTableName(currentVod.getId());
                String vodName = receivedVod.getName() + "-" + currentVod.getSitcomNumber();
                tplusEvent.setFatherId(receivedVod.getId());
                tplusEvent.setMovieName(vodName);
            }
            else
            {
                String vodName = receivedVod.getName();
                String id = receivedVod.getId();
                tplusEvent.setMovieName(vodName);
                tplusEvent.setTableName(id);
            }
            tplusEvent.setSource(isFromPage);
            String category = ColumnHelpUtils.getVodTypeString(receivedVod);
            tplusEvent.setMovieType(category);
            String userType = BuypointUtil.getUserType();
            tplusEvent.setUserType(userType);
            String duTime = duration / 1000 + "";
            tplusEvent.setBufferingDuration(duTime);

            String bitrateValue = String.valueOf(currentBitrate);
            tplusEvent.setBitrate(bitrateValue);
            StatManager.getInstance().sendEvent(tplusEvent);
        }
        else
        {
            Logger.d(TAG, "receivedVod is null.");
        }
    }

    /**
     * Back handling. An open panel is closed first. Otherwise the short video bookmark is cached
     * and playback stopped; in portrait, not full screen and not locked, the page closes. In full
     * screen with the pay overlay up, the player returns to small size. While the player is
     * locked, a toast reminds the user to unlock, at most once every 2 s.
     */
    public void onBackPressed()
    {
        if (dismissAllDialog())
        {
            Logger.d(TAG, "onBackPressed: dismiss All dialog");
            return;
        }

        cacheShortViewBookmark();

        hasPressBack = true;

        if (multipleViewControl != null)
        {
            multipleViewControl.handleBeforeBack();
        }

        if (multipleViewControl != null)
        {
            if (null == playerMultipleView)
            {
                Logger.d(TAG, "Plz attention, onBackPressed, null == playerMultipleView");
                return;
            }

            PlayerCore player = multipleViewControl.mainPlayer.playerCore;

            // Not full screen and not locked means back leaves the page.
            if (!playerMultipleView.isFullScreen() && !playerMultipleView.locked)
            {
                multipleViewControl.isPortrait = true;
            }

            if (playerMultipleView.isFullScreen() && playerMultipleView.isPayVideoVisible())
            {
                playerMultipleView.resetLock();
                multipleViewControl.backToSmallPlayer();
                multipleViewControl.needBuyCheck = false;
            }
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                // Playback stops with false in landscape and with true in portrait.
                multipleViewControl.onPlayStop(false);
            }
            else
            {
                multipleViewControl.onPlayStop(true);
            }

            if (player != null)
            {
                playerMultipleView.checkPreviewEnd();
            }

            if (multipleViewControl.isPortrait)
            {
                playerMultipleView.setSurfaceViewbg(true);
                finish();
            }
            else
            {
                if (playerMultipleView.locked)
                {
                    if (ClickThrottle.tryAcquire(2000))
                    {
                        ToastUtils.showToast(mActivity, mActivity.getString(R.string.d_unlock));
                    }
                }
            }
        }

    }

    // Scrolls the episode strip so that the given item is centred
    private void scrollToPosition(final int finalPosition)
    {
        // Music episodes use a list, so there is no row to scroll.
        if (isMusicVideo)
        {
            Logger.i(TAG, "isMusicVideo");
            return;
        }
        final int x = scrollView.getScrollX();
        // Offset that centres a tile: half of the free width minus 12 dp. For example, width 1080,
        // tile 135 and density 3 give (1080 - 135) / 2 - 36 = 436.
        final int mx = (int) (((float) ViewUtil.getInstance().getWidth() - episodItemWidth) / 2 - 12 * ViewUtil.getInstance().getDensity());

        // Runs 5 ms later on the main thread. A tile without a child view yet counts as having its
        // left edge at 0.
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    int distanceX = (episodLv.getChildAt(finalPosition) != null ? episodLv.getChildAt(finalPosition).getLeft() : 0) - x - mx;
                    scrollView.smoothScrollBy(distanceX, 0);
                }
                catch (Exception e)
                {
                    Logger.e(TAG, "Exception occurs " + e.getMessage());
                }
            }
        }, 5);

        // currentPosition follows only the row of the series being played.
        if (isShowEqualPlay())
        {
            currentPosition = finalPosition;
        }
    }

    // Scrolls the season strip so that the given item is centred
    private void scrollToPosition(final HorizontalScrollView horizontalScrollView, final int finalPosition)
    {
        // Centres a tile in the season row the same way. The current scroll is read now, and the
        // target child later.
        final int x = horizontalScrollView.getScrollX();
        final int mx = (int) (((float) ViewUtil.getInstance().getWidth() - episodItemWidth) / 2 - 12 * ViewUtil.getInstance().getDensity());

        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    int distanceX = (seasonLv.getChildAt(finalPosition) != null ? seasonLv.getChildAt(finalPosition).getLeft() : 0) - x - mx;
                    horizontalScrollView.smoothScrollBy(distanceX, 0);
                }
                catch (Exception e)
                {
                    Logger.e(TAG, "scrollToPosition, Exception occurs " + e.getMessage());
                }
            }
        }, 5);

        // The season index is updated at once, before the delayed scroll.
        currentSeasonPosition = finalPosition;

    }

    /**
     * Switches the row to another season. Unless the switch came from a tap in the row, the season
     * also becomes receivedVod. Cached episodes are shown directly; otherwise they are requested.
     * The row is then scrolled and highlighted, and the title block refilled.
     */
    private void selectSeason(Vod vod, final int position)
    {

        if (vod == null)
        {
            Logger.d(TAG, "selectSeason vod is null ,return");
            return;
        }

        if (!isSeasonClick)
        {
            // Reads mSeasonSitcomsList, which must hold the position.
            receivedVod = mSeasonSitcomsList.get(position);
            forSearchIndex = -1;
            fromHistoryVod = null;

        }

        favoriteIv.setSelected(vod.isVodFavorited());

        if (getEpisodsBySeason(vod) != null)
        {
            this.seasonClickVod = vod;
            setEpisodMoreTitle(tvEpisodeAll, vod);
            showSitcomList(getEpisodsBySeason(vod));
        }
        else
        {
            setEpisodAdapter(vod);
        }

        scrollToPosition(seasonScrollView, position);
        seasonAdapter.setSelectedPosition(position);
        seasonAdapter.notifyDataSetChanged();
        setBasicInf(vod);
    }

    /**
     * Plays the episode at position in mSitcomsList. Clicks in the row of the series being played
     * also move the highlight. The episode takes the series type, the control is stopped and
     * reset, progress is set to 0 and loading is shown before playback starts.
     */
    public void selectVod(Vod currentVod, final int position, boolean isAdapterClick)
    {
        this.currentVod = currentVod;
        Logger.d(TAG, "selectVod, vodId = " + currentVod.getId());
        setSelectedSitcomPosition(position);
        if (isAdapterClick && isShowEqualPlay())
        {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            scrollToPosition(position);
        }

        if (receivedVod != null)
        {
            // position must lie inside mSitcomsList.
            mSitcomsList.get(position).setVodType(receivedVod.getVodType());
        }

        if (null != multipleViewControl)
        {
            multipleViewControl.restorePlayback();
            multipleViewControl.stopSurface();
            multipleViewControl.resetPlayControl();
        }

        if (null != playerMultipleView)
        {
            playerMultipleView.updateSeekProgress(0, 0);
            playerMultipleView.showLoading();
        }
        mCurrentPlayingVod = mSitcomsList.get(position);

        if (playerMultipleView != null)
        {
            playerMultipleView.setInit(this.currentVod);
        }

        playDownloadOrOnline(this.currentVod);
    }

    /**
     * Picks an episode from a season other than the one playing. That season becomes receivedVod,
     * the episode becomes fromHistoryVod, and the list is shown again as the main episode list;
     * playback then starts from showSitcomList's bookmark or history path. The current playback is
     * saved and stopped, and the favorite icon follows the season.
     */
    private void selectNewSeasonVod(List<Vod> vods, final int position, boolean isAdapterClick)
    {

        receivedVod = seasonClickVod;

        fromHistoryVod = vods.get(position);
        forSearchIndex = -1;

        showSitcomList(vods);
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        if (isAdapterClick)
        {
            scrollToPosition(position);
        }

        if (multipleViewControl != null)
        {
            PlayerCore player = multipleViewControl.mainPlayer.playerCore;
            if (player != null && !hasPressBack)
            {
                if (playerMultipleView != null)
                {
                    playerMultipleView.checkPreviewEnd();
                }
                player.updateBookmark();
            }

            multipleViewControl.releaseAudioFocus();

            multipleViewControl.restorePlayback();
            multipleViewControl.stopSurface();
            multipleViewControl.resetPlayControl();
        }

        if (null != playerMultipleView)
        {
            playerMultipleView.updateSeekProgress(0, 0);
            playerMultipleView.showLoading();
        }

        if (receivedVod != null && receivedVod.isVodFavorited())
        {
            favoriteIv.setSelected(true);
        }
        else
        {
            favoriteIv.setSelected(false);
        }
    }

    /**
     * Opens a clip in the still and trailer activity. The position is saved and isGotoStill is
     * set, so onResume replays the episode. A deep copy carries type 1001, so the caller's item is
     * left unchanged.
     */
    public void selecClipse(Vod vod, int position)
    {
        isGotoStill = true;
        PlayerCore player = multipleViewControl.mainPlayer.playerCore;
        if (player != null)
        {
            player.saveCurrentPosition();
        }
        Vod vodTemp = Vod.deepCopyVod(vod);
        vodTemp.setVodType(1001);
        VodSingleStillOrTrailerActivity.start(mActivity, vodTemp, position, false, null);

    }

    /**
     * Opens the stills. Like selecClipse, it saves the position and sets isGotoStill, and it
     * passes the stillList field built by getStillList.
     */
    public void selectStill(Vod vod, ArrayList<Picture> stillList, int position)
    {
        isGotoStill = true;
        PlayerCore player = multipleViewControl.mainPlayer.playerCore;
        if (player != null)
        {
            player.saveCurrentPosition();
        }

        VodSingleStillOrTrailerActivity.start(mActivity, vod, position, true, this.stillList);
        isGotoStill = true;
    }

    public int getSelectedSitcomPosition()
    {
        return currentPosition;
    }

    public void setSelectedSitcomPosition(int currentPosition)
    {
        this.currentPosition = currentPosition;
    }

    /**
     * Requests recommendations. The id must parse as an int; otherwise the error is logged and
     * nothing is requested.
     */
    private void queryVodList(Vod vodItem)
    {
        if (TextUtils.isEmpty(vodItem.getId()))
        {
            Logger.d(TAG, "queryVodList: vod id is empty return");
            return;
        }
        try
        {
            int vodId = Integer.parseInt(vodItem.getId());
            if (vodDetailController != null)
            {
                vodDetailController.getDynamicRecmFilmVod(vodId, offset);
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "queryVodList(), parse vod.getId has Exception :" + e.getMessage());
        }
    }

    /**
     * Handles screen-off, screen-on and unlock events, but only while this page's activity is on
     * top.
     */
    public class ScreenChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null == intent || null == intent.getAction())
            {
                Logger.w(TAG, "ScreenChangeReceiver: intent is null return");
                return;
            }

            String action = intent.getAction();
            Logger.i(TAG, "->ScreenChangeReceiver(): action = " + action);
            if (!isTopActivity())
            {
                Logger.w(TAG, "ScreenChangeReceiver: is not top activity return");
                return;
            }

            // Screen off stops the surface and blocks onResume until the device is unlocked.
            if (Intent.ACTION_SCREEN_OFF.equals(action))
            {
                isScreenOn = false;
                if ((null != playerMultipleView) && (null != multipleViewControl))
                {
                    multipleViewControl.stopSurface();
                }

            }
            else if (Intent.ACTION_SCREEN_ON.equals(action))
            {
                isScreenOn = false;
            }
            else if (Intent.ACTION_USER_PRESENT.equals(action))
            {
                // On unlock, the top activity is checked again, then onResume is allowed and run.
                if (!isTopActivity())
                {
                    return;
                }
                isScreenOn = true;

                onResume();
            }
        }
    }

    private void registerScreenChangeReceiver()
    {
        Logger.i(TAG, "PhoneVodDetailView->registerScreenChangeReceiver().");

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenChangeReceiver = new ScreenChangeReceiver();
        mActivity.registerReceiver(screenChangeReceiver, intentFilter);
    }

    /**
     * Creates a new receiver each time it registers one; the flag blocks a second registration.
     */
    private void setReceiver()
    {
        if (networkReceiverRegisted)
        {
            Logger.d(TAG, "NetWorkStateReceiver has already registered , return");
            return;
        }
        networkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        mActivity.registerReceiver(networkStateReceiver, filter);
        networkReceiverRegisted = true;
    }

    /**
     * Stores the playable for casting. Null clears the URL but keeps the previous playable.
     */
    public void showCastBtn(Playable playable)
    {
        if (playable != null)
        {
            mCastUrl = playable.url;
            this.mPlayable = playable;
        }
        else
        {
            mCastUrl = "";
        }
        if (mMediaRouteButton != null)
        {
            mMediaRouteButton.setVisibility(isCastControlCanShow && mMediaRouteButton.isEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    public void isCastControlCanShow(boolean isCastControlCanShow)
    {
        this.isCastControlCanShow = isCastControlCanShow;
    }

    /**
     * Connectivity handling. It first makes sure a download media file is chosen. When the network
     * comes back, it replays the episode after a playback error on net type 1; when the no-network
     * views are shown, it logs in or fetches details and authorization again. When the network is
     * gone, it shows the error views or marks netWorkAgain. Every broadcast after the first also
     * notifies the control.
     */
    private class NetWorkStateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null == intent || null == intent.getAction())
            {
                Logger.w(TAG, "NetWorkStateReceiver: intent is null return");
                return;
            }

            Vod vod;
            if (currentVod == null)
            {
                vod = receivedVod;
            }
            else
            {
                vod = currentVod;
            }

            if (null == playerMultipleView)
            {
                Logger.d(TAG, "Plz attention, NetWorkStateReceiver onReceive, null == playerMultipleView");
                return;
            }

            if (downloadVodMediaFile == null)
            {
                if (null != vod)
                {
                    downloadVodMediaFile = MediaFileSelector.getInstance().selectDownloadMediaFile(vod.getMediaFiles());
                }
            }

            if (intent.getAction().equals(CONNECTIVITY_CHANGE_ACTION))
            {
                if (NetWorkUtils.getInstance().isNetworkAvailable(mActivity))
                {
                    // Net type 1 after an earlier playback error: replay the current episode, hide
                    // the error and stop here.
                    if (1 == NetWorkUtils.getCurrentNetType(mActivity) && null != multipleViewControl && multipleViewControl.hasError
                        && null != mCurrentPlayingVod)
                    {
                        playDownloadOrOnline(mCurrentPlayingVod);
                        playerMultipleView.showNetworkError(false);
                        multipleViewControl.hasError = false;

                        return;
                    }

                    if (!playerMultipleView.isNoNetworkShown() && mNodatetipsView.getVisibility() != View.VISIBLE)
                    {
                        if (playerMultipleView.isNoNetworkShown())
                        {
                            playerMultipleView.showNetworkError(false);
                            mNodatetipsView.setVisibility(View.GONE);
                            if (!playerMultipleView.purchased)
                            {
                                playerMultipleView.visibleBuyView();
                            }
                        }
                    }
                    else
                    {
                        // Login comes first when there is no session; otherwise details and
                        // authorization are fetched again.
                        if (needLogin())
                        {
                            LoginTool.getInstance().tryLogin();
                        }
                        else
                        {
                            getDetailVod(receivedVod);

                            downloadRightVod.authorize(receivedVod);

                        }
                        playerMultipleView.showNetworkError(false);
                        mNodatetipsView.setVisibility(View.GONE);

                    }

                    if (NetWorkUtils.getCurrentNetType(mActivity) != -1)
                    {
                        mNodatetipsView.setVisibility(View.GONE);
                    }
                    playerMultipleView.showNetworkError(false);

                    dismissProgressDialog();
                }

                if (!NetWorkUtils.getInstance().isNetworkAvailable(mActivity))
                {
                    // While buffering, a lost network shows the error in the player and the
                    // no-network panel, and hides the loading view.
                    if (playerMultipleView.getBufferState() != 0 && multipleViewControl != null && !multipleViewControl.networkErrorShown)
                    {
                        playerMultipleView.showNetworkError(true);
                        mNodatetipsView.setVisibility(View.VISIBLE);
                        playerMultipleView.loadingView.setVisibility(View.GONE);
                    }

                    if (playerMultipleView.getBufferState() == 0 && multipleViewControl != null && !multipleViewControl.networkErrorShown)
                    {
                        // With buffer state 0, recovery later resumes from the snapshot time in
                        // playDownloadOrOnline.
                        netWorkAgain = true;
                    }

                    dismissProgressDialog();
                }

                if (isFirstNetChange && null != multipleViewControl)
                {
                    multipleViewControl.onNetworkChanged();
                }
                isFirstNetChange = true;
            }
        }
    }

    /**
     * Refreshes the cast button after connectivity changes. The handler is static, so every
     * instance posts to the handler passed to the most recent constructor.
     */
    private static class NetWorkStateReceiverForGoogleCast extends BroadcastReceiver
    {
        static Handler mHandler;

        public NetWorkStateReceiverForGoogleCast(Handler handler)
        {
            NetWorkStateReceiverForGoogleCast.mHandler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null == intent || null == intent.getAction())
            {
                Logger.w(TAG, "NetWorkStateReceiverForGoogleCast intent is null return ");
                return;
            }

            if (intent.getAction().equals(CONNECTIVITY_CHANGE_ACTION))
            {
                if (mHandler == null)
                {
                    Logger.d(TAG, "mHandler is null!");
                    return;
                }
                // Refresh the media route button several times while the connection settles
                for (int i = 0; i < 5; i++)
                {
                    // Delays of 0, 1, 2, 3 and 4 seconds.
                    mHandler.sendEmptyMessageDelayed(REFRESH_MEDIABUTTON, i * 1000);
                }
            }
        }
    }

    /**
     * Enables the download button only when the file is flagged 1, the item is purchased and the
     * user is logged in; otherwise the button is disabled and half transparent. With showLoading
     * true it waits until both the authorization and playback readiness have arrived; false forces
     * the check now.
     */
    public void setDownloadBtnLight(boolean showLoading)
    {
        if (!showLoading || (isCanDownload && isPlayReady))
        {

            Vod vod;
            if (currentVod == null)
            {
                vod = receivedVod;
            }
            else
            {
                vod = currentVod;
            }

            if (downloadVodMediaFile == null)
            {
                if (null != vod)
                {
                    downloadVodMediaFile = MediaFileSelector.getInstance().selectDownloadMediaFile(vod.getMediaFiles());
                }
            }

            if (null != downloadVodMediaFile && (downloadVodMediaFile.getIsdownload() == 1) && playerMultipleView.purchased
                && LoginTool.getInstance().checkLogin())
            {
                downloadBtn.setImageDrawable(getResources().getDrawable(R.mipmap.vod_download));
                downloadBtn.setAlpha(1.0f);
                downloadBtn.setEnabled(true);
            }
            else
            {
                downloadBtn.setImageDrawable(getResources().getDrawable(R.mipmap.vod_download));
                downloadBtn.setAlpha(0.5f);
                downloadBtn.setEnabled(false);
            }
        }
    }

    /**
     * Sends the play check status to other components, for example after a purchase.
     */
    private void sendBroadcast()
    {
        Intent intent = new Intent();
        intent.putExtra("playrightcheckstatus", receiverPlayCheckStatus);
        intent.setAction(STARTPLAY);
        BroadcastManagerUtil.sendBroadcast(mActivity, intent);
    }

    /**
     * Sizes a horizontal list to the height of its first item. measure(0, 0) uses UNSPECIFIED
     * specs, so the item reports its natural height. The adapter must hold at least one item.
     */
    private void setListHight(HorizontalListView listView)
    {
        View itemView = listView.getAdapter().getView(0, null, listView);
        itemView.measure(0, 0);
        int height = itemView.getMeasuredHeight();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /**
     * True when no other season is on the row, meaning the row shows the episodes being played.
     * receivedVod must be non-null once seasonClickVod is set.
     */
    private boolean isShowEqualPlay()
    {
        return (seasonClickVod == null || seasonClickVod.getId().equals(receivedVod.getId()));

    }

    /**
     * Controller callback with an episode list. After a season tap, it refills that season's row,
     * caches the list and highlights the playing episode if present. Otherwise, a list of type 2
     * entries is a season list, handed to showSeasonSitcomList. Any other list becomes
     * mSitcomsList, and the episode to play comes from the server bookmark when logged in, else
     * from local history, else the first one.
     */
    @Override
    public void showSitcomList(List<Vod> sitcomList)
    {
        Logger.d(TAG, "showSitcomList, sitcomList = " + sitcomList);

        if (null != sitcomList)
        {
            if (isSeasonClick && adapter != null)
            {

                // -1 when the playing episode is not in this season.
                int l = getPositionInSeason(sitcomList, mCurrentPlayingVod);

                cacheEpisodsBySeason(sitcomList, seasonClickVod);
                adapter.setItems(sitcomList);
                ViewGroup.LayoutParams params = episodLv.getLayoutParams();
                int size = sitcomList.size();
                // For example, 10 tiles of 135 px with 83 px spacing give 1350 + 747 = 2097 px,
                // which scrolls inside its HorizontalScrollView.
                params.width = episodItemWidth * size + episodItemHorSpace * (size - 1);
                episodLv.setLayoutParams(params);
                episodLv.setSelector(new ColorDrawable(0x00000000));
                // One column per tile keeps the grid to a single row.
                episodLv.setNumColumns(size);
                adapter.setSelectedPosition(l);
                scrollToPosition(l);
                adapter.notifyDataSetChanged();

                dismissProgressDialog();
            }
            else
            {
                // A list whose first entry is type 2 is a list of seasons, and the current item is
                // then their series.
                if (sitcomList.size() > 0 && sitcomList.get(0).getVodType() == 2)
                {
                    seriesVod = receivedVod;
                    showSeasonSitcomList(sitcomList);
                    Logger.d(TAG, "showSitcomList, this is season");
                }
                else
                {
                    this.mSitcomsList = sitcomList;
                    episodUpdate.setVisibility(View.VISIBLE);
                    if (receivedVod != null)
                    {
                        cacheEpisodsBySeason(sitcomList, receivedVod);

                        if (LoginTool.getInstance().checkLogin() && vodDetailController != null)
                        {
                            // The server's reply arrives in sitcomIsInBookmark, which picks the
                            // episode and plays it.
                            vodDetailController.querySitcomInBookmark(receivedVod.getId());
                        }
                        else
                        {
                            // Not logged in: take the last watched episode from the local history
                            BookmarkRecord bookmarkRecord = HistoryDbHelper.getInstance(mActivity).findByVodId(receivedVod.getId());
                            if (bookmarkRecord != null)
                            {
                                String sitcomId = "" + HistoryRecord.toBookmark(bookmarkRecord).myself.getId();
                                // An episode id that is not found maps to index 0.
                                currentPosition = getIndexOfSeries(sitcomId);
                            }
                            else
                            {
                                currentPosition = 0;
                            }

                            goToPlaySeries(mSitcomsList);
                        }
                    }
                }
            }
        }
        else
        {
            // After a season tap, an empty reply clears the row.
            if (isSeasonClick && adapter != null)
            {
                adapter.clear();
            }
        }
    }

    /**
     * Builds the season row for seriesVod, selects the season that matches receivedVod, and wires
     * taps to selectSeason. The selected season then becomes receivedVod and its episodes are
     * requested.
     */
    @Override
    public void showSeasonSitcomList(List<Vod> sitcomList)
    {
        Logger.d(TAG, "showSeasonSitcomList, sitcomList = " + sitcomList);
        if (null != sitcomList)
        {
            this.mSeasonSitcomsList = sitcomList;
            episodUpdate.setVisibility(View.VISIBLE);
            if (seriesVod != null)
            {
                seasonAdapter = new VodSeasonAdapter(sitcomList, mActivity);
                seasonTv.setVisibility(View.VISIBLE);
                seasonScrollView.setVisibility(View.VISIBLE);
                seasonLv.setAdapter(seasonAdapter);
                ViewGroup.LayoutParams params = seasonLv.getLayoutParams();
                int size = sitcomList.size();
                params.width = episodItemWidth * size + episodItemHorSpace * (size - 1);
                seasonLv.setLayoutParams(params);
                seasonLv.setSelector(new ColorDrawable(0x00000000));
                seasonLv.setNumColumns(size);

                // getSeasonPosition returns 0 when nothing matches, so the first season is
                // selected in that case.
                int seasonPosition = getSeasonPosition(this.mSeasonSitcomsList, receivedVod);
                if (seasonPosition >= 0)
                {
                    seasonAdapter.setSelectedPosition(seasonPosition);
                    seasonAdapter.notifyDataSetChanged();
                    scrollToPosition(seasonScrollView, seasonPosition);
                }

                seasonLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
                    {
                        Logger.d(TAG, "seasonLv, onItemClick position = " + position);
                        // Tapping the season that is already selected does nothing.
                        if (currentSeasonPosition != position)
                        {
                            isSeasonClick = true;
                            showProgressDialog();
                            selectSeason(mSeasonSitcomsList.get(position), position);
                        }
                    }
                });

                // scrollToPosition above already set currentSeasonPosition to seasonPosition, so
                // this picks the highlighted season.
                receivedVod = mSeasonSitcomsList.get(currentSeasonPosition);
                setEpisodAdapter(receivedVod);
                setBasicInf(receivedVod);

                if (receivedVod != null && receivedVod.isVodFavorited())
                {
                    favoriteIv.setSelected(true);
                }
                else
                {
                    favoriteIv.setSelected(false);
                }
            }

        }
    }

    /**
     * Shows mSitcomsList as a row or a music list and plays the chosen episode. For example, a
     * "vodIndex" of 5 in a list of 10 selects position 5, while 12 is ignored and keeps the
     * earlier position.
     */
    private void goToPlaySeries(List<Vod> sitcomList)
    {
        // An explicit index from the intent ("vodIndex") wins when it lies inside the list.
        // Without one, the history episode is only searched when receivedVod has type 0, and the
        // last match is kept.
        if (forSearchIndex == -1)
        {
            if (receivedVod != null && receivedVod.getVodType() == 0)
            {
                if (fromHistoryVod != null)
                {
                    for (int i = 0; i < sitcomList.size(); i++)
                    {
                        if (sitcomList.get(i).getId().equals(fromHistoryVod.getId()))
                        {
                            currentPosition = i;
                        }
                    }
                }
            }
        }
        else if (forSearchIndex < sitcomList.size())
        {
            currentPosition = forSearchIndex;
        }

        // An index past the end keeps the previous currentVod.
        if (currentPosition < sitcomList.size())
        {
            currentVod = sitcomList.get(currentPosition);
        }

        if (receivedVod != null)
        {
            Logger.d(TAG, "goToPlaySeries, sitcomList size = " + sitcomList.size());
            if (sitcomList.size() != 0)
            {
                // A new adapter is created for each list. The click listeners read the adapter
                // field at click time, so they see the newest one.
                adapter = new VodEpisodeAdapter(sitcomList, mActivity, isMusicVideo);
                adapter.setSelectedPosition(currentPosition);

                // Index of the first episode matching fromHistoryVod, or 0 when none does.
                int l = getEpisodPosition(sitcomList);

                if (isMusicVideo)
                {
                    llEpisodAll.setVisibility(View.GONE);
                    mLvMusic.setVisibility(View.VISIBLE);
                    mLvMusic.setAdapter(adapter);
                    mLvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            if (isShowEqualPlay())
                            {
                                if (position < 0 || position >= mSitcomsList.size())
                                {
                                    Logger.d(TAG, "isMusicVideo position is out of range return");
                                    return;
                                }

                                isSeasonClick = false;
                                selectVod(mSitcomsList.get(position), position, true);

                            }
                            else
                            {
                                isSeasonClick = false;
                                selectNewSeasonVod(adapter.vods, position, true);
                            }
                        }
                    });
                }
                else
                {
                    llEpisodAll.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    episodLv.setAdapter(adapter);

                    ViewGroup.LayoutParams params = episodLv.getLayoutParams();
                    int size = sitcomList.size();
                    params.width = episodItemWidth * size + episodItemHorSpace * (size - 1);
                    episodLv.setLayoutParams(params);
                    episodLv.setSelector(new ColorDrawable(0x00000000));
                    episodLv.setNumColumns(size);

                    // A match after the first tile overrides the selection; otherwise the row
                    // scrolls to currentPosition.
                    if (l > 0)
                    {
                        adapter.setSelectedPosition(l);
                        adapter.notifyDataSetChanged();
                        scrollToPosition(l);
                    }
                    else
                    {
                        scrollToPosition(currentPosition);
                    }

                    episodLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {

                            if (isShowEqualPlay())
                            {
                                if (position < 0 || position >= mSitcomsList.size())
                                {
                                    Logger.d(TAG, "episodLv position is out of range return");
                                    return;
                                }
                                isSeasonClick = false;
                                selectVod(mSitcomsList.get(position), position, true);

                            }
                            else
                            {
                                isSeasonClick = false;
                                selectNewSeasonVod(adapter.vods, position, true);
                            }
                        }
                    });
                }

                // The playing episode takes the series type before playback starts.
                // currentPosition must lie inside the list here.
                sitcomList.get(currentPosition).setVodType(receivedVod.getVodType());
                mCurrentPlayingVod = sitcomList.get(currentPosition);
                playDownloadOrOnline(sitcomList.get(currentPosition));
                // Recommendations and the download state are refreshed whether the list is empty
                // or not.
                queryVodList(receivedVod);
                isCanDownload = true;
                setDownloadBtnLight(true);
            }
            else
            {
                queryVodList(receivedVod);
                isCanDownload = true;
                setDownloadBtnLight(true);
                Logger.d(TAG, "goToPlaySeries, sitcomList is empty ");
            }
        }
    }

    /**
     * Title of the "all episodes" entry, formatted for the item by ViewUtil.
     */
    private void setEpisodMoreTitle(TextView textView, Vod vod)
    {
        if (textView != null && vod != null)
        {

            ViewUtil.getInstance().setEpisodeTitleShow(mActivity, vod, textView, null);
        }
    }

    /**
     * Episode lists keyed by season id, filled by showSitcomList. selectSeason reads it to skip a
     * repeat request, and onDestroy clears it.
     */
    private Map<String, List<Vod>> seasonMaps;

    /**
     * Caches the episode list of a season so it need not be queried again.
     */
    private void cacheEpisodsBySeason(List<Vod> episodsList, Vod seasonVod)
    {
        Logger.d(TAG, "cacheEpisodsBySeason, seasonVod = " + seasonVod.getId());

        if (seasonMaps == null)
        {
            seasonMaps = new HashMap<String, List<Vod>>();
        }
        // An existing entry is replaced only when it is null or empty, so the first non-empty list
        // stored for a season stays.
        if (!seasonMaps.containsKey(seasonVod.getId()))
        {
            seasonMaps.put(seasonVod.getId(), episodsList);
        }
        else
        {
            List<Vod> seasonEpisodVod = seasonMaps.get(seasonVod.getId());
            if (seasonEpisodVod == null)
            {
                seasonMaps.put(seasonVod.getId(), episodsList);
            }
            else if (seasonEpisodVod.size() == 0)
            {
                seasonMaps.put(seasonVod.getId(), episodsList);
            }
        }
    }

    /**
     * Returns the cached non-empty list for a season, or null. Each read sets the type of the
     * first episode to 0.
     */
    private List<Vod> getEpisodsBySeason(Vod seasonVod)
    {
        if (seasonVod != null && seasonMaps != null && seasonMaps.containsKey(seasonVod.getId()))
        {
            Logger.d(TAG, "getEpisodsBySeason, seasonVod = " + seasonVod.getId());
            List<Vod> episodsList = seasonMaps.get(seasonVod.getId());

            if (!ArrayUtils.isEmpty(episodsList))
            {
                Vod episodVod = episodsList.get(0);

                if (null == episodVod)
                {
                    Logger.w(TAG, "getEpisodsBySeason: vod is null return null");
                    return null;
                }
                episodVod.setVodType(0);
                return episodsList;
            }
        }
        return null;
    }

    /**
     * Index of the first episode with fromHistoryVod's id; 0 when there is no history item or no
     * match.
     */
    private int getEpisodPosition(List<Vod> sitcomList)
    {
        int l = 0;
        if (fromHistoryVod != null && sitcomList != null)
        {
            for (int i = 0; i < sitcomList.size(); i++)
            {
                Vod vod = sitcomList.get(i);
                if (vod == null)
                {
                    Logger.d(TAG, "getEpisodPosition: vod is null continue");
                    continue;
                }
                else
                {
                    if (sitcomList.get(i).getId().equals(fromHistoryVod.getId()))
                    {
                        l = i;
                        break;
                    }
                }

            }
        }
        return l;
    }

    /**
     * Index of the episode with the same id, or -1 when either input is null or nothing matches.
     */
    private int getPositionInSeason(List<Vod> seasonVods, Vod episodsVod)
    {
        int l = -1;

        if (seasonVods == null || episodsVod == null)
        {
            Logger.w(TAG, "getPositionInSeason: list or childVod is null return");
            return l;
        }

        for (int i = 0; i < seasonVods.size(); i++)
        {
            Vod vod = seasonVods.get(i);
            if (vod == null)
            {
                Logger.w(TAG, "getPositionInSeason: vod is null continue");
                continue;
            }

            if (seasonVods.get(i).getId().equals(episodsVod.getId()))
            {
                l = i;
                Logger.d(TAG, "getPositionInSeason, vodId = " + seasonVods.get(i).getId());
                break;
            }
        }
        return l;
    }

    /**
     * Index of the season with the same id, or 0 when nothing matches.
     */
    private int getSeasonPosition(List<Vod> seasonVods, Vod seasonVod)
    {
        int l = 0;
        if (seasonVods == null || seasonVod == null)
        {
            Logger.w(TAG, "getSeasonPosition: list or childVod is null return");
            return l;
        }

        for (int i = 0; i < seasonVods.size(); i++)
        {
            if (seasonVods.get(i) == null)
            {
                Logger.w(TAG, "getSeasonPosition: vod is null continue");
                continue;
            }
            else
            {
                if (seasonVods.get(i).getId().equals(seasonVod.getId()))
                {
                    l = i;
                    break;
                }
            }
        }
        return l;
    }

    /**
     * Index in mSitcomsList of the episode id, or 0 when it is absent.
     */
    private int getIndexOfSeries(String mSitcomId)
    {
        int l = 0;
        if (mSitcomId == null || mSitcomsList == null)
        {
            Logger.w(TAG, "getIndexOfSeries: vodId or mSitcomsList is null return 0");
            return l;
        }

        for (int i = 0; i < mSitcomsList.size(); i++)
        {
            Vod mvod = mSitcomsList.get(i);
            if (mvod == null)
            {
                Logger.w(TAG, "getIndexOfSeries: mvod is null continue");
                continue;
            }

            if (mSitcomId.equals(mvod.getId()))
            {
                l = i;
                break;
            }
        }
        return l;
    }

    /**
     * Copy of receivedVod's clip files; empty when there are none.
     */
    private List<VodMediaFile> getClipse()
    {
        List<VodMediaFile> vodManaFileArrayList = new ArrayList<VodMediaFile>();
        if (null != receivedVod && null != receivedVod.getClipFiles())
        {
            for (VodMediaFile mediafiles : receivedVod.getClipFiles())
            {
                vodManaFileArrayList.add(mediafiles);
            }
        }
        return vodManaFileArrayList;
    }

    /**
     * Controller callback with recommendations. An empty list keeps the previous section;
     * otherwise the list replaces recmVodlist and the grid is rebuilt.
     */
    @Override
    public void showRecmVod(List<Vod> sitcomList, int totalCount)
    {
        if (ArrayUtils.isEmpty(sitcomList))
        {
            Logger.i(TAG, "showRecmVod vodlist is empty.");
            return;
        }

        if (recmVodlist == null)
        {
            recmVodlist = new ArrayList<Vod>();
        }
        else
        {
            recmVodlist.clear();
        }
        recmVodlist.addAll(sitcomList);
        showDataVisiable(totalCount);
    }

    private boolean getCurrentVodOrientation(Vod vod)
    {
        int vodType = ColumnHelpUtils.getVodType(vod);
        boolean isVerticalPoster = !ColumnHelpUtils.isLandscopePoster(vodType);

        return isVerticalPoster;
    }

    /**
     * Shows the recommendation grid with up to six tiles, plus the "more" entry when the server
     * total or the list holds 7 or more. For example, 9 items give 6 tiles and "more", and 5 items
     * with a total of 12 give 5 tiles and "more".
     */
    private void showDataVisiable(int totalCount)
    {
        Logger.i(TAG, "show recmVodlist");
        mLlRecommend.setVisibility(View.VISIBLE);
        int size = recmVodlist.size();

        if (totalCount < 7 && size < 7)
        {
            mRecommendMore.setVisibility(View.GONE);
        }
        else
        {
            mRecommendMore.setVisibility(View.VISIBLE);
        }

        RecommendAdapter recmAdapter;
        if (size < 7)
        {
            recmAdapter = new RecommendAdapter(recmVodlist, mActivity, isVertical, new RecommendClickListener()
            {
                @Override
                public void clickedRecommendVod()
                {
                    // A tap caches the short video bookmark before leaving the page.
                    cacheShortViewBookmark();
                }
            });

        }
        else
        {
            List<Vod> sixVodList = new ArrayList<Vod>();
            for (int i = 0; i < 6; i++)
            {
                sixVodList.add(recmVodlist.get(i));
            }

            recmAdapter = new RecommendAdapter(sixVodList, mActivity, isVertical, new RecommendClickListener()
            {
                @Override
                public void clickedRecommendVod()
                {
                    cacheShortViewBookmark();
                }
            });
        }
        // Portrait posters use three columns, landscape posters two.
        int spanCount = isVertical ? 3 : 2;

        // orientation 1 is vertical
        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, spanCount, 1, false)
        {
            @Override
            public boolean canScrollVertically()
            {
                // Vertical scrolling is switched off, so the grid does not scroll within
                // myScrollView.
                return false;
            }

        };

        // The decoration is kept so onDestroy can remove it. Each call replaces the previous one.
        if (null != mDecoration)
        {
            recommendRecyclerView.removeItemDecoration(mDecoration);
        }
        mDecoration = new GridSpacingItemDecoration(spanCount);
        recommendRecyclerView.addItemDecoration(mDecoration);

        recommendRecyclerView.setLayoutManager(mLayoutManager);
        recmAdapter.onItemClickListener = new RecommendAdapter.OnItemClickListener()
        {

            @Override
            public void onItemClick(View view, int postion)
            {

                // Sets the flag that onResume reads, and releases the cast helper when the user
                // leaves through a recommendation.
                isRecommendClick = true;

                if (null != mCastHelper)
                {
                    mCastHelper.release();
                }

            }

        };

        recommendRecyclerView.setAdapter(recmAdapter);

        dismissProgressDialog();
    }

    /**
     * Controller callback with the bookmarked episode id; an unknown id starts at episode 0.
     */
    @Override
    public void sitcomIsInBookmark(String sitcomId)
    {
        currentPosition = getIndexOfSeries(sitcomId);
        goToPlaySeries(mSitcomsList);
    }

    @Override
    public void showDownloadUrl(String url)
    {
    }

    /**
     * Error callback: hides progress and, after a season tap, clears the row.
     */
    @Override
    public void onException(String error)
    {

        dismissProgressDialog();
        if (isSeasonClick && adapter != null)
        {
            adapter.clear();
        }
        Logger.i(TAG, "onException:" + error);
    }

    @Override
    public void onItemClick(Vod vod, int position)
    {

    }

    public void onPlayClick(Vod vod)
    {

    }

    public void getVodCastDetail(List<CastDetail> casts)
    {
        Logger.d(TAG, "getVodCastDetail start. casts is " + casts);

    }

    /**
     * After a successful login, details and authorization are fetched again for the current
     * episode or item, a login broadcast goes out, and player gestures are enabled. A failed login
     * only hides the progress.
     */
    public void loginFinish(String userName, boolean isLoginSuccess)
    {
        if (isLoginSuccess)
        {
            HandlerUtil.handleMessage(new HandlerUtil.HandlerCallBack()
            {
                @Override
                public void handleMessage(Object[] param)
                {
                    Vod vod = currentVod;

                    if (vod == null)
                    {
                        vod = receivedVod;
                    }
                    getDetailVod(vod);

                    downloadRightVod.authorize(vod);
                }
            });
            Intent intent = new Intent();
            intent.setAction(LOGIN_SUCCESS_BRODAST);
            BroadcastManagerUtil.sendBroadcast(mActivity, intent);

            Logger.d(TAG, "onLoginFinalSuccess");

            if (null != playerMultipleView)
            {
                playerMultipleView.setGestureEnable(true);
            }
        }
        else
        {
            dismissProgressDialog();
        }
    }

    /**
     * Shows the no-network panel only when offline and the player is not in full screen.
     */
    public void handleNetworkException(String error)
    {
        if (!NetWorkUtils.getInstance().isNetworkAvailable(mActivity))
        {
            if (playerMultipleView != null && !playerMultipleView.isFullScreen())
            {
                mNodatetipsView.setVisibility(View.VISIBLE);
            }
        }
        dismissProgressDialog();
    }

    /**
     * Purchase success, failure and cancel share one receiver.
     */
    private void registerBuySuccess()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.top.authorization.buysuccess");
        filter.addAction("com.top.authorization.buyfail");
        filter.addAction("com.top.authorization.buycancel");
        BroadcastManagerUtil.registerReceiver(mActivity, buyBroadCastReceiver, filter);
    }

    private void registerLoginBroadcast()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("user_login_success");
        BroadcastManagerUtil.registerReceiver(mActivity, receiver, filter);
    }

    /**
     * Replaces the item's produce zone id with the code of the matching zone and refreshes the
     * title block; only the first match counts.
     */
    public void showProduceZone(List<ProduceZone> produceZonesList)
    {
        if (null == produceZonesList || null == receivedVod)
        {
            return;
        }

        for (int i = 0; i < produceZonesList.size(); i++)
        {
            if (produceZonesList.get(i) == null)
            {
                Logger.w(TAG, "showProduceZone: ProduceZone is null continue");
                continue;
            }
            else
            {
                if (null != receivedVod.getProduceZone() && receivedVod.getProduceZone().equals(produceZonesList.get(i).getId()))
                {
                    receivedVod.setProduceZone(produceZonesList.get(i).getCode());
                    setBasicInf(receivedVod);
                    break;
                }
            }
        }
    }

    /**
     * Favorites act on the item being played or, when a different season is on the row, on that
     * season.
     */
    private void onClickFavoriteBtn()
    {
        Logger.d(TAG, "onClickFavoriteBtn start.");
        if (isShowEqualPlay())
        {
            onClickFavoriteBySeason(receivedVod);
        }
        else
        {
            onClickFavoriteBySeason(seasonClickVod);
        }
    }

    /**
     * Users who are not logged in go to login. Otherwise the icon toggles at once, and the request
     * is chosen by the item's stored flag rather than by the icon.
     */
    private void onClickFavoriteBySeason(Vod vod)
    {
        if (null == vod)
        {
            Logger.w(TAG, "onClickFavoriteBySeason: vod is null retrun");
            return;
        }

        if (!LoginTool.getInstance().checkLogin())
        {
            VodUtil.getInstance().playToStartLoginActivity(vod);
        }
        else
        {
            boolean isSelect = !favoriteIv.isSelected();

            favoriteIv.setSelected(isSelect);
            String contentId = vod.getId();
            Logger.d(TAG, "fav id = " + contentId);
            if (vod.isVodFavorited())
            {
                deleteFavorite(contentId, vod);
            }
            else
            {
                addToFavorite(contentId, vod);
            }
        }
    }

    private String currentBitrateName()
    {
        if (playerMultipleView == null)
        {
            Logger.i(TAG, "currentBitrateName: playerMultipleView is null");
            return "";
        }
        return playerMultipleView.getBitrateText();
    }

    /**
     * Adds a favorite unless a request is pending or the id is empty. The callback sets the icon
     * to the result on the UI thread. On success it logs an event (type 0 with episode 1, type 1
     * with currentPosition + 1), marks the item and the matching season as favorited, and posts
     * "add_favorite" on the event bus.
     */
    private void addToFavorite(final String contentId, final Vod vod)
    {

        Logger.d(TAG, "addToFavorite start.");
        if (!favoriteEnable)
        {
            Logger.d(TAG, "addToFavorite: favoriteEnable is false return");

            return;
        }

        if (StringUtil.isEmpty(contentId))
        {
            Logger.d(TAG, "the contentId is empty.");
            return;
        }

        if (mineService == null)
        {
            mineService = (IServiceMine) Framework.getInstance().findService("mine.IServiceMine");
        }
        favoriteEnable = false;
        mineService.addFavorite(contentId, new IManagerFavoriteCallback()
        {

            public void onManagerResult(final boolean isSuccessed, Map<String, String> statusCode)
            {

                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        favoriteIv.setSelected(isSuccessed);
                    }
                });

                if (isSuccessed)
                {
                    if (vod.getVodType() == 0)
                    {
                        FacebookLoggerEvent fbEvent = new FacebookLoggerEvent();
                        fbEvent.setEventName("Favourite");
                        fbEvent.setVideoTitle(vod.getName());
                        fbEvent.setCategoryName(categoryName);
                        fbEvent.setDuration(totalSecondTime);
                        fbEvent.setEpisodesNumber(1);
                        fbEvent.setLanguage(curLanguage);
                        fbEvent.setVideoQuality(currentBitrateName());
                        FacebookLoggerManager.getManager().sendEvent(fbEvent);
                    }
                    else if (vod.getVodType() == 1)
                    {
                        FacebookLoggerEvent fbEvent = new FacebookLoggerEvent();
                        fbEvent.setEventName("Favourite");
                        fbEvent.setVideoTitle(vod.getName());
                        fbEvent.setCategoryName(categoryName);
                        fbEvent.setDuration(totalSecondTime);
                        fbEvent.setEpisodesNumber(currentPosition + 1);
                        fbEvent.setLanguage(curLanguage);
                        fbEvent.setVideoQuality(currentBitrateName());
                        FacebookLoggerManager.getManager().sendEvent(fbEvent);
                    }

                    vod.setFavorited(true);

                    setSeasonFavorited(vod, true);

                    EventMessage message = new EventMessage("add_favorite");
                    EventBusFactory.getInstance().getCommon().getPublisher().post(message);
                    com.huawei.videocloud.util.ToastUtils.showLongToast(R.string.m_add_favorite_succ);
                    favoriteEnable = true;
                }
                else
                {
                    com.huawei.videocloud.util.ToastUtils.showLongToast(R.string.m_add_favorite_fail);
                    favoriteEnable = true;
                }
            }
        });
    }

    /**
     * Removes a favorite in the same way. On success the icon shows not-favorited, the flags are
     * cleared and "delete_favorite" is posted.
     */
    private void deleteFavorite(final String contentId, final Vod vod)
    {

        Logger.d(TAG, "deleteFavorite start.");
        if (!favoriteEnable)
        {
            Logger.d(TAG, "deleteFavorite: favoriteEnable is false return");
            return;
        }

        if (StringUtil.isEmpty(contentId))
        {
            Logger.d(TAG, "the contentId is empty.");
            return;
        }

        List<String> vodIdList = new ArrayList<String>();
        vodIdList.add(contentId);

        if (mineService == null)
        {
            mineService = (IServiceMine) Framework.getInstance().findService("mine.IServiceMine");
        }
        favoriteEnable = false;
        mineService.deleteFavorites(vodIdList, new IManagerFavoriteCallback()
        {
            public void onManagerResult(final boolean isSuccessed, Map<String, String> statusCode)
            {

                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        favoriteIv.setSelected(!isSuccessed);
                    }
                });

                if (isSuccessed)
                {
                    EventMessage message = new EventMessage("delete_favorite");
                    EventBusFactory.getInstance().getCommon().getPublisher().post(message);
                    com.huawei.videocloud.util.ToastUtils.showLongToast(R.string.m_remove_favorite_succ);

                    vod.setFavorited(false);
                    setSeasonFavorited(vod, false);
                    favoriteEnable = true;
                }
                else
                {
                    com.huawei.videocloud.util.ToastUtils.showLongToast(R.string.m_remove_favorite_fail);
                    favoriteEnable = true;
                }
            }
        });
    }

    /**
     * Keeps season entries with the same id in step with the favorite flag, so switching seasons
     * shows the correct icon.
     */
    private void setSeasonFavorited(Vod waitToCollectVod, boolean favorite)
    {
        if (mSeasonSitcomsList == null || waitToCollectVod == null)
        {
            return;
        }

        for (Vod vod : mSeasonSitcomsList)
        {
            if (vod == null)
            {
                Logger.d(TAG, "setSeasonFavorited: season is null continue");
                continue;
            }

            if (vod.getId().equals(waitToCollectVod.getId()))
            {
                vod.setFavorited(favorite);
            }
        }
    }

    public void queryChannelFavoriteSucceed(List<Channel> channels)
    {

    }

    public void queryContentFavouriteSucceed(List<Content> content)
    {

    }

    public void queryVODFavoriteSucceed(List<Vod> vod)
    {
    }

    public void onException(int errorCode)
    {

    }

    /**
     * Switches the audio track; it needs a player core and its player.
     */
    public void setAudioTrackInfo(String audioTrackInfo)
    {
        Logger.i(TAG, "PhoneVodDetailView->setAudioTrackInfo(), audioTrack = " + audioTrackInfo);
        multipleViewControl.mainPlayer.playerCore.player.setProperties(HASetParam.SWITCH_AUDIO_TRACK, audioTrackInfo);
    }

    /**
     * Applies the screen mode to the running player core, or stores it statically for the next
     * one.
     */
    public void setScreenMode(int screenmode)
    {
        Logger.i(TAG, "PhoneVodDetailView->setScreenMode(), value = " + screenmode);

        PlayerCore playerCore = multipleViewControl.mainPlayer.playerCore;
        if (null != playerCore)
        {
            playerCore.setScreenMode(screenmode);
        }
        else
        {
            PlayerCore.setScreenModeValue(screenmode);
        }
    }

    /**
     * Switches the subtitle track, with the same requirement as the audio track.
     */
    public void setSutitleTrackInfo(String sutitleTrack)
    {
        Logger.i(TAG, "PhoneVodDetailView->setSutitleTrackInfo(), sutitleTrack = " + sutitleTrack);
        multipleViewControl.mainPlayer.playerCore.player.setProperties(HASetParam.SWITCH_SUBTITLES_TRACK, sutitleTrack);
    }

    /**
     * True when the top activity name contains this activity's simple class name.
     */
    private boolean isTopActivity()
    {
        String topActivityName = App.getContext().getTopActivityName();
        String className = mActivity.getClass().getSimpleName();
        if (topActivityName.contains(className))
        {
            return true;
        }
        return false;
    }

    private boolean isViewVisible(View view)
    {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Drags the player between the full-width and the floating mini window.
     */
    public class SwitchWindowTouchListener implements View.OnTouchListener
    {
        /**
         * Movement within this system slop still counts as a tap.
         */
        private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        private int mLastX;

        private int mLastY;

        private int mDownY;

        private int mDownX;

        private boolean isClick;

        private int dy;

        private boolean isFirshTouchMove;

        private boolean doViewTouchMove;

        /**
         * Drag logic. Past the slop, a mostly horizontal move on the resting mini window slides it
         * sideways, and a move while scaled resizes the player by its vertical position. At full
         * size the player first decides whether the gesture is its own, and that decision holds
         * for the rest of the gesture. On release, a tap expands the mini window, a sideways slide
         * past half the mini width closes the page, and other drags snap to full or mini.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            int rawY = (int) event.getRawY();
            int rawX = (int) event.getRawX();
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    isFirshTouchMove = true;
                    isClick = true;
                    mDownY = (int) event.getRawY();
                    mDownX = (int) event.getRawX();
                    doViewTouchMove = false;

                    playerMultipleView.updateBufferProgress();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas since the previous event; mLastX and mLastY are updated at the end of
                    // every event.
                    dy = rawY - mLastY;

                    int dx = rawX - mLastX;
                    int newTopMargin = (mPlayerViewWrapper.getMarginTop() + dy);
                    int newRightMargin = (mPlayerViewWrapper.getMarginRight() - dx);

                    int moveY = rawY - mDownY;
                    int moveX = rawX - mDownX;
                    if (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop)
                    {
                        isClick = false;
                        if (Math.abs(moveX) > Math.abs(moveY) && canHide)
                        {
                            mPlayerViewWrapper.setMarginRight(newRightMargin);
                            break;
                        }
                        else if (nowStateScale != 1)
                        {
                            updateVideoView(newTopMargin);
                            break;
                        }
                        else
                        {
                            if (isFirshTouchMove)
                            {
                                // Only the first move asks the player; true means the drag moves
                                // the window.
                                doViewTouchMove = playerMultipleView.onScrollGesture(moveX, moveY, mLastX, rawX);
                            }
                            if (doViewTouchMove)
                            {
                                updateVideoView(newTopMargin);
                            }
                            else
                            {
                                playerMultipleView.onScrollGesture(moveX, moveY, mLastX, rawX);
                            }
                            isFirshTouchMove = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isClick)
                    {
                        // At full size, a tap goes to the player's own tap handling.
                        if (nowStateScale == 1)
                        {
                            playerMultipleView.touched = false;
                            playerMultipleView.onTouchEnd();
                            break;
                        }
                        goMax();
                    }
                    else
                    {
                        if (nowStateScale == 1)
                        {
                            playerMultipleView.onTouchEnd();
                        }

                        if (canHide)
                        {
                            // For example, a width of 1080 and a ratio of 0.5 make the threshold
                            // 270 px.
                            if (Math.abs(mPlayerViewWrapper.getMarginRight()) > originalWidth * mMinRatio / 2)
                            {
                                dismissView();
                            }
                            else
                            {
                                goMin();
                            }
                        }
                        else
                        {
                            confirmState(dy);
                        }
                    }
                    break;
                default:
                    break;
            }
            mLastY = rawY;
            mLastX = rawX;
            return true;
        }

    }

    /**
     * Scales the player to a vertical position. The top margin is clamped to 0..allScrollY; d is 1
     * at the top and 0 at the bottom, and scale = mMinRatio + (1 − mMinRatio) × d. For example,
     * allScrollY 1466, margin 733 and ratio 0.5 give d 0.5 and scale 0.75, so a 1080 × 607 player
     * becomes 810 × 455. The details and background fade with d.
     */
    private void updateVideoView(int newTopMargin)
    {
        playerMultipleView.toMinView();
        playerMultipleView.setStatusBarVisiable(false);
        multipleViewControl.stopMonitoring();
        // Coming from the resting mini window, the view fills its parent again before resizing.
        if (nowStateScale == mMinRatio)
        {
            ViewGroup.LayoutParams param = getLayoutParams();
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(param);
        }
        // Dragging turns off the sideways dismissal until goMin finishes.
        canHide = false;
        if (newTopMargin > allScrollY)
        {
            newTopMargin = (int) allScrollY;
        }
        if (newTopMargin < 0)
        {
            newTopMargin = 0;
        }

        float d = (allScrollY - newTopMargin) / allScrollY;

        float scaleFloat = mMinRatio + (1 - mMinRatio) * d;
        mPlayerViewWrapper.setWidth(originalWidth * scaleFloat);
        mPlayerViewWrapper.setHeight(scaleFloat * originalHeight);

        mDetailLayout.setVisibility(View.VISIBLE);
        mDetailLayout.setAlpha(d);
        getBackground().setAlpha((int) (255 * d));

        int dpx = (int) (marginPx * (1 - d));
        mPlayerViewWrapper.setZ(dpx * 0.5f);
        mPlayerViewWrapper.setMarginTop(newTopMargin);
        mPlayerViewWrapper.setMarginRight(dpx);
        mPlayerViewWrapper.setDetailMargin(dpx);
    }

    /**
     * Exposes the player layout parameters as properties for ObjectAnimator.
     */
    private class PlayerViewWrapper
    {

        /**
         * Shared layout params of the player and detail containers; each setter writes them back.
         */
        private LinearLayout.LayoutParams params;

        private LinearLayout.LayoutParams detailParams;

        PlayerViewWrapper()
        {
            params = (LinearLayout.LayoutParams) mPlayerViewLayout.getLayoutParams();
            detailParams = (LinearLayout.LayoutParams) mDetailLayout.getLayoutParams();
            params.gravity = Gravity.END;
        }

        /**
         * Negative widths are MATCH_PARENT or WRAP_CONTENT, and are read as the full size.
         */
        int getWidth()
        {
            return params.width < 0 ? originalWidth : params.width;
        }

        int getHeight()
        {
            return params.height < 0 ? originalHeight : params.height;
        }

        void setWidth(float f)
        {
            // Exactly the full width switches back to MATCH_PARENT and clears the margins; goMax's
            // last frame reaches this value.
            if (f == originalWidth)
            {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, 0);
            }
            else
            {
                params.width = (int) f;
            }
            mPlayerViewLayout.setLayoutParams(params);
        }

        void setHeight(float f)
        {
            params.height = (int) f;
            mPlayerViewLayout.setLayoutParams(params);
        }

        void setMarginTop(int i)
        {
            params.topMargin = i;
            mPlayerViewLayout.setLayoutParams(params);
        }

        int getMarginTop()
        {
            return params.topMargin;
        }

        void setMarginRight(int i)
        {
            params.rightMargin = i;
            mPlayerViewLayout.setLayoutParams(params);
        }

        int getMarginRight()
        {
            return params.rightMargin;
        }

        void setZ(float i)
        {
            // Elevation exists only from API 21; older versions ignore it.
            if (Build.VERSION.SDK_INT >= 21)
            {
                mPlayerViewLayout.setTranslationZ(i);
            }
        }

        float getZ()
        {
            if (Build.VERSION.SDK_INT >= 21)
            {
                return mPlayerViewLayout.getTranslationZ();
            }
            else
            {
                return 0;
            }
        }

        void setDetailMargin(int i)
        {
            detailParams.topMargin = i;
            mDetailLayout.setLayoutParams(detailParams);
        }

        int getDetailMargin()
        {
            return detailParams.topMargin;
        }

    }

    /**
     * Fades the mini window out over 300 ms, then hides the view, restores the alpha and closes
     * the page.
     */
    private void dismissView()
    {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mPlayerViewLayout, "alpha", 1f, 0f);
        alpha.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                setVisibility(View.INVISIBLE);
                mPlayerViewLayout.setAlpha(1f);
                finish();
            }
        });
        alpha.setDuration(300).start();
    }

    /**
     * Snap decision after a vertical drag. From full size, a width of at most 95% of full goes to
     * mini (for example, 1026 px of 1080). From mini, a width of at least 5% of full goes to full.
     */
    private void confirmState(int dy)
    {

        if (nowStateScale == 1)
        {
            if (mPlayerViewLayout.getWidth() <= originalWidth * WIDTH_MAX_SCALE)
            {
                goMin();
            }
            else
            {
                goMax();
            }
        }
        else
        {
            if (mPlayerViewLayout.getWidth() >= originalWidth * WIDTH_MIN_SCALE)
            {
                goMax();
            }
            else
            {
                goMin();
            }
        }
    }

    /**
     * Animates to the full player in 100 ms. nowStateScale becomes 1 before the animation, so
     * touches during it follow the full-size rules. When it ends, the player leaves mini mode,
     * shows its guide and purchase tips again, shows the status bar and starts monitoring.
     */
    public void goMax()
    {
        mDetailLayout.setVisibility(View.VISIBLE);
        if (nowStateScale == mMinRatio)
        {
            ViewGroup.LayoutParams param = getLayoutParams();
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(param);
        }
        ViewGroup.LayoutParams param = getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(param);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mPlayerViewWrapper, "width", mPlayerViewWrapper.getWidth(), originalWidth),
            ObjectAnimator.ofFloat(mPlayerViewWrapper, "height", mPlayerViewWrapper.getHeight(), originalHeight),
            ObjectAnimator.ofInt(mPlayerViewWrapper, "marginTop", mPlayerViewWrapper.getMarginTop(), 0),
            ObjectAnimator.ofInt(mPlayerViewWrapper, "marginRight", mPlayerViewWrapper.getMarginRight(), 0),
            ObjectAnimator.ofInt(mPlayerViewWrapper, "detailMargin", mPlayerViewWrapper.getDetailMargin(), 0),
            ObjectAnimator.ofFloat(mPlayerViewWrapper, "z", mPlayerViewWrapper.getZ(), 0), ObjectAnimator.ofFloat(mDetailLayout, "alpha",
                mDetailLayout.getAlpha(), 1f), ObjectAnimator.ofInt(getBackground(), "alpha", (int) (mDetailLayout.getAlpha()), 255));
        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                nowStateScale = 1;
                canHide = false;
                PlayerMultipleView player = playerMultipleView;
                player.miniView = false;
                player.windowViewLayout.setVisibility(View.GONE);
                if (player.windowGuideShown)
                {
                    player.showSmallScreenGuide();
                }
                if (player.purchaseTipsHidden && player.previewTv != null)
                {
                    player.purchaseTipsHidden = false;
                    player.previewTv.setVisibility(View.VISIBLE);
                }
                playerMultipleView.setStatusBarVisiable(true);
                if (null != multipleViewControl)
                {
                    multipleViewControl.startMonitoring();
                }
            }
        });
        nowStateScale = 1;
        set.setDuration(100).start();
    }

    /**
     * Animates to the mini window in 200 ms: mMinRatio size, a top margin of allScrollY, and the
     * details and background faded out. When it ends, the view wraps its content, the details are
     * hidden and sideways dismissal is allowed.
     */
    public void goMin()
    {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mPlayerViewWrapper, "width", mPlayerViewWrapper.getWidth(), originalWidth * mMinRatio),
            ObjectAnimator.ofFloat(mPlayerViewWrapper, "height", mPlayerViewWrapper.getHeight(), originalHeight * mMinRatio),
            ObjectAnimator.ofInt(mPlayerViewWrapper, "marginTop", mPlayerViewWrapper.getMarginTop(), (int) allScrollY),
            ObjectAnimator.ofInt(mPlayerViewWrapper, "marginRight", mPlayerViewWrapper.getMarginRight(), marginPx),
            ObjectAnimator.ofInt(mPlayerViewWrapper, "detailMargin", mPlayerViewWrapper.getDetailMargin(), marginPx),
            ObjectAnimator.ofFloat(mPlayerViewWrapper, "z", mPlayerViewWrapper.getZ(), 0.5f * marginPx),

            ObjectAnimator.ofInt(getBackground(), "alpha", (int) (mDetailLayout.getAlpha()), 0),
            ObjectAnimator.ofFloat(mDetailLayout, "alpha", mDetailLayout.getAlpha(), 0));
        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                canHide = true;
                ViewGroup.LayoutParams param = getLayoutParams();
                param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(param);
                mDetailLayout.setVisibility(View.GONE);
            }
        });
        nowStateScale = mMinRatio;
        set.setDuration(200).start();
    }

    @Override
    public void onTabDown()
    {
    }

    @Override
    public void onScroll(float x, float y, float screenWidth)
    {
    }

    @Override
    public void onTabUp(int brightness)
    {

    }

    /**
     * Login is needed only when the session is not logged in and a network is active.
     */
    private boolean needLogin()
    {
        NetworkInfo networkInfo = ((ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        SessionService service = SessionService.getInstance();

        if (!service.isLoginSuccess() && null != networkInfo)
        {
            Logger.d(TAG, "login isLoginSuccess false ");
            return true;
        }
        else
        {
            Logger.d(TAG, "login isLoginSuccess true  or no netinfo ");
            return false;

        }
    }

    /**
     * True when a network is active; otherwise it hides the progress and shows a toast.
     */
    private boolean isHaveNet()
    {
        NetworkInfo networkInfo = ((ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (null == networkInfo)
        {
            dismissProgressDialog();
            ToastUtils.showToast(mActivity, mActivity.getString(R.string.m_network_error));
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * The progress view is made clickable, so touches do not reach the content underneath.
     */
    private void showProgressDialog()
    {
        Logger.e(TAG, "showProgressDialog");
        bufferPV.startAnimation(true);
        bufferPV.setVisibility(VISIBLE);
        bufferPV.setClickable(true);
    }

    private void dismissProgressDialog()
    {
        Logger.e(TAG, "dismissProgressDialog");
        bufferPV.stopAnimation();
        bufferPV.setVisibility(View.GONE);
    }

    private ArrayList<Picture> stillList;

    /**
     * Builds stills from the comma-separated raw still list of the item's picture, so
     * "a.jpg,b.jpg" gives two. When media files outnumber the stills, blank entries are appended.
     * Without raw stills the list is empty. The result is also kept in the stillList field for
     * clicks.
     */
    private List<Picture> getStillList(Vod vod, List<VodMediaFile> vodMediaFileList)
    {
        stillList = new ArrayList<Picture>();

        Picture pictureSmall = vod.getPicture();
        if (pictureSmall != null && pictureSmall.getStillRaw() != null)
        {
            String[] imgurls = vod.getPicture().getStillRaw().split(",");
            for (int i = 0; i < imgurls.length; i++)
            {
                Picture pic = new Picture();
                pic.setStill(imgurls[i]);
                stillList.add(pic);
            }

            if (!ArrayUtils.isEmpty(vodMediaFileList) && stillList.size() < vodMediaFileList.size())
            {
                for (int i = 0; i < vodMediaFileList.size() - stillList.size(); i++)
                {
                    Picture pic = new Picture();
                    stillList.add(pic);
                }
            }
        }

        return stillList;
    }
}
