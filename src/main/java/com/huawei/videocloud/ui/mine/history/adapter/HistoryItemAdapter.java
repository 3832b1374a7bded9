/*
 * Backs the history grid: each ComboBookmark becomes a cell with name, watched progress and
 * poster, a checkbox in edit mode, and a delete button revealed by swiping left. The owner sets
 * bookmarks, isEditing and isSelected and then refreshes. The adapter reports back only through
 * the ViewHandler: what 0 when a cell is checked, 1 when it is unchecked and 2 for delete, each
 * time with the ComboBookmark as obj. Each cell's touch listener records the gesture in shared
 * fields and sets allowItemClick. The cell's click listener reads that flag to decide whether a
 * tap may open the entry, as an offline play of a finished download or as its detail page.
 */
package com.huawei.videocloud.ui.mine.history.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.bean.PlayItemInfo;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.imageloader.ImageLoader;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.content.secondary.vod.view.MyGridView;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.mine.history.view.MyHistoryItemLinearLayout;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

/**
 * History Adapter for gridview
 * 
 */
public final class HistoryItemAdapter extends BaseAdapter
{
    /**
     * History itemView holder
     * 
     */
    private static final class ItemViewHolder
    {
        ImageView image;

        TextView name;

        TextView date;

        CheckBox checkBox;

        ImageView deleteButton;

        /**
         * Row layout that slides to uncover deleteButton and remembers whether it is currently
         * slid open.
         */
        MyHistoryItemLinearLayout itemLayout;
    }

    private LayoutInflater inflater;

    /**
     * Receives the check, uncheck and delete messages; it must be set before any cell is tapped.
     */
    private ViewHandler handler;

    /**
     * Set directly by the owner; while it is null, getCount returns 0, so the grid requests no
     * rows.
     */
    public List<ComboBookmark> bookmarks;

    private Context context;

    /**
     * Holds the result of the most recent database lookup made on a tap.
     */
    private DownloadTask2 cachedInfo;

    /**
     * Passed to the offline authorization call and not changed anywhere in this class.
     */
    private int requestCode = 0;

    /**
     * Touch coordinates are shared by all cells, which works because the grid handles one gesture
     * at a time.
     */
    float touchDownX;

    float touchDownY;

    float touchUpX;

    float touchUpY;

    /**
     * Cleared when a left swipe opens a cell and restored by a right swipe or the next getView; a
     * tap while it is false does nothing.
     */
    boolean allowItemClick = true;

    private TaskDbHelper bookmarkManager;

    /**
     * Set by the owner; true shows a checkbox on every cell and turns off swipe handling.
     */
    public boolean isEditing = false;

    /**
     * Adapter-wide: on bind, every visible checkbox is checked or unchecked from this one value,
     * and a tap on any cell clears it.
     */
    public boolean isSelected = false;

    public HistoryItemAdapter(Context context, ViewHandler handler)
    {
        inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.context = context;
        bookmarkManager = TaskDbHelper.getInstance(App.getContext());
    }

