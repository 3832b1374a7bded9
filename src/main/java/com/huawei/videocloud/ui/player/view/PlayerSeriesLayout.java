package com.huawei.videocloud.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.player.adapter.SeriesAdapter;
import com.huawei.videocloud.ui.player.listener.OnItemClickListener;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * This view display the component of series panel.
 */
public class PlayerSeriesLayout extends RelativeLayout
        implements View.OnClickListener, OnItemClickListener
{
    /**
     * Views below are null when created in the layout editor, because initView returns before
     * inflating.
     */
    GridView gridView;

    SeriesAdapter adapter;

    List<Vod> vodList;

    TextView episodeText;

    Context context;

    Vod vod;

    /**
     * Set through setIsOffLine; nothing in this class reads it.
     */
    boolean offLine = false;

    private static final String TAG = "PlayerSeriesLayout";

    /**
     * The listener about the series change.
     */
    private OnSeriesChangedListener seriesChangedListener;

    ListView musicVideoListView;

    RelativeLayout musicVideoLayout;

    RelativeLayout normalSeriesLayout;

    /**
     * Create a PlayerSeriesLayout object
     * 
     * @param context
     *            the context
     */
    public PlayerSeriesLayout(Context context)
    {
        super(context);
        initView(context);
    }

    /**
     * Create a PlayerSeriesLayout object
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attribute set
     */
    public PlayerSeriesLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * Create a PlayerSeriesLayout object
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attribute set
     * @param defStyle
     *            the defStyle
     */
    public PlayerSeriesLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        // Leaves every child view null in edit mode so the editor preview does not inflate the
        // real layout.
        if (isInEditMode())
        {
            Logger.i(TAG, "initView: is edit mode return");
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.player_series_layout,
                this);

        normalSeriesLayout = (RelativeLayout) findViewById(R.id.rl_normal_series);

        musicVideoListView = (ListView) findViewById(R.id.lv_music_video);
        musicVideoLayout = (RelativeLayout) findViewById(R.id.rl_music_video);
        // The dividers are hidden by making their height zero.
        musicVideoListView.setDividerHeight(0);
        musicVideoListView.setVerticalScrollBarEnabled(true);

        gridView = (GridView) findViewById(R.id.player_series_grideview);
        // Tagged so other code can find this grid by tag as well as by id.
        gridView.setTag("playerSeriesGrideView");

        episodeText = (TextView) findViewById(R.id.player_series_episod);
    }

    @Override
    public void onItemClick(Vod vod, int position)
    {
        // Clicks before a listener is set are dropped.
        if (null != seriesChangedListener)
        {
            // vodList is never assigned in this class, so the lookup depends on it being filled
            // through package access before any click, with the position inside it.
            seriesChangedListener.onItemSelected(vodList.get(position),
                    position);
        }
    }

    /**
     * Set optional list view monitor for selected series change
     * 
     * @param seriesChangedListener
     *            the monitor which used to monitor series changed
     */
    public void setOnSeriesChangedListener(
            OnSeriesChangedListener seriesChangedListener)
    {
        this.seriesChangedListener = seriesChangedListener;
    }

    /**
     * The interface used to monitor series changed.
     */
    public interface OnSeriesChangedListener
    {
        /**
         * This method is called when new series is selected.
         * 
         * @param vod
         *            the newly selected VOD
         * @param position
         *            the position of newly selected VOD in the interface
         *            series-panel
         */
        void onItemSelected(Vod vod, int position);
    }

    @Override
    public void onClick(View v)
    {
        // Hide the panel after a click
        this.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch that reaches the panel closes it; the event then goes on to the default
        // handling.
        this.setVisibility(View.GONE);

        return super.onTouchEvent(event);
    }

    /**
     * whether cache the movie
     * 
     * @param isOffLine
     *            whether cache the movie
     */
    public void setIsOffLine(boolean isOffLine)
    {
        this.offLine = isOffLine;

    }

}
