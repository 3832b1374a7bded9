package com.huawei.videocloud.ui.player;

import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.surfaceCreated;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import com.huawei.videocloud.ability.util.CommonLibUtil;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodBlackActivity;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.main.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.content.ContentServer;

/**
 * What the player tests share: the app started from its launcher against the content stand-in
 * (signed in, or as a guest), a detail opened as a poster tap opens it, the picture's surface made
 * as the platform makes it once the player shows it (DownloadScreens makes it, and waits).
 */
final class PlayerScreens {
    private PlayerScreens() {
    }

    /**
     * Starts the app from its launcher with its sign-in address on the stand-in. The start signs in
     * again the user who signed in on an earlier run when signedIn (the stand-in's first user),
     * else a guest.
     */
    static void startApp(ContentServer server, boolean signedIn) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
        if (signedIn) {
            app.getSharedPreferences("usermgr", Context.MODE_PRIVATE).edit().putString("user", "5550100001")
                    .putString("password", CommonLibUtil.encrypt("standin123")).commit();
        }
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(splash::isFinishing);
        if (!SessionService.getInstance().isLoginSuccess()) {
            throw new AssertionError("the start did not sign in");
        }
    }

    /** Opens the detail of vodId through the black screen, as a poster tap does. */
    static ActivityController<PhoneVodDetailActivity> openDetail(String vodId) {
        Intent intent = VodUtil.getInstance().getToVodDetailIntent(RuntimeEnvironment.getApplication(), vodId,
                AdjustEventValue.PLAY_FROM_CATEGORY);
        Activity black = Robolectric.buildActivity(PhoneVodBlackActivity.class, intent).setup().get();
        return Robolectric.buildActivity(PhoneVodDetailActivity.class, shadowOf(black).getNextStartedActivity())
                .setup();
    }

    /** Waits until the player of the control is playing; the surface is made when it is shown. */
    static void waitForPlaying(MultipleViewControl control, SurfaceView surface) {
        waitFor(() -> control.mainPlayer.playerCore != null);
        surfaceCreated(surface);
        waitFor(control.mainPlayer::isPlaying);
    }
}
