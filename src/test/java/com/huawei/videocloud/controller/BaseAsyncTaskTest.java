package com.huawei.videocloud.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.huawei.videocloud.ability.http.NetworkExceptionHandler;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.controller.content.bean.SearchResult;
import com.huawei.videocloud.controller.content.callback.SearchCallback;
import com.huawei.videocloud.controller.content.impl.SearchController;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The failures every request can meet and how BaseAsyncTask handles them: the session ended by
 * the server (timed out, or kicked out by a login elsewhere) and the server out of reach.
 */
public class BaseAsyncTaskTest extends ContentPlatformTest {

    private final AtomicReference<String> failure = new AtomicReference<>();

    private final AtomicReference<String> networkHint = new AtomicReference<>();

    private final AtomicReference<String> sessionOut = new AtomicReference<>();

    private final AtomicReference<String> kickedOut = new AtomicReference<>();

    /** A screen: it shows the network hint BaseAsyncTask gives it. */
    private final class Screen extends ContextWrapper implements NetworkExceptionHandler {
        Screen() {
            super(app);
        }

        @Override
        public void handleNetworkException(String message) {
            networkHint.set("hint");
        }
    }

    private void askForHotKeywords() {
        BroadcastManagerUtil.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sessionOut.set(intent.getBooleanExtra("session_expired", false) + " " + intent.getIntExtra("errorCode", 0));
            }
        }, new IntentFilter("com.zbc.sessionout"));
        BroadcastManagerUtil.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                kickedOut.set("kicked out");
            }
        }, new IntentFilter("action_kickout"));
        new SearchController(new Screen(), new SearchCallback() {
            @Override
            public void onGetHotKeywordsSuccess(int type, List<String> keywords) {
                failure.set("answered");
            }

            @Override
            public void onSearchedException(Exception ex, Object tag) {
            }

            @Override
            public void onSearchedSuccess(String id, SearchResult result, Object tag) {
            }

            @Override
            public void onException(int errorCode) {
                failure.set("failed " + errorCode);
            }
        }).getHotKeywords(5);
    }

    @Test
    public void aTimedOutSessionIsAnnouncedToTheScreens() throws Exception {
        server.expireSession(sessionId);
        askForHotKeywords();
        assertEquals("failed 30001", await(failure));
        assertEquals("true 85983527", await(sessionOut));
    }

    @Test
    public void aKickOutIsAnnouncedAsSuch() throws Exception {
        server.kickOut(sessionId);
        askForHotKeywords();
        assertEquals("failed 30001", await(failure));
        assertEquals("true 85983523", await(sessionOut));
        assertEquals("kicked out", await(kickedOut));
    }

    @Test
    public void aServerOutOfReachGivesTheScreenItsNetworkHint() throws Exception {
        server.stop();
        BaseAsyncTask.clearLatNetworkErrorHint();
        // one hint per five seconds of uptime, and the emulated device has just started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        askForHotKeywords();
        assertEquals("failed 30001", await(failure));
        assertEquals("hint", await(networkHint));
    }
}
