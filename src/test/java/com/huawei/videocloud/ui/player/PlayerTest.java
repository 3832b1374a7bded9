/*
 * Drives the video player end to end. The app is started signed in against a local ContentServer,
 * a detail screen is opened by VOD id, and the tests wait for the player core, surface and
 * playback before acting on views. The cases cover play, pause and seek with the bookmark on the
 * server, an unpaid title, full screen with episodes, bitrate and lock, Cast playback through
 * RemoteMediaClient, and the buffer-delay, VMOS and SQM reports. Each test gets its own server
 * from startServer, stopped in stopServer, and shares the startApp, openDetail, waitFor and
 * waitForPlaying helpers.
 */
package com.huawei.videocloud.ui.player;

import static com.huawei.videocloud.ui.player.PlayerScreens.openDetail;
import static com.huawei.videocloud.ui.player.PlayerScreens.startApp;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.started;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static com.huawei.videocloud.ui.player.PlayerScreens.waitForPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.huawei.android.mobilink.R;
import com.huawei.sqm.SQMManager;
import com.huawei.videocloud.logic.impl.event.VipActivity;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.player.view.CastPlayerMutipleView;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import standin.content.ContentServer;

/**
 * The player jobs, from the detail screen and the full-screen player, against the content
 * stand-in, the player engine stand-in and the Cast stand-in device.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** J24: a free movie plays, pauses and seeks; leaving keeps the position on the server. */
    @Test
    public void playsPausesSeeksAndKeepsTheBookmark() throws Exception {
        // true stores a user and password first, so the start signs in that user instead of a
        // guest.
        startApp(server, true);
        ActivityController<PhoneVodDetailActivity> screen = openDetail("101");
        PhoneVodDetailActivity detail = screen.get();
        MultipleViewControl control = detail.multipleViewControl;
        PlayerMultipleView view = detail.playerMultipleView;
        waitForPlaying(control, view.surfaceView);
        // 5 400 000 ms, 90 minutes, is the duration title 101 is served with.
        assertEquals(5400 * 1000, control.getDuration());

        // While playing, the play button pauses.
        view.findViewById(R.id.player_play).performClick();
        assertFalse(control.mainPlayer.isPlaying());
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.player_seek_bar);
        // setProgress alone does not seek; the view seeks in its stop-tracking callback, called
        // here by hand with the bar at 600 000 ms, 10 minutes.
        seekBar.setProgress(600 * 1000);
        view.onStopTrackingTouch(seekBar);
        assertEquals(600 * 1000, control.getCurrentPosition());

        // Back and the full pause, stop and destroy cycle leave the screen; idling runs what the
        // teardown posted before the title is reopened.
        detail.onBackPressed();
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        PhoneVodDetailActivity again = openDetail("101").get();
        // Waits only for the playable, not playback, because the bookmark is already on it once
        // the title is loaded.
        waitFor(() -> again.multipleViewControl.mainPlayer.playable != null);
        assertEquals(600 * 1000, again.multipleViewControl.mainPlayer.playable.bookmark);
    }

    /**
     * J25 and J23: a title the user has not paid for shows the pay prompt and does not play; the
     * detail's VIP banner opens the VIP order page, whose order of the VIP package billing answers unpaid.
     */
    @Test
    public void unpaidTitleStaysLockedBehindThePrompt() throws Exception {
        startApp(server, true);
        PhoneVodDetailActivity detail = openDetail("102").get();
        PlayerMultipleView view = detail.playerMultipleView;
        // Both the pay overlay and its VIP purchase layout have to show before the checks.
        waitFor(view::isPayVideoVisible);
        waitFor(() -> view.findViewById(R.id.purchase_content_vip_layout).getVisibility() == View.VISIBLE);
        // No player core means playback was never started.
        assertNull(detail.multipleViewControl.mainPlayer.playerCore);
        assertFalse(view.purchased);
        detail.findViewById(R.id.vod_detail_rl_vip).performClick();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, started(detail, VipActivity.class)).setup().get();
        vip.findViewById(R.id.playevent_vip_join).performClick();
        // Confirms the order in the dialog that the join button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The billing answer is only seen in the log, so the test waits for a VipActivity line
        // ending in A991.
        waitFor(() -> ShadowLog.getLogsForTag("VipActivity").stream().anyMatch(log -> log.msg.endsWith(" A991")));
    }

    /** J26: the detail's player in full screen switches episodes from its panel and the bitrate; it locks, and back leaves it. */
    @Test
    public void fullScreenSwitchesEpisodesAndBitrateAndLocks() throws Exception {
        startApp(server, true);
        PhoneVodDetailActivity detail = openDetail("200").get();
        PlayerMultipleView view = detail.playerMultipleView;
        MultipleViewControl control = detail.multipleViewControl;
        waitForPlaying(control, view.surfaceView);

        view.findViewById(R.id.player_fullscreen).performClick();
        assertTrue(view.isFullScreen());
        // Full screen also turns the activity to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        view.findViewById(R.id.player_series).performClick();
        View panel = view.findViewById(R.id.player_series_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView episodes = (ListView) panel.findViewById(R.id.lv_music_video);
        // getView builds the row at index 1, the second episode, and clicks it directly; the
        // player then loads title 212.
        episodes.getAdapter().getView(1, null, episodes).performClick();
        waitFor(() -> "212".equals(control.mainPlayer.playable.vod.getId()));
        // A new episode brings a new player core, so playback is awaited again.
        waitForPlaying(control, view.surfaceView);

        view.findViewById(R.id.player_setting).performClick();
        ListView bitrates = (ListView) view.findViewById(R.id.player_bitrate_list);
        // The list items are string resource ids, so the low row is found by comparing each with
        // R.string.m_player_low.
        int low = -1;
        for (int i = 0; i < bitrates.getAdapter().getCount(); i++) {
            if (Integer.valueOf(R.string.m_player_low).equals(bitrates.getAdapter().getItem(i))) {
                low = i;
            }
        }
        // Passes position and id low to the list's item click listener, as a tap on that row
        // would.
        bitrates.performItemClick(null, low, low);
        // 1 250 000 is the rate the low choice selects for this title, and the label changes to
        // Low.
        assertEquals(1250000, control.getCurrentBitrate());
        assertEquals("Low", ((TextView) view.findViewById(R.id.player_speed)).getText().toString());

        // Locked, the bottom bar hides and back stays in full screen; after unlocking, back
        // returns to portrait and keeps the detail open.
        view.findViewById(R.id.player_lock).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.player_bottom_bar).getVisibility());
        detail.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(view.isFullScreen());
        view.findViewById(R.id.player_lock).performClick();
        detail.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(view.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());
    }

    /** J27: casting hands the title to the TV, whose play, pause and seek the cast view drives. */
    @Test
    public void castsToTheDeviceAndDrivesIt() throws Exception {
        startApp(server, true);
        PhoneVodDetailActivity detail = openDetail("101").get();
        waitForPlaying(detail.multipleViewControl, detail.playerMultipleView.surfaceView);

        detail.findViewById(R.id.media_route_button).performClick();
        CastPlayerMutipleView cast = (CastPlayerMutipleView) detail.findViewById(R.id.castPlayerMutipleView);
        // device.i() is compared with RemoteMediaClient's state constants below.
        RemoteMediaClient device = CastContext.a(detail).b().b().a();
        waitFor(() -> device.i() == RemoteMediaClient.STATE_PLAYING);
        assertEquals(View.VISIBLE, cast.getVisibility());
        assertEquals(detail.getString(R.string.m_player_casting),
                ((TextView) cast.findViewById(R.id.tv_attention)).getText().toString());

        View play = cast.findViewById(R.id.iv_cast_play);
        // Each click toggles the remote state; idling between clicks lets the view take the
        // device's new state before the next toggle.
        play.performClick();
        assertEquals(RemoteMediaClient.STATE_PAUSED, device.i());
        ShadowLooper.idleMainLooper();
        play.performClick();
        assertEquals(RemoteMediaClient.STATE_PLAYING, device.i());
        ShadowLooper.idleMainLooper();
        // A third click pauses again before the seek.
        play.performClick();
        SeekBar bar = (SeekBar) cast.findViewById(R.id.sb_cast_progress);
        // Half the bar, with the change and stop-tracking callbacks called by hand as a drag would
        // call them; half of 90 minutes is 45:00.
        bar.setProgress(bar.getMax() / 2);
        cast.onProgressChanged(bar, bar.getProgress(), true);
        cast.onStopTrackingTouch(bar);
        // One second lets the view refresh its current-time label from the device.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String position = ((TextView) cast.findViewById(R.id.tv_cast_current_time)).getText().toString();
        assertEquals("45:00", position);
    }

    /** J28: the first buffering's delay goes to the stats; with the user experience programme on, VMOS and SQM reports. */
    @Test
    public void sendsQualityReports() throws Exception {
        // Turns on the user experience programme, which the VMOS and SQM reports need.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "user_experience_involved", 1);
        // A connected WiFi network, which the connectivity broadcast sent after the detail opens
        // makes the app read.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        startApp(server, true);
        ActivityController<PhoneVodDetailActivity> screen = openDetail("101");
        PhoneVodDetailActivity detail = screen.get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForPlaying(detail.multipleViewControl, detail.playerMultipleView.surfaceView);

        boolean bufferDelaySent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatManager")) {
            // |= keeps the flag true once any StatManager line matches.
            bufferDelaySent |= item.msg.equals("send video play buffer delay event.");
        }
        assertTrue(bufferDelaySent);

        // Six seconds of fake time let the first VMOS report be made.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(SQMManager.VMOS_REPORTS.isEmpty());
        assertTrue(SQMManager.VMOS_REPORTS.get(0).contains("\"media_width_resolution\":1280"));
        // the picture stalls twice, ten seconds apart: that is the interval the next report gives
        PlayerCore core = detail.multipleViewControl.mainPlayer.playerCore;
        for (int stall = 0; stall < 2; stall++) {
            // Buffering at 0 starts a stall that onStartPlaying ends one second later; the first
            // stall ends at 1 s and the second starts at 1 + 10 = 11 s, so the interval is 10 s.
            core.onBufferingUpdate(core.player, 0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            core.onStartPlaying(core.player);
            // The final 5 s let the next report be made.
            ShadowLooper.idleMainLooper(stall == 0 ? 10 : 5, TimeUnit.SECONDS);
        }
        String report = SQMManager.VMOS_REPORTS.get(SQMManager.VMOS_REPORTS.size() - 1);
        // Pulls the number after the stalling_rebuffering_interval key out of the JSON text.
        double interval = Double.parseDouble(report.replaceAll(".*\"stalling_rebuffering_interval\":([0-9.]+).*", "$1"));
        assertEquals(report, 10000, interval, 100); // the player's own events may move the clock a few ms

        // Destroying the screen ends the VOD session; the last SQM report must name the VOD
        // service type.
        screen.pause().stop().destroy();
        assertFalse(SQMManager.REPORTS.isEmpty());
        assertTrue(SQMManager.REPORTS.get(SQMManager.REPORTS.size() - 1).contains("\"ServiceType\":\"VOD\""));
    }
}