    @Override
    public int getCount()
    {
        if (bookmarks != null)
        {
            return bookmarks.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int pos)
    {
        if (bookmarks != null)
        {
            return bookmarks.get(pos);
        }
        else
        {
            return null;
        }

    }

    @Override
    public long getItemId(int pos)
    {
        // Every row reports id 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent)
    {
        // Reset on every bind because the flag is shared by all cells.
        allowItemClick = true;
        final ItemViewHolder holder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.history_gridview_adapter, null);
            holder = new ItemViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.history_image);
            holder.name = (TextView) view.findViewById(R.id.history_name);
            holder.date = (TextView) view.findViewById(R.id.history_date);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.itemLayout = (MyHistoryItemLinearLayout) view.findViewById(R.id.item_all);
            holder.deleteButton = (ImageView) view.findViewById(R.id.del_btn);
            view.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) view.getTag();
        }

        // A recycled cell that was left slid open is closed before reuse.
        if (holder.itemLayout.isScrollToLeft)
        {
            holder.itemLayout.slideBy(0);
            holder.itemLayout.setIsScrollToLeft(false);
        }

        // it is not proper to be edited when the gridview calculate its posiotn
        if (parent instanceof MyGridView)
        {
            MyGridView temp = (MyGridView) parent;
            if (temp.isOnMeasure())
            {
                // Returning here also skips binding and listener setup, so the view keeps whatever
                // it showed before.
                return view;
            }
        }

        if (isEditing)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (isSelected)
            {
                holder.checkBox.setChecked(true);
            }
            else
            {
                holder.checkBox.setChecked(false);
            }
        }
        else
        {
            holder.checkBox.setVisibility(View.GONE);
        }

        final ComboBookmark bookmark = bookmarks.get(pos);
        PlayItemInfo itemInfo = bookmark.localItemInfo;
        if (null != itemInfo)
        { // 如果是本地视频
            holder.name.setText(itemInfo.name);
            TextView date = holder.date;
            if (itemInfo != null)
            {
                // Integer math: a 7,200,000 ms total and a 1,800,000 ms position give 7200 s and
                // 1800 * 100 / 7200 = 25, shown as "25%"; a zero total shows 0%, and exactly 100
                // shows the watched text instead.
                int totalDurationSeconds = itemInfo.totalDuration / 1000;
                int percentage = totalDurationSeconds > 0 ? (itemInfo.position / 1000 * 100) / totalDurationSeconds : 0;
                if (percentage == 100)
                {
                    date.setText(App.getContext().getResources().getString(R.string.m_watched));
                }
                else
                {
                    String watchingStr = App.getContext().getString(R.string.m_watching);
                    date.setText(String.format(watchingStr, percentage + "%"));
                }
            }
            else
            {
                date.setText("");
            }
            String mUrl = itemInfo.iconUri;
            if (holder != null && holder.image != null && !mUrl.isEmpty())
            {
                ImageLoader.getImageLoader().loadImage(holder.image, mUrl, R.mipmap.common_750x424_img);
            }
        }
        else
        { // 如果是点播/直播频道
            Vod myselfVod = bookmark.myself;
            Vod parentVod = bookmark.parent;
            if (null != myselfVod)
            {
                VodUtil.getInstance().setHistoryVodName(context, myselfVod, parentVod, holder.name);
                TextView lastModifyTimeTextView = holder.date;
                if (null == bookmark)
                {
                    lastModifyTimeTextView.setText("");
                }
                // Progress is written only when there is a Bookmark whose update time renders as
                // at least 10 characters; otherwise the date text is not touched on this path.
                if (null != bookmark && null != bookmark.myself)
                {
                    Bookmark bookmarkOfVod = bookmark.bookmark;
                    if (null != bookmarkOfVod)
                    {
                        String mstr = bookmarkOfVod.getUpdateTime() + "";
                        if (!mstr.isEmpty() && mstr.toCharArray().length >= 10)
                        {
                            int watchedSeconds = bookmarkOfVod.getTime();
                            int totalSeconds = bookmark.myself.getElpseSeconds();
                            // Worked values: 45 s left gives "45 s", 90 s gives 1 plus the minute
                            // label, 3600 s gives "1 h", and 3900 s is 65 minutes, giving "1 h5 "
                            // plus the minute label.
                            int secondsOfLeftTime = totalSeconds - watchedSeconds;
                            // remaining time text; it is not displayed, only the watched percentage below is shown
                            if (secondsOfLeftTime > 0)
                            {
                                if (secondsOfLeftTime / 60 <= 0)
                                {
                                    mstr = secondsOfLeftTime % 60 + " s";
                                }
                                else if (secondsOfLeftTime / 60 == 1)
                                {
                                    mstr = secondsOfLeftTime / 60 + " "
                                            + SessionService.getAppContext().getResources().getString(R.string.m_his_min);
                                }
                                else if (secondsOfLeftTime / 60 >= 60)
                                {
                                    // 60分钟及以上：整点只显示小时数，其他显示小时数与分钟数
                                    int minutes = secondsOfLeftTime / 60;
                                    if (minutes % 60 != 0)
                                    {
                                        mstr = minutes / 60 + " h" + ((minutes % 60) + " ")
                                                + SessionService.getAppContext().getResources().getString(R.string.m_his_min);
                                    }
                                    else
                                    {
                                        mstr = minutes / 60 + " h";
                                    }
                                }
                                else
                                {
                                    mstr = secondsOfLeftTime / 60 + " "
                                            + SessionService.getAppContext().getResources().getString(R.string.m_his_min);
                                }
                            }

                            // Example: 600 watched of 2400 gives 600 * 100 / 2400 = 25; a total of
                            // zero or less gives 0 instead of dividing by zero.
                            int percentage = totalSeconds > 0 ? watchedSeconds * 100 / totalSeconds : 0;
                            if (percentage == 100)
                            {
                                lastModifyTimeTextView.setText(App.getContext().getResources().getString(R.string.m_watched));
                            }
                            else
                            {
                                String watchingStr = App.getContext().getString(R.string.m_watching);
                                lastModifyTimeTextView.setText(String.format(watchingStr, percentage + "%"));
                            }
                        }
                    }
                }
                else
                {
                    lastModifyTimeTextView.setText("");
                }
                Vod vod = parentVod == null ? myselfVod : parentVod;
                // Uses the small-size title picture of the parent Vod if there is one, else of the
                // item itself; with no picture an empty URL is passed along with the fallback
                // drawable.
                UrlImageViewHelper.setUrlDrawable(holder.image, vod.getPicture() != null && vod.getPicture().getTitle() != null ? vod
                        .getPicture().getTitleOfSize(Picture.PictureSize.S) : "", R.mipmap.common_750x424_img);
            }
        }
        // Listeners are set again on each bind so they capture this position's bookmark and
        // holder.
        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {

                // what 2 asks the owner to delete this bookmark.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = bookmark;
                handler.sendMessage(msg);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // In edit mode touches are not consumed, so taps reach the click listener and
                // toggle the checkbox.
                if (isEditing)
                {
                    Logger.w("HistoryItemAdapter", "onTouch: isEidt is false return");
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                }

                // CANCEL counts like UP, so a gesture the grid takes over can still open or close
                // the cell.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    touchUpX = event.getX();
                    touchUpY = event.getY();
                    Logger.d("onInterceptTouchEvent", "action====" + "x2-x1=" + (touchUpX - touchDownX) + "y2-y1="
                            + (touchUpY - touchDownY));
                    // a horizontal swipe over 20 px closes or opens the 200 px delete area
                    if ((touchUpX - touchDownX > 0) && (Math.abs(touchUpX - touchDownX) > 20.0F))
                    {
                        // A rightward swipe closes the cell whether or not it was open, and
                        // returning true consumes the release so no click fires.
                        holder.itemLayout.slideBy(0);
                        holder.itemLayout.setIsScrollToLeft(false);
                        allowItemClick = true;
                        return true;

                    }
                    else if ((touchUpX - touchDownX < 0) && (Math.abs(touchUpX - touchDownX) > 20.0F)
                            && !holder.itemLayout.isScrollToLeft)
                    {
                        // Example: down at x=300 and up at 250 give -50, past the 20 px threshold,
                        // so a closed cell opens; Y is only logged and never decides.
                        holder.itemLayout.slideBy(200);
                        holder.itemLayout.setIsScrollToLeft(true);
                        allowItemClick = false;
                        return true;
                    }
                }
                // Small movements are not consumed, so the release can still count as a click.
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The checkbox is visible only in edit mode, so its visibility separates the two
                // kinds of tap.
                if (((ItemViewHolder) view.getTag()).checkBox.getVisibility() == View.VISIBLE)
                {
                    isSelected = false;
                    Message msg = new Message();
                    // The message reports the new state: what 1 after unchecking, 0 after
                    // checking.
                    if (((ItemViewHolder) view.getTag()).checkBox.isChecked())
                    {
                        ((ItemViewHolder) view.getTag()).checkBox.setChecked(false);
                        msg.what = 1;
                    }
                    else
                    {
                        ((ItemViewHolder) view.getTag()).checkBox.setChecked(true);
                        msg.what = 0;
                    }
                    msg.obj = bookmark;
                    handler.sendMessage(msg);
                }
                else
                {
                    if (allowItemClick)
                    {
                        Vod vod = bookmark.myself;
                        if (vod != null)
                        {
                            if (null == bookmarkManager)
                            {
                                bookmarkManager = TaskDbHelper.getInstance(App.getContext());
                            }
                            // Looks up a local download record by this Vod's id.
                            cachedInfo = bookmarkManager.getTaskByVodId(vod.getId());
                        }

                        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getActiveNetworkInfo returns null when no network is active, and that
                        // null selects the offline path below.
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        // With no active network, a finished download plays locally; otherwise the
                        // detail page opens.
                        if (cachedInfo != null && cachedInfo.contentId != null && cachedInfo.isDownloaded == 1 && networkInfo == null)
                        {
                            if (null != vod)
                                VodUtil.getInstance().authoriationBookMarkFirst(context, cachedInfo.contentId, vod, requestCode);
                        }
                        else
                        {
                            VodUtil.getInstance().goToComboBookmarkDetail(context, bookmark, AdjustEventValue.PLAY_FROM_HISTORY);
                        }
                    }
                }
            }
        });
        return view;
    }
}
