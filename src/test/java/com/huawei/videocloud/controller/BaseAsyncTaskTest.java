/*
 * Checks that when the server has ended the session, a controller request both fails through its
 * callback and is broadcast as a session-out event. The test expires the base class's session and
 * asks the search controller for hot keywords. It records the callback outcome and the broadcast's
 * extras in two atomic references, and await runs the main looper until each one is set.
 */
package com.huawei.videocloud.controller;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.controller.content.bean.SearchResult;
import com.huawei.videocloud.controller.content.callback.SearchCallback;
import com.huawei.videocloud.controller.content.impl.SearchController;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J3: a session the server has ended reaches the screens as BaseAsyncTask announces it. (The
 * kick-out is AppStartTest's; the server out of reach is PhoneVodDetailActivityTest's no-network
 * view.)
 */
public class BaseAsyncTaskTest extends ContentPlatformTest {

    /**
     * Holds the search callback's outcome; "answered" would mean the request succeeded despite the
     * expired session.
     */
    private final AtomicReference<String> failure = new AtomicReference<>();

    private final AtomicReference<String> sessionOut = new AtomicReference<>();

    private void askForHotKeywords() {
        BroadcastManagerUtil.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extras are flattened to "<expired> <code>", so a missing flag reads "false"
                // and a missing code reads "0".
                sessionOut.set(intent.getBooleanExtra("session_expired", false) + " " + intent.getIntExtra("errorCode", 0));
            }
        }, new IntentFilter("com.zbc.sessionout"));
        new SearchController(app, new SearchCallback() {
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
        // The callback failure is awaited first, and then the broadcast is expected as well, with
        // its flag set and the code as given.
        assertEquals("failed 30001", await(failure));
        assertEquals("true 85983527", await(sessionOut));
    }
}
