/*
 * Shows recent search keywords from a local database in a grid, with a button that erases them.
 * The constructor inflates the layout, wires an adapter over a new list and loads the recent
 * searches at once through SearchHistoryHelper. The clear button deletes every row of the
 * RecentSearchHistory table, closes the database and reloads. updateHistory both feeds the grid
 * and decides whether the whole view is shown, so an empty result hides it. Clicking a keyword
 * passes that string to the registered listener, if there is one.
 */
package com.huawei.videocloud.ui.content.secondary.search.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.content.secondary.search.adapter.SearchHistoryAdapter;
import com.huawei.videocloud.ui.content.secondary.search.db.SearchHistoryHelper;
import com.huawei.videocloud.ui.content.secondary.vod.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/** 展示历史搜索记录的视图 */
public class SearchHistoryView extends FrameLayout
{
    private Context context;

    private MyGridView historyGrid;

    private List<String> historyList;

    private ImageView clearButton;

    private SearchHistoryAdapter historyAdapter;

    private OnHistoryItemClickListener historyClickListener;

    /** 数据库辅助类 */
    private SearchHistoryHelper dbHelper;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public SearchHistoryView(Context context)
    {
        this(context, null);
    }

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public SearchHistoryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;

        // Inflated with attach set to true, so the layout's children become children of this
        // FrameLayout and the returned view is this view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_search_history, this, true);

        historyGrid = (MyGridView) view.findViewById(R.id.gv_search_history);

        // 获取清空历史记录按钮
        clearButton = (ImageView) view.findViewById(R.id.iv_clear);

        historyList = new ArrayList<String>();

        historyAdapter = new SearchHistoryAdapter(this.context, historyList);

        // 给历史记录的grid view设置adapter
        historyGrid.setAdapter(historyAdapter);

        // 根据传入的context创建一个数据库辅助类对象
        dbHelper = new SearchHistoryHelper(this.context);

        // 从数据库读取最近搜索的记录给历史记录grid view
        updateHistory(dbHelper.getRecentSearches());

        historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Clicks are ignored until a listener is registered; the keyword is the adapter
                // item at the clicked position.
                if (null != historyClickListener)
                {
                    historyClickListener.onKeywordClick((String) historyAdapter.getItem(position));
                }
            }
        });

        // 对于清空历史记录按钮的点击事件
        clearButton.setOnClickListener(new View.OnClickListener()
        {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onClick(View v)
            {
                // 获取到数据库
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // 删除所有记录
                db.execSQL("DELETE FROM RecentSearchHistory;");

                // 关闭数据库
                db.close();

                // 重新读取历史记录给grid view更新
                updateHistory(dbHelper.getRecentSearches());
            }
        });
    }

    /**
     * 获取数据库辅助类
     * 
     * @return 数据库辅助类
     */
    public SearchHistoryHelper getDbHelper()
    {
        // Returns the helper this view reads from and clears through.
        return dbHelper;
    }

    /**
     * 更新历史记录
     * 
     * @param result
     *            要更新的内容
     */
    public final void updateHistory(List<String> result)
    {
        // A null or empty result leaves the adapter's previous items untouched, and only the
        // visibility changes below.
        if (!ArrayUtils.isEmpty(result))
        {
            // Replaces rather than appends, so the grid shows exactly the given list in its order.
            historyAdapter.items.clear();
            historyAdapter.items.addAll(result);
            historyAdapter.notifyDataSetChanged();
        }

        // Hides the whole view, clear button included, when there is nothing to show; after a
        // clear, the reread list decides this.
        if (ArrayUtils.isEmpty(result))
        {
            setVisibility(View.GONE);
        } else
        {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当历史记录某项被点击后的回调接口
     */
    public interface OnHistoryItemClickListener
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
     * 历史记录某项被点击之后的监听事件
     * 
     * @param listener
     *            监听对象
     */
    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener)
    {
        this.historyClickListener = listener;
    }

}
