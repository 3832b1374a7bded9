/*
 * Checks the play position kept on the server for a VOD, through VodBookmarkController and
 * DeleteBookmarkTask. Every callback writes a short text into one shared answer reference. Each
 * step therefore resets it to null before the next request and then awaits the new text. A
 * broadcast receiver confirms that a successful add is also announced.
 */
package com.huawei.videocloud.controller.content.impl;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.controller.ContentPlatformTest;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** The play position kept on the server (J24 leaving the player, J35 history): add, read back, delete. */
public class VodBookmarkControllerTest extends ContentPlatformTest {

    private final AtomicReference<String> answer = new AtomicReference<>();

    private final BookmarkCallback callback = new BookmarkCallback() {
        @Override
        public void onAddBookmarkResult(boolean isSuccess) {
            answer.set("added " + isSuccess);
        }

        @Override
        public void onQueryBookmark(int total) {
            // The stored position arrives here, so a VOD with no position reads "at 0".
            answer.set("at " + total);
        }

        @Override
        public void onQueryBookmarkException(Exception e) {
            answer.set("failed " + e);
        }
    };

    @Test
    public void aPositionAddedIsReadBackAndAnnounced() throws Exception {
        final AtomicReference<String> announced = new AtomicReference<>();
        BroadcastManagerUtil.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.set(intent.getAction());
            }
        }, new IntentFilter("com.huawei.addbookmarksuccess"));
        VodBookmarkController controller = new VodBookmarkController(app, callback);
        // Reading first shows that the position starts out empty.
        controller.queryBookmark("101");
        assertEquals("at 0", await(answer));

        answer.set(null);
        // Adds position 1234 for VOD 101, with no parent VOD.
        controller.addBookmark("101", null, 1234, 0);
        assertEquals("added true", await(answer));
        assertEquals("com.huawei.addbookmarksuccess", await(announced));

        answer.set(null);
        controller.queryBookmark("101");
        assertEquals("at 1234", await(answer));
    }

    @Test
    public void theDeleteTaskRemovesThePosition() throws Exception {
        VodBookmarkController controller = new VodBookmarkController(app, callback);
        controller.addBookmark("104", null, 60, 0);
        // Waits for the add to finish so that the delete cannot reach the server before it.
        await(answer);

        new DeleteBookmarkTask(controller, app, 0, "104", null).execute();
        // the task answers no one: ask until the server no longer holds the position
        for (int i = 0; i < 50 && !"at 0".equals(answer.get()); i++) {
            answer.set(null);
            controller.queryBookmark("104");
            await(answer);
        }
        // If all 50 queries still found a position, the last answer is not "at 0" and this check
        // fails.
        assertEquals("at 0", await(answer));
    }
}
