/*
 * Feeds a RecyclerView preview of offline downloads with one tile per finished download. While
 * anything is downloading, an extra first tile stands for all active downloads. fetchData pulls
 * every task from DownloadTaskManager, lets VodUtil sort them into downloading, downloaded and
 * waiting lists, and reposts itself every five seconds on a Handler; detaching stops that loop and
 * attaching restarts it. Binding stores each row's position as the view tag, and the adapter, as
 * every row's click listener, reads that tag back to open the downloading screen, a series'
 * downloaded episodes, or the player.
 */
package com.huawei.videocloud.ui.mine.history.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadItem;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.player.activity.PlayerFullActivity;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Download preview item in my vod.<br>
 * 
 */
public final class DownloadAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    /**
     * Used for inflating rows and for starting every activity this adapter opens.
     */
    private Context context;

    /**
     * Created on the first offline play and reused afterwards; each play overwrites its type, url
     * and offline flag, and its vod when a task is found.
     */
    private Playable playable;

    /**
     * Raw tasks from the manager, used only as input to the sorting in fetchData.
     */
    private List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();

    /**
     * Filled by VodUtil; only its first entry is displayed, as the image of the downloading tile.
     */
    private List<DownloadItem> downloadingTasks = new ArrayList<DownloadItem>();

    /**
     * Backs every tile except the downloading tile; its index is the adapter position, or the
     * position minus one while hasDownloading is true.
     */
    private List<DownloadItem> downloadedTasks = new ArrayList<DownloadItem>();

    private List<DownloadItem> waitingTasks = new ArrayList<DownloadItem>();

    /**
     * Set in fetchData; getItemCount, onBindViewHolder and onClick all shift positions by one
     * while it is true, so it must change only together with notifyDataSetChanged.
     */
    private boolean hasDownloading = false;

    /**
     * Created lazily on the thread that first calls fetchData, so the periodic refresh runs on
     * that thread's looper.
     */
    private Handler handler;

    private Runnable refreshTask;

    public DownloadAdapter(Context context)
    {
        this.context = context;
        // Starting the refresh here means the five-second loop runs even before the adapter is
        // attached.
        fetchData();
    }

    /**
     * Rebuilds the lists from the task manager, refreshes the view, then schedules itself again
     * after 5000 ms. Every call replaces any pending run, so only one refresh is ever pending.
     */
    final void fetchData()
    {
        // 此处会频繁被调用
        Logger.d("DownloadAdapter", "fetchData start.");
        // All four lists are cleared before refilling so tasks removed from the manager drop out
        // instead of piling up across refreshes.
        downloadTasks.clear();
        downloadTasks.addAll(DownloadTaskManager.getInstance().getAllTasks(false));
        downloadingTasks.clear();
        downloadedTasks.clear();
        waitingTasks.clear();
        VodUtil.getInstance().updateDownloadData(downloadTasks, waitingTasks, downloadedTasks, downloadingTasks, waitingTasks);
        hasDownloading = (downloadingTasks.size() > 0);
        // Notified only after the lists and hasDownloading are both updated, so the count and the
        // lists agree when the view queries them again.
        notifyDataSetChanged();

        // 每隔5s通知刷新
        if (null == this.handler)
        {
            this.handler = new Handler();
        }
        if (null == this.refreshTask)
        {
            this.refreshTask = new Runnable()
            {
                @Override
                public void run()
                {
                    fetchData();
                }
            };
        }
        // Removing first keeps the repeated callers (constructor, attach and the loop itself) from
        // stacking several timers.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 5 * 1000);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Restarts the refresh loop that detaching cancelled and reloads data that may have
        // changed in between.
        fetchData();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancelling the pending run ends the loop, because each run is what schedules the next
        // one; without it the adapter keeps reloading after its list is gone.
        if (null != handler && null != refreshTask)
        {
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public int getItemCount()
    {
        int itemCount = 0;
        // Example: two active downloads and three finished ones give 4 tiles, the downloading tile
        // at 0 and finished items at 1 to 3; with nothing active the same three finished items
        // give 3.
        if (hasDownloading)
        {
            itemCount = downloadedTasks.size() + 1;
        }
        else
        {
            itemCount = downloadedTasks.size();
        }
        Logger.d("DownloadAdapter", "itemCount is : " + itemCount);
        return itemCount;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the position written in onBindViewHolder, so it refers to the lists as they
        // were at the last bind.
        int position = (Integer) v.getTag();

        if (hasDownloading)
        {
            // Tile 0 is the aggregate downloading tile and opens the downloading sub view with no
            // parent name.
            if (position == 0)
            {
                Intent intent = DownloadActivity.createIntent(context, "type_sub_view_downloading", null);
                context.startActivity(intent);
            }
            else
            {
                // Shifted by one because tile 0 is not in downloadedTasks, so tile 2 plays entry
                // 1.
                DownloadItem downloadItem = downloadedTasks.get(position - 1);
                playOfflineVod(downloadItem.contentId, downloadItem.taskType, downloadItem.fatherVodName);
            }
        }
        else
        {
            DownloadItem downloadItem = downloadedTasks.get(position);
            playOfflineVod(downloadItem.contentId, downloadItem.taskType, downloadItem.fatherVodName);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        String posterUrl = "";
        String vodName = "";
        String subtype = "";
        if (hasDownloading)
        {
            DownloadItem downloadItem = null;
            if (0 == position)
            {
                // Entry 0 exists because hasDownloading was set from a non-empty downloadingTasks
                // in the same fetch that notified the view.
                downloadItem = downloadingTasks.get(0);
                posterUrl = downloadItem.posterUri;
                vodName = downloadItem.name;
                // Subtype "0" keeps the series flag hidden on the downloading tile.
                subtype = "0";
                viewHolder.name.setText(vodName);
                UrlImageViewHelper.setUrlDrawable(viewHolder.poster, posterUrl, R.mipmap.common_256x256_img);
                // 显示海报左上角的半圆，非剧集则隐藏
                showSeriesFlag(subtype, viewHolder);
                // The poster is loaded but hidden, and the downloading icon takes its place on
                // this tile.
                viewHolder.poster.setVisibility(View.INVISIBLE);
                viewHolder.downloadingIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                // A position beyond the finished list leaves the row as it was, without rebinding
                // or retagging it.
                if (downloadedTasks.size() > (position - 1))
                {
                    downloadItem = downloadedTasks.get(position - 1);
                }
                else
                {
                    Logger.w("DownloadAdapter", "onBindViewHolder, position is not in downloadedTaskList return. ");
                    return;
                }
                posterUrl = downloadItem.posterUri;
                vodName = downloadItem.name;
                subtype = downloadItem.taskType;
                viewHolder.name.setText(vodName);
                UrlImageViewHelper.setUrlDrawable(viewHolder.poster, posterUrl, R.mipmap.common_256x256_img);
                // 显示海报左上角的半圆，非剧集则隐藏
                showSeriesFlag(subtype, viewHolder);
                // Visibility is reset explicitly because this holder may have been recycled from
                // the downloading tile.
                viewHolder.poster.setVisibility(View.VISIBLE);
                viewHolder.downloadingIcon.setVisibility(View.GONE);
            }

        }
        else
        {
            // The same reset for recycled holders when there is no downloading tile.
            viewHolder.poster.setVisibility(View.VISIBLE);
            viewHolder.downloadingIcon.setVisibility(View.GONE);
            DownloadItem downloadItem = downloadedTasks.get(position);
            if (downloadItem != null)
            {
                posterUrl = downloadItem.posterUri;
                vodName = downloadItem.name;
                subtype = downloadItem.taskType; // 标识内容分类 0：电影　1：剧集　2：综艺
            }
            // 显示海报左上角的半圆，非剧集则隐藏
            showSeriesFlag(subtype, viewHolder);
            Logger.d("DownloadAdapter", "Download task at position of " + position + " ,and posterUrl is : " + posterUrl + " vodName is : " + vodName);
            UrlImageViewHelper.setUrlDrawable(viewHolder.poster, posterUrl, R.mipmap.common_256x256_img);
            viewHolder.name.setText(vodName);
        }
        viewHolder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_preview, null);
        DownloadViewHolder viewHolder = new DownloadViewHolder(view);
        // A single listener, this adapter, serves all rows, and each row's tag tells them apart.
        view.setOnClickListener(this);
        return viewHolder;
    }

    /**
     * Caches the child views of item_download_preview so binding does not search the layout each
     * time.
     */
    final class DownloadViewHolder extends RecyclerView.ViewHolder
    {
        ImageView poster;

        ImageView seriesPoster;

        ImageView downloadingIcon;

        TextView name;

        public DownloadViewHolder(View view)
        {
            super(view);
            seriesPoster = (ImageView) view.findViewById(R.id.series_poster_top);
            downloadingIcon = (ImageView) view.findViewById(R.id.isDownloading);
            poster = (ImageView) view.findViewById(R.id.poster);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    /**
     * @param subtype
     *            内容分类 0：电影　1：剧集　2：综艺
     * @param holder
     */
    private static void showSeriesFlag(String subtype, DownloadViewHolder holder)
    {
        if (null == holder)
        {
            Logger.w("DownloadAdapter", "showSeriesFlag: holder is null return");
            return;
        }
        // Only subtype "1" shows the flag; INVISIBLE rather than GONE keeps the poster layout the
        // same on every tile.
        if ("1".equals(subtype))
        {
            holder.seriesPoster.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.seriesPoster.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the downloaded list for subtype 1 and 2, otherwise plays the downloaded content offline.
     */
    private void playOfflineVod(String contentId, String subtype, final String fatherName)
    {
        /*
         * 打开该父条目下已下载的子条目list
         */
        if ("1".equals(subtype) || "2".equals(subtype))
        {
            Intent intent = DownloadActivity.createIntent(context, "type_sub_view_downloaded", fatherName);
            context.startActivity(intent);
            return;
        }

        DownloadTask downloadTask = null;
        Vod downloadVod = null;
        // Play timing is reset before the Playable is built, so the player measures from this
        // click.
        PlayerCore.setPlayStartTime(System.currentTimeMillis());
        PlayerCore.resetFirstPlayTime();

        if (null == playable)
        {
            playable = new Playable();
        }
        playable.type = VideoEnum.VOD;
        // The player is given an offline URL built from the content id instead of a network
        // address.
        playable.url = "offline://" + contentId;
        playable.isOffline = true;

        // 获取要播放的VOD
        downloadTask = DownloadTaskManager.getInstance().getTask(contentId);
        if (null != downloadTask)
        {
            // 设置vod
            downloadVod = VodUtil.getInstance().getDownloadVod(downloadTask);
            // fatherVod非空，则说明是剧集
            if (!"NA_FATEHER_ID".equals(downloadTask.fatherVodid))
            {
                // Any fatherVodid other than the "NA_FATEHER_ID" marker turns the play into SERIES
                // with the father vod attached.
                Vod fatherVod = VodUtil.getInstance().getDownloadFatherVod(downloadTask, downloadVod);

                playable.type = VideoEnum.SERIES;
                // 设置剧集的父vod
                playable.fatherVod = fatherVod;
            }
            playable.vod = downloadVod;
        }
        else
        {
            // When no task matches, the preference lookup below uses a null key.
            contentId = null;
        }
        // The stored flag picks the outcome: "isGone-false" returns silently, "isGone-not-exist"
        // shows the off-shelf toast, and any other value starts the full-screen player.
        String isGone = OttPreferences.getString(contentId, "isGone-true");

        if ("isGone-false".equals(isGone))
        {
            return;
        }
        else if ("isGone-not-exist".equals(isGone))
        {
            ToastUtils.showToast(context, R.string.m_detail_off_shelf);
            return;
        }
        else
        {
            Intent intent = PlayerFullActivity.createIntent(context, playable, true);
            context.startActivity(intent);
        }
    }
}
