/*
 * Checks that a sign-in under Wi-Fi and charging, with the "casual" preference on, starts
 * automatic downloads. Setup fakes the network and battery state through Robolectric shadows and
 * sets the preference before startAndSignIn, because these conditions must hold when the sign-in
 * runs. The test reads the platform configuration the session kept and waits until the download
 * task count reaches its maximum. The app is ended before the server stops.
 */
package com.huawei.videocloud.ui.content.secondary.download;

import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.downloaded;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.startAndSignIn;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import standin.content.ContentServer;

/**
 * The automatic download that a login starts, against the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoDownloadTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
        // on Wi-Fi and charging, with automatic downloads on, as the app starts
        Context app = RuntimeEnvironment.getApplication();
        // The active network reports as a connected Wi-Fi network, type TYPE_WIFI.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The broadcast is sticky, so code that registers for battery changes later still receives
        // the charging status at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Set before startAndSignIn, so the sign-in sees the preference already on.
        OttPreferences.putBoolean("casual", true);
        startAndSignIn(server);
    }

    @After
    public void stopServer() {
        DownloadScreens.endApp();
        server.stop();
    }

    /**
     * J33: on Wi-Fi and charging, with automatic downloads on, the sign-in as the app starts
     * downloads as many titles of the platform's automatic-download category as the platform allows.
     */
    @Test
    public void signInDownloadsTheAutomaticCategory() {
        CustomConfig platform = SessionService.getInstance().getCustomConfig();
        assertNotNull("the sign-in keeps the platform's custom configuration", platform);
        // "1004" is the automatic-download category id that the server's custom configuration
        // returns.
        assertEquals("1004", platform.getAutoDownloadCategoryId());
        // The maximum arrives as a string; a value that is not a number fails here with
        // NumberFormatException.
        int allowed = Integer.parseInt(platform.getAutoDownloadMaxNum());

        // The wait ends only when the count equals the maximum. Every task file must then be
        // complete at 256 × 1024 = 262144 bytes, the same full size the other download tests
        // expect.
        waitFor(() -> DownloadTaskManager.getInstance().getAllTasks(true).size() == allowed);
        for (DownloadTask task : DownloadTaskManager.getInstance().getAllTasks(true)) {
            assertEquals(256 * 1024, new File(downloaded(task.vodid)).length());
        }
    }
}
