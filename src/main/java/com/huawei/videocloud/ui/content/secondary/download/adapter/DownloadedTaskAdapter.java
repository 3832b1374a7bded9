/*
 * Backs a two-level download list: the top level holds an optional aggregate downloading row
 * followed by the parent items, and the child level shows either the downloaded children of one
 * parent or each downloading item. setData fills the lists and groups downloaded items by
 * fatherVodName, then may switch straight to a child view; getCount and getView read
 * showingChildren and subViewType to decide which list a position indexes. In edit mode, taps
 * toggle checkboxes, record them in checkedStates and post messages to the shared ViewHandler;
 * otherwise taps open a child view, change a download's state, or start offline playback. Playback
 * asks AuthorizationController for rights when a network is active, and the listener callbacks
 * store a per-vod flag in OttPreferences that startPlay later reads to decide whether the player
 * opens.
 */
package com.huawei.videocloud.ui.content.secondary.download.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.android.mobilink.service.DownloadNotificationService;
import com.huawei.download.DownloadManager;
import com.huawei.download.DownloadParameter;
import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.controller.authorization.AuthorizationController;
import com.huawei.videocloud.controller.authorization.listener.AuthorizationListener;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.imageloader.ImageLoader;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.logic.impl.player.core.PlayerCore;
import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.bean.Product;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadItem;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.player.activity.PlayerFullActivity;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the AuthorizationListener of vodAuthorizer, so authorization results come
 * back to the callbacks below, which read the playable and vodId fields set just before the
 * request.
 */
public final class DownloadedTaskAdapter extends BaseAdapter implements AuthorizationListener {
    /**
     * Set by selectAll and recomputed on each edit-mode tap; when true, getView ticks every
     * visible box and the bind methods skip the per-item lookup in checkedStates.
     */
    public boolean allChecked;
    /**
     * Public and set from outside; it decides whether rows show checkboxes and whether a tap
     * toggles selection or acts on the item.
     */
    public boolean editMode;
    /**
     * Key into childrenByFather for the downloaded child view; set by setData and again when a
     * parent row that owns children is tapped.
     */
    public String fatherId;
    private List<DownloadItem> parentItems = new ArrayList<DownloadItem>();
    /**
     * Chooses which list positions index: childItems when true, otherwise the optional downloading
     * row plus parentItems.
     */
    public boolean showingChildren;
    private List<DownloadItem> downloadingItems = new ArrayList<DownloadItem>();
    private List<DownloadItem> downloadedItems = new ArrayList<DownloadItem>();
    /**
     * Built only from the downloaded list, keyed by each item's fatherVodName; parent rows look up
     * their child count and child view here.
     */
    private Map<String, List<DownloadItem>> childrenByFather = new HashMap<String, List<DownloadItem>>();
    /**
     * Private copy of the list on screen at child level; positions map one to one onto it.
     */
    private List<DownloadItem> childItems = new ArrayList<DownloadItem>();
    /**
     * Keys are item names, plus the literal "downloading" for the aggregate row; only true is ever
     * stored and unchecking removes the key, so the map size is the number of checked rows, and
     * two items with the same name share one entry.
     */
    public Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    /**
     * When true, position 0 at the parent level is the aggregate downloading row and parent
     * positions are shifted down by one; showChildren clears it and the next setData sets it
     * again.
     */
    private boolean hasDownloadingEntry = false;
    /**
     * Holds "type_sub_view_downloaded" or "type_sub_view_downloading" and picks the row layout and
     * click behaviour at child level.
     */
    private String subViewType;
    private Context context;
    private ViewHandler handler;
    /**
     * Built in authorizeAndPlay and handed to the player in startPlay; only one pending playback
     * is held, so a second tap before a callback replaces it.
     */
    private Playable playable;
    /**
     * The clicked content id, used as the OttPreferences key for the play flag written by the
     * callbacks and read by startPlay.
     */
    private String vodId;
    private AuthorizationController vodAuthorizer;

    /**
     * The context must be a DownloadActivity, because updateTitle casts it to set the screen
     * title.
     */
    public DownloadedTaskAdapter(Context paramContext, ViewHandler paramHandler) {
        this.context = paramContext;
        this.handler = paramHandler;
        this.editMode = false;
        this.allChecked = false;
        this.showingChildren = false;
        this.vodAuthorizer = new AuthorizationController(paramContext, this);
    }

