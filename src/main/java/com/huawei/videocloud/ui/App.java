/*
 * Application subclass that keeps a static reference to itself as the global context and holds
 * state shared between screens: track info, deep link, notification video id and a temporary map.
 * In any process whose name does not start with the push prefix, onCreate resets the session,
 * opens the player library, and waits for a local broadcast before starting the crash and Adjust
 * SDKs. After a 2000 ms delay it registers the connectivity receiver, the resumed-activity tracker
 * and the kick-out receiver. A kick-out broadcast goes through HandlerUtil to showKickOutDialog,
 * which needs a resumed, non-finishing activity; otherwise it sets a flag and the next
 * onActivityResumed retries through a Handler.
 */
package com.huawei.videocloud.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.huawei.android.mobilink.R;
import com.huawei.dmpbase.DmpBase;
import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.sdk.LarkPushManager;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.component.adjust.AdjustManager;
import com.huawei.videocloud.framework.component.adjust.data.AdjustEventTokenInfo;
import com.huawei.videocloud.framework.utils.ActivityHelper;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.util.handler.HandlerUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.List;
import java.util.Map;

public class App
        extends Application {
    /**
     * Log directory handed to DmpBase.open.
     */
    private static final String LOGGERPATHSTRING = "/sdcard/Himovie/CBGLog";
    private static final String TAG = "App";
    /**
     * Static so other classes can store and read it through setHomeStartTime and getHomeStartTime
     * without an App reference.
     */
    private static long homeStartTime;
    /**
     * Net change Toast remember last Toast time
     */
    private static long lastNetChangeTime = 0;
    /**
     * Set in the constructor and again in onCreate, so getContext returns this object from
     * construction onward.
     */
    private static App instance;
    /**
     * Starts true; while it stays true, NetworkChangeReceiver shows no network-error toast.
     */
    private boolean isEnterSplashScreen = true;
    private Map<String, String> tempMap = null;
    /**
     * Defaults to an empty string, not null.
     */
    private String gcmVodId = "";
    private Uri deepLink;
    private InitReportSdkReceiver mInitReportSdkReceiver;
    private NetworkChangeReceiver networkChangeReceiver;
    private KickOutReceiver mKickOutReceiver;

    /**
     * Set when the kick-out dialog could not be shown; the next resumed activity sees it and
     * retries.
     */
    private boolean mNeedShowKickoutDialog;

    /**
     * The most recently resumed activity. It stays null until the delayed task in onCreate
     * registers the lifecycle callbacks.
     */
    private Activity mTopActivity;
    private AlertDialog mKickOutDialog;
    /**
     * Stored by reference; callers share the same list object.
     */
    private List<String> curAudioTrackInfo;
    private List<String> curSubtitleTrackInfo;


    /**
     * Setting the instance this early lets getContext work in attachBaseContext and before
     * onCreate runs.
     */
    public App() {
        setContext(this);
    }

    public void setEnterSplashScreen(boolean enterSplashScreen) {
        isEnterSplashScreen = enterSplashScreen;
    }


    public List<String> getCurAudioTrackInfo() {
        return curAudioTrackInfo;
    }

    public void setCurAudioTrackInfo(List<String> curAudioTrackInfo) {
        this.curAudioTrackInfo = curAudioTrackInfo;
    }


    public List<String> getCurSubtitleTrackInfo() {
        return curSubtitleTrackInfo;
    }

    public void setCurSubtitleTrackInfo(List<String> curSubtitleTrackInfo) {
        this.curSubtitleTrackInfo = curSubtitleTrackInfo;
    }

    public Map<String, String> getTempMap() {
        return this.tempMap;
    }

    public void setTempMap(Map<String, String> tempMap) {
        this.tempMap = tempMap;
    }

    public String getGcmVodId() {
        return this.gcmVodId;
    }

    public void setGcmVodId(String gcmVodId) {
        this.gcmVodId = gcmVodId;
    }

    public Uri getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(Uri deepLink) {
        this.deepLink = deepLink;
    }

    public void onCreate() {
        super.onCreate();
        // Processes named with the push prefix skip all of this setup.
        if (!isPushProcess()) {
            registerInitReportSdksReceiver();
            setContext(this);
            EnvironmentEx.registAppContext(this);
            SessionService.setAppContext(this);
            // Marks the user as logged out and commits the session, so every fresh process starts
            // unauthenticated.
            SessionService.getInstance().setLoginSuccess(false);
            SessionService.getInstance().commitSession();

            initDmpPlayer();
            // Resets the persisted isShowDialog flag to false on each launch.
            StaticClass.saveSPData(getContext(), "isShowDialog", Boolean.valueOf(false));

            // Until this runs, no connectivity toast can appear, kick-out broadcasts are not
            // received and mTopActivity stays null.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    registerNetworkChangeReceiver();
                    initGlobeActivity();
                    registerKickOutReceiver();
                }
            }, 2000L);

            // HandlerUtil is initialised here, before the kick-out receiver that depends on it is
            // registered in the delayed task.
            HandlerUtil.init();
            // The push manager starts only in the main process; any other non-push process skips
            // it.
            if (PushUtils.isMainProcess(this)) {
                LarkPushManager.getInstance().init(this);
                LarkPushManager.getInstance().setLogState(Log.INFO);
                LarkPushManager.getInstance().startPush(null);
            }
        }
    }

    /**
     * The crash and Adjust SDKs start only after another component sends action_init_support_sdks
     * through LocalBroadcastManager. The receiver object is created once and reused.
     */
    private void registerInitReportSdksReceiver() {
        if (mInitReportSdkReceiver == null) {
            mInitReportSdkReceiver = new InitReportSdkReceiver();
        }
        IntentFilter filter = new IntentFilter("action_init_support_sdks");
        LocalBroadcastManager.getInstance(this).registerReceiver(mInitReportSdkReceiver, filter);
    }

    private void initBugly() {
        if (this != null) {
            com.tencent.bugly.crashreport.a.a = this;
            com.tencent.bugly.d.a(com.tencent.bugly.b.a());
            com.tencent.bugly.d.a(this, "YOUR_BUGLY_APP_ID");
        }
        Logger.d("App", "App, This is release version, need to init crash.");
    }

    /**
     * Only onActivityResumed does any work; it tracks the top activity and retries a pending
     * kick-out dialog.
     */
    private void initGlobeActivity() {
        Logger.d("App", "App, initGlobeActivity.");
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            public void onActivityDestroyed(Activity activity) {

            }

            public void onActivityPaused(Activity activity) {

            }

            public void onActivityResumed(Activity activity) {
                mTopActivity = activity;
                if (mNeedShowKickoutDialog) {
                    // Goes through the Handler so the dialog is built after this resume callback
                    // returns.
                    mShowKickOutDialogHandler.sendEmptyMessage(0);
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            public void onActivityStarted(Activity activity) {

            }

            public void onActivityStopped(Activity activity) {

            }
        });

    }

    /**
     * Returns false when the process name cannot be found, so an unknown process gets the full
     * setup.
     */
    private boolean isPushProcess() {
        String str = getCurProcessName(this);
        if (str != null && str.startsWith("mcloud.iot.push")) {
            return true;
        }
        return false;
    }

    /**
     * If the app token string resource is empty, nothing is configured. Otherwise every event
     * token is copied from resources into the AdjustEventTokenInfo singleton before Adjust starts,
     * so later trackEvent calls can find them. The app-start event is tracked last, once
     * Adjust.onCreate has run.
     */
    private void initAdjustSdk() {
        Logger.d("App", "App, initAdjustSdk.");
        String str = getString(R.string.m_adjust_apptoken);
        if (TextUtils.isEmpty(str)) {
            Logger.i("App", "initAdjustSdk ,appToken is empty, not init");
            return;
        }
        AdjustEventTokenInfo.getInstance().setAppStart(getString(R.string.m_adjust_event_app_start));
        AdjustEventTokenInfo.getInstance().setLoginByAuto(getString(R.string.m_adjust_event_login_by_auto));
        AdjustEventTokenInfo.getInstance().setLoginByPassword(getString(R.string.m_adjust_event_login_by_password));
        AdjustEventTokenInfo.getInstance().setLoginBySms(getString(R.string.m_adjust_event_login_by_sms));
        AdjustEventTokenInfo.getInstance().setLoginBySilence(getString(R.string.m_adjust_event_login_by_silence));
        AdjustEventTokenInfo.getInstance().setLoginByGuest(getString(R.string.m_adjust_event_login_by_guest));
        AdjustEventTokenInfo.getInstance().setOpenHomePage(getString(R.string.m_adjust_event_open_home_page));
        AdjustEventTokenInfo.getInstance().setOpenDetailPage(getString(R.string.m_adjust_event_open_detail_page));
        AdjustEventTokenInfo.getInstance().setOpenPlayerPage(getString(R.string.m_adjust_event_open_player_page));
        AdjustEventTokenInfo.getInstance().setGuestSignAsUser(getString(R.string.m_adjust_event_guest_sign_in_as_user));
        AdjustEventTokenInfo.getInstance().setPlayFreeContent(getString(R.string.m_adjust_event_play_free_content));
        AdjustEventTokenInfo.getInstance().setPlayVipContent(getString(R.string.m_adjust_event_play_vip_content));
        AdjustEventTokenInfo.getInstance().setVipPreviewEnd(getString(R.string.m_adjust_event_vip_preview_end));
        AdjustEventTokenInfo.getInstance().setWatchUntilEnd(getString(R.string.m_adjust_event_watch_until_end));
        AdjustEventTokenInfo.getInstance().setLeavePlayer(getString(R.string.m_adjust_event_leave_player));
        AdjustEventTokenInfo.getInstance().setNotificationOpened(getString(R.string.m_adjust_event_notification_opened));
        AdjustEventTokenInfo.getInstance().setSubscribe(getString(R.string.m_adjust_event_subscribe));
        AdjustEventTokenInfo.getInstance().setShareOnFacebook(getString(R.string.m_adjust_event_share_on_facebook));
        AdjustEventTokenInfo.getInstance().setSentFeedback(getString(R.string.m_adjust_event_sent_feedback));
        AdjustEventTokenInfo.getInstance().setAddToFavorite(getString(R.string.m_adjust_event_add_to_favorite));
        AdjustEventTokenInfo.getInstance().setPlayFavorite(getString(R.string.m_adjust_event_play_favorite));
        AdjustEventTokenInfo.getInstance().setDownloadContent(getString(R.string.m_adjust_event_download_content));
        AdjustEventTokenInfo.getInstance().setWatchDownload(getString(R.string.m_adjust_event_watch_downloaded));
        AdjustEventTokenInfo.getInstance().setShowHistoryList(getString(R.string.m_adjust_event_show_history_list));
        AdjustEventTokenInfo.getInstance().setWatchFromHistory(getString(R.string.m_adjust_event_watch_from_history));
        AdjustConfig config = new AdjustConfig(this, str, "sandbox");
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // Forwards activity pause and resume to Adjust from this point on.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        AdjustManager.getInstance().trackEvent(AdjustEventTokenInfo.getInstance().getAppStart());
    }

    private void initDmpPlayer() {
        Logger.d("App", "App, initDmpPlayer.");
        // Opens the player library with the global context, log level 0 and the log directory
        // above.
        DmpBase.open(getContext(), 0, LOGGERPATHSTRING);
        Logger.d("App", "DmpBase open, DmpLog.LOG_DEBUG, /sdcard/Himovie/CBGLog");
    }

    /**
     * 获取全局context
     *
     * @return 全局上下文
     */
    public static App getContext() {
        // Returns null only if no App has been constructed yet.
        return instance;
    }

    private static void setContext(App context) {
        instance = context;
    }

    public static void setHomeStartTime(long val) {
        homeStartTime = val;
    }

    public static long getHomeStartTime() {
        return homeStartTime;
    }

    /**
     * Takes the class name of the top activity in the first running task; returns an empty string
     * when getRunningTasks gives null.
     */
    public String getTopActivityName() {
        String str = "";
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager.getRunningTasks(1) != null) {
            str = ((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity
                .getClassName();
        }
        return str;
    }

    public String getTopPackageName() {
        String str = "";
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager.getRunningTasks(1) != null) {
            str = ((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity
                .getPackageName();
        }
        return str;
    }

    /**
     * <判断应用是否处于前台>
     */
    private static boolean isAppOnForeground() {
        // True only when a process named exactly like the package has foreground importance; a
        // null process list gives false.
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // An exact name match means processes with a suffixed name, such as the push
                // process, never count.
                if (appProcess.processName.equals(getContext().getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    private void registerNetworkChangeReceiver() {
        // Registered with the system context, unlike the kick-out receiver, because connectivity
        // changes are system broadcasts.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.setPriority(1000);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, filter);
    }

    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String str;

        // Finds this process by matching its pid in the running process list; returns null when no
        // entry matches.
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context
            .getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (info.pid == pid) {
                str = info.processName;
                return str;
            }
        }

        return null;
    }

    /**
     * Shows a long toast at most once per second.
     */
    private static void toastShow(int resId, Context context) {
        // Uptime is immune to wall-clock changes. With last = 5000, a call at 5800 gives 800 and
        // is skipped, while one at 6100 gives 1100, shows the toast and sets last to 6100.
        long temp = SystemClock.uptimeMillis();
        if (temp - lastNetChangeTime > 1000) {
            lastNetChangeTime = temp;
            ToastUtils.showLongToast(resId);
        }
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public boolean getUserExperienceEnable() {
        // A missing setting reads as -1, and only the value 1 yields true.
        int i = Settings.Secure.getInt(getContentResolver(), "user_experience_involved", -1);
        boolean bool = false;
        if (i == 1) {
            bool = true;
        }
        Logger.d("App", "enable = " + bool);
        return bool;
    }

    private void showKickOutDialog() {
        // With no resumed activity yet, the request is only remembered for onActivityResumed.
        if (mTopActivity == null) {
            Logger.i("App", "showKickOutDialog: mTopActivity is null,reutrn;");
            mNeedShowKickoutDialog = true;
            return;
        }
        mKickOutDialog = new AlertDialog.Builder(mTopActivity).create();
        mKickOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // When the top activity is finishing, the dialog object is built but not shown, and the
        // flag stays set for the next resume.
        if (mTopActivity.isFinishing()) {
            Logger.i("App", "showKickOutDialog: mTopActivity is finishing,reutrn;");
            mNeedShowKickoutDialog = true;
            return;
        } else {
            mNeedShowKickoutDialog = false;
        }
        if (mKickOutDialog.isShowing()) {
            Logger.i("App", "showKickOutDialog: dialog is showing return");
            return;
        }
        // setContentView must follow show(); AlertDialog installs its own layout when first shown
        // and would replace content set earlier.
        mKickOutDialog.show();
        mKickOutDialog.setContentView(R.layout.dialog_kick_out_layout);
        mKickOutDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by back press or an outside touch, so the button is the
        // only way out.
        mKickOutDialog.setCancelable(false);
        Button positive = (Button) mKickOutDialog.getWindow().findViewById(R.id.delete_btn_ok);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, finishes all tracked activities, then ends the process
                // with System.exit(0).
                mKickOutDialog.dismiss();
                ActivityHelper.finishAll();
                System.exit(0);
            }
        });
    }

    /**
     * Run by HandlerUtil when KickOutReceiver forwards a broadcast.
     */
    private HandlerUtil.HandlerCallBack kickOutDialogReceiver = new HandlerUtil.HandlerCallBack() {
        @Override
        public void handleMessage(Object... params) {
            showKickOutDialog();
        }
    };

    private void registerKickOutReceiver() {
        Logger.d("App", "App, registerKickOutReceiver.");
        if (mKickOutReceiver == null) {
            mKickOutReceiver = new KickOutReceiver();
        }
        // Listens for action_kickout through BroadcastManagerUtil rather than the system
        // registerReceiver.
        BroadcastManagerUtil.registerReceiver(this, mKickOutReceiver, new IntentFilter("action_kickout"));
    }

    private void unRegisterKickOutReceiver() {
        if (mKickOutReceiver != null) {
            BroadcastManagerUtil.unregisterReceiver(this, mKickOutReceiver);
            // Clearing the field makes a later registerKickOutReceiver create a new receiver.
            mKickOutReceiver = null;
        }
    }

    /**
     * Created during construction, so it binds to the looper of the thread that builds App, the
     * main thread for an Application.
     */
    private Handler mShowKickOutDialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showKickOutDialog();
        }
    };

    /**
     * Forwards activity pause and resume to Adjust so it can track sessions; the other callbacks
     * do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        public void onActivityDestroyed(Activity activity) {

        }

        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        public void onActivityStarted(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {

        }
    }

    private final class InitReportSdkReceiver
            extends BroadcastReceiver {
        private InitReportSdkReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // A null intent is logged and ignored.
            if (intent == null) {
                Logger.d("App", "InitReportSdksReceiver, intent is null ,return");
                return;
            }
            Logger.d("App", "InitReportSdksReceiver!");
            if ("action_init_support_sdks".equals(intent.getAction())) {
                // Posting defers the SDK setup to a later turn of the receiving thread's message
                // loop instead of running it inside onReceive.
                new Handler().post(new Runnable() {
                    public void run() {
                        initBugly();
                        initAdjustSdk();
                    }
                });
            }
        }
    }

    /**
     * 监听网络变化状态
     */
    private final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing happens while the app is in the background or when the intent is null.
            if (!isAppOnForeground() || (intent == null)) {
                Logger.d("App", "App is not  onForeground or intent is null ,return");
                return;
            }
            // A toast appears only after the splash flag is cleared, for a connectivity action,
            // when getCurrentNetType returns 1 and no network is available; toastShow then limits
            // it to one per second.
            if (!isEnterSplashScreen && (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) && (
                1 == NetWorkUtils.getCurrentNetType(context)) && (
                !NetWorkUtils.isNetworkAvailable(context))) {
                toastShow(R.string.m_network_error, context);
            }
        }
    }

    private final class KickOutReceiver extends BroadcastReceiver {
        private KickOutReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the kick-out callback to HandlerUtil, which invokes showKickOutDialog.
            HandlerUtil.handleMessage(kickOutDialogReceiver);
        }
    }
}
