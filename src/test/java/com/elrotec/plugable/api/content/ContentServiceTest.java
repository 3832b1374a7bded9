package com.elrotec.plugable.api.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotec.plugable.api.content.data.CategoryWrapper;
import com.elrotec.plugable.api.content.data.TabIdWrapper;
import com.elrotec.plugable.api.content.data.TabMsgObjWrapper;
import com.elrotec.plugable.api.player.IServicePlayer;
import com.elrotec.plugable.api.videosdk.data.Category;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.pluginbase.view.BaseViewProxy;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ContentServiceTest extends PluginServicesTest {

    @Test
    public void theShortVideoPageShowsTheCategoryAndPlaysTheFirstFromItsBookmark() throws Exception {
        signIn(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IServiceContent content = service("content.IServiceContent");
        IServicePlayer player = service("player.IServicePlayer");
        BaseViewProxy page = (BaseViewProxy) content.getShortVideoView(activity, "1004");
        final ListView list = (ListView) page.getView().findViewById(R.id.service_short_video_list);
        TextView playing = (TextView) page.getView().findViewById(R.id.service_short_video_playing);
        page.fetchData();
        // the page resumes before its list has come
        player.startShortVideoPlay();
        awaitUntil(() -> list.getCount() == 2);
        assertEquals("Harbour in Sixty Seconds", list.getAdapter().getItem(1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.pauseShortVideoPlay();
        assertEquals("Paused: Cat Minute 00:03", playing.getText().toString());

        // back from the detail page, which kept where it got to
        player.cacheVodBookmark("301", 40000, 120000);
        player.startShortVideoPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Playing: Cat Minute 00:41", playing.getText().toString());
    }

    @Test
    public void aTabsColumnsComeFirstBareThenWithTheirVodsOrBannerContent() throws Exception {
        signIn(null, null);
        final List<Message> messages = new ArrayList<>();
        Handler tabHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        TabIdWrapper tab = new TabIdWrapper();
        tab.setTabId("1000");
        tab.setFetcherType(TabIdWrapper.FetcherType.CommonFetcher);
        tab.setHandler(tabHandler);
        IServiceContent content = service("content.IServiceContent");
        content.registerTabHandler(tab);
        assertEquals(0, content.fetcherTabCategoryList(tab));
        awaitUntil(() -> messages.size() == 2);

        assertEquals(60000004, messages.get(0).what);
        TabMsgObjWrapper columns = (TabMsgObjWrapper) messages.get(1).obj;
        assertEquals(60000007, messages.get(1).what);
        assertEquals("1000@1", columns.getCurrentPageIdentifier());
        List<String> names = new ArrayList<>();
        for (CategoryWrapper column : columns.getCurCategoryWrapperList()) {
            names.add(column.getCategory().getName());
            boolean featured = "1003".equals(column.getCategory().getId());
            assertEquals(featured, column.isBanner());
            assertEquals(featured, column.getContentWrapperList() != null && !column.getContentWrapperList().isEmpty());
            assertTrue(column.isVodListSuccess() && !column.getVodList().isEmpty());
        }
        assertEquals(java.util.Arrays.asList("Movies", "Series", "Featured", "Playlets"), names);
        assertFalse(content.tabCategoryHasMore(tab));

        final List<Category> tabs = new ArrayList<>();
        content.getHomeSecondTabList("1000", new Handler(Looper.getMainLooper()) {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                tabs.addAll((List<Category>) msg.obj);
            }
        });
        awaitUntil(() -> tabs.size() == 4);
    }
}