    /**
     * Replaces all state from the caller's lists, copying their elements into the adapter's own
     * lists. For example, downloaded items A and B with fatherVodName "S" and C with "C" give
     * childrenByFather {S:[A,B], C:[C]}. A non-empty viewType then reopens the matching child
     * view; any other value returns to the parent level.
     */
    public final void setData(List<DownloadItem> parents, List<DownloadItem> downloading, List<DownloadItem> downloaded, String viewType, String fatherId){
        Logger.d("DownloadedTaskAdapter", "set data, update parent view.");
        this.childrenByFather.clear();
        this.parentItems.clear();
        this.downloadingItems.clear();
        this.downloadedItems.clear();
        this.fatherId = fatherId;

        this.parentItems.addAll(parents);
        this.downloadingItems.addAll(downloading);
        this.downloadedItems.addAll(downloaded);

        for (DownloadItem item : downloaded){
            // Grouping is by fatherVodName, so every child of one series lands under the same key
            // that parent rows use for their lookup.
            String parentId = item.fatherVodName;
            List<DownloadItem> childList = (List)this.childrenByFather.get(parentId);
            if (childList == null) {
                childList = new ArrayList<DownloadItem>();
                this.childrenByFather.put(parentId, childList);
            }
            childList.add(item);
        }
        // The aggregate row exists exactly when at least one item is downloading.
        hasDownloadingEntry = false;
        if (downloading.size() > 0){
            hasDownloadingEntry = true;
        }
        hasDownloadingEntry = false;
        if (downloading.size() > 0){
            hasDownloadingEntry = true;
        }
        if (!StringUtil.isEmpty(viewType)) {
            Logger.d("DownloadedTaskAdapter", "show subView, and subViewType is " + viewType);
            switch (viewType) {
                case "type_sub_view_downloaded":
                    // Restores the downloaded child view for the given fatherId, so a refresh
                    // keeps the user inside the same series.
                    this.showChildren(this.childrenByFather.get(fatherId), "type_sub_view_downloaded");
                    break;
                case "type_sub_view_downloading":
                    this.showChildren(this.downloadingItems, "type_sub_view_downloading");
                    // Only the downloading child view has its own title, so the title is refreshed
                    // here to match.
                    this.updateTitle();
                    break;
                default:
                    this.showingChildren = false;
                    break;
            }
        } else {
            this.showingChildren = false;
        }
    }

    /**
     * Copies the given list into childItems and switches to the child level. hasDownloadingEntry
     * is cleared so the parent-level position shift is not applied while children are shown.
     */
    private void showChildren(List<DownloadItem> listItems, String viewType) {
        Logger.d("DownloadedTaskAdapter", "set data, show child view.");
        this.childItems.clear();
        if (!ArrayUtils.isEmpty(listItems)) {
            this.childItems.addAll(listItems);
        }

        this.subViewType = viewType;
        this.showingChildren = true;
        this.hasDownloadingEntry = false;
    }

    /**
     * False clears every selection. True at child level marks each child and posts one message per
     * child (what 0, arg1 14, obj the child); at parent level it marks the aggregate row if
     * present and every parent name, then sends a single empty message 8. The list is not notified
     * here, so boxes change when rows are next bound.
     */
    public final void selectAll(boolean checked){
        this.allChecked = checked;
        if (!this.allChecked) {
            this.checkedStates.clear();
        } else if(this.showingChildren) {
            for (DownloadItem child : this.childItems) {
                // A fresh Message is built for each child because one Message instance cannot be
                // queued twice.
                Message message = new Message();
                message.what = 0;
                message.obj = child;
                message.arg1 = 14;
                this.handler.sendMessage(message);
                this.checkedStates.put(child.name, true);
            }
        } else {
            if (this.hasDownloadingEntry) {
                this.checkedStates.put("downloading", true);
            }
            for (DownloadItem parent : this.parentItems) {
                this.checkedStates.put(parent.name, true);
            }
            this.handler.sendEmptyMessage(8);
        }
    }

    /**
     * Returns an empty string at the parent level so callers can tell the two levels apart without
     * reading showingChildren.
     */
    public final String getSubViewType(){
        return this.showingChildren ? this.subViewType : "";
    }

