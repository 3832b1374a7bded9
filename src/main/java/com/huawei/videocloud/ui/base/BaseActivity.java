/*
 * Base for the app's fragment activities. It keeps each instance in ActivityHelper from onCreate
 * to onDestroy. When the framework is not initialized it relaunches the app; otherwise it fixes
 * portrait orientation and registers a receiver that can finish the activity on broadcast. On
 * resume it refreshes push registration, clears the last network-error hint, sets the status bar
 * and reports an analytics screen name. It also turns network error codes into toasts, manages one
 * reusable loading dialog, and after login starts auto-download fetching and passes the login
 * result to visible BaseFragment children.
 */
package com.huawei.videocloud.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.account.login.service.aidl.ILoginService;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.http.NetworkExceptionHandler;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.adapter.conf.error.ErrorCodeTable;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.impl.VodListAsyncTask;
import com.huawei.videocloud.controller.content.impl.VodListController;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.utils.ActivityHelper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.huawei.videocloud.logic.push.GcmRegistration;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.AutoDownloadUtil;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.util.dialog.LoadingProgressDialog;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.ThreadUtil;
import com.elrotec.plugable.api.usermgr.IServiceUserMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses adjust behavior by overriding the hooks: needFrameworkInit, googleAnalyticScreenName,
 * setOrientation, doKickOut and clearUserDataAfterLogout.
 */
public abstract class BaseActivity extends FragmentActivity implements NetworkExceptionHandler {
    public static final String EXIT_APP_ACTION = "exit_app";
    private static final String TAG = "BaseActivity";
    /**
     * Set in onCreate: true when the activity relaunched the app and finished itself, so subclass
     * code after super.onCreate can check it and skip its own setup.
     */
    protected boolean noInitAndNeedRestart;
    /**
     * Null until initFlushStackBroadcast runs, and null again after onDestroy; it stays null on
     * the restart path of onCreate.
     */
    protected FlushStackReceiver mFlushStackBroadcast = null;
    /**
     * When true, onResume skips push registration.
     */
    protected boolean noNeedPush = false;
    /**
     * When true, the next network error message is not toasted; handleNetworkException clears it
     * after any message it handles.
     */
    public boolean isBackPressed = false;
    protected boolean isPlayPush = false;
    /**
     * While this is null, isLogining reports false.
     */
    private ILoginService mLoginService = null;
    /**
     * Defaults to true; setDismissUpdateDialog(false) stops onStop from sending its broadcast.
     */
    private boolean dismissUpdateDialog = true;
    /**
     * Tracks whether showWaitting has shown the dialog, so repeated calls don't show it twice and
     * dismissWaiting only acts on a shown dialog.
     */
    private boolean mLoadingShow = false;
    private LoadingProgressDialog mWaitingDialog = null;
    protected IServiceUserMgr userMgrService;

