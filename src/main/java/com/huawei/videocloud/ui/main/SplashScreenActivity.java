/*
 * Runs the start-up steps in order on create, then starts the sign-in and waits; the base class's
 * loginFinish callback continues into enterApp. enterApp starts statistics, analytics, sharing and
 * the upgrade service. It then opens either the main screen or the detail of the content named by
 * the vodId extra, and finishes so that back never returns here.
 */
package com.huawei.videocloud.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.android.mobilink.R;
import com.huawei.android.mobilink.service.UpgradeServiceNew1;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.share.ShareManager;
import com.huawei.videocloud.framework.component.startup.impl.LoadConfigStartUp;
import com.huawei.videocloud.framework.component.startup.impl.LoadSoStartUp;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.logic.impl.ServicesStartUp;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.util.Locale;

/**
 * The launcher: runs the start-up work (native libraries, plug-in services and the framework,
 * configuration, statistics, analytics, sharing, the reporting SDKs) and the sign-in, then opens
 * the main screen, or the VOD detail over it when a push notification or boot handed in a "vodId".
 */
public class SplashScreenActivity extends BaseActivity {
    private static final String TAG = "SplashScreenActivity";
    private static final String APP_LANGUAGE = "cfg_app_system_lang";
    @Override
    public boolean needFrameworkInit() {
        // This screen is the one that initialises the framework.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Logger.i(TAG, "start up");
        // Recorded before any start-up work, so the measured start time includes it.
        App.setHomeStartTime(System.currentTimeMillis());
        LoadSoStartUp.getInstance().startUp();
        ServicesStartUp.getInstance().startUp();
        // The configuration is loaded before it is read for the language default below.
        LoadConfigStartUp.getInstance().startUp();
        // The app's language is the device's until the user picks another one.
        if (StringUtil.isEmpty((String) ConfigCenterWrapper.getInstance().get(APP_LANGUAGE))) {
            // Only the language code of the default locale is stored, for example en.
            ConfigCenterWrapper.getInstance().set(APP_LANGUAGE, Locale.getDefault().getLanguage());
        }
        ViewUtil.getInstance().init();
        // A local broadcast, so only receivers inside this app get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_init_support_sdks"));

        // The tabs of the main screen load with the session of this sign-in, as the last user or
        // as a guest; when it fails the app goes on offline.
        LoginTool.getInstance().tryLogin();
    }

    @Override
    public void loginFinish(String sessionID, boolean needRestoreScreen) {
        // super runs first, so the base class finishes handling the session before the app is
        // entered.
        super.loginFinish(sessionID, needRestoreScreen);
        enterApp();
    }

    private void enterApp() {
        // Statistics, analytics and sharing read the configuration that the sign-in wrote.
        StatManager.getInstance().initStatLogic();
        StatManager.getInstance().setUid((String) ConfigCenterWrapper.getInstance().get("cfg_top_user_id"));
        AnalyticsManager.getInstance().initGoogleAnalytisLogic();
        ShareManager.getInstance().initShareTwitterLogic();
        // the check for a newer version as the app starts
        startService(new Intent(this, UpgradeServiceNew1.class));
        App.getContext().setEnterSplashScreen(false);
        String vodId = getIntent().getStringExtra("vodId");
        // An empty or missing vodId opens the main screen.
        if (StringUtil.isEmpty(vodId)) {
            startActivity(new Intent(this, PhoneMainActivity.class));
        } else {
            Logger.i(TAG, "open the detail of " + vodId);
            VodUtil.getInstance().goToVodDetail(this, vodId, true);
        }
        // Finishing here removes the splash screen from the back stack in both cases.
        finish();
    }
}
