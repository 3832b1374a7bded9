/*
 * Builds the personal page: a profile header with a VIP label, a points panel, horizontal previews
 * of history, downloads and favorites, and rows that open settings, FAQ, feedback, contact links
 * and the full lists. History reaches the preview through initDate and getDataByGuest. A guest
 * sees local database rows. A logged-in user has local rows uploaded one at a time (each
 * onAddBookmarkResult starts the next upload), and the server list is then merged with them in
 * getBookmarkSucceed. Favorites come from the mine service callback and are applied on the UI
 * thread. Lifecycle calls, local broadcasts and event bus messages all trigger reloads, and the
 * flags mHadShowHistory and mHadShowSetBirthdayLayout let the main activity's last-history view
 * open at most once per login.
 */
package com.huawei.videocloud.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.ability.util.CommonLibUtil;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.bookmark.BookmarkController;
import com.huawei.videocloud.controller.personal.callback.BookmarkListener;
import com.huawei.videocloud.controller.product.callback.SubPackOrderCallbackInterface;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.adjust.AdjustManager;
import com.huawei.videocloud.framework.component.adjust.data.AdjustEventTokenInfo;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.IEventListener;
import com.huawei.videocloud.framework.component.eventbus.Subscriber;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.eventbus.data.EventValue;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsFaqEvent;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsFeedBackEvent;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.parser.JSONParser;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.event.PlayEventUtil;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.integral.IntegralManager;
import com.huawei.videocloud.logic.integral.IntegralResult;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.Content;
import com.huawei.videocloud.sdk.mem.bean.SubscriptionInfo;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.main.BaseMainActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.mine.favorite.FavoriteActivity;
import com.huawei.videocloud.ui.mine.favorite.adapter.FavoritePreAdapter;
import com.huawei.videocloud.ui.mine.history.MyHistoryActivity;
import com.huawei.videocloud.ui.mine.history.adapter.DownloadAdapter;
import com.huawei.videocloud.ui.mine.history.adapter.HistoryAdapter;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.huawei.videocloud.ui.mine.setting.MySettingNewActivity;
import com.huawei.videocloud.util.ClickThrottle;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.mine.IServiceMine;
import com.elrotec.plugable.api.mine.callback.IQueryFavoritesCallback;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.elrotec.plugable.api.videosdk.data.Order;
import com.elrotec.plugable.api.videosdk.data.Vod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人页
 */
@SuppressLint("ValidFragment")
public class MyselfShowFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, BookmarkCallback, BookmarkListener, SubPackOrderCallbackInterface
{
    /**
     * Action of the local broadcast sent from onResume when the stored "isShowDialog" flag is
     * true; the flag is set back to false before sending, so each setting of the flag yields one
     * broadcast.
     */
    public static final String MY_SHOW_UPDATEPROGRESS_DIALOG = "my_show_updateProgress_dialog";

    private static final String TAG = "MyselfShowFragment";

    /**
     * Minimum gap in milliseconds passed to ClickThrottle for history item taps; a tap within 1000
     * ms of the previous one is dropped.
     */
    private static final long CLICK_TIME = 1000;

    /**
     * Message code for updateUIHandler; on UPDATEUI it rebuilds the account header and then writes
     * the name fields back to preferences.
     */
    private static final int UPDATEUI = 0;

    /**
     * Sent once both favorite queries have answered, with arg1 set to the channel count plus the
     * VOD count.
     */
    private static final int UPDATE_NUM = 1;

    /**
     * Sent by queryOrderSecceed, with arg1 set to the order count it computed.
     */
    private static final int UPDATE_PURNUM = 3;

    /**
     * Tag values stored on the points task row. USER_CHECK_IN_TAG is set only while today's
     * sign-in is pending, and a click then opens the points mall in check-in mode; any other
     * status leaves USER_UNCHECK_IN_TAG.
     */
    private static final int USER_CHECK_IN_TAG = 0;

    private static final int USER_UNCHECK_IN_TAG = 1;

    /**
     * Adapter of the history preview; checkNoData replaces its bookmarks with the contents of
     * mBookmarkList on every refresh.
     */
    private HistoryAdapter historyAdapters;

    /**
     * Local history rows loaded by initDate. On the logged-in path this list is also an upload
     * queue: records are taken from its end and removed once the server accepts them.
     */
    private List<BookmarkRecord> bookList;

    /**
     * Record being uploaded right now; when the upload succeeds, onAddBookmarkResult deletes the
     * local row with this record's vodId.
     */
    private BookmarkRecord mHistoryEntity;

    private HistoryDbHelper db;

    /**
     * Pager of the host PhoneMainActivity, looked up lazily on the first move event in onTouch.
     */
    private ViewPager mviewPage;

    /**
     * Inflated page content; it is wrapped in layout, and layout is what onCreateView returns.
     */
    private View view;

    private ImageView profileAvatar;

    private TextView profileMailBox;

    /**
     * Wrapper returned to the fragment manager; checkNoData requests a new layout on it after the
     * history preview changes.
     */
    private FrameLayout layout;

    /**
     * Shows the subscribed product name for VIP users and is hidden for everyone else.
     */
    private TextView vipDaysView;

    /**
     * FAQ row; showFaq shows or hides it according to the StaticClass FAQ switch.
     */
    private View userbackLayout;

    /**
     * Feedback row; showFeedBack shows or hides it according to the StaticClass feedback switch.
     */
    private View userFeedbackLayout;

    private IServiceMine mineService;

    /**
     * Download task database that playDownloadOrOnline searches for a local copy of a tapped
     * history VOD.
     */
    private TaskDbHelper helper;

    /**
     * Download task found for the tapped history VOD; playDownloadOrOnline uses it to choose
     * between offline and online play.
     */
    private DownloadTask2 taskEntity;

    // 下载的预览
    private RecyclerView downloadPreListView;
    /**
     * Points manager, built in onCreateView with integralHandler; its data, status and user info
     * results arrive as messages on that handler.
     */
    private IntegralManager integral;

    // 历史记录的预览
    private RecyclerView historyPreListView;

    // 收藏的预览
    private RecyclerView favoritePreListView;

    /**
     * Download preview adapter; onResume notifies it so that progress shown on the page is
     * current.
     */
    private DownloadAdapter myDownloadOutAdapter;

    /**
     * Passed to MyHistoryActivity. It is true after the guest path of getDataByGuest and false
     * after a server fetch has been started through getDataByUser.
     */
    private boolean isFromDB = false;

    /**
     * Count of favorite queries still pending (channel and VOD). onResume resets it to 2, each
     * callback decrements it, and the callback that brings it to 0 posts the combined count.
     */
    private int colCount = 2;

    /**
     * History shown in the preview: non-deleted local records first, then server bookmarks whose
     * VOD is not already among the local records. It also supplies the count for MyHistoryActivity
     * and the list for the main activity's last-history view.
     */
    private List<ComboBookmark> mBookmarkList = new ArrayList<ComboBookmark>();

    /**
     * Name fields restored from preferences. userName and nickName are stored encrypted through
     * CommonLibUtil; loginUserName is stored as plain text.
     */
    private String nickName = null;

    private String userName = null;

    private String loginUserName = null;

    /**
     * Masked user id shown in the profile header; it is built in refreshUserVipInfo.
     */
    private String numberAddPassword;

    /**
     * Fetches the server VOD bookmark list, and its results arrive in getBookmarkSucceed. It is
     * created once per fragment instance and its tasks are cancelled in onDestroy.
     */
    private BookmarkController controller;

    /**
     * History count handed to MyHistoryActivity; initDate resets it to 0 and checkNoData caps it
     * at 100.
     */
    private int hisNum = 0;

    /**
     * Sizes reported by the channel and VOD favorite queries; UPDATE_NUM carries their sum.
     */
    private int colChannelNum = 0;

    private int colNum = 0;

