package com.huawei.videocloud.ui.content.secondary.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseFragment;
import com.huawei.videocloud.ui.content.secondary.search.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for a paged list of search results.
 */
public abstract class SearchResultFragment extends BaseFragment
{
    /**
     * The total number of results.
     */
    public int totalCount;
    
    /**
     * The results loaded so far.
     */
    protected List<Vod> vodList = new ArrayList<Vod>();
    
    /**
     * This is the index the next page starts from; 0 means the next delivered results replace the
     * list instead of being appended.
     */
    protected int offset;
    
    private AutoListView listView;
    
    /**
     * The no data view.
     */
    private RelativeLayout emptyView;
    
    private OnLoadedCountListener loadedCountListener;
    
    /**
     * Scroll Listener to load more data
     */
    protected AutoListView.OnLoadListener scrollListener = new AutoListView.OnLoadListener()
    {
        
        @Override
        public void onLoadMore()
        {
            // The next page starts at the current list size, and the listener is told this offset
            // so it can request that page.
            offset = vodList.size();
            if (loadedCountListener != null)
            {
                loadedCountListener.onCountLoaded(offset);
            }
        }
        
        @Override
        public boolean isAllLoaded()
        {
            // Once every result is loaded, offset is reset so the next delivery starts fresh.
            boolean allLoaded = vodList.size() >= totalCount;
            if (allLoaded)
                offset = 0;
            return allLoaded;
        }
    };
    
    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
        @Nullable final ViewGroup container,
        @Nullable final Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity())
            .inflate(R.layout.fragment_search_result, container, false);
        emptyView = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        emptyView.setVisibility(View.GONE);
        
        listView = (AutoListView) view.findViewById(R.id.lv_search_result);
        setupListView(listView);
        listView.setOnLoadListener(scrollListener);
        return view;
    }
    
    /**
     * Only the first listener set is kept; later calls have no effect.
     */
    public final void setOnLoadedCountListener(OnLoadedCountListener listener)
    {
        if (loadedCountListener == null)
        {
            loadedCountListener = listener;
        }
    }
    
    /**
     * Implement in subclass to customize
     * 
     * @param listView
     */
    protected abstract void setupListView(AutoListView listView);
    
    /**
     * Update listView adapter data
     * 
     * @param vodList
     */
    protected abstract void updateAdapter(List<Vod> vodList);
    
    /**
     * Append the results to local list
     * 
     * @param vods
     */
    public final void setVodList(final List<Vod> vods)
    {
        // The update runs 100 ms later on the Handler of the calling thread's Looper, so this must
        // be called from a thread that has one.
        new Handler().postDelayed(new Runnable()
        {
            
            @Override
            public void run()
            {
                // The clear must come before the append, otherwise a new search would be added
                // after the old results.
                if (offset == 0)
                    vodList.clear();
                if (!ArrayUtils.isEmpty(vods))
                {
                    vodList.addAll(vods);
                    // The empty view is shown only when no results have accumulated at all,
                    // including after an empty first page.
                    emptyView.setVisibility(View.GONE);
                }
                if (ArrayUtils.isEmpty(vodList))
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
                updateAdapter(vodList);
                finishLoading();
            }
        }, 100);
    }
    
    public final void finishLoading()
    {
        // A negative footer top means the loading footer sits partly off screen; scrolling by that
        // amount brings the list back.
        int headTopLocation = listView.getFootTopLocation();
        listView.loading = false;
        if (headTopLocation < 0) {
            listView.scrollViewBy(headTopLocation);
        }
    }
    
    /**
     * The listener interface for receiving onLoadedCount events.
     */
    public interface OnLoadedCountListener
    {
        
        /**
         * On count loaded.
         *
         * @param count the count
         */
        void onCountLoaded(int count);
    }
}