    @Override
    public final int getCount(){
        int count = 0;
        if (showingChildren) {
            if (StringUtil.isEmpty(subViewType)) {
                count = 0;
            } else {
                count = childItems.size();
            }
        } else {
            count = this.parentItems.size();
            if (this.downloadingItems.size() > 0){
                count += 1;
            }
        }
        return count;
    }

    @Override
    public final long getItemId(int position){
        return position;
    }

    @Override
    public final Object getItem(int position){
        // Returns the boxed position rather than a data object; code that needs the item indexes
        // the lists itself.
        return Integer.valueOf(position);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.downloaded_task_item, null);
            viewHolder.parentLayout = convertView.findViewById(R.id.parent_layout);
            viewHolder.downloadingFolderView = convertView.findViewById(R.id.downloading_folder_view);
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.select_check_box);
            viewHolder.downloadingTasksCount = (TextView) convertView.findViewById(R.id.downloading_tasks_count);
            viewHolder.downloadingSpeed = (TextView) convertView.findViewById(R.id.downloading_speed);
            viewHolder.downloadingProgressTv = (TextView) convertView.findViewById(R.id.downloading_progress_tv);
            viewHolder.downloadProgressPb = (ProgressBar) convertView.findViewById(R.id.download_progress_pb);
            viewHolder.downloadedItemView = convertView.findViewById(R.id.downloaded_item_view);
            viewHolder.vodImage = (ImageView) convertView.findViewById(R.id.vod_image);
            viewHolder.vodImageTop = (ImageView) convertView.findViewById(R.id.vod_image_top);
            viewHolder.vodName = (TextView) convertView.findViewById(R.id.vod_name);
            viewHolder.subVodCount = (TextView) convertView.findViewById(R.id.sub_vod_count);
            viewHolder.vodSize = (TextView) convertView.findViewById(R.id.vod_size);
            viewHolder.childDownloadingLayout = convertView.findViewById(R.id.child_downloading_layout);
            viewHolder.downloadingVodImage = (ImageView) convertView.findViewById(R.id.downloading_vod_image);
            viewHolder.downloadingStateImage = (ImageView) convertView.findViewById(R.id.downloading_state_image);
            viewHolder.downloadingVodName = (TextView) convertView.findViewById(R.id.downloading_vod_name);
            viewHolder.downloadingStateTv = (TextView) convertView.findViewById(R.id.downloading_state_tv);
            viewHolder.downloadingSizeTv = (TextView) convertView.findViewById(R.id.downloading_size_tv);
            viewHolder.downloadingProgressPb = (ProgressBar) convertView.findViewById(R.id.downloading_progress_pb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With allChecked every box is forced on; otherwise the bind methods below set each box
        // from checkedStates.
        if (this.editMode) {
            viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
            if (this.allChecked) {
                viewHolder.selectCheckBox.setChecked(true);
            } else {
                viewHolder.selectCheckBox.setChecked(false);
            }
        }
        else {
            viewHolder.selectCheckBox.setVisibility(View.GONE);
        }


        if (this.showingChildren) {
            // At child level any subViewType other than the downloaded one is rendered with the
            // downloading layout.
            switch (subViewType){
                case "type_sub_view_downloaded":
                    this.initSubItemDownloaded(viewHolder, position);
                    break;
                case "type_sub_view_downloading":
                default:
                    this.initSubItemDownloading(viewHolder, position);
                    break;
            }

        } else {
            this.initItemData(viewHolder, position);
        }

        // The listener captures this holder and position, and is replaced on every bind, so a
        // recycled row always acts on the item it currently shows.
        final ViewHolder holder = viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView)
            {
                if (editMode) {
                    // The box state is read before toggling: what 0 is sent when the row becomes
                    // checked and what 1 when it becomes unchecked.
                    boolean checked = holder.selectCheckBox.isChecked();
                    holder.selectCheckBox.setChecked(!checked);
                    Message message = new Message();
                    if (!checked) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                    }
                    if (showingChildren){
                        message.arg1 = 14;
                        DownloadItem childItem = childItems.get(position);
                        message.obj = childItem;
                        if (!checked){
                            checkedStates.put(childItem.name, Boolean.valueOf(true));
                        }else{
                            checkedStates.remove(childItem.name);
                        }
                    }else if (hasDownloadingEntry && position == 0){
                        message.arg1 = 11;
                        if (!checked) {
                            checkedStates.put("downloading", Boolean.valueOf(true));
                        }else{
                            checkedStates.remove("downloading");
                        }
                    }else{
                        message.arg1 = 13;
                        // Undo the shift for the aggregate row; for example with that row present,
                        // position 3 maps to parentItems index 2.
                        DownloadItem parentItem = parentItems.get(hasDownloadingEntry ? position - 1 : position);
                        message.obj = parentItem;
                        if (!checked){
                            checkedStates.put(parentItem.name, Boolean.valueOf(true));
                        }else{
                            checkedStates.remove(parentItem.name);
                        }
                    }
                    // All rows count as checked when the number of recorded keys equals the row
                    // count; for example 4 keys for 4 rows sets allChecked.
                    allChecked = checkedStates.size() == getCount();
                    handler.sendMessage(message);
                }
                else {
                    handleItemClick(holder, position);
                }
            }
        });
        this.updateTitle();

        return convertView;
    }

    /**
     * Fills a downloading child row with name, size, progress, state label and poster. Progress
     * divides by size plus one, so a zero size never divides by zero; for example size 999 and 500
     * bytes downloaded give 500*100/1000 = 50 percent.
     */
    private void initSubItemDownloading(ViewHolder viewHolder, int position){
        Logger.d("DownloadedTaskAdapter", "children view, initSubItemDownloading.");
        viewHolder.childDownloadingLayout.setVisibility(View.VISIBLE);
        viewHolder.parentLayout.setVisibility(View.GONE);

        DownloadItem item = this.childItems.get(position);
        int state = item.status;
        long totalSize = this.childItems.get(position).size;
        long filledSize = 1L + totalSize;
        int percent = (int)(this.childItems.get(position).downloadedBytes * 100L / filledSize);

        boolean checked = false;
        // Skipped under allChecked because getView has already ticked the box.
        if (!this.allChecked) {
            checked = this.checkedStates.get(item.name) == null ? false : this.checkedStates.get(item.name).booleanValue();
            viewHolder.selectCheckBox.setChecked(checked);
        }

        viewHolder.downloadingVodName.setText(item.name);
        // The size label uses the same size-plus-one value used for the percentage.
        viewHolder.downloadingSizeTv.setText(Formatter.formatFileSize(this.context, filledSize));
        viewHolder.downloadingProgressPb.setProgress(percent);
        int speed;
        // Status 5 and 2 show the waiting label, 1 the paused label, and every other status shows
        // the current speed per second with the downloading icon.
        switch (state) {
            default:
                speed = this.childItems.get(position).speed;
                viewHolder.downloadingStateTv.setText(Formatter.formatFileSize(this.context, speed) + "/s");
                viewHolder.downloadingStateImage.setImageResource(R.mipmap.download_downloading);
                break;
            case 5:
                viewHolder.downloadingStateTv.setText(R.string.m_download_waiting);
                viewHolder.downloadingStateImage.setImageResource(R.mipmap.download_waiting);
                break;
            case 1:
                viewHolder.downloadingStateTv.setText(R.string.m_download_paused);
                viewHolder.downloadingStateImage.setImageResource(R.mipmap.download_pause);
                break;
            case 2:
                viewHolder.downloadingStateTv.setText(R.string.m_download_waiting);
                viewHolder.downloadingStateImage.setImageResource(R.mipmap.download_waiting);
                break;


        }

        ImageLoader.getImageLoader().loadImage(viewHolder.downloadingVodImage, this.childItems.get(position).posterUri, R.mipmap.common_256x256_img);
        // Posts empty message 9 to the handler each time a downloading child row is bound.
        handler.sendEmptyMessage(9);

    }

    /**
     * Fills a downloaded child row using the parent layout with the folder view, child count and
     * overlay image hidden.
     */
    private void initSubItemDownloaded(ViewHolder viewHolder, int position){
        Logger.d("DownloadedTaskAdapter", "children view, initSubItemDownloaded.");
        viewHolder.childDownloadingLayout.setVisibility(View.GONE);
        viewHolder.parentLayout.setVisibility(View.VISIBLE);
        // Sorting childItems in place before indexing means positions refer to the sorted order,
        // and the click handler reads the same sorted list.
        Collections.sort(this.childItems, new MyComparator());
        DownloadItem item = this.childItems.get(position);
        viewHolder.downloadedItemView.setVisibility(View.VISIBLE);
        viewHolder.childDownloadingLayout.setVisibility(View.GONE);
        viewHolder.subVodCount.setVisibility(View.GONE);
        viewHolder.downloadingFolderView.setVisibility(View.GONE);

        boolean isChecked = false;
        if (!this.allChecked) {
            isChecked = this.checkedStates.get(item.name) == null ? false : this.checkedStates.get(item.name);
            viewHolder.selectCheckBox.setChecked(isChecked);
        }

        viewHolder.vodImageTop.setVisibility(View.GONE);
        viewHolder.vodName.setText(item.name);
        viewHolder.vodSize.setText(Formatter.formatFileSize(this.context, item.size));
        ImageLoader.getImageLoader().loadImage(viewHolder.vodImage, item.posterUri, R.mipmap.common_256x256_img);
    }

    /**
     * Fills a parent-level row: either the aggregate downloading row or one parent item.
     */
    private void initItemData(ViewHolder viewHolder, int position) {
        Logger.d("DownloadedTaskAdapter", "parent view, initItemData.");
        viewHolder.childDownloadingLayout.setVisibility(View.GONE);
        viewHolder.parentLayout.setVisibility(View.VISIBLE);

        if (hasDownloadingEntry && position == 0) {
            viewHolder.downloadingFolderView.setVisibility(View.VISIBLE);
            viewHolder.downloadedItemView.setVisibility(View.GONE);
            // The row text is the item count followed by a localized suffix.
            viewHolder.downloadingTasksCount.setText(this.downloadingItems.size() + this.context.getResources().getString(R.string.m_download_items));
            // Starting the total at one keeps the divisor nonzero; for example sizes 100 and 299
            // with 50 and 150 downloaded give 200*100/400 = 50 percent, and speeds of all items
            // are summed.
            long totalSize = 1L;
            long filledSize = 0L;
            long speed = 0L;
            for (DownloadItem item : this.downloadingItems) {
                totalSize += item.size;
                filledSize += item.downloadedBytes;
                speed  += item.speed;
            }

            int percent = (int)(filledSize * 100L / totalSize);
            boolean isChecked = false;
            if (!this.allChecked) {
                isChecked = this.checkedStates.get("downloading") == null ? false : this.checkedStates.get("downloading").booleanValue();
                viewHolder.selectCheckBox.setChecked(isChecked);
            }

            viewHolder.downloadProgressPb.setProgress(percent);
            viewHolder.downloadingProgressTv.setText(percent + "%");
            viewHolder.downloadingSpeed.setText(Formatter.formatFileSize(this.context, speed) + "/s");
        }
        else {
            viewHolder.downloadingFolderView.setVisibility(View.GONE);
            viewHolder.downloadedItemView.setVisibility(View.VISIBLE);
            DownloadItem item = this.parentItems.get(hasDownloadingEntry ? position - 1 : position);

            boolean isChecked = false;
            if (!this.allChecked) {
                isChecked = this.checkedStates.get(item.name) == null ? false : this.checkedStates.get(item.name).booleanValue();
                viewHolder.selectCheckBox.setChecked(isChecked);
            }

            viewHolder.vodName.setText(item.name);
            // Only taskType "1" or "2" shows the child count and the overlay image on the poster;
            // any other type hides both.
            if (!"1".equals(item.taskType) && !"2".equals(item.taskType) ) {
                viewHolder.subVodCount.setVisibility(View.GONE);
                viewHolder.vodImageTop.setVisibility(View.GONE);
            } else {
                // Children are found by the parent's fatherVodName, the same key setData grouped
                // them under.
                List<DownloadItem> children = (List) this.childrenByFather.get(item.fatherVodName);
                if (children != null) {
                    viewHolder.subVodCount.setText(children.size() + this.context.getResources().getString(R.string.m_download_items));
                    viewHolder.subVodCount.setVisibility(View.VISIBLE);
                }
                viewHolder.vodImageTop.setVisibility(View.VISIBLE);
            }
            String size = Formatter.formatFileSize(this.context, item.size);
            viewHolder.vodSize.setText(size);
            String imageUrl = item.posterUri;
            ImageLoader.getImageLoader().loadImage(viewHolder.vodImage, imageUrl, R.mipmap.common_256x256_img);
        }
    }

    /**
     * Handles a tap outside edit mode. At child level a downloaded item is played and a
     * downloading item changes state by its status; at parent level the aggregate row opens the
     * downloading view, a parent whose fatherVodName equals its own name opens its children, and
     * any other parent is played.
     */
    private void handleItemClick(ViewHolder viewHolder, int position) {
        if (this.showingChildren) {
            DownloadItem item = this.childItems.get(position);
            String currentVodId = item.contentId;
            // The item's speed is kept here only to write the speed label after a resume.
            int downloadProgress = item.speed;

            if ("type_sub_view_downloaded".equals(this.subViewType)) {
                authorizeAndPlay(currentVodId);
                return;
            }
            if ("type_sub_view_downloading".equals(this.subViewType)) {
                int state = this.childItems.get(position).status;
                DownloadManager downloadManager = DownloadTaskManager.getDownloadManager();

                switch (state) {
                    // Status 1 (logged as paused): resume, start the notification service, show
                    // the speed and run restartTasks.
                    case 1:
                        downloadManager.resumeDownload(currentVodId);
                        Logger.d("DownloadedTaskAdapter", "TASK_STATUS_PAUSE, start DownloadNotificationService");
                        try {
                            this.context.startService(new Intent(this.context, DownloadNotificationService.class));
                        } catch (IllegalStateException localIllegalStateException) {
                            Logger.e("DownloadedTaskAdapter", "startService, IllegalStateException:" + localIllegalStateException);
                        }

                        viewHolder.downloadingStateTv.setText(Formatter.formatFileSize(this.context, downloadProgress) + "/s");
                        viewHolder.downloadingStateImage.setImageResource(R.mipmap.download_downloading);
                        restartTasks();
                        return;
                    // Status 2 acts only when a task exists and its isReallyData is not "1": it
                    // sets the priority option to "1:" followed by the content id, pauses the
                    // first child whose engine state is "0", then runs restartTasks.
                    case 2:
                        DownloadTask downloadTask = this.childItems.get(position).task;
                        if (downloadTask != null && !"1".equals(downloadTask.isReallyData)) {
                            DownloadTaskManager.getDownloadManager().setOption(DownloadParameter.EOP_DOWNLOAD_PRIORITY_LEVEL, "1:" + this.childItems.get(position).contentId);
                            for (DownloadItem downloadItem : this.childItems) {
                                if ("0".equals(DownloadTaskManager.getDownloadManager().getOption(DownloadParameter.EOP_DOWNLOAD_STATE, downloadItem.contentId))) {
                                    DownloadTaskManager.getDownloadManager().pauseDownload(downloadItem.contentId);
                                    // Only the first running child found is paused.
                                    break;
                                }
                            }

                            viewHolder.downloadingStateTv.setText(Formatter.formatFileSize(this.context, downloadProgress) + "/s");
                            viewHolder.downloadingStateImage.setImageResource(R.mipmap.download_downloading);
                            restartTasks();
                        }
                        return;
                    // Status 4 (logged as failed): resume and start the notification service,
                    // without running restartTasks.
                    case 4:
                        downloadManager.resumeDownload(currentVodId);

                        viewHolder.downloadingStateTv.setText(Formatter.formatFileSize(this.context, downloadProgress) + "/s");
                        viewHolder.downloadingStateImage.setImageResource(R.mipmap.download_downloading);

                        Logger.d("DownloadedTaskAdapter", "TASK_STATUS_FAILED, start DownloadNotificationService");
                        try {
                            this.context.startService(new Intent(this.context, DownloadNotificationService.class));
                        } catch (IllegalStateException localIllegalStateException) {
                            Logger.e("DownloadedTaskAdapter", "startService, IllegalStateException:" + localIllegalStateException);
                        }
                        return;
                    case 0:
                        downloadManager.pauseDownload(currentVodId);
                        viewHolder.downloadingStateTv.setText(R.string.m_download_paused);
                        viewHolder.downloadingStateImage.setImageResource(R.mipmap.download_pause);
                        // Status is set to 1 locally so the next tap takes the resume branch
                        // without waiting for fresh data.
                        item.status = 1;
                        return;
                    default:
                        Logger.d("DownloadedTaskAdapter", "other task status , please check");
                        return;
                }
            }
        }

        if (this.hasDownloadingEntry && position == 0) {
            this.showChildren(this.downloadingItems, "type_sub_view_downloading");
            this.notifyDataSetChanged();
            // Reports the downloading screen name to analytics.
            AnalyticsManager.getInstance().sendScreenName("downloading");
        }
        else {
            DownloadItem downloadItem = this.parentItems.get(this.hasDownloadingEntry ? position - 1 : position);

            String fatherId = downloadItem.fatherVodName;
            // A parent whose fatherVodName equals its own name is treated as a folder of children
            // rather than a playable item.
            if (fatherId.equals(downloadItem.name)) {
                this.fatherId = fatherId;
                this.showChildren((List) this.childrenByFather.get(this.fatherId), "type_sub_view_downloaded");
                this.notifyDataSetChanged();
                return;
            }

            this.authorizeAndPlay(downloadItem.contentId);
        }
    }

    /**
     * For every task from getAllTasks(true) whose engine state is "0" or "2", pauses and then
     * resumes it; tasks in any other state are left alone.
     */
    private static void restartTasks() {
        for(DownloadTask localDownloadTask : DownloadTaskManager.getInstance().getAllTasks(true))
        {
            String localObject1 = DownloadTaskManager.getDownloadManager().getOption(DownloadParameter.EOP_DOWNLOAD_STATE, localDownloadTask.contentId);
            if ((!"0".equals(localObject1)) && (!"2".equals(localObject1))) {
                continue;
            }
            DownloadTaskManager.getDownloadManager().pauseDownload(localDownloadTask.contentId);
            DownloadTaskManager.getDownloadManager().resumeDownload(localDownloadTask.contentId);
        }
    }

    /**
     * Casts the context, so it requires a DownloadActivity; only the downloading child view gets
     * the downloading title, every other state gets the general download title.
     */
    private void updateTitle() {
        DownloadActivity activity = (DownloadActivity) context;
        if (showingChildren && "type_sub_view_downloading".equals(subViewType)) {
            activity.setTitleText(context.getResources().getString(R.string.m_download_downloading_title));
        } else {
            activity.setTitleText(context.getResources().getString(R.string.m_download_download_title));
        }
    }

    private void authorizeAndPlay(String id) {
        Logger.d("DownloadedTaskAdapter", "authoriationBookMarkFirst start.");
        PlayerCore.setPlayStartTime(System.currentTimeMillis());
        PlayerCore.resetFirstPlayTime();
        this.vodId = id;
        this.playable = new Playable();
        this.playable.type = VideoEnum.VOD;
        this.playable.url = "offline://" + id;
        this.playable.isOffline = true;
        DownloadTask localDownloadTask = DownloadTaskManager.getInstance().getTask(id);
        if (localDownloadTask != null) {
            Vod localVod1 = VodUtil.getInstance().getDownloadVod(localDownloadTask);
            if (!"NA_FATEHER_ID".equals(localDownloadTask.fatherVodid)) {
                Vod localVod2 = VodUtil.getInstance().getDownloadFatherVod(localDownloadTask, localVod1);
                this.playable.type = VideoEnum.SERIES;
                this.playable.fatherVod = localVod2;
            }
            this.playable.vod = localVod1;
        }
        // Authorization runs only with an active network and a known task, using the task's vodid
        // as an AUDIO_VOD; otherwise playback starts at once and is decided by the stored flag.
        if ((((ConnectivityManager) this.context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo() != null) && (localDownloadTask != null)) {
            String ContentIdInTask = localDownloadTask.vodid;
            ContentType contentType = ContentType.AUDIO_VOD;
            Logger.d("DownloadedTaskAdapter", "DownloadedTaskAdapter->authenticationVod()");
            if ((ContentIdInTask != null) && (this.vodAuthorizer != null))
            {
                this.vodAuthorizer.authorize(ContentIdInTask, contentType);
            }
        } else {
            startPlay();
        }
    }

    @Override
    public void onAuthorizationFailed(int paramInt, ErrorInfo paramErrorInfo) {
        if ((paramErrorInfo != null) && (67242120L == paramErrorInfo.code)) {
            OttPreferences.putString(this.vodId, "isGone-not-exist");
            ToastUtils.showToast(this.context, R.string.m_detail_off_shelf);
        }else {
            OttPreferences.putString(this.vodId, "isGone-false");
        }
        StringBuffer localStringBuffer = new StringBuffer("authorization Failed errorType: ");
        localStringBuffer.append(paramInt);
        if (paramErrorInfo != null) {
            localStringBuffer.append(" errorCode: ").append(paramErrorInfo.code).append(" errorNode: ").append(paramErrorInfo.message);
        }
        Logger.e("DownloadedTaskAdapter", localStringBuffer.toString());
    }


    @Override
    public void onAuthorizationNeedPurchase(ErrorInfo errorInfo, List<Product> purchased, List<Product> notPurchased) {
        Logger.e("DownloadedTaskAdapter", "onAuthorizationSuccess ! ");
        OttPreferences.putString(this.vodId, "isGone-true");
        startPlay();
    }

    @Override
    public void onAuthorizationSuccess(String productId) {
        Logger.e("DownloadedTaskAdapter", "onAuthorizationSuccess ! productId:" + productId + ", playable :" + this.playable);
        if (this.playable != null) {
            this.playable.productId = productId;
        }
        OttPreferences.putString(this.vodId, "isGone-true");
        startPlay();
    }

    @Override
    public void onAuthorizationError() {
        Logger.e("DownloadedTaskAdapter", "download vod authoriation exception !");
        startPlay();
    }

    /**
     * Reads the flag with "isGone-true" as the default, so a vod never checked plays.
     * "isGone-false" returns silently, "isGone-not-exist" shows the off-shelf toast, and any other
     * value opens the full-screen player with the pending playable.
     */
    private void startPlay() {
        Logger.d("DownloadedTaskAdapter", "startToPlay .");
        String str = OttPreferences.getString(this.vodId, "isGone-true");
        if("isGone-false".equals(str)){
            return;
        }

        if ("isGone-not-exist".equals(str)) {
            ToastUtils.showToast(this.context, R.string.m_detail_off_shelf);
        } else {
            Intent localIntent = PlayerFullActivity.createIntent(this.context, this.playable, true);
            this.context.startActivity(localIntent);
        }
    }

    /**
     * Caches the views of the single row layout shared by every row kind; each bind method shows
     * or hides the parts it needs.
     */
    private static class ViewHolder {
        View parentLayout;
        View downloadingFolderView;
        CheckBox selectCheckBox;
        TextView downloadingTasksCount;
        TextView downloadingSpeed;
        TextView downloadingProgressTv;
        ProgressBar downloadProgressPb;
        View downloadedItemView;
        ImageView vodImage;
        ImageView vodImageTop;
        TextView vodName;
        TextView subVodCount;
        TextView vodSize;
        View childDownloadingLayout;
        ImageView downloadingVodImage;
        ImageView downloadingStateImage;
        TextView downloadingVodName;
        TextView downloadingStateTv;
        TextView downloadingSizeTv;
        ProgressBar downloadingProgressPb;
    }

    //下载的List的排序
    private static class MyComparator implements Comparator, Serializable {
        private static final long serialVersionUID = 3929788839586599575L;

        /**
         * Orders by sitcomNumber, ascending unless the first item's taskType is "2", which makes
         * it descending. For example numbers 3 and 5 give -2 (3 first) for type "1" and 2 (5
         * first) for type "2". If an exception is thrown, 1 is returned.
         */
        private static int compareBySequence(DownloadItem o1, DownloadItem o2) {
            int i = 1;
            try {
                int j = o1.sitcomNumber;
                int k = o2.sitcomNumber;
                if ("2".equals(o1.taskType)) {
                    i = k - j;
                } else {
                    i = j - k;
                }
            } catch (Exception e) {
                Logger.e("DownloadedTaskAdapter", e.getMessage());
            }
            return i;
        }

        @Override
        public int compare(Object o1, Object o2){
            return compareBySequence((DownloadItem) o1, (DownloadItem) o2);
        }
    }

}
