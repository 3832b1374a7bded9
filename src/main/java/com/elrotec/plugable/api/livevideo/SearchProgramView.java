/*
 * Shows a search's programme names in a list page that is built once and reused. getView creates
 * the adapter and the page on its first call. search posts a Search request limited to programmes,
 * refills the adapter from the reply and broadcasts whether anything was found. search calls
 * getView first so the adapter exists before the answer arrives.
 */
package com.elrotec.plugable.api.livevideo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.elrotec.plugable.api.livevideo.search.ISearchViewProxy;
import com.elrotec.plugable.api.videosdk.ServiceVideoSDKImpl;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The programme results of a search: the programmes whose name holds the key. When they come,
 * the search screen hears "search_program_success", with "hasContent" false when there are none.
 */
final class SearchProgramView implements ISearchViewProxy {
    private final Activity activity;
    private final ServiceVideoSDKImpl videoSdk;
    private View view;
    /**
     * Created together with the view; the search answer writes into it, so it must exist before
     * that answer comes.
     */
    private ArrayAdapter<String> names;

    SearchProgramView(Activity activity, ServiceVideoSDKImpl videoSdk) {
        this.activity = activity;
        this.videoSdk = videoSdk;
    }

    @Override
    public View getView() {
        // Built lazily, so repeated calls return the same page and the same adapter that search
        // fills.
        if (view == null) {
            names = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
            view = LiveVideoView.listPage(activity, names);
        }
        return view;
    }

    @Override
    public void search(String key) {
        // Makes sure names exists even when the caller searches before asking for the view.
        getView();
        Map<String, String> request = new LinkedHashMap<>();
        request.put("key", key);
        // Limits the search to programmes; LinkedHashMap keeps key before contenttype in the
        // request body.
        request.put("contenttype", "PROGRAM");
        videoSdk.post("Search", request, ServiceLiveVideoImpl.SearchReply.class,
                new ServiceVideoSDKImpl.Answer<ServiceLiveVideoImpl.SearchReply>() {
                    @Override
                    public void onAnswer(boolean ok, ServiceLiveVideoImpl.SearchReply reply) {
                        // Cleared on every answer, so a failed search shows an empty list and
                        // sends hasContent false instead of keeping the previous results.
                        names.clear();
                        if (ok) {
                            for (ServiceLiveVideoImpl.Programme programme : reply.contentlist) {
                                names.add(programme.name);
                            }
                        }
                        BroadcastManagerUtil.sendBroadcast(activity,
                                new Intent("search_program_success").putExtra("hasContent", !names.isEmpty()));
                    }
                });
    }
}
