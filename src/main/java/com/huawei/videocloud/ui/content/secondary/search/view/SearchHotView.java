/*
 * Shows a list of hot search keywords fetched from the server through SearchController and reports
 * clicks on them. The constructor builds an empty adapter and then immediately requests hotCount
 * keywords. The reply arrives in MemSearchCallback, which fills the adapter, shows or hides this
 * view and updates the hosting activity. The callback casts the context to SearchActivityNow, so
 * the view must be created with that activity as its context. quryHotKeyWords repeats the request
 * with the same count.
 */
package com.huawei.videocloud.ui.content.secondary.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.content.bean.SearchResult;
import com.huawei.videocloud.controller.content.callback.SearchCallback;
import com.huawei.videocloud.controller.content.impl.SearchController;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.content.secondary.search.adapter.HotSearchAdapter;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜自定义view
 * 
 */
public class SearchHotView extends FrameLayout
{
    private Context context;

    private HotSearchAdapter hotAdapter;

    private ListView hotListView;

    /** 请求的热搜关键字数量 */
    int hotCount = 10;

    SearchController hotLoader;

    private OnHotItemClickListener hotItemListener;

    /**
     * 构造函数
     * 
     * 
     * @param context
     *            上下文
     */
    public SearchHotView(Context context)
    {
        this(context, null);
    }

    /**
     * 构造函数
     * 
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public SearchHotView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;

        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_search_hot, this, true);

        hotListView = (ListView) view.findViewById(R.id.lv_search_hot);
        // Appends an empty view as the list footer, and does so before setAdapter is called.
        hotListView.addFooterView(new View(this.context));

        List<String> hotKeywordList = new ArrayList<String>();
        hotAdapter = new HotSearchAdapter(this.context, hotKeywordList);
        hotListView.setAdapter(hotAdapter);

        // The replies to every request made through hotLoader, including later ones from
        // quryHotKeyWords, arrive in this callback.
        hotLoader = new SearchController(this.context, new MemSearchCallback());
        hotLoader.getHotKeywords(hotCount);

        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Clicks are ignored until a listener is registered; the keyword is the adapter
                // item at the clicked position.
                if (null != hotItemListener)
                {
                    hotItemListener.onKeywordClick((String) hotAdapter.getItem(position));
                }
            }
        });
    }

    /**
     * 当热搜某项被点击后的回调接口
     */
    /** Asks the server for the hot keywords again. */
    public void quryHotKeyWords()
    {
        hotLoader.getHotKeywords(hotCount);
    }

    /**
     * Implemented by the owner to receive the keyword string of a clicked row.
     */
    public interface OnHotItemClickListener
    {
        /**
         * 点击事件
         * 
         * @param keyword
         *            关键字
         */
        void onKeywordClick(String keyword);
    }

    /**
     * 热搜某项被点击之后的监听事件
     * 
     * @param listener
     *            监听对象
     */
    public void setOnHotItemClickListener(OnHotItemClickListener listener)
    {
        this.hotItemListener = listener;
    }

    class MemSearchCallback implements SearchCallback
    {

        /**
         * The activity is told to show its default search view on every successful reply, even
         * when the keyword list is empty.
         */
        @Override
        public void onGetHotKeywordsSuccess(int total, List<String> keywords)
        {
            // 调用SearchActivityNow中的方法，显示搜索默认视图
            ((SearchActivityNow) context).showSearchDefaultView();

            // Example: for the keywords [a, b] the list shows both, the view becomes visible and
            // the search box hint becomes a.
            if (!ArrayUtils.isEmpty(keywords))
            {
                hotAdapter.updateItems(keywords);
                // 显示热搜整个视图
                setVisibility(View.VISIBLE);

                // 热搜内容不为空时，设置编辑框的提示为热搜第一项
                ((SearchActivityNow) context).getEtSearch().setHint(keywords.get(0));
            } else
            {
                // 热搜内容为空时，隐藏热搜
                setVisibility(View.GONE);
            }
        }

        /**
         * Only hot keyword replies matter to this view; the search result callbacks just log.
         */
        @Override
        public void onSearchedSuccess(String keyword, SearchResult result, Object obj)
        {
            Logger.d("SearchHotView", "onSearchedSuccess:");
        }

        /**
         * Any failure of a hot keyword request switches the activity to its network error view,
         * tagged with the HOTKEYWORD refresh type.
         */
        @Override
        public void onException(final int type)
        {
            ((SearchActivityNow) context).showNetworkErrorView(SearchActivityNow.TouchRefreshType.HOTKEYWORD);

        }

        @Override
        public void onSearchedException(Exception e, Object obj)
        {
            Logger.d("SearchHotView", "onSearchedException:" + e.getMessage());

        }
    }
}
