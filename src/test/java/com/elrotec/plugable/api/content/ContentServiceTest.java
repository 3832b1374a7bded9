package com.elrotec.plugable.api.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotec.plugable.api.player.IServicePlayer;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.pluginbase.view.BaseViewProxy;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * J11: the short video page plays, pauses and resumes from the detail's bookmark, which the playlet
 * tab of DiscoverAndTabsTest does not follow (its list is that test's; the browse columns are
 * BrowseFragmentTest's).
 */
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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.pauseShortVideoPlay();
        assertEquals("Paused: Cat Minute 00:03", playing.getText().toString());

        // back from the detail page, which kept where it got to
        player.cacheVodBookmark("301", 40000, 120000);
        player.startShortVideoPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Playing: Cat Minute 00:41", playing.getText().toString());
    }
}
