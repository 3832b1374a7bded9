/*
 * Shows a grid of episodes for one series, lets the user pick episodes and a definition level, and
 * queues each picked episode as a download task in the local task database. The episode list comes
 * from a static list filled through setPendingVods, while the series vod and the logging values
 * arrive in the intent built by launch. Tapping the download button copies the picked positions
 * into selectedVods and starts loadNextDownload, which asks the detail controller for one
 * episode's URL at a time. showDownloadUrl stores the task, advances currentIndex and calls
 * loadNextDownload again until the list is used up, which resets the selection, while onException
 * clears the same state when a request fails. The adapter draws each cell from the downloading and
 * downloaded id lists, which are reread from the database on resume and after each batch.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.callback.VodDetailView;
import com.huawei.videocloud.controller.content.impl.VodDetailController;
import com.huawei.videocloud.framework.component.facebookLogger.FacebookLoggerManager;
import com.huawei.videocloud.framework.component.facebookLogger.events.FacebookLoggerEvent;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.player.core.bitrate.MediaFileSelector;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Sitcom;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadInfoAsyncTask;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.ui.content.secondary.download.view.StorageView;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.util.NetWorkUtils;
import com.huawei.videocloud.util.SerializeUtil;
import com.huawei.videocloud.util.StorageUtil;
import com.huawei.videocloud.util.ToastUtils;
import com.huawei.videocloud.util.dialog.LoadingProgressDialog;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public class VodDownloadEpisodeActivity extends BaseActivity implements View.OnClickListener, VodDetailView {
    // Episode GridView
    private GridView episodeGrid;

    /**
     * Log tag
     */
    private static final String MESSAGE = " VodDownloadEpisodeActivity";

    /**
     * Ids returned by getUndownloadedVodIds; the adapter shows the download icon for these, and
     * this list is checked before downloadedIds.
     */
    private List<String> downloadingIds;

    /**
     * Ids returned by getDownloadedVodIds; the adapter shows the success icon for these only when
     * the id is not also in downloadingIds.
     */
    private List<String> downloadedIds;

    private TextView superDefinitionView;

    private TextView highDefinitionView;

    private TextView standardDefinitionView;

    /**
     * Current definition index as used by onClick: 0 standard, 1 high, 2 super; onCreate reads it
     * from the "cacheDefinition" preference with 0 as default.
     */
    private int definitionLevel;

    /**
     * Static, so it outlives any single activity instance; onCreate copies it into episodeList. It
     * is emptied only by clearPendingVods or replaced by a setPendingVods call with a non-empty
     * list, so a later launch without a new list shows the previous episodes.
     */
    private static List<Vod> pendingVods = new ArrayList<>();

    // Selected episode adapter
    EpisodeAdapter adapter;
    // Number of episodes selected for download
    int selectedCount = 0;
    // Back layout
    private RelativeLayout backLayout;
    // Download button
    Button downloadButton;
    // Resolves download urls
    private VodDetailController urlController;
    // Store all of episode info
    List<Vod> episodeList = new ArrayList<>();
    // Total time, used for facebook logging
    int totalTime;
    // Video episode title, used for facebook logging
    String videoTitle;
    // Current Language, used for facebook logging
    String curLanguage;
    // Download video definition tag, used for facebook logging
    String definitionTag;
    // Download definition value
    int downloadClarity;
    // Vod received
    private Vod receivedVod;
    // Vods queued for download
    ArrayList<Vod> selectedVods = new ArrayList<>();
    // Selected vod index
    ArrayList<String> selectedIndexes = new ArrayList<>();

    // Progress dialog
    LoadingProgressDialog loadingDialog;

    // Vod category, used for facebook logging
    String categoryName;

    // Title
    private TextView titleCenterView;

    /**
     * Status bar placeholder view, looked up in onCreate and handed to
     * ViewUtils.compatibleTranslucentStatus whenever setTranslucentStatus runs.
     */
    private View statusBarView;

    /**
     * Storage View
     */
    private StorageView storageView;

    /*the url of selected video*/
    private String downloadUrl;

    /*the instance of download db manager*/
    TaskDbHelper downloadDbManager;

    /*Whether to pre download*/
    private boolean isPreDownload;
    /*the index of current download video*/
    private int currentIndex;
    /*current download vod*/
    private Vod currentVod;

    @Override
    protected void setTranslucentStatus(boolean hasFocus) {
        super.setTranslucentStatus(hasFocus);
        ViewUtils.compatibleTranslucentStatus(statusBarView);
    }

    /**
     * Wires the views, reads the launch extras, loads download state from the database and
     * installs the grid and download-button listeners. episodeList must be filled before the
     * adapter is built, because the adapter copies it once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_download_episodes);
        backLayout = (RelativeLayout) findViewById(R.id.common_back_layout);
        titleCenterView = (TextView) findViewById(R.id.common_title_center_tv);
        loadingDialog = new LoadingProgressDialog(this);
        statusBarView = (View) findViewById(R.id.system_status_bar);
        downloadButton = (Button) findViewById(R.id.download_num);
        downloadButton.setText(getString(R.string.m_detail_download_now));
        episodeGrid = (GridView) findViewById(R.id.gv);
        // URL analysis Controller
        urlController = ControllerFactory.createDetailController(this, this);
        superDefinitionView = (TextView) findViewById(R.id.super_definition);
        highDefinitionView = (TextView) findViewById(R.id.high_definition);
        standardDefinitionView = (TextView) findViewById(R.id.standard_definition);
        storageView = (StorageView) findViewById(R.id.download_progress);
        backLayout.setOnClickListener(this);
        superDefinitionView.setOnClickListener(this);
        highDefinitionView.setOnClickListener(this);
        standardDefinitionView.setOnClickListener(this);
        storageView.setOnClickListener(this);

        // Every extra is read only when the "bundle" extra is present, so a launch that did not go
        // through launch() leaves episodeList empty and the title unset.
        SafeIntent intent = new SafeIntent(getIntent());
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            isPreDownload = intent.getBooleanExtra("isPreDownload", false);
            receivedVod = (Vod) bundle.getSerializable("ReceivedVod");
            totalTime = intent.getIntExtra("totalTime", 0);
            curLanguage = intent.getStringExtra("curLanguage");
            categoryName = intent.getStringExtra("categoryName");
            // add Vods to episode grideview
            if (!ArrayUtils.isEmpty(pendingVods)) {
                episodeList.clear();
                episodeList.addAll(pendingVods);
            }
            // Get video Title
            if (receivedVod != null) {
                videoTitle = receivedVod.getName();
                titleCenterView.setText(videoTitle);
            }
        }
        downloadDbManager = TaskDbHelper.getInstance(App.getContext());
        downloadingIds = downloadDbManager.getUndownloadedVodIds();
        downloadedIds = downloadDbManager.getDownloadedVodIds();
        // The adapter takes its own copies of episodeList and selectedIndexes here; later
        // selection changes reach it only through notifySelectedChanged.
        adapter = new EpisodeAdapter(this, episodeList, selectedIndexes);

        // show checked default downloaded definition on the UI
        definitionLevel = OttPreferences.getInt("cacheDefinition", 0);
        // isInit true makes updateDefinitionSelection run even though definitionLevel already
        // equals the stored level, so downloadClarity gets its first value here.
        updateDefinitionSelection(definitionLevel, true);

        episodeGrid.setAdapter(adapter);
        // A transparent selector (colour 0) hides the default press highlight; selection is shown
        // through the text colour set in getView instead.
        episodeGrid.setSelector(new ColorDrawable(0));
        episodeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * parent 父控件视图； view 表示当前单击的子控件视图，position 当前单击的子控件视图在父控件adapter中的位置
             * 
             * @param parent 父控件
             * @param view 当前被单击的子控件视图（Item）
             * @param position 被点击的子控件在父控件对应adapter中的相应位置
             * @param id 被点击子控件所在行的id，及位置编号
             */
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Vod vod = episodeList.get(position);
                // An episode that already has a task in the database only shows a toast; the tap
                // never changes the selection.
                if (downloadDbManager.isTaskExist(vod.getId())) {
                    ToastUtils.showToast(VodDownloadEpisodeActivity.this,
                            getString(R.string.m_detail_arleadydownload));
                } else {
                    // Positions are stored as strings and toggle on each tap, with selectedCount
                    // following; tapping positions 2, 5 and then 2 again leaves selectedIndexes as
                    // ["5"] and selectedCount 1.
                    if (selectedIndexes.contains(String.valueOf(position))) {
                        // Passing a String selects List.remove(Object), so the entry equal to the
                        // position text is removed, not the element at that index.
                        selectedIndexes.remove(String.valueOf(position));
                        selectedCount--;
                    } else {
                        selectedIndexes.add(String.valueOf(position));
                        selectedCount++;
                    }
                    // The adapter holds a separate copy, so it must receive the new list before
                    // the redraw.
                    adapter.notifySelectedChanged(selectedIndexes);
                    adapter.notifyDataSetChanged();

                    // The button shows the count; three selected episodes give the download label
                    // followed by " (3)".
                    if (selectedCount != 0) {
                        downloadButton.setText(getString(R.string.m_detail_download_now) + " (" + selectedCount + ")");
                    } else {
                        downloadButton.setText(getString(R.string.m_detail_download_now));
                    }
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no episode is selected, we do not do any process
                if (selectedCount == 0) {
                    Logger.w(MESSAGE, "onClick: clickNum is 0 ,return");
                    return;
                }
                // The network check comes before anything is queued, so an offline tap keeps the
                // current selection.
                if (!NetWorkUtils.getInstance().isNetworkAvailable(VodDownloadEpisodeActivity.this)) {
                    ToastUtils.showToast(VodDownloadEpisodeActivity.this,
                            getString(R.string.m_network_error));
                    return;
                }
                // The dialog is made non-cancelable and is dismissed either by loadNextDownload at
                // the end of the chain or by onException.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                }
                // Clarity values 480, 600 and 900 map to the SD, HD and UHD tags for logging; any
                // other value leaves definitionTag as an earlier tap set it, or null.
                if (downloadClarity == 480) {
                    definitionTag = "SD";
                } else if (downloadClarity == 600) {
                    definitionTag = "HD";
                } else if (downloadClarity == 900) {
                    definitionTag = "UHD";
                }
                // Download tapped.

                for (int i = 0; i < selectedIndexes.size(); i++) {
                    // Facebook event tracking
                    FacebookLoggerEvent facebookLoggerEvent = new FacebookLoggerEvent();
                    facebookLoggerEvent.setEventName("Download");
                    facebookLoggerEvent.setVideoTitle(videoTitle);
                    facebookLoggerEvent.setCategoryName(categoryName);
                    facebookLoggerEvent.setDuration(totalTime);
                    // The episode number sent is the grid position plus one, so position "0" is
                    // logged as episode 1.
                    facebookLoggerEvent.setEpisodesNumber(Integer.parseInt(selectedIndexes.get(i)) + 1);
                    facebookLoggerEvent.setLanguage(curLanguage);
                    facebookLoggerEvent.setVideoQuality(definitionTag);
                    FacebookLoggerManager.getManager().sendEvent(facebookLoggerEvent);

                    // Selected positions are resolved to vods in the order they were tapped, not
                    // in grid order, and selectedVods is downloaded in that order.
                    Vod tmpVod = episodeList.get(Integer.parseInt(selectedIndexes.get(i)));
                    selectedVods.add(tmpVod);
                    // A preference keyed by the vod id records the storage target: false by
                    // default, switched to true only when "saveStoragePath" is set and an SD card
                    // is mounted.
                    OttPreferences.putBoolean(tmpVod.getId(), false);
                    if (OttPreferences.getBoolean("saveStoragePath")) {
                        if (StorageUtil.isSdCardMounted(App.getContext()))
                            OttPreferences.putBoolean(tmpVod.getId(), true); // true: on sdcard
                    }
                }

                // Get detail url, result in showDownloadUrl()
                loadNextDownload(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions from refreshStorage are logged and swallowed so that resuming the screen does
        // not fail on a storage read.
        if (storageView != null) {
            try {
                storageView.refreshStorage(this);
            } catch (Exception e) {
                Logger.e(MESSAGE, e.getMessage());
            }
        }

        // The id lists are reread because tasks can change while another screen, such as
        // DownloadActivity opened from the storage view, is in front.
        if (adapter != null) {
            downloadingIds = downloadDbManager.getUndownloadedVodIds();
            downloadedIds = downloadDbManager.getDownloadedVodIds();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * set download vod list
     * 
     * @param downloadVodList
     */
    public static void setPendingVods(List<Vod> downloadVodList) {
        // A list that ArrayUtils.isEmpty reports as empty is ignored, leaving the previous pending
        // list in place.
        if (!ArrayUtils.isEmpty(downloadVodList)) {
            pendingVods.clear();
            pendingVods.addAll(downloadVodList);
        }
    }

    /**
     * Clear download vod list
     */
    public static void clearPendingVods() {
        pendingVods.clear();
    }

    /**
     * Works through selectedVods one vod per call, using currentIndex. Each call either finishes
     * the batch or sends one URL request whose answer arrives in showDownloadUrl or onException.
     * showDownloadUrl then advances the index and calls back in. isPreLoad suppresses the
     * completion toast and is copied into isPreDownload for the task that showDownloadUrl builds.
     */
    private void loadNextDownload(boolean isPreLoad) {
        // End of the batch: once the index has passed the last vod (for example three selected and
        // currentIndex 3), all selection state is reset, the button label restored, the dialog
        // dismissed and the grid and storage view refreshed.
        if (selectedVods.isEmpty() || currentIndex >= selectedVods.size()) {
            selectedVods.clear();
            selectedCount = 0;
            currentIndex = 0;
            selectedIndexes.clear();
            downloadButton.setTextColor(getResources().getColor(
                    R.color.def_white_color));
            downloadButton.setText(getString(R.string.m_detail_download_now));
            dismissLoadingDialog();
            // The "added to download" toast appears only when the chain was started with false, as
            // the download button does.
            if (!isPreLoad) {
                ToastUtils.showToast(VodDownloadEpisodeActivity.this,
                        getString(R.string.m_detail_add_to_download));
            }
            downloadingIds = downloadDbManager.getUndownloadedVodIds();
            downloadedIds = downloadDbManager.getDownloadedVodIds();
            adapter.notifyDataSetChanged();
            if (storageView != null) {
                try {
                    storageView.refreshStorage(this);
                } catch (Exception e) {
                    Logger.e(MESSAGE, e.toString());
                }
            }
            return;
        }
        // showDownloadUrl reads currentVod, so it must not change before the reply to this request
        // arrives.
        currentVod = selectedVods.get(currentIndex);
        String vodId = currentVod.getId();
        String vodType = currentVod.getType();
        MediaFileSelector mediaFileSelector = MediaFileSelector.getInstance();
        // If no downloadable media file is chosen, no URL request is sent, so the episode is
        // skipped and the chain moves on to the next one.
        VodMediaFile vodMediaFile = mediaFileSelector.selectDownloadMediaFile(currentVod
                .getMediaFiles());
        if (vodMediaFile != null) {
            isPreDownload = isPreLoad;
            String mediafileId = vodMediaFile.getId();
            urlController.getVodDownloadUrl(vodId, vodType, mediafileId);
        } else {
            currentIndex++;
            loadNextDownload(isPreLoad);
        }
    }

    /**
     * Builds the intent onCreate expects: the vod goes inside a nested "bundle" extra and the
     * other values are top-level extras. The episode grid is filled from the static list set by
     * setPendingVods, not from this intent.
     */
    public static void launch(Context context, Vod vod,
                              boolean isPreDownload, String category, int totalTime,
                              String curLanguage) {
        Intent intent = new Intent(context, VodDownloadEpisodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ReceivedVod", vod);
        intent.putExtra("bundle", bundle);
        intent.putExtra("isPreDownload", isPreDownload);
        intent.putExtra("totalTime", totalTime);
        intent.putExtra("curLanguage", curLanguage);
        intent.putExtra("categoryName", category);
        context.startActivity(intent);
    }

    /**
     * Required by VodDetailView; this screen acts only on showDownloadUrl and onException, and the
     * other callbacks are left empty.
     */
    @Override
    public void showSitcomList(List<Vod> vodList) {
    }

    /**
     * Builds a DownloadTask describing currentVod, serializes it into a DownloadTask2 row together
     * with the URL and downloadClarity, inserts the row, and starts DownloadInfoAsyncTask for the
     * same URL. It then advances to the next selected vod.
     */
    @Override
    public void showDownloadUrl(String url) {

        downloadUrl = url;
        DownloadTask task = new DownloadTask(null, currentVod.getName());
        task.vodid = currentVod.getId();
        task.taskSize = 0;
        task.isPreDownload = isPreDownload;
        task.isReallyData = "1";

        // Parent name and id come from the first entry of getFatherVodList, cast to Sitcom.
        // Without a parent list, fixed placeholder strings are stored, and a null first entry
        // leaves both fields unset.
        if (!ArrayUtils.isEmpty(currentVod.getFatherVodList())) {
            Sitcom f = (Sitcom) currentVod.getFatherVodList().get(0);
            if (f != null) {
                task.fatherVodname = f.getName();
                task.fatherVodid = f.getVodid();
            }
        } else {
            task.fatherVodname = "NA_FATEHER_NAME";
            task.fatherVodid = "NA_FATEHER_ID";
        }

        // set poster
        if (receivedVod != null && receivedVod.getPicture() != null) {
            task.title = receivedVod.getPicture().getTitleOfSize(Picture.PictureSize.S);
            if (null != currentVod.getPicture()) {
                currentVod.getPicture().setTitle(receivedVod.getPicture().getTitle());
                if (null == currentVod.getPicture().getPoster ()) {
                    currentVod.getPicture ().setPoster(receivedVod.getPicture().getPoster() );
                }
            }
        }

        // sitcom becomes the one-based grid position of currentVod, found by id; matching the
        // third grid entry stores "3". It stays 0 when nothing matches, and null entries are
        // skipped.
        int sitcom = 0;
        for (int i = 0; i < episodeList.size(); i++) {
            if ( null == episodeList.get(i) ) {
                Logger.d(MESSAGE, "showDownloadUrl: vod is null return");
            } else {
                if (currentVod.getId().equals(episodeList.get(i).getId())) {
                    sitcom = i + 1;
                    break;
                }
            }
        }
        task.taskType = "1";
        task.taskSitcom = String.valueOf(sitcom);
        task.taskTime = currentVod.getProduceDate();
        DownloadTask2 downloadTask2 = new DownloadTask2();
        downloadTask2.vodId = currentVod.getId();
        // Task details are stored serialized in serializableStr, while vodId, url and definition
        // are separate columns.
        downloadTask2.serializableStr = SerializeUtil.serialize(task);
        // The row starts with isDownloaded 0 and downloadSize "0", next to the URL and the clarity
        // chosen on this screen.
        downloadTask2.isDownloaded = 0;
        downloadTask2.downloadSize = "0";
        downloadTask2.downloadUrl = downloadUrl;
        downloadTask2.downloadDefinition = downloadClarity;
        downloadTask2.downloadIsAuto = 0;
        TaskDbHelper.getInstance(this).insertTask(downloadTask2);

        // DownloadInfoAsyncTask gets the URL, the clarity and the vod through its constructor; the
        // execute argument is an empty string.
        new DownloadInfoAsyncTask(this, url, downloadClarity, currentVod).execute("");
        // Advancing before the recursive call moves the chain on; loadNextDownload ends the batch
        // once currentIndex reaches selectedVods.size().
        currentIndex++;
        loadNextDownload(isPreDownload);
    }

    @Override
    public void showRecmVod(List<Vod> vodList, int pageNum) {
    }

    @Override
    public void sitcomIsInBookmark(String isBookmark) {
        // no impl
    }

    /**
     * Ends the whole batch on the first failed URL request: the remaining selected vods get no
     * request, while rows already inserted for earlier vods stay in the database. Unlike the
     * normal end, no toast is shown, the storage view is not refreshed and the error text is
     * unused.
     */
    @Override
    public void onException(String error) {
        if (selectedVods != null && adapter != null) {
            selectedVods.clear();
            selectedCount = 0;
            currentIndex = 0;
            selectedIndexes.clear();
            downloadButton.setTextColor(getResources().getColor(
                    R.color.def_white_color));
            downloadButton.setText(getString(R.string.m_detail_download_now));
            dismissLoadingDialog();
            downloadingIds = downloadDbManager.getUndownloadedVodIds();
            downloadedIds = downloadDbManager.getDownloadedVodIds();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the two child views of one grid cell so getView looks them up only when it inflates a
     * new cell.
     */
    private static final class EpisodeViewHolder {
        TextView episodeNumberView = null;
        ImageView loadedIconView = null;
    }

    /**
     * 适配器继承了BaseAdapter
     */
    final class EpisodeAdapter extends BaseAdapter {
        /**
         * A copy of the episode list taken at construction; later changes to episodeList do not
         * reach the grid.
         */
        private List<Vod> episodes;

        private Context context;

        /**
         * Separate copy of the selected positions, replaced by notifySelectedChanged; getView
         * colours a cell as selected when its position text is in this list.
         */
        List<String> selectedIndexes = new ArrayList<>();

        /**
         * 构造方法，初始化上下文、剧集数据和选中状态列表。
         * 
         * @param context 上下文
         * @param episodes 数据源
         * @param selectedIndexes 选中状态列表
         */
        public EpisodeAdapter(Context context, List<Vod> episodes, List<String> selectedIndexes) {
            this.episodes = new ArrayList<>();
            this.context = context;
            if (!ArrayUtils.isEmpty(episodes)) {
                this.episodes.addAll(episodes);
            }
            if (!ArrayUtils.isEmpty(selectedIndexes)) {
                this.selectedIndexes.addAll(selectedIndexes);
            }
        }

        /**
         * notifySelectedChanged
         * 
         * @param list list
         */
        public void notifySelectedChanged(List<String> list) {
            // A null list is ignored; otherwise the contents are replaced, so an empty list clears
            // every highlight.
            if (list != null) {
                this.selectedIndexes.clear();
                if (list.size() > 0) {
                    this.selectedIndexes.addAll(list);
                }
            }
        }

        @Override
        public final int getCount() {
            return episodes.size();
        }

        /**
         * Returns the position, not the vod; the click listener reads the vod from episodeList
         * instead.
         */
        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * 初始化子Item，显示下载状态图标，选中项的文字使用高亮颜色
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            EpisodeViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.download_item, null);
                viewHolder = new EpisodeViewHolder();
                viewHolder.episodeNumberView = (TextView) convertView.findViewById(R.id.episod);
                viewHolder.loadedIconView = (ImageView) convertView.findViewById(R.id.ep_loaded);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EpisodeViewHolder) convertView.getTag();
            }
            Vod vod = episodes.get(position);
            // Labels are one-based, so position 0 shows "1".
            viewHolder.episodeNumberView.setText(position + 1 + "");
            // The downloading check comes first, so an id found in both lists shows the download
            // icon.
            if (downloadingIds != null
                    && downloadingIds.contains(vod.getId())) {
                viewHolder.loadedIconView.setVisibility(View.VISIBLE);
                viewHolder.loadedIconView.setBackgroundResource(R.mipmap.download);
            } else if (downloadedIds != null
                    && downloadedIds.contains(vod.getId())) {
                viewHolder.loadedIconView.setVisibility(View.VISIBLE);
                viewHolder.loadedIconView.setBackgroundResource(R.mipmap.success);
            } else {
                // INVISIBLE rather than GONE keeps the space of the icon, so every cell keeps the
                // same layout.
                viewHolder.loadedIconView.setVisibility(View.INVISIBLE);
            }

            // Whether mark as selected or not
            if (selectedIndexes.contains(String.valueOf(position))) {
                // Both branches set the colour, so a recycled cell never keeps the highlight of
                // the position it showed before.
                viewHolder.episodeNumberView.setTextColor(getResources().getColor(R.color.download_tvSeries_color));
            } else {
                viewHolder.episodeNumberView.setTextColor(getResources().getColor(R.color.c2));
            }

            return convertView;
        }
    }

    /**
     * The definition views map to levels 0 standard, 1 high and 2 super; the storage view opens
     * DownloadActivity and the back layout finishes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.standard_definition:
                updateDefinitionSelection(0, false);
                break;
            case R.id.high_definition:
                updateDefinitionSelection(1, false);
                break;
            case R.id.super_definition:
                updateDefinitionSelection(2, false);
                break;
            case R.id.download_progress:
                startActivity(new Intent(this,
                        DownloadActivity.class));
                break;
            case R.id.common_back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Applies a definition level through VodUtil.setDownloadClarity, which also gets the three
     * definition views. It keeps the returned clarity unless it is -1, in which case
     * downloadClarity stays as before (0 before any accepted value). On init the stored
     * definitionLevel is used and level is ignored; later calls with the current level only log,
     * so tapping high while the level is 1 does nothing.
     */
    private void updateDefinitionSelection(int level, boolean isInit) {

        if (definitionLevel != level || isInit) {
            if (!isInit) {
                definitionLevel = level;
            }
            int currentClarity = VodUtil.getInstance().setDownloadClarity(this, definitionLevel, isInit, superDefinitionView,
                    highDefinitionView, standardDefinitionView);
            if (-1 != currentClarity) {
                downloadClarity = currentClarity;
            }
        } else {
            Logger.d(MESSAGE, "setColor: definitionLevel = level and isInit is false return");
        }

    }

    private void dismissLoadingDialog() {
        // Only a dialog that is showing is dismissed, so both the batch end and onException can
        // call this without checking first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showSeasonSitcomList(List<Vod> vodList) {
        // NO Impl
    }

    /**
     * Screen name this activity reports for analytics.
     */
    @Override
    protected String googleAnalyticScreenName() {
        return "download_select";
    }
}
