/*
 * Checks three ways a category's VODs are loaded: VodMainController with a filter, VodListPageTask
 * through ContentControllerImpl, and VodListAsyncTask through VodListController. Each test gives
 * its callback its own answer reference and awaits it. Results that carry a count are formatted as
 * the count followed by the list of ids.
 */
package com.huawei.videocloud.controller.content.impl;

import static org.junit.Assert.assertEquals;

import com.huawei.videocloud.controller.ContentPlatformTest;
import com.huawei.videocloud.controller.content.api.VodMainControllerInterface;
import com.huawei.videocloud.controller.content.bean.VodFilter;
import com.huawei.videocloud.controller.content.callback.ContentCallback;
import com.huawei.videocloud.controller.content.callback.VodListCallback;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The VOD lists of a category: the filter list (J9), the discover "more" page and the login list. */
public class VodListLoadingTest extends ContentPlatformTest {

    /**
     * Keeps only the ids, so the comparison checks which VODs came back and in what order.
     */
    private static List<String> ids(List<Vod> vods) {
        List<String> ids = new ArrayList<>();
        for (Vod vod : vods) {
            ids.add(vod.getId());
        }
        return ids;
    }

    @Test
    public void filterListPagesTheCategoryByGenreAndYear() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        VodMainController controller = new VodMainController(new VodListCallback() {
            @Override
            public void onVodListSuccess(List<Vod> vodList, int size) {
                answer.set(size + " " + ids(vodList));
            }

            @Override
            public void onException(int exceptionCode) {
                answer.set("failed");
            }
        }, app);
        VodFilter filter = new VodFilter();
        // With order type 3, the 2016-2021 range and INCLUDE, all three VODs of category 1001 come
        // back in the order 103, 101, 102.
        filter.orderType = 3;
        filter.publishDate = "2016-2021";
        filter.filterType = VodMainControllerInterface.FilterType.INCLUDE;
        controller.loadVodList("1001", filter, 0);
        assertEquals("3 [103, 101, 102]", await(answer));

        answer.set(null);
        // The same filter object is reused with a genre added, which narrows the result to 102
        // alone and the reported size from 3 to 1.
        filter.genre = "Drama";
        controller.loadVodList("1001", filter, 0);
        assertEquals("1 [102]", await(answer));
    }

    @Test
    public void discoverMorePageLoadsAPageOfTheCategory() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        ContentControllerImpl controller = new ContentControllerImpl(app, new ContentCallback() {
            @Override
            public void onVodListLoadBack(int totalCount, List<Vod> vods) {
                answer.set(totalCount + " " + ids(vods));
            }

            @Override
            public void onFailBack() {
                answer.set("failed");
            }
        });
        // The task takes the controller's context and answers through the callback given to
        // ContentControllerImpl.
        new VodListPageTask(controller, controller.context, "1002", 0).execute();
        assertEquals("2 [210, 220]", await(answer));
    }

    @Test
    public void loginListGivesTheFirstVodsOfTheCategory() throws Exception {
        final AtomicReference<List<Vod>> answer = new AtomicReference<>();
        VodListController controller = new VodListController(app);
        // The 1 passed here goes with a one-item result, [302].
        new VodListAsyncTask(controller, controller.context, "1004", 1, new VodListController.VodListLoadCallback() {
            @Override
            public void onVodListLoaded(List<Vod> sitcomList) {
                answer.set(sitcomList);
            }

            @Override
            public void onException(Exception e) {
                // A failure sets an empty list, so the comparison fails showing "[]" instead of
                // waiting out the timeout.
                answer.set(new ArrayList<Vod>());
            }
        }).execute();
        assertEquals("[302]", ids(await(answer)).toString());
    }
}
