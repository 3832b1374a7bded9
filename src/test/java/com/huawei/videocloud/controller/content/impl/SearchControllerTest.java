package com.huawei.videocloud.controller.content.impl;

import static org.junit.Assert.assertEquals;

import com.huawei.videocloud.controller.ContentPlatformTest;
import com.huawei.videocloud.controller.content.bean.SearchResult;
import com.huawei.videocloud.controller.content.callback.SearchCallback;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J14 hot keywords and J15 search, as the search screen asks for them. */
public class SearchControllerTest extends ContentPlatformTest {

    private final AtomicReference<String> answer = new AtomicReference<>();

    private final SearchCallback callback = new SearchCallback() {
        @Override
        public void onGetHotKeywordsSuccess(int type, List<String> keywords) {
            answer.set(type + " " + keywords);
        }

        @Override
        public void onSearchedException(Exception ex, Object tag) {
            answer.set("failed " + ex);
        }

        @Override
        public void onSearchedSuccess(String id, SearchResult result, Object tag) {
            StringBuilder names = new StringBuilder(id + " " + tag + " " + result.totalCount);
            for (Object vod : result.vodList) {
                List<?> files = ((Vod) vod).getMediaFiles();
                names.append(" / ").append(((Vod) vod).getName()).append(' ').append(files == null ? 0 : files.size());
            }
            answer.set(names.toString());
        }

        @Override
        public void onException(int errorCode) {
            answer.set("failed " + errorCode);
        }
    };

    @Test
    public void searchFindsTheCategorysTitlesByKeywordWithTheirDetails() throws Exception {
        SearchController controller = new SearchController(app, callback);
        controller.search("HARBOUR", "VIDEO_VOD", "1001", 0, "1", "6", 2);
        assertEquals("VIDEO_VOD 2 1 / Storm Over the Harbour 1", await(answer));

        answer.set(null);
        controller.search("Harbour", "VIDEO_VOD", "1002", 0, "1", "4", 1);
        assertEquals("VIDEO_VOD 1 2 / Harbour Lights Season 1 0 / Harbour Lights Season 2 0", await(answer));
    }

    @Test
    public void hotKeywordsFollowWhatIsSearched() throws Exception {
        SearchController controller = new SearchController(app, callback);
        controller.getHotKeywords(2);
        assertEquals("5 [Harbour, Storm]", await(answer));

        for (int i = 0; i < 8; i++) {
            answer.set(null);
            controller.search("Night Train", "VIDEO_VOD", "1001", 0, "1", "6", i);
            await(answer);
        }
        answer.set(null);
        controller.getHotKeywords(2);
        assertEquals("5 [Night Train, Harbour]", await(answer));
    }
}
