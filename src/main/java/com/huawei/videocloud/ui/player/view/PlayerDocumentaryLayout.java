package com.huawei.videocloud.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.player.adapter.DocumentaryAdapter;
import com.huawei.videocloud.ui.player.activity.PlayerFullActivity;
import com.huawei.videocloud.ui.player.listener.OnItemClickListener;

import java.util.List;

/**
 * This view display the component of series panel.
 */
public class PlayerDocumentaryLayout extends RelativeLayout
        implements View.OnClickListener, OnItemClickListener
{
    /**
     * The monitor of series changed.
     */
    private PlayerSeriesLayout.OnSeriesChangedListener seriesChangedListener;

    /*
     * The list of all vod instance.
     */
    private List<Vod> vodList;

    /**
     * Created on the UI thread by setInitStatus and replaced on every call, so it is null until
     * the first bind has run.
     */
    DocumentaryAdapter adapter;

    /**
     * Create a PlayerDocumentaryLayout object
     * 
     * @param context
     *            the context
     */
    public PlayerDocumentaryLayout(Context context)
    {
        super(context);
        initView();
    }

    /**
     * Create a PlayerDocumentaryLayout object
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attribute set
     */
    public PlayerDocumentaryLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * Create a PlayerDocumentaryLayout object
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attribute set
     * @param defStyle
     *            the defStyle
     */
    public PlayerDocumentaryLayout(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private ListView listView;

    private void initView()
    {
        // Skips inflation in the layout editor, which leaves listView null; setInitStatus must not
        // be called in that mode.
        if (isInEditMode())
        {
            return;
        }
        LayoutInflater.from(getContext()).inflate(
                R.layout.phone_player_documentary_layout, this);
        listView = (ListView) findViewById(R.id.player_documentary_listview);
    }

    /**
     * Binds the episode list of the hosting activity to the panel.
     * 
     * @param vod
     *            the current vod
     */
    public void setInitStatus(Vod vod)
    {
        // Only these three hosts supply an episode list; in any other context vodList and the
        // adapter stay unset and the panel shows nothing.
        if (getContext() instanceof PhoneVodDetailActivity)
        {
            // The host's list is shared, not copied, so positions reported by the adapter index
            // straight into the host's episodes.
            vodList = ((PhoneVodDetailActivity) (getContext())).episodeList;
            ((PhoneVodDetailActivity) (getContext()))
                    .runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            // Built on the UI thread because setting a ListView adapter must
                            // happen there, while the caller may be on another thread.
                            adapter = new DocumentaryAdapter(getContext(),
                                    vodList, PlayerDocumentaryLayout.this);
                            listView.setAdapter(adapter);
                        }
                    });

        }
        else if (getContext() instanceof PhoneMainActivity)
        {
            vodList = ((PhoneMainActivity) (getContext())).getSticonList();
            ((PhoneMainActivity) (getContext()))
                    .runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            adapter = new DocumentaryAdapter(getContext(),
                                    vodList, PlayerDocumentaryLayout.this);
                            listView.setAdapter(adapter);
                        }
                    });

        }
        else if (getContext() instanceof PlayerFullActivity)
        {
            vodList = ((PlayerFullActivity) (getContext())).sitcomList;
            ((PlayerFullActivity) (getContext()))
                    .runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            adapter = new DocumentaryAdapter(getContext(),
                                    vodList, PlayerDocumentaryLayout.this);
                            listView.setAdapter(adapter);
                        }
                    });

        }
    }

    @Override
    public void onClick(View v)
    {
        // Hide the panel after a click
        this.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(Vod vod, int position)
    {
        // Clicks before a listener is set are dropped.
        if (null != seriesChangedListener)
        {
            // Looks the item up in vodList by position instead of using the passed vod, so the
            // position must fall inside the list bound by setInitStatus.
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
            PlayerSeriesLayout.OnSeriesChangedListener seriesChangedListener)
    {
        this.seriesChangedListener = seriesChangedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch that reaches the panel itself closes it, so only touches consumed by the list
        // keep it open.
        this.setVisibility(View.GONE);

        return super.onTouchEvent(event);
    }

}