    /**
     * Uploads a single local history record; onAddBookmarkResult receives the outcome.
     */
    private VodBookmarkController vodBookmarkController = null;

    /**
     * Favorite preview adapter, created once in showFavoritePreview and refilled after each query
     * or delete event.
     */
    private FavoritePreAdapter favoritePreAdapter;

    // if user had gotten last history.
    private boolean mHadShowHistory = false;

    // if user had gotten the birthday layout.
    private boolean mHadShowSetBirthdayLayout = false;

    /**
     * Set once the upload queue has emptied and the server list has been requested, so that
     * getDataByGuest does not request it a second time; onResume clears it.
     */
    private boolean isAddBookmark = false;

    /**
     * Favorites shown in the preview. The same list instance is cleared and refilled, passed as
     * JSON to FavoriteActivity, and published on the event bus after each query.
     */
    private List<Vod> favoriteList = new ArrayList<Vod>();

    // 用于判断是否需要进行外部初始化
    private boolean needExternalInit = false;

    // 判断View是否已初始化
    private boolean hasInitView = false;

    // 判断个人页是否被选中
    private boolean isSelected = false;

    // 添加历史记录后防止重复提示下载的标志
    private int downloadVodBookMarkTime = 0;

    /**
     * Scratch lists rebuilt in getBookmarkSucceed. For each decodable local record, they hold the
     * VOD used for matching (the parent if present, else the item itself) and the decoded
     * bookmark.
     */
    private List<com.huawei.videocloud.sdk.mem.bean.Vod> localHistoryVodList =
            new ArrayList<com.huawei.videocloud.sdk.mem.bean.Vod>();

    private List<ComboBookmark> localParentHistoryVodList = new ArrayList<ComboBookmark>();

    private ViewHandler updateUIHandler = new ViewHandler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {

                case UPDATEUI:
                    initAccountView();
                    setUserInfoInSP();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Writes the name fields under the "_new" keys that initAccountView and getDataByGuest read
     * back. Those readers must decrypt userName and nickName but read loginUserName raw, matching
     * how each is written here. The avatar URL key is written as the encryption of null.
     */
    private void setUserInfoInSP()
    {
        OttPreferences.putString("userName_new", CommonLibUtil.encrypt(userName));
        OttPreferences.putString("loginUserName_new", loginUserName);
        OttPreferences.putString("nickName_new", CommonLibUtil.encrypt(nickName));
        OttPreferences.putString("headPicUrl_new", CommonLibUtil.encrypt(null));
    }

    /**
     * Builds the contact section from the config entry "cfg_top_contact_Us", a JSON object with
     * Phone, Email, Facebook and Twitter keys. An empty entry, or all four values empty, hides the
     * section. Otherwise each row shows only when its value is non-empty, and its icon keeps the
     * value as its tag for onClick. Example: {"Phone":"123","Email":""} shows only the phone row,
     * and that icon's tag is "123".
     */
    private void initContactUs()
    {
        View contactUsLayout = view.findViewById(R.id.contactus_layout);
        View contactUsEmailLayout = view.findViewById(R.id.contactus_email_layout);
        View contactUsEmailIcon = view.findViewById(R.id.contactus_email_iv);
        View contactUsPhoneLayout = view.findViewById(R.id.contactus_phone_layout);
        View contactUsPhoneIcon = view.findViewById(R.id.contactus_phone_iv);
        View contactUsTwitterLayout = view.findViewById(R.id.contactus_twitter_layout);
        View contactUsTwitterIcon = view.findViewById(R.id.contactus_twitter_iv);
        View contactUsFacebookLayout = view.findViewById(R.id.contactus_facebook_layout);
        View contactUsFacebookIcon = view.findViewById(R.id.contactus_facebook_iv);
        String contactUsStr = (String)ConfigCenterWrapper.getInstance().get("cfg_top_contact_Us");
        Logger.d(TAG, "initContactUs, contactUsStr = " + contactUsStr);
        if (TextUtils.isEmpty(contactUsStr))
        {
            contactUsLayout.setVisibility(View.GONE);
        }
        else
        {
            // The four values stay null if the JSON cannot be parsed, so a malformed entry ends in
            // the all-empty branch and the section is hidden. A missing key yields "" from
            // optString, which counts as empty.
            String phone = null, email = null, twitter = null, facebook = null;
            try
            {
                JSONObject obj = new JSONObject(contactUsStr);
                phone = obj.optString("Phone").trim();
                email = obj.optString("Email").trim();
                facebook = obj.optString("Facebook").trim();
                twitter = obj.optString("Twitter").trim();
            }
            catch (JSONException e)
            {
                Logger.e(TAG, "initContactUs, parse contactUs JSONException: " + e);
            }
            Logger.d(TAG, "initContactUs, phone = " + phone + ", email = " + email + ", twitter = " + twitter
                    + ", facebook = " + facebook);
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email) && TextUtils.isEmpty(twitter)
                    && TextUtils.isEmpty(facebook))
            {
                contactUsLayout.setVisibility(View.GONE);
            }
            else
            {
                contactUsLayout.setVisibility(View.VISIBLE);
                contactUsPhoneLayout.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                contactUsEmailLayout.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
                contactUsTwitterLayout.setVisibility(TextUtils.isEmpty(twitter) ? View.GONE : View.VISIBLE);
                contactUsFacebookLayout.setVisibility(TextUtils.isEmpty(facebook) ? View.GONE : View.VISIBLE);
                contactUsPhoneIcon.setTag(phone);
                contactUsEmailIcon.setTag(email);
                contactUsTwitterIcon.setTag(twitter);
                contactUsFacebookIcon.setTag(facebook);
                contactUsPhoneIcon.setOnClickListener(this);
                contactUsEmailIcon.setOnClickListener(this);
                contactUsTwitterIcon.setOnClickListener(this);
                contactUsFacebookIcon.setOnClickListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Logger.i(TAG, "onCreateView");
        // The subscriber and the broadcast receiver registered here are unregistered in onDestroy;
        // both trigger history and favorite reloads.
        mSubscriber.register();
        integral = new IntegralManager(integralHandler);
        StaticClass.saveSPData(getActivity(), "", false);
        StaticClass.saveSPData(getActivity(), "oncreate", true);
        // 注册历史记录通知刷新列表
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.addbookmarksuccess");
        // A logout in the settings: the previews become the guest's.
        intentFilter.addAction("user_logout_success");
        BroadcastManagerUtil.registerReceiver(getActivity(), receiver, intentFilter);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.mypageactivity, container, false);
        vipDaysView = (TextView)view.findViewById(R.id.vip_days);
        View vipLayout = view.findViewById(R.id.vip_layout);
        View historyLayout = view.findViewById(R.id.history_layout);
        View downloadLayout = view.findViewById(R.id.download_layout);
        View favoriteLayout = view.findViewById(R.id.favorite_layout);
        mTotalIntetalLayout = (View)view.findViewById(R.id.total_intetal_layout);
        mLoginIntegralLayout = view.findViewById(R.id.my_integral_layout);
        mGuestIntegralLayout = view.findViewById(R.id.integral_in_guest);
        mLoginIntegralPointTextView = (TextView)view.findViewById(R.id.my_integral_point_text);
        mLoginIntegralTaskLayout = (LinearLayout)view.findViewById(R.id.my_integral_task_layout);
        mLoginIntegralTaskTextView = (TextView)view.findViewById(R.id.my_integral_task_text);
        mLoginIntegralRightIcon = (ImageView)view.findViewById(R.id.my_integral_right_icon);
        // The download row is shown only while the StaticClass download switch is on.
        downloadLayout.setVisibility(StaticClass.isDownLoadOpen() ? View.VISIBLE : View.GONE);
        View settingLayout = view.findViewById(R.id.setting_layout);
        userbackLayout = view.findViewById(R.id.faq_layout);
        userFeedbackLayout = view.findViewById(R.id.feedback_layout);
        // A fresh list is assigned before the adapter is built from it. After this point, code
        // clears and refills this instance rather than reassigning it.
        mBookmarkList = new ArrayList<ComboBookmark>();
        downloadPreListView = (RecyclerView)view.findViewById(R.id.download_list_view);
        historyPreListView = (RecyclerView)view.findViewById(R.id.history_list_view);
        favoritePreListView = (RecyclerView)view.findViewById(R.id.favorite_list_view);
        historyAdapters = new HistoryAdapter(mContext, mBookmarkList);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyPreListView.setLayoutManager(manager);
        historyPreListView.setAdapter(historyAdapters);
        initContactUs();
        // Taps on preview items are throttled, then checked against mBookmarkList, because that
        // list is rebuilt before checkNoData copies it into the adapter. A valid tap goes to
        // playDownloadOrOnline.
        historyAdapters.listener = new HistoryAdapter.OnItemClickListener()
        {

            @Override
            public void onItemClick(int position)
            {
                Logger.d("MyselfShowFragment", "position" + position);
                if (ClickThrottle.isRapidRepeat(CLICK_TIME))
                {
                    Logger.i(TAG, "onItemClick: click too fast return");
                    return;
                }
                if (position >= mBookmarkList.size())
                {
                    Logger.i(TAG, "onItemClick: position out of range return");
                    return;
                }
                ComboBookmark selectBookmark = mBookmarkList.get(position);
                playDownloadOrOnline(selectBookmark);
            }
        };
        ImageView vipArrowIcon = (ImageView)view.findViewById(R.id.vip_arrow_icon);
        ImageView historyArrowIcon = (ImageView)view.findViewById(R.id.view_history_arrow_icon);
        ImageView downloadArrowIcon = (ImageView)view.findViewById(R.id.download_arrow_icon);
        ImageView settingArrowIcon = (ImageView)view.findViewById(R.id.setting_arrow_icon);
        ImageView favoriteArrowIcon = (ImageView)view.findViewById(R.id.view_favorite_arrow_icon);
        ImageView feedbackArrowIcon = (ImageView)view.findViewById(R.id.feedback_arrow_icon);
        ImageView faqArrowIcon = (ImageView)view.findViewById(R.id.faq_arrow_icon);
        ViewUtils.setImageAutoMirrored(vipArrowIcon, true);
        ViewUtils.setImageAutoMirrored(historyArrowIcon, true);
        ViewUtils.setImageAutoMirrored(downloadArrowIcon, true);
        ViewUtils.setImageAutoMirrored(settingArrowIcon, true);
        ViewUtils.setImageAutoMirrored(favoriteArrowIcon, true);
        ViewUtils.setImageAutoMirrored(feedbackArrowIcon, true);
        ViewUtils.setImageAutoMirrored(faqArrowIcon, true);

        historyLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        userbackLayout.setOnClickListener(this);
        userFeedbackLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        mLoginIntegralLayout.setOnClickListener(this);
        mLoginIntegralTaskLayout.setOnClickListener(this);
        mGuestIntegralLayout.setOnClickListener(this);
        // Avatar and name text share one click branch: a guest is sent to login, and a logged-in
        // user reaches startVIPActivity.
        profileAvatar = (ImageView)view.findViewById(R.id.menu_opr);
        profileMailBox = (TextView)view.findViewById(R.id.name_mailbox);
        profileMailBox.setOnClickListener(this);
        profileAvatar.setOnClickListener(this);
        // Two bookmark paths exist: vodBookmarkController uploads single records and reports to
        // onAddBookmarkResult, while controller fetches the list and reports to
        // getBookmarkSucceed.
        vodBookmarkController = ControllerFactory.createBookmarkController(this, getActivity());
        layout = new FrameLayout(getActivity());
        layout.addView(view);
        // Created only if absent, so a view rebuilt on the same fragment instance keeps the
        // existing controller and its tasks.
        if (controller == null)
        {
            controller = new BookmarkController(getActivity(), this);
        }
        db = HistoryDbHelper.getInstance(getActivity());
        helper = TaskDbHelper.getInstance(App.getContext());
        // Here the header is refreshed only for a logged-in user; onResume refreshes it in every
        // case.
        if (LoginTool.getInstance().checkLogin())
        {
            refreshUserVipInfo();
        }

        showDownloadPreview();

        showFavoritePreview();
        // Set once the views exist. An externalInitFragment call that arrives earlier sets
        // needExternalInit instead, and onViewCreated replays it after this point.
        hasInitView = true;
        showFeedBack();
        showFaq();
        return layout;
    }

