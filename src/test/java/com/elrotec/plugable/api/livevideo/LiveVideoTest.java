package com.elrotec.plugable.api.livevideo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.elrotec.plugable.api.livevideo.search.ISearchViewProxy;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class LiveVideoTest extends PluginServicesTest {

    @Test
    public void theLivePageListsTheChannelsWithTheirProgrammesAndASearchFindsProgrammes() throws Exception {
        signIn(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IServiceLiveVideo live = service("livevideo.IServiceLiveVideo");
        IViewProxy page = live.createLiveVideoView(activity);
        final ListView channels = (ListView) page.getView().findViewById(R.id.service_live_list);
        live.addProperty("property_key_live_video_category_id", "1100");
        page.fetchData();
        awaitUntil(() -> channels.getCount() == 1);
        Map<?, ?> channel = (Map<?, ?>) channels.getAdapter().getItem(0);
        assertEquals("City TV", channel.get("channel"));
        assertEquals("Harbour News at Nine, Storm Watch Weekly", channel.get("programmes"));

        ISearchViewProxy search = live.createSearchProgramView(activity);
        final ListView found = (ListView) search.getView().findViewById(R.id.service_live_list);
        search.search("storm");
        awaitUntil(() -> found.getCount() == 1);
        assertEquals("Storm Watch Weekly", found.getAdapter().getItem(0));
    }
}
