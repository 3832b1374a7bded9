/*
 * Checks the data a VOD detail screen gets from VodDetailController: a series' seasons, a season's
 * episodes, recommendations, the download address and the last episode watched. A single view
 * implementation writes each callback as tagged text into a shared answer, which the tests compare
 * after await. The bookmark test first adds a bookmark through VodBookmarkController and then
 * reads it back through the detail controller.
 */
package com.huawei.videocloud.controller.content.impl;

import static org.junit.Assert.assertEquals;

import com.huawei.videocloud.controller.ContentPlatformTest;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.callback.VodDetailView;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The data of a VOD's detail: seasons and episodes (J18), recommendations (J19), and the download
 * address refused for a title not bought, which the detail never asks for (J29's downloads are
 * DownloadJobsTest's).
 */
public class VodDetailControllerTest extends ContentPlatformTest {

    private final AtomicReference<String> answer = new AtomicReference<>();

    /**
     * Renders each VOD as "id name languages;" so that order, names and language text are all
     * checked in one comparison.
     */
    private static String names(List<Vod> vods) {
        StringBuilder names = new StringBuilder();
        for (Vod vod : vods) {
            names.append(vod.getId()).append(' ').append(vod.getName()).append(' ').append(vod.getLanguages()).append(';');
        }
        return names.toString();
    }

    private final VodDetailView view = new VodDetailView() {
        @Override
        public void showDownloadUrl(String downloadUrl) {
            answer.set("url " + downloadUrl);
        }

        @Override
        public void showSitcomList(List<Vod> sitcomList) {
            answer.set("episodes " + names(sitcomList));
        }

        @Override
        public void showSeasonSitcomList(List<Vod> seasonSitcomList) {
            answer.set("seasons " + names(seasonSitcomList));
        }

        @Override
        public void sitcomIsInBookmark(String vodId) {
            answer.set("bookmarked " + vodId);
        }

        @Override
        public void onException(String message) {
            answer.set("failed " + message);
        }

        @Override
        public void showRecmVod(List<Vod> recommendedVodList, int vodListCount) {
            // The count comes before the names, so "recommended 2 ..." means two VODs were
            // reported.
            answer.set("recommended " + vodListCount + " " + names(recommendedVodList));
        }
    };

    @Test
    public void seasonsOfASeriesAndEpisodesOfASeasonWithLanguageNames() throws Exception {
        VodDetailController controller = new VodDetailController(view, app);
        controller.getSeasonSitcomList("200", 0);
        assertEquals("seasons 210 Harbour Lights Season 1 English;220 Harbour Lights Season 2 English;", await(answer));

        // Reset so that the await below takes the episode answer and not the seasons answer still
        // held.
        answer.set(null);
        controller.getSitcomList("210", 0);
        assertEquals("episodes 211 Arrival English;212 The Lighthouse English;213 High Tide English;", await(answer));
    }

    @Test
    public void recommendationsShareAGenre() throws Exception {
        new VodDetailController(view, app).getDynamicRecmFilmVod(102, 0);
        // The same two seasons show their language as "en" here but as "English" in the season
        // list above.
        assertEquals("recommended 2 210 Harbour Lights Season 1 en;220 Harbour Lights Season 2 en;", await(answer));
    }

    @Test
    public void downloadAddressOnlyForWhatTheUserMayDownload() throws Exception {
        new VodDetailController(view, app).getVodDownloadUrl("102", "VIDEO_VOD", "5102");
        // A title that was not bought still answers through showDownloadUrl, with a null address,
        // and does not go to onException.
        assertEquals("url null", await(answer));
    }

    @Test
    public void theEpisodeLastWatchedOfASeasonComesFromTheBookmarks() throws Exception {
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
        }).addBookmark("212", "210", 300, 0);
        // The add must be confirmed before the query, so that the detail controller has a bookmark
        // to find.
        assertEquals(true, await(added));

        new VodDetailController(view, app).querySitcomInBookmark("210");
        // Asking with the season id yields the episode that was bookmarked in it.
        assertEquals("bookmarked 212", await(answer));
    }
}