    /**
     * initFlushStackBroadcast registers this on the application context for the two actions in its
     * filter, and onDestroy unregisters it.
     */
    private final class FlushStackReceiver extends BroadcastReceiver {
        private FlushStackReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A broadcast with no action cannot be matched, so it is ignored.
            if (intent == null || intent.getAction() == null) {
                Logger.d(TAG, "intent is null or intent action is null return");
                return;
            } else {
                String action = intent.getAction();
                // A session-out broadcast keeps the activity open; any other action finishes it
                if ("com.zbc.acfinish".equals(action) || !"com.zbc.sessionout".equals(action)) {
                    BaseActivity.this.finish();
                }
            }
        }
    }

    /**
     * Auto-download setup runs on a new background thread, while the fragment notification below
     * runs at once on the calling thread and does not wait for it.
     */
    public void loginFinish(String sessionID, boolean needRestoreScreen) {
        Logger.d(TAG, "loginFinish : ");
        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Fills the helper's fields directly: a fresh task list, a detail controller wired
                // to the helper's URL listener, a VOD list controller and the session's custom
                // config.
                AutoDownloadUtil autoDownloadUtil = new AutoDownloadUtil(getApplicationContext());
                autoDownloadUtil.downloadTasks = new ArrayList<>();
                autoDownloadUtil.urlFetcher = ControllerFactory.createDetailController(
                        autoDownloadUtil.downloadUrlListener, autoDownloadUtil.context);
                autoDownloadUtil.vodController = new VodListController(autoDownloadUtil.context);
                autoDownloadUtil.customConfig = SessionService.getInstance().getCustomConfig();
                // Without a custom config, no auto-download task is started.
                if (autoDownloadUtil.customConfig != null) {
                    autoDownloadUtil.maxTaskCount = autoDownloadUtil.customConfig.getAutoDownloadMaxNum();
                    String categoryId = autoDownloadUtil.customConfig.getAutoDownloadCategoryId();
                    // Falls back to 2 when the configured maximum is missing or not a number
                    int maxNum;
                    try {
                        // Example: a configured maximum of "5" gives maxNum 5, while "abc" throws
                        // and is caught below.
                        maxNum = autoDownloadUtil.maxTaskCount != null
                                ? Integer.parseInt(autoDownloadUtil.maxTaskCount) : 2;
                    } catch (NumberFormatException e) {
                        Logger.e("AutoDownloadUtil", e.getMessage());
                        maxNum = 2;
                    }
                    VodListController controller = autoDownloadUtil.vodController;
                    // Requests up to maxNum VODs from the configured category and reports them to
                    // the helper's list callback; the running task is then registered with the
                    // controller.
                    BaseAsyncTask task = new VodListAsyncTask(controller, controller.context,
                            categoryId, maxNum, autoDownloadUtil.vodListCallback);
                    task.execute();
                    controller.registeTask(task);
                }
            }
        });

        // A null or empty fragment list ends the method here.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (ArrayUtils.isEmpty(fragments)) {
            return;
        }

        for (Fragment fragment : fragments) {
            // Only visible BaseFragment children get the login result; hidden fragments and other
            // fragment types are skipped.
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                ((BaseFragment) fragment).loginFinish(sessionID, needRestoreScreen);
            }
        }
    }

    /**
     * True only when no successful login is recorded and the network is connected; with no
     * connection it returns false.
     */
    public boolean needLogin() {
        if (!SessionService.getInstance().isLoginSuccess() && NetStateUtils.isNetworkConn(this)) {
            Logger.d(TAG, "login isLoginSuccess false ");
            return true;
        } else {
            Logger.d(TAG, "login isLoginSuccess true  or no netinfo ");
            return false;
        }
    }

    /**
     * Asks the login service over IPC; returns false when no service is set or the remote call
     * throws.
     */
    public boolean isLogining() {
        boolean isLoginning = false;
        if (mLoginService != null) {
            try {
                isLoginning = mLoginService.isLoginning();
            } catch (RemoteException e) {
                Logger.e(TAG, "get isLoginning has exception:" + e.getMessage());
            }
        }

        return isLoginning;
    }

    /**
     * Hook read by onCreate; a subclass returns false to skip the framework check and the restart.
     */
    public boolean needFrameworkInit() {
        return true;
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void doKickOut() {
    }

    public void clearUserDataAfterLogout() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added before the restart check, so even an activity that finishes at once stays tracked
        // until onDestroy removes it.
        ActivityHelper.addActivity(this);

        // If the framework is not ready, the app's launch intent is started with CLEAR_TOP and
        // this activity finishes; the receiver is not registered on this path.
        if (this.needFrameworkInit() && !Framework.getInstance().isInitialized()) {
            Logger.d(TAG, "needFrameworkInit is true, framework unInit, reboot.");
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                    getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            noInitAndNeedRestart = true;
        } else {
            noInitAndNeedRestart = false;

            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            setOrientation();

            initFlushStackBroadcast();
        }
    }

    /**
     * From Lollipop on, the argument is ignored: the status bar is always made transparent, with
     * content laid out behind it. On KitKat the argument sets or clears the translucent flag, and
     * older versions are left unchanged.
     */
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color 0 is fully transparent.
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (on) {
                winParams.flags = winParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                winParams.flags =
                        winParams.flags & (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            win.setAttributes(winParams);
        }
    }

    /**
     * Screen name reported on resume; null or empty means nothing is sent.
     */
    protected String googleAnalyticScreenName() {
        return null;
    }

    @Override
    protected void onResume() {
        if (!this.noNeedPush) {
            GcmRegistration.getInstance().checkAndRegister(this);
        }

        // Resets the last network-error hint held by BaseAsyncTask each time the activity comes to
        // the front.
        BaseAsyncTask.clearLatNetworkErrorHint();

        super.onResume();
        // Called with true on every resume; on Lollipop and later the value has no effect.
        setTranslucentStatus(true);

        if (!TextUtils.isEmpty(googleAnalyticScreenName())) {
            AnalyticsManager.getInstance().sendScreenName(googleAnalyticScreenName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Matches when the top activity name contains this class's simple name, so the match is by
     * substring rather than equality.
     */
    protected boolean isTopActivity() {
        String activityName = App.getContext().getTopActivityName();
        if (activityName.contains(this.getClass().getSimpleName())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends this broadcast on every stop unless a subclass has turned it off.
        if (dismissUpdateDialog) {
            Intent intent = new Intent();
            intent.setAction("com.huawei.himovie.upfatedialog");
            BroadcastManagerUtil.sendBroadcast(this, intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with addActivity in onCreate.
        ActivityHelper.removeActivity(this);
        Logger.d(TAG, "=======BaseActivity onDestroy");
        if (mFlushStackBroadcast != null) {
            // Unregistered on the application context because that is where
            // initFlushStackBroadcast registered it; the null check covers the restart path, where
            // no receiver was registered.
            BroadcastManagerUtil.unregisterReceiver(getApplication(), mFlushStackBroadcast);
        }
        mFlushStackBroadcast = null;

        StaticClass.recycleAll(this);
    }

    /**
     * Hook called from onCreate; the default locks the activity to portrait.
     */
    protected void setOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initFlushStackBroadcast() {
        // Prevents a second registration of the receiver.
        if (null == mFlushStackBroadcast) {
            Logger.d(TAG, "=======baseActivity initFlus");
            mFlushStackBroadcast = new FlushStackReceiver();
            IntentFilter flushintent = new IntentFilter();
            flushintent.addAction("com.zbc.sessionout");
            flushintent.addAction("com.zbc.acfinish");

            BroadcastManagerUtil.registerReceiver(getApplication(),
                    mFlushStackBroadcast, flushintent);
        }
    }

    @Override
    public void handleNetworkException(String exception) {
        // Looks up the message for the error code; a 403 is only logged and shows no toast.
        ErrorInfo info = ErrorCodeTable.lookupHttp(exception);
        if ("H403".equals(exception)) {
            Logger.e(TAG, "NetworkException error code 403");
        } else {
            if (info.message != null) {
                String msg = info.message;
                // Messages starting with "java" or "android" are not shown, and this early return
                // leaves isBackPressed unchanged.
                if (msg.startsWith("java") || msg.startsWith("android")) {
                    return;
                }
                // Example: after a back press sets isBackPressed, the next error shows no toast
                // and clears the flag, so the error after that is toasted again.
                if (!isBackPressed) {
                    ToastUtils.showToastLong(this,msg);
                }
                isBackPressed = false;
            }
        }
    }

    /**
     * The dialog is built on the first call and reused on later calls.
     */
    public void showWaitting() {
        if (mLoadingShow) {
            Logger.i(TAG, "showWaitting: loading view is show return");
            return;
        }

        if (mWaitingDialog == null) {
            mWaitingDialog = new LoadingProgressDialog(this, R.layout.waitting_loading);
        }
        // The user can cancel the dialog with back or by touching outside it; only dismissWaiting
        // resets mLoadingShow.
        mWaitingDialog.setCancelable(true);
        mWaitingDialog.setCanceledOnTouchOutside(true);
        mWaitingDialog.show();
        mLoadingShow = true;
    }

    public void dismissWaiting() {
        // When this activity has not shown the dialog, the call does nothing.
        if (mLoadingShow) {
            mLoadingShow = false;
            mWaitingDialog.dismiss();
        }
    }

    public void setDismissUpdateDialog(boolean dismissUpdateDialog) {
        this.dismissUpdateDialog = dismissUpdateDialog;
    }

}
