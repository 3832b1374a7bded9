/*
 * Checks the live service's programme search end to end: a guest session, a bare Robolectric
 * activity to host the search view, one query, and a check of the first entry in the result list.
 */
package com.elrotec.plugable.api.livevideo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.elrotec.plugable.api.livevideo.search.ISearchViewProxy;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The live service's programme search, whose page no screen test opens (its channels are DiscoverAndTabsTest's J12). */
public class LiveVideoTest extends PluginServicesTest {

    @Test
    public void aSearchFindsProgrammes() throws Exception {
        signIn(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IServiceLiveVideo live = service("livevideo.IServiceLiveVideo");
        ISearchViewProxy search = live.createSearchProgramView(activity);
        final ListView found = (ListView) search.getView().findViewById(R.id.service_live_list);
        search.search("storm");
        // Results arrive asynchronously, so the list count is polled, and exactly one hit must be
        // present before item 0 is read.
        awaitUntil(() -> found.getCount() == 1);
        assertEquals("Storm Watch Weekly", found.getAdapter().getItem(0));
    }
}
