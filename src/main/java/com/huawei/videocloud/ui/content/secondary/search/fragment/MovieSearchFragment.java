/*
 * Fills the movie tab of the search results. The base fragment calls setupListView while building
 * its view and then hands each accumulated result list to updateAdapter, which copies it into a
 * SearchMoviesAdapter and redraws the list.
 */
package com.huawei.videocloud.ui.content.secondary.search.fragment;

import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.search.adapter.SearchMoviesAdapter;
import com.huawei.videocloud.ui.content.secondary.search.view.AutoListView;

import java.util.List;

/**
 * Search results for movies.
 */
public final class MovieSearchFragment extends SearchResultFragment {
    
    /**
     * Stays null until setupListView runs, which is why updateAdapter checks it.
     */
    private SearchMoviesAdapter adapter;
    
    /* (non-Javadoc)
     * @see com.huawei.videocloud.ui.content.secondary.search.fragment.SearchResultFragment#setupListView(com.huawei.videocloud.ui.content.secondary.search.view.AutoListView)
     */
    @Override
    protected void setupListView(AutoListView listView) {
        // The hosting activity serves as the adapter's context.
        adapter = new SearchMoviesAdapter(getActivity());
        listView.setAdapter(adapter);
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.huawei.videocloud.ui.content.secondary.search.fragment.SearchResultFragment#updateAdapter(java.util.List)
     */
    @Override
    protected void updateAdapter(final List<Vod> vodList) {
        if (adapter != null) {
            // An empty list empties the adapter too, so no earlier rows stay under the fragment's
            // empty view.
            adapter.vods.clear();
            if (!ArrayUtils.isEmpty(vodList)) {
                adapter.vods.addAll(vodList);
            }
            // Notifying after the refill makes the list redraw with the new rows.
            adapter.notifyDataSetChanged();
        }
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.huawei.videocloud.ui.base.BaseFragment#googleAnalyticScreenName()
     */
    @Override
    protected String googleAnalyticScreenName() {
        // Screen name returned to the BaseFragment analytics hook.
        return "search_movie";
    }
}
