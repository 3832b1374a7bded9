/*
 * Checks the viewing history kept on the server through BookmarkController: listing bookmarks with
 * their VODs, deleting one, and clearing them all. watch adds positions through
 * VodBookmarkController and waits for each add, so the three are stored one after another. The
 * listener writes each outcome as text into a shared answer. It also keeps the last listed
 * bookmarks, and the delete step takes its entry from them.
 */
package com.huawei.videocloud.controller.personal.bookmark;

import static org.junit.Assert.assertEquals;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.controller.ContentPlatformTest;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.callback.BookmarkListener;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J35 history on the server: the bookmarks with their VODs, deleting some, deleting all. */
public class BookmarkControllerTest extends ContentPlatformTest {

    private final AtomicReference<String> answer = new AtomicReference<>();

    /**
     * Set by each successful listing; the delete step takes its entry from here, so a listing must
     * come first.
     */
    private List<ComboBookmark> listed;

    private final BookmarkListener listener = new BookmarkListener() {
        @Override
        public void getBookmarkSucceed(List<ComboBookmark> bookmarks) {
            listed = bookmarks;
            StringBuilder text = new StringBuilder("listed");
            for (ComboBookmark bookmark : bookmarks) {
                // Each entry reads "name@position", with " of <parent name>" added when the
                // bookmark has a parent VOD, as an episode does.
                text.append(' ').append(bookmark.myself.getName()).append('@').append(bookmark.bookmark.getTime())
                        .append(bookmark.parent == null ? "" : " of " + bookmark.parent.getName());
            }
            answer.set(text.toString());
        }

        @Override
        public void deleteBookmarkSucceed() {
            answer.set("deleted");
        }

        @Override
        public void clearBookmarkSucceed() {
            answer.set("cleared");
        }

        @Override
        public void clearBookmarkFailed(int errorCode, ErrorInfo errorInfo) {
            answer.set("not cleared " + errorCode);
        }

        @Override
        public void onException(int errorCode) {
            answer.set("failed " + errorCode);
        }
    };

    private void watch(String vodId, String fatherVodId, int position) throws Exception {
        final AtomicReference<Boolean> added = new AtomicReference<>();
        new VodBookmarkController(app, new BookmarkCallback() {
            @Override
            public void onAddBookmarkResult(boolean isSuccess) {
                added.set(isSuccess);
            }

            @Override
            public void onQueryBookmark(int total) {
            }

            @Override
            public void onQueryBookmarkException(Exception e) {
            }
        }).addBookmark(vodId, fatherVodId, position, 0);
        // Waits for this add so that the next watch is stored after it, since the listing order is
        // checked below.
        await(added);
    }

    @Test
    public void bookmarksComeWithTheirVodsAndGoOneByOneOrAllAtOnce() throws Exception {
        watch("104", null, 100);
        watch("212", "210", 200);
        watch("101", null, 300);
        BookmarkController controller = new BookmarkController(app, listener);
        controller.getBookmarks(BookmarkType.VOD_BOOKMARK, false);
        // The most recent comes first: 101 at 300, then 212 at 200 under season 210, then 104 at
        // 100.
        assertEquals("listed Storm Over the Harbour@300 The Lighthouse@200 of Harbour Lights Season 1"
                + " Night Train to Varna@100", await(answer));

        answer.set(null);
        // Deletes only the first listed bookmark, which is the one added last.
        controller.deleteBookmarks(listed.subList(0, 1));
        assertEquals("deleted", await(answer));
        answer.set(null);
        controller.getBookmarks(BookmarkType.VOD_BOOKMARK, false);
        assertEquals("listed The Lighthouse@200 of Harbour Lights Season 1 Night Train to Varna@100", await(answer));

        answer.set(null);
        // Expected to answer through clearBookmarkSucceed, after which the listing below comes
        // back empty.
        controller.loadBookmarks();
        assertEquals("cleared", await(answer));
        answer.set(null);
        controller.getBookmarks(BookmarkType.VOD_BOOKMARK, false);
        // With no bookmarks left, the text is just "listed".
        assertEquals("listed", await(answer));
    }
}