    /**
     * Points panel views. mTotalIntetalLayout contains both the guest prompt and the logged-in
     * part, so hiding it hides the whole panel.
     */
    private View mTotalIntetalLayout;
    private View mLoginIntegralLayout;
    private View mGuestIntegralLayout;
    private TextView mLoginIntegralPointTextView;
    private LinearLayout mLoginIntegralTaskLayout;
    private TextView mLoginIntegralTaskTextView;
    private ImageView mLoginIntegralRightIcon;

    /**
     * Hides the whole panel when points are disabled and shows the guest prompt to a guest. For a
     * logged-in user it only hides the guest prompt; the logged-in part becomes visible when
     * integralHandler receives message 0.
     */
    private void refreshIntegralLayout()
    {
        if (!IntegralUtils.isIntegralEnable())
        {
            mTotalIntetalLayout.setVisibility(View.GONE);
            return;
        }

        if (!LoginTool.getInstance().checkLogin())
        {
            mTotalIntetalLayout.setVisibility(View.VISIBLE);
            mGuestIntegralLayout.setVisibility(View.VISIBLE);
            mLoginIntegralLayout.setVisibility(View.GONE);
        }
        else
        {
            mTotalIntetalLayout.setVisibility(View.VISIBLE);
            mGuestIntegralLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Logger.d(TAG, "onViewCreated start.");
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView has set hasInitView, so a deferred external init
        // can now do its full work.
        if (needExternalInit)
        {
            Logger.d(TAG, "externalInitFragment when onViewCreated start.");
            externalInitFragment();
        }
    }

    private boolean isNeedLogin()
    {
        return !LoginTool.getInstance().checkLogin();
    }
    
    /**
     * Resume order: the download list is refreshed, and the previews are shown or hidden by login
     * state. Points are fetched only for the selected tab, and the panel and rows are updated.
     * With no active network a toast appears; with a network, a guest gets an auto-login attempt.
     * The header, pending dialog broadcast and screen report follow.
     */
    public void onResume()
    {
    	Logger.i(TAG, "onResume");
        if (myDownloadOutAdapter != null)
        {
            myDownloadOutAdapter.notifyDataSetChanged();
        }
        if (LoginTool.getInstance().checkLogin())
        {
            downloadPreListView.setVisibility(View.VISIBLE);
            historyPreListView.setVisibility(View.VISIBLE);
        }
        else
        {
            downloadPreListView.setVisibility(View.GONE);
            historyPreListView.setVisibility(View.GONE);
        }

        // Points data is requested only while this page is the selected tab; the answer updates
        // the panel through integralHandler.
        if (isSelected)
        {
            integral.fetchIntegralData();
        }
        refreshIntegralLayout();
        showFeedBack();
        showFaq();

        ConnectivityManager manager1 = (ConnectivityManager)getActivity().getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager1.getActiveNetworkInfo();
        if (info == null)
        {
            ToastUtils.showToast(getActivity(), getString(R.string.m_network_error));
        }
        else
        {
            if (isNeedLogin())
            {
                LoginTool.getInstance().tryLogin();
            }
        }
        // Resets the countdown before the next pair of favorite count callbacks.
        colCount = 2;
        refreshUserVipInfo();
        // Clearing this lets the next logged-in pass through getDataByGuest request the server
        // list again.
        if (isAddBookmark)
        {
            isAddBookmark = false;
        }
        boolean isShowDialog =
                (Boolean)StaticClass.getSPData(App.getContext(),
                        "isShowDialog", false);
        if (isShowDialog)
        {
            StaticClass.saveSPData(App.getContext(),
                    "isShowDialog", false);
            Intent it = new Intent(MY_SHOW_UPDATEPROGRESS_DIALOG);
            BroadcastManagerUtil.sendBroadcast(getActivity(), it);
        }
        super.onResume();

        // 如果是自动选中的不需要发送
        if (isAutoSelected())
        {
            setAutoSelected(false);
        }
        else
        {
        	if (isSelected)
        	{
        		super.startReportGooleAnalytics();
        	}
        }
    }

    /**
     * 显示上一次观看历史
     */
    public void showLastViewHistory()
    {
        Logger.d(TAG, "showLastViewHistory start.");
        if (!(getActivity() instanceof PhoneMainActivity))
        {
            Logger.i(TAG, "showLastViewHistory: activity is not phoneMainActivity return");
            return;
        }
        if (!LoginTool.getInstance().checkLogin())
        {
            return;
        }

        if (!mHadShowHistory)
        {
            Logger.d(TAG, "initData when onResume.");
            initDate(false);
        }
    }

    private void showFaq()
    {
        if (StaticClass.isFaqOpen())
        {
            userbackLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            userbackLayout.setVisibility(View.GONE);
        }
    }

    private void showFeedBack()
    {
        if (StaticClass.isFeedBackOpen())
        {
            userFeedbackLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            userFeedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 当getUserVisibleHint被调用时，而且view没有进行OnCreate时，说明此时开始初始化View， 则需要进行具体的初始化
     */
    @Override
    public void externalInitFragment()
    {
        Logger.i(TAG, "externalInitFragment start.");
        showFeedBack();
        showFaq();
        if (!hasInitView)
        {
            needExternalInit = true;
        }
        else
        {
            needExternalInit = false;
            if (((BaseActivity)getActivity()).isLogining())
            {
                Logger.d(TAG, "initData when onResume.externalInitFragment");
                initDate(false);
            }
            else
            {

                refreshUserVipInfo();
                if (LoginTool.getInstance().checkLogin())
                {
                    // 登录后需要进行积分数据更新
                    integral.fetchIntegralData();
                }
                refreshIntegralLayout();
                ConnectivityManager manager1 =
                        (ConnectivityManager)getActivity().getApplicationContext().getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager1.getActiveNetworkInfo();
                if (info != null)
                {
                    Logger.d(TAG, "initData when externalInitFragment.");
                    initDate(false);
                }
            }
        }
    }

    /**
     * 填充用户信息到View
     */
    private void initAccountView()
    {
        if (getActivity() == null)
        {
            Logger.i(TAG, "initAccountView: activity is null return");
            return;
        }
        if (!LoginTool.getInstance().checkLogin())
        {
            ConnectivityManager manager1 = (ConnectivityManager)getActivity().getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager1.getActiveNetworkInfo();
            userName =
                    CommonLibUtil.decrypt(OttPreferences.getString("userName_new",
                            null));
            loginUserName =
                    OttPreferences.getString("loginUserName_new", null);
            nickName =
                    CommonLibUtil.decrypt(OttPreferences.getString("nickName_new",
                            null));

            // Example: offline with a cached nickname hides the text; with any active network the
            // else branch shows it, whatever is cached.
            if (info == null && nickName != null)
            {
                profileMailBox.setVisibility(View.GONE);
            }
            else if (info == null && loginUserName != null && !"".equals(loginUserName)
                    )
            {
                profileMailBox.setVisibility(View.GONE);
            }
            else
            {
                profileMailBox.setVisibility(View.VISIBLE);
            }
            profileAvatar.setImageResource(R.mipmap.my_vip_loin);
        }
        else
        {
            if (loginUserName != null)
            {
                UrlImageViewHelper.setUrlDrawable(profileAvatar, null, R.mipmap.my_vip_loin);
                profileMailBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求浏览历史
     */
    private void initDate(boolean isForceNet)
    {
        Logger.d(TAG, "initDate start.");
        bookList = db.getHistory();
        hisNum = 0;
        getDataByGuest(isForceNet);
    }

    /**
     * 显示收藏预览
     */
    private void showFavoritePreview()
    {
        if (favoritePreAdapter == null)
        {
            LinearLayoutManager layout1=new LinearLayoutManager(getContext());
            layout1.setOrientation(LinearLayoutManager.HORIZONTAL);
            favoritePreListView.setLayoutManager(layout1);
            favoritePreAdapter = new FavoritePreAdapter(mContext);
            favoritePreListView.setAdapter(favoritePreAdapter);
        }
        queryFavorite();
    }

    /**
     * 查询收藏
     */
    private void queryFavorite()
    {
        Logger.d(TAG, "queryFavorite start.");
        if (!LoginTool.getInstance().checkLogin())
        {
            favoritePreListView.setVisibility(View.GONE);
            Logger.i(TAG, "queryFavorite: is not login user return");
            return;
        }
        else
        {
            favoritePreListView.setVisibility(View.VISIBLE);
        }
        mineService = ((IServiceMine)Framework.getInstance().findService("mine.IServiceMine"));
        mineService.queryFavorites(new IQueryFavoritesCallback()
        {
            // This flag is scoped to one callback object, so it never carries over between
            // separate queries.
            private boolean networkResultReceived = false;

            @Override
            public void onQueryResult(boolean success, final List<Vod> vodList,
                                      Map<String, String> extInfos)
            {
                // A null list leaves the preview as it was; the success flag is not consulted
                // here.
                if (vodList == null)
                {
                    Logger.d(TAG, "the query list is null.");
                    return;
                }

                if (extInfos != null)
                {
                    if (extInfos.containsKey("EXT_GET_FAVORITE_FROM_CACHE"))
                    {
                        Logger.d(TAG, "ext infos: " + extInfos);
                        Boolean ss =
                                Boolean.valueOf(extInfos.get("EXT_GET_FAVORITE_FROM_CACHE"));
                        // 如果返回的数据是缓存的，并且已经接收过网络数据，则认为之前发送过通知，
                        // 则不需要在发送通知到UI进行显示
                        if (ss)
                        {
                            if (this.networkResultReceived)
                            {
                                return;
                            }
                        }
                        else
                        {
                            this.networkResultReceived = true;
                        }
                    }
                }
                // A null activity means the fragment is detached, so the result is dropped.
                // Otherwise the list is applied on the UI thread.
                android.app.Activity activity = getActivity();
                if (activity == null)
                {
                    Logger.i(TAG, "onQueryResult: activity is null return");
                    return;
                }
                activity.runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        handleQueryResult(success, vodList);
                    }
                });
            }
        });
    }

    /**
     * Refills favoriteList in place, pushes it to the preview, and posts it on the common event
     * bus under the type "FavoriteActivity" so that a listener there receives the same list.
     */
    private void handleQueryResult(boolean success, List<Vod> vodList)
    {
        Logger.d(TAG, "handleQueryResult start.");
        favoriteList.clear();
        favoriteList.addAll(vodList);

        favoritePreAdapter.setVods(favoriteList);

        EventMessage eventMessage = new EventMessage("FavoriteActivity");
        EventValue eventValue = new EventValue();
        eventValue.setObj(favoriteList);
        eventMessage.setValue(eventValue);
        EventBusFactory.getInstance().getCommon().getPublisher().post(eventMessage);
    }

    /**
     * Sets up the download preview only on the first call; later calls do nothing here, and
     * onResume notifies the adapter instead.
     */
    private void showDownloadPreview()
    {
        Logger.d(TAG, "showDownloadPreview !");
        if (myDownloadOutAdapter == null)
        {
            LinearLayoutManager layout1=new LinearLayoutManager(getContext());
            layout1.setOrientation(LinearLayoutManager.HORIZONTAL);
            downloadPreListView.setLayoutManager(layout1);
            myDownloadOutAdapter = new DownloadAdapter(mContext);
            downloadPreListView.setAdapter(myDownloadOutAdapter);
        }

    }

    /**
     * 获取登录用户的浏览历史
     */
    private void getDataByUser(boolean isForce)
    {
    	Logger.d(TAG, "getDataByUser start.");
        controller.getBookmarks(BookmarkType.VOD_BOOKMARK, isForce);
        isFromDB = false;
    }

    /**
     * Reacts to the actions registered in onCreateView.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
        	// Setting this before anything else means a reload started by a broadcast never opens
        	// the last-history view; loginFinish is where it is cleared again.
        	mHadShowHistory = true;
            if (intent == null)
            {
                Logger.i(TAG, "onReceive: intent is null return");
                return;
            }
            if ("user_logout_success".equals(intent.getAction()))
            {
                queryFavorite();
            }
            initDate(false);

        }
    };

    /**
     * 显示浏览历史，未登录时读取本地记录
     */
    private void getDataByGuest(boolean isForceNet)
    {
        Logger.d(TAG, "getDataByGuest start.");
        if (LoginTool.getInstance().checkLogin())
        {
            ConnectivityManager manager =
                    (ConnectivityManager)getActivity().getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo info1 = manager.getActiveNetworkInfo();
            if (bookList != null && bookList.size() > 0 && LoginTool.getInstance().checkLogin()
                    && info1 != null)
            {
                // The upload starts from the last record. The position is stored in milliseconds
                // and sent in seconds; for example, "90000" is sent as 90.
                mHistoryEntity = bookList.get(bookList.size() - 1);
                try
                {
                    HistoryRecord.upload(vodBookmarkController, mHistoryEntity);
                }
                catch (Exception e)
                {
                    Logger.e(TAG, "getDataByGuest, has exception:" + e.getMessage());
                }
            }
            if (!isAddBookmark)
            {
                getDataByUser(isForceNet);
            }
        }
        else
        {
            ConnectivityManager manager =
                    (ConnectivityManager)getContext().getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            userName =
                    CommonLibUtil.decrypt(OttPreferences.getString("userName_new",
                            null));
            loginUserName =
                    OttPreferences.getString("loginUserName_new", null);
            nickName =
                    CommonLibUtil.decrypt(OttPreferences.getString("nickName_new",
                            null));
            // Offline with a cached nickname, the list is fetched with force set to true, and the
            // result arrives in getBookmarkSucceed rather than here.
            if (info == null && nickName != null)
            {
                controller.getBookmarks(BookmarkType.VOD_BOOKMARK, true);
            }
            else
            {
                mBookmarkList.clear();
                if (null != bookList)
                {
                    for (BookmarkRecord s : bookList)
                    {
                        // Rows marked deleted (has_delete "1") and records with no VOD are skipped.
                        if (!HistoryRecord.isDeleted(s))
                        {
                            ComboBookmark decodeBookmark = HistoryRecord.toBookmark(s);
                            if (null != decodeBookmark && null != decodeBookmark.myself)
                            {
                                mBookmarkList.add(decodeBookmark);
                            }
                        }
                    }
                }
                // The main activity's last-history view opens only once, and only when there is
                // something to show.
                if (!mHadShowHistory && !mBookmarkList.isEmpty())
                {
                    ((BaseMainActivity)getActivity()).initLastHistory(mBookmarkList);
                    mHadShowHistory = true;
                }

                hisNum = mBookmarkList.size();
                checkNoData(mBookmarkList.isEmpty());
            }
            // Marked as local data for both guest branches, including the forced-fetch branch
            // above.
            isFromDB = true;
        }
    }

    /**
     * 数据显示
     */
    private void checkNoData(boolean isShow)
    {
        if (hisNum > 100)
        {
            hisNum = 100;
        }
        Logger.i(TAG, "checkNoData = " + isShow);
        if (isShow)
        {
            historyPreListView.setVisibility(View.GONE);
        }
        else
        {
            historyPreListView.setVisibility(View.VISIBLE);
        }
        historyAdapters.bookmarks.clear();
        historyAdapters.bookmarks.addAll(mBookmarkList);
        historyAdapters.notifyDataSetChanged();
        layout.requestLayout();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Drops pending UPDATE* messages so that they do not touch the header while the page is
        // paused.
        updateUIHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy()
    {
        // Undoes the subscriber and receiver registrations made in onCreateView, cancels pending
        // bookmark fetches and detaches the download adapter.
        mSubscriber.unregister();
        // 解注册历史记录通知刷新列表的广播
        BroadcastManagerUtil.unregisterReceiver(getActivity(), receiver);
        Logger.d(TAG, "onDestroy(), this:" + this);
        if(null!=controller){
            controller.cancelAllTask();
        }
        if (null != myDownloadOutAdapter)
        {
            downloadPreListView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        // The feedback base URL, language and user id are read before the fast-click check because
        // the feedback and FAQ branches need them.
        String reback = StaticClass.userReback();
        String lang = (String)ConfigCenterWrapper.getInstance()
                .get("cfg_app_system_lang");
        String phone = SessionService.getInstance().getUserIdValue();
        if (StaticClass.isFastClick())
        {
            Logger.d(TAG, "Fast click !");
            return;
        }
        switch (view.getId())
        {
            case R.id.menu_opr:
            case R.id.name_mailbox:
                if (!LoginTool.getInstance().checkLogin())
                {
                    Logger.d(TAG, "click event, do login.");
                    startLoginActivity();
                }
                else
                {
                    Logger.d(TAG, "click event, go to VIP.");
                    startVIPActivity();
                }
                break;
            case R.id.my_integral_layout:
                jumpToIntegralMall(false);
                break;
            case R.id.integral_in_guest:
            {
                if (!LoginTool.getInstance().checkLogin())
                {
                     Logger.d(TAG, "click event, do login.");
                     startLoginActivity();
                }
                else
                {
                    Logger.e(TAG, "onClick: error is login");
                }
                break;
            }
            case R.id.my_integral_task_layout:
            {
                // The tag is written by integralHandler case 0: the check-in tag opens the mall
                // with the check-in flag set, and any other tag opens it normally.
                if ((Integer)mLoginIntegralTaskLayout.getTag() == USER_CHECK_IN_TAG)
                {
                    Logger.d(TAG, "onClick: click sign in should reward ");

                    jumpToIntegralMall(true);
                }
                else
                {
                    jumpToIntegralMall(false);
                }
                break;
            }
            case R.id.vip_layout:
                startVIPActivity();
                break;
            case R.id.history_layout:
                if (!LoginTool.getInstance().checkLogin())
                {
                    startLoginActivity();
                }
                else
                {
                    // The count passed is the current list size, taken just before opening.
                    hisNum = mBookmarkList.size();
                    MyHistoryActivity.start(getActivity(), hisNum, isFromDB);
                }
                break;
            case R.id.download_layout:
                if (!LoginTool.getInstance().checkLogin())
                {
                    startLoginActivity();
                }
                else
                {
                    Intent intent = new Intent(getActivity(), DownloadActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.favorite_layout:
                if (!LoginTool.getInstance().checkLogin())
                {
                    Logger.d(TAG, "click event, do login.");
                    startLoginActivity();
                }
                else
                {
                    Intent intent = new Intent(getActivity(), FavoriteActivity.class);
                    // Favorites are handed over as a JSON string extra built from the preview
                    // list.
                    intent.putExtra("favoriteList", JSONParser.toJSON(favoriteList));
                    startActivity(intent);
                }
                break;
            case R.id.feedback_layout:
                // Example: with base B, language "en" and user id "123", the URL is
                // "B/feedback.html?lang=en&phone=123"; without a user id the phone part is left
                // off. Nothing opens and no tracking is sent while the base is empty.
                String reUrl = reback + "/feedback.html?lang=" + lang;
                if (!TextUtils.isEmpty(phone))
                {
                    reUrl = reUrl + "&phone=" + phone;
                }
                if (!TextUtils.isEmpty(reback))
                {
                    AnalyticsFeedBackEvent feedBackEvent = new AnalyticsFeedBackEvent();
                    feedBackEvent.setAction(phone);
                    AnalyticsManager.getInstance().sendEvent(feedBackEvent);
                    // adjust sdk to track specific event.
                    AdjustManager.getInstance().trackEvent(
                            AdjustEventTokenInfo.getInstance().getSentFeedback());
                    AgreementActivity.start(getActivity(), AgreementActivity.TitleViewType.FEEDBACK, reUrl);
                }
                break;
            case R.id.faq_layout:
                // Built like the feedback URL with "faq.html"; the FAQ analytics event is sent
                // only when the page actually opens.
                String reUrl2 = reback + "/faq.html?lang=" + lang;
                if (!TextUtils.isEmpty(phone))
                {
                    reUrl2 = reUrl2 + "&phone=" + phone;
                }
                if (!TextUtils.isEmpty(reback))
                {
                    sendEvent();
                    AgreementActivity.start(getActivity(), AgreementActivity.TitleViewType.FAQ, reUrl2);
                }
                break;
            case R.id.setting_layout:
                Intent i2 = new Intent(getActivity(), MySettingNewActivity.class);
                startActivity(i2);
                break;
            case R.id.contactus_phone_iv:
            {
                // The phone tag is set in initContactUs. ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + view.getTag()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.contactus_email_iv:
            {
                // A mailto URI with SENDTO opens a mail app addressed to the email tag.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + view.getTag()));
                startActivity(intent);
                break;
            }
            case R.id.contactus_twitter_iv:
            case R.id.contactus_facebook_iv:
            {
                // The tag holds the configured link, which AgreementActivity opens under the
                // contact-us title.
                AgreementActivity.start(getActivity(), AgreementActivity.TitleViewType.CONTACT_US,
                        (String)view.getTag());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores whether the mall is entered through check-in in IntegralUtils before the mall URL
     * opens.
     */
    private void jumpToIntegralMall(boolean check)
    {
        IntegralUtils.setIsClickCheckIn(check);
        AgreementActivity.start(getActivity(), AgreementActivity.TitleViewType.INTEGRAL_MALL,
                IntegralUtils.getIntegralUrl());

    }

    /**
     * 跳转到VIP会员段
     */
    private void startVIPActivity()
    {
        PlayEventUtil.getInstance();
        PlayEventUtil.report("other");
    }

    /**
     * 跳转到登录
     */
    private void startLoginActivity()
    {
        LoginTool.getInstance().startLoginActivity("my", "", "");
    }

    /**
     * On a move event, the host pager is asked not to intercept, so horizontal scrolling on the
     * touched view is not taken as a page swipe. Returning false leaves the event to the view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                if (null == mviewPage)
                {
                    PhoneMainActivity pg = (PhoneMainActivity)getActivity();
                    if (null != pg)
                    {
                        mviewPage = pg.getViewPager();
                    }
                }
                if (null != mviewPage)
                {
                    mviewPage.requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Same throttle and range check as the preview adapter's listener.
     */
    @Override
    public void onItemClick(AdapterView<?> listv, View view, int position, long id)
    {
        if (ClickThrottle.isRapidRepeat(CLICK_TIME))
        {
            Logger.i(TAG, "onItemClick: too fast");
            return;
        }
        if (position >= mBookmarkList.size())
        {
            Logger.i(TAG, "onItemClick: positon out of range");
            return;
        }
        ComboBookmark selectBookmark = mBookmarkList.get(position);
        playDownloadOrOnline(selectBookmark);
    }

    /**
     * Looks up a download task for the bookmark's VOD, then plays offline or opens the detail
     * view. In PhoneMainActivity the detail view is shown in place; in any other activity the
     * detail screen is started.
     */
    private void playDownloadOrOnline(ComboBookmark selectBookmark)
    {
        com.huawei.videocloud.sdk.mem.bean.Vod vod = selectBookmark.myself;
        if (vod != null)
        {
            taskEntity = helper.getTaskByVodId(vod.getId());
        }
        ConnectivityManager connMgr =
                (ConnectivityManager)mContext.getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Downloaded content is played only when all of these hold: a task exists for this VOD, it
        // has a content id, it has finished downloading and there is no active network. In every
        // other case the detail view opens and the content plays online.
        if (taskEntity == null || taskEntity.contentId == null || taskEntity.isDownloaded != 1
                || networkInfo != null)
        {
            if (getActivity() instanceof PhoneMainActivity)
            {
                Logger.i(TAG, "play online , to vodDetailView");
                Intent toComboBookmarkDetailIntent =
                        VodUtil.getInstance()
                                .getToComboBookmarkDetailIntent(getActivity(), selectBookmark,
                                        AdjustEventValue.PLAY_FROM_HISTORY);
                ((PhoneMainActivity)getActivity())
                        .showPhoneVodDetailView(toComboBookmarkDetailIntent);
            }
            else
            {
                Logger.i(TAG, "play online , to vodDetailActivity");
                VodUtil.getInstance().goToComboBookmarkDetail(getActivity(),
                        selectBookmark, AdjustEventValue.PLAY_FROM_HISTORY);
            }
            return;
        }
        // When this line is reached, taskEntity is non-null and has a content id, because of the
        // check above.
        if (vod!=null)
        {
            // 无网络时播放已下载的内容
            VodUtil.getInstance().authoriationBookMarkFirst(mContext,
                    taskEntity.contentId, vod, downloadVodBookMarkTime);
        }
    }

    /**
     * Merges local and server history. Example: local rows A and B, with B marked deleted, and
     * server [A, B, C]. The first loop gives [A]. The second loop records the VODs of both A and
     * B, since it does not skip deleted rows. Server A and B are skipped and C is added, giving
     * [A, C] before removeLocalParentHistoryVod.
     */
    @Override
    public void getBookmarkSucceed(List<ComboBookmark> comboBookmarkList)
    {
        Logger.i(TAG, "getBookmarkSucceed");
        mBookmarkList.clear();
        localHistoryVodList.clear();
        localParentHistoryVodList.clear();
        if (null != bookList)
        {
            for (BookmarkRecord s : bookList)
            {
                if (!HistoryRecord.isDeleted(s))
                {
                    ComboBookmark decodeBookmark = HistoryRecord.toBookmark(s);
                    if (null != decodeBookmark && null != decodeBookmark.myself)
                    {
                        mBookmarkList.add(decodeBookmark);
                    }
                }
            }
        }
        if (!ArrayUtils.isEmpty(bookList))
        {
            for (BookmarkRecord s : bookList)
            {
                ComboBookmark decodeBookmark = HistoryRecord.toBookmark(s);
                if (null == decodeBookmark)
                {
                    continue;
                }
                com.huawei.videocloud.sdk.mem.bean.Vod decodeMyself = decodeBookmark.myself;
                // Items are matched on the parent VOD when one exists, so episodes of one parent
                // count as the same entry.
                if (null != decodeBookmark.parent)
                {
                    decodeMyself = decodeBookmark.parent;
                }
                localHistoryVodList.add(decodeMyself);
                localParentHistoryVodList.add(decodeBookmark);
            }
        }
        for (ComboBookmark bookmark : comboBookmarkList)
        {
            if (null != bookmark && null != bookmark.myself)
            {
                com.huawei.videocloud.sdk.mem.bean.Vod vod = bookmark.myself;
                if (null != bookmark.parent)
                {
                    vod = bookmark.parent;
                }
                if (!localHistoryVodList.contains(vod))
                {
                    mBookmarkList.add(bookmark);
                }
            }
        }

        // 去除重复的父历史记录项
        VodUtil.getInstance().removeLocalParentHistoryVod(
                localParentHistoryVodList, mBookmarkList);

        // When user info must be fetched first, the last-history view is deferred to
        // integralHandler cases 3 and 4, or replaced by the birthday layout in case 2.
        if (!shouldFetchUserInfo())
        {
            Logger.i(TAG, "showLastHistory");
            showLastHistory();
        }
        else
        {
            Logger.i(TAG, "fetchUserInfo");
            // 查询个人信息
            integral.fetchUserInfo();
        }

        // hisNum was reset to 0 by initDate, so this normally takes the list size, and checkNoData
        // then caps it. Example: 150 items set hisNum to 150, and checkNoData lowers it to 100.
        if (hisNum > 100)
        {
            hisNum = 100;
        }
        else
        {
            hisNum = mBookmarkList.size();
        }
        checkNoData(mBookmarkList.isEmpty());
    }

    /**
     * True only when points are enabled and the "get-user-info" flag is not yet saved. Handler
     * cases 2 and 3 save it, so user info is requested on each merge until one of those arrives.
     */
    private boolean shouldFetchUserInfo()
    {
        boolean isFetchUserInfo = false;
        if (!IntegralUtils.isIntegralEnable())
        {
            Logger.i(TAG, "shouldFetchUserInfo: not config , return false");
            return false;
        }

        Boolean isSaved = (Boolean)ViewUtils.getSPData(getActivity(), "get-user-info", false);
        Logger.i(TAG, "shouldFetchUserInfo: !saved " + (!isSaved));
        if (!isSaved)
        {
            isFetchUserInfo = true;
        }
        return isFetchUserInfo;
    }

    /**
     * Handles points and user-info results for the points manager. Cases 2, 3 and 4 are user-info
     * outcomes, case 0 carries points data and case 1 hides the panel. Messages are ignored once
     * the fragment has no activity.
     */
    private ViewHandler integralHandler = new ViewHandler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            Logger.d(TAG, "handleMessage: what is " + msg.what);
            if (getActivity() == null)
            {
                return;
            }
            int userStatus = 0;
            switch (msg.what)
            {
                case 2:
                {
                    Logger.d(TAG, "handleMessage: FETCH_PERSON_USER_INFO_SUCCESS_BIRTHDAT_UNSET");
                    // arg1 carries a user status that is passed on to the main activity's birthday
                    // layout.
                    userStatus = msg.arg1;
                    showSetBirthdayLayout(userStatus);
                    ViewUtils.saveSPData(getActivity(), "get-user-info", true);
                    break;
                }

                case 3:
                {
                    Logger.d(TAG, "handleMessage: FETCH_PERSON_USER_INFO_SUCCESS_BIRTHDAT_SET");
                    ViewUtils.saveSPData(getActivity(), "get-user-info", true);
                    showLastHistory();
                    break;
                }

                case 4:
                {
                    Logger.d(TAG, "handleMessage: FETCH_PERSON_USER_INFO_FAILED");
                    // The failure case does not save the flag, so the next merge asks for user
                    // info again.
                    showLastHistory();
                    break;
                }

                case 0:
                {
                    // Shows the logged-in part of the panel. The task tag starts as the
                    // non-check-in value and changes to the check-in value only for
                    // TYPE_NO_SIGN_IN.
                    mTotalIntetalLayout.setVisibility(View.VISIBLE);
                    mLoginIntegralLayout.setVisibility(View.VISIBLE);
                    mGuestIntegralLayout.setVisibility(View.GONE);
                    mLoginIntegralRightIcon.setVisibility(View.GONE);
                    IntegralResult personIntegralInfo = (IntegralResult)msg.obj;
                    Logger.e(TAG, "handleMessage: personIntegralInfo  is " + personIntegralInfo);
                    // Points are shown as plain text by appending an empty string.
                    mLoginIntegralPointTextView.setText(personIntegralInfo.points + "");
                    mLoginIntegralTaskLayout.setTag(USER_UNCHECK_IN_TAG);
                    // 根据签到状态显示任务入口
                    switch (personIntegralInfo.signInStatus)
                    {
                        case TYPE_NO_SIGN_IN:
                        {
                            String checkString = getContext().getString(R.string.m_daily_sign);
                            mLoginIntegralTaskTextView.setText(checkString);
                            mLoginIntegralTaskLayout.setTag(USER_CHECK_IN_TAG);
                            break;
                        }

                        case TYPE_SIGN_IN_HAS_TASKS:
                        {
                            mLoginIntegralTaskTextView.setText(getString(R.string.m_do_task));
                            break;
                        }

                        case TYPE_SIGN_IN_TASKS_COMEPLTE:
                            // 任务完成 查看全部积分获取方式预留
                        {
                            mLoginIntegralTaskTextView.setText(getString(R.string.m_spend_points));
                            break;
                        }

                        default:
                            Logger.d(TAG, "handleMessage: no such value");
                            break;
                    }
                    break;
                }

                case 1:
                {
                    mTotalIntetalLayout.setVisibility(View.GONE);
                    break;
                }

                default:
                {
                    Logger.i(TAG, "handleMessage: no such value");
                    break;
                }
            }
        }

    };

    /**
     * The flag is set before the main activity call, so showLastHistory stays suppressed while the
     * birthday layout is in charge.
     */
    private void showSetBirthdayLayout(int userStatus)
    {
        mHadShowSetBirthdayLayout = true;
        ((BaseMainActivity)getActivity()).initSetBirthdayLayout(userStatus);
    }

    /**
     * Opens the last-history view at most once between logins, and never after the birthday layout
     * has been shown.
     */
    private void showLastHistory()
    {
        Logger.e(TAG, "showLastHistory: mHadShowHistory " + mHadShowHistory + " mHadShowSetBirthdayLayout "
                + mHadShowSetBirthdayLayout);
        if (!mHadShowHistory && !mHadShowSetBirthdayLayout)
        {
            ((BaseMainActivity)getActivity()).initLastHistory(mBookmarkList);
            mHadShowHistory = true;
        }
    }

    @Override
    public void deleteBookmarkSucceed()
    {

    }

    @Override
    public void clearBookmarkSucceed()
    {

    }

    @Override
    public void clearBookmarkFailed(int code, ErrorInfo msg)
    {

    }

	@Override
	public void onException(int code) 
    {
		
	}

	/**
	 * Example: colCount is 2. A channel answer of 3 items brings it to 1 and sends nothing; a VOD
	 * answer of 5 then brings it to 0 and sends UPDATE_NUM with arg1 8. The two answers may arrive
	 * in either order.
	 */
	public void queryChannelFavoriteSucceed(List<Channel> channelList)
	{
		colCount--;
		colChannelNum = channelList.size();
		if (colCount == 0)
		{
			Message msg = new Message();
			msg.what = UPDATE_NUM;
			msg.arg1 = colChannelNum + colNum;
			updateUIHandler.sendMessage(msg);
		}
	}

    public void queryVODFavoriteSucceed(List<com.huawei.videocloud.sdk.mem.bean.Vod> vodList)
    {
        colCount--;
        colNum = vodList.size();
        if (colCount == 0)
        {
            Message msg = new Message();
            msg.what = UPDATE_NUM;
            msg.arg1 = colChannelNum + colNum;
            updateUIHandler.sendMessage(msg);
        }
    }

	public void queryContentFavouriteSucceed(List<Content> contentList)
	{
		
	}

    @Override
    public void onQueryBookmark(int code)
    {

    }

    @Override
    public void onQueryBookmarkException(Exception e)
    {

    }

    /**
     * Drives the upload queue. Example: bookList [r1, r2], and getDataByGuest uploads r2. On
     * success r2's local row is deleted and r1 is uploaded. On success r1 is deleted, the list is
     * empty, the server list is requested and isAddBookmark is set. A failed upload stops the
     * chain and leaves the rows for the next initDate.
     */
    @Override
    public void onAddBookmarkResult(boolean ok)
    {
        if (ok)
        {
            db.deleteHistory(mHistoryEntity.vodId, "vodid");
            if (bookList != null && bookList.size() > 0)
            {
                bookList.remove(bookList.size() - 1);
                if (!bookList.isEmpty())
                {
                    mHistoryEntity = bookList.get(bookList.size() - 1);
                    try
                    {
                        HistoryRecord.upload(vodBookmarkController, mHistoryEntity);
                    }
                    catch (Exception e)
                    {
                        Logger.e(TAG, "onAddBookmarkResult, has exception:" + e.getMessage());
                    }
                }
                else
                {
                    getDataByUser(false);
                    isAddBookmark = true;
                }
            }
            else
            {
                getDataByUser(false);
                isAddBookmark = true;
            }
        }
    }

    /**
     * Counts orders, leaving out those whose price object type is 2 and that have no content id.
     * Example: 4 orders, one of them type 2 with a null content id, gives 3.
     */
    @Override
    public void queryOrderSecceed(List<SubscriptionInfo> orderInfos)
    {
        int colVod = orderInfos.size();
        Logger.i(TAG, "queryOrderSecceed");
        for (int i = 0; i < orderInfos.size(); i++)
        {
            SubscriptionInfo obj = orderInfos.get(i);
            if (obj.getPriceObjectType().intValue() == 2)
            {
                if (obj.getContentId() == null)
                {
                    colVod--;
                }
            }
        }
        Message msg = new Message();
        msg.what = UPDATE_PURNUM;
        msg.arg1 = colVod;
        updateUIHandler.sendMessage(msg);
    }

    @Override
    public void queryOrderFailed(int code, ErrorInfo msg)
    {

    }

    @Override
    public void onOrderException(int code)
    {

    }

    /**
     * 功能描述：<br>
     * 外部调用刷新方法
     */
    public void refresh()
    {
        Logger.i(TAG, "refresh");
        ConnectivityManager manager =
                (ConnectivityManager)mContext.getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo info1 = manager.getActiveNetworkInfo();
        if (info1 == null)
        {
            getDataByGuest(true);
        }
        StaticClass.saveSPData(App.getContext(), "applogin", false);

    }

    /**
     * Clearing mHadShowHistory lets the last-history view open again for the new session. On
     * success, history reloads with a forced fetch only when no network is active.
     */
    @Override
    public void loginFinish(String email, boolean success)
    {
        super.loginFinish(email, success);
        mHadShowHistory = false;
        if (success)
        {
            Logger.i(TAG, "loginFinish");
            ConnectivityManager cm =
                    (ConnectivityManager)mContext.getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null)
            {
                initDate(true);
            }
            else
            {
                initDate(false);
            }
            StaticClass.saveSPData(App.getContext(),
                    "applogin", false);
        }
    }

    /**
     * Built during field initialization, registered in onCreateView and unregistered in onDestroy.
     * Each event type maps to a reload of the history, favorites, header or points panel.
     */
    private Subscriber mSubscriber =
            EventBusFactory.getInstance().getCommon().getSubscriber(new IEventListener()
            {
                @Override
                public void handlerMessage(EventMessage eventMessage)
                {
                    String eventType = eventMessage.getType();
                    Logger.d(TAG, "eventType = " + eventType);
                    switch (eventType)
                    {
                        case "delete_hidtory":
                            Logger.d(TAG, "initData when onResume." + eventType);
                            // 删除或清楚浏览历史时刷新预览图
                            initDate(false);
                            break;
                        case "event_login_success":

                            queryFavorite();
                            refreshUserVipInfo();
                            break;

                        case "event_logout_success":
                            refreshUserVipInfo();
                            refreshIntegralLayout();
                            break;

                        case "order_vip_package_success":
                        {
                            refreshUserVipInfo();
                            break;
                        }
                        case "delete_favorite":

                            // 删除收藏的单项后，更新预览界面
                            handleDeleteFavoriteEvent(eventMessage);
                            break;

                        case "add_favorite":

                            // 添加收藏的单项后，刷新预览界面
                            queryFavorite();
                            break;

                        default:
                            break;
                    }
                }
            });

    /**
     * 功能描述：<br>
     * 处理删除收藏事件
     */
    private void handleDeleteFavoriteEvent(EventMessage eventMessage)
    {
        Logger.d(TAG, "handleDeleteFavoriteEvent start.");
        EventValue eventValue = eventMessage.getValue();
        if (eventValue == null)
        {
            Logger.i(TAG, "handleDeleteFavoriteEvent: value is null queryFavorite and return");
            queryFavorite();
            return;
        }
        Object obj = eventValue.getObj();
        @SuppressWarnings("unchecked")
        List<Vod> list = (List<Vod>)obj;
        if (list == null)
        {
            Logger.i(TAG, "handleDeleteFavoriteEvent: obj is null queryFavorite and return");
            queryFavorite();
            return;
        }

        favoriteList.clear();
        favoriteList.addAll(list);
        favoritePreAdapter.setVods(favoriteList);
    }

    /**
     * refresh VIP info
     */
    private void refreshUserVipInfo()
    {
        Logger.d(TAG, "refreshUserVipInfo");
        String phone = SessionService.getInstance().getUserIdValue();
        if (LoginTool.getInstance().checkLogin())
        {

            if (phone.length() == 7)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{0}(\\d{4})", "$1****$2");
            }
            if (phone.length() == 8)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{1}(\\d{4})", "$1****$2");
            }
            if (phone.length() == 9)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{2}(\\d{4})", "$1****$2");
            }
            if (phone.length() == 10)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{3}(\\d{4})", "$1****$2");
            }
            else if (phone.length() == 11)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
            else if (phone.length() == 12)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{5}(\\d{4})", "$1****$2");
            }
            else if (phone.length() == 13)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{6}(\\d{4})", "$1****$2");
            }
            else if (phone.length() == 14)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{7}(\\d{4})", "$1****$2");
            }
            if (phone.length() == 15)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{8}(\\d{4})", "$1****$2");
            }
            if (phone.length() == 16)
            {
                numberAddPassword = phone.replaceAll("(\\d{3})\\d{9}(\\d{4})", "$1****$2");
            }
            profileMailBox.setText(numberAddPassword);
            profileMailBox.setTextColor(getResources().getColor(R.color.c20));
            IServiceSubscribe orderService =
                    (IServiceSubscribe)Framework.getInstance().findService("subscribe.IServiceSubscribe");
            // VIP users get the VIP avatar and their subscribed product's name; others get the
            // default avatar and a hidden label.
            if (orderService.isVip())
            {
                Order sub = orderService.getSubscribedProduct();
                profileAvatar.setImageResource(R.mipmap.my_vip_login_h);
                vipDaysView.setVisibility(View.VISIBLE);
                vipDaysView.setText(sub.getName());
     
            }
            else
            {
                profileAvatar.setImageResource(R.mipmap.my_vip_loin);
                if (vipDaysView.getVisibility() == View.VISIBLE)
                {
                    vipDaysView.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            profileMailBox.setText(getResources().getString(R.string.m_my_login));
            profileMailBox.setTextColor(getResources().getColor(R.color.c20));
            profileAvatar.setImageResource(R.mipmap.my_vip_loin);
            if (vipDaysView.getVisibility() == View.VISIBLE)
            {
                vipDaysView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * isSelected gates the points fetch and the screen report in onResume.
     */
    @Override
    public void onFragmentSelected()
    {
        super.onFragmentSelected();
        isSelected = true;
    }

    @Override
    public void onFragmentUnSelected()
    {
        super.onFragmentUnSelected();
        isSelected = false;
    }

    /**
     * Screen name the base class uses for its analytics report.
     */
    @Override
    protected String googleAnalyticScreenName() {
        return "my";
    }
    
    /**
     * Sends the FAQ analytics event; it is called from the FAQ click just before the page opens.
     */
    private void sendEvent()
    {
    	AnalyticsFaqEvent event = new AnalyticsFaqEvent();
    	
    	AnalyticsManager.getInstance().sendEvent(event);
    }
}
