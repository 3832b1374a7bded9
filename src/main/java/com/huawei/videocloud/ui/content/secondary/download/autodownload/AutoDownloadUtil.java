/*
 * Collects download URLs for a list of VODs one request at a time, then queues them as automatic
 * downloads. vodListCallback.onVodListLoaded copies the loaded list into vodList and asks
 * urlFetcher for the URL of the VOD at currentIndex. Each URL then reaches
 * downloadUrlListener.showDownloadUrl, which records it with its VOD and requests the next one.
 * When the list is used up, it resets currentIndex and calls startAutoDownload, but only if the
 * device is charging, on Wi-Fi and the "casual" preference is set. Callers must assign
 * downloadTasks and urlFetcher before loading a list, because the callbacks rely on both.
 */
package com.huawei.videocloud.ui.content.secondary.download.autodownload;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.huawei.android.mobilink.service.DownloadNotificationService;
import com.huawei.videocloud.adapter.database.bean.AutoTaskEntry;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.database.AutoTaskDbHelper;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.controller.content.callback.VodDetailView;
import com.huawei.videocloud.controller.content.impl.VodDetailController;
import com.huawei.videocloud.controller.content.impl.VodListController;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.huawei.videocloud.logic.impl.player.core.bitrate.MediaFileSelector;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Sitcom;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadItem;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.util.SerializeUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class AutoDownloadUtil {
    /**
     * This must be non-null before the first URL arrives, because showDownloadUrl adds to it with
     * no check; startAutoDownload does nothing while it is null.
     */
    public List<DownloadItem> downloadTasks = null;
    public Context context;
    VodMediaFile currentMediaFile = null;
    List<Vod> vodList = new ArrayList();
    /**
     * This is the index in vodList of the VOD whose URL request is pending. It is shared by both
     * callbacks and goes back to 0 once the list is used up.
     */
    int currentIndex = 0;
    public VodListController vodController;
    public VodDetailController urlFetcher;
    /**
     * This is parsed as an int in startAutoDownload. With "2", when exactly two automatic tasks
     * already exist, the first one is evicted before a new one is added.
     */
    public String maxTaskCount = "2";
    public String cacheKey;
    public CustomConfig customConfig;

    public AutoDownloadUtil(Context context) {
        this.context = context;
    }

    public VodDetailView downloadUrlListener = new VodDetailView() {
        public final void showRecmVod(List<Vod> vods, int index) {
        }

        public final void onException(String message) {
            Logger.d("AutoDownloadUtil", "onException: " + message);
        }

        public final void showSeasonSitcomList(List<Vod> vods) {
        }

        public final void showSitcomList(List<Vod> vods) {
        }

        @Override // com.huawei.videocloud.controller.content.callback.VodDetailView
        public final void sitcomIsInBookmark(String sitcomId) {
            
        }

        // The URL belongs to the VOD at currentIndex. If that index is out of range, the item is
        // still recorded, with no VOD.
        public final void showDownloadUrl(String downloadUrl) {
            
            DownloadItem item = new DownloadItem();
            if (currentIndex < vodList.size() && currentIndex >= 0) {
                item.vod = vodList.get(currentIndex);
            }

            item.url = downloadUrl;
            downloadTasks.add(item);
            currentIndex += 1;
            while (currentIndex <= vodList.size() - 1) {
                Vod currentVod = vodList.get(currentIndex);
                String vodId = currentVod.getId();
                String vodType = currentVod.getType();
                currentMediaFile = MediaFileSelector.getInstance().selectDownloadMediaFile(currentVod
                        .getMediaFiles());
                // A VOD with no selectable media file is skipped and the next one is tried, so
                // the chain continues and the charging/Wi-Fi check below is still reached.
                if (currentMediaFile != null && urlFetcher != null) {
                    String mediaId = currentMediaFile.getId();
                    // Only one URL request is issued at a time. Returning here leaves currentIndex
                    // on this VOD, so the next showDownloadUrl call pairs its URL with it.
                    urlFetcher.getVodDownloadUrl(vodId, vodType, mediaId);
                    return;
                }
                currentIndex += 1;
            }

            // The index is reset so that the next list load starts again from the first VOD.
            currentIndex = 0;
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            // Are we charging / charged?
            int status = context.registerReceiver(null, ifilter).getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            // Are we using Wi-Fi?
            boolean isWIFI = (NetStateUtils.getNetWorkState(context) == 1);

            if (isCharging && isWIFI) {
                boolean casual = OttPreferences.getBoolean("casual");
                if (casual) {
                    startAutoDownload();
                }

            }
        }
    };

    public VodListController.VodListLoadCallback vodListCallback = new VodListController
            .VodListLoadCallback() {

        @Override
        public final void onException(Exception ex) {
            Logger.d("AutoDownloadUtil", "onException: " + ex.getMessage());
        }

        public final void onVodListLoaded(List<Vod> list) {
            // The callback returns early when there is nothing to fetch at the current position.
            // For example, with currentIndex 3 and a list of 3 VODs, nothing is requested.
            if (ArrayUtils.isEmpty(list) || currentIndex >= list.size()) {
                Logger.d("AutoDownloadUtil", "onSuccess: list is empty return");
                return;
            }

            // The list is copied so that showDownloadUrl can keep walking the same VODs by index
            // after this callback returns.
            vodList.clear();
            vodList.addAll(list);
            Vod vod = list.get(currentIndex);
            if (vod == null) {
                Logger.d("AutoDownloadUtil", "onSuccess: vod is null return");
                return;
            }

            String vodId = vod.getId();
            String vodType = vod.getType();
            // The media file is chosen from the VOD's own media files. A null result means this
            // VOD cannot be downloaded.
            currentMediaFile = MediaFileSelector.getInstance().selectDownloadMediaFile(vod.getMediaFiles());
            if (currentMediaFile != null && urlFetcher != null) {
                String mediaId = currentMediaFile.getId();
                urlFetcher.getVodDownloadUrl(vodId, vodType, mediaId);
            } else if (++currentIndex < list.size()) {
                // A first VOD with no selectable media file is skipped like a later one.
                onVodListLoaded(list);
            }
        }
    };

    /**
     * Each collected item is handled in one of two ways. If it is not yet in the automatic-task
     * table, it becomes a new download. If it is in that table and also in the task table, its
     * existing download is resumed.
     */
    public final void startAutoDownload() {
        if (downloadTasks != null) {

            for (DownloadItem task : downloadTasks) {
                if (!AutoTaskDbHelper.getInstance(context).hasTask(task.vod.getId())) {
                    // The eviction compares the number of decoded automatic tasks with
                    // maxTaskCount. On a match, the first task is removed from the download
                    // manager, by its contentId inside a DeleteSeries JSON array, and from the
                    // task table, by its vodid.
                    if (DownloadTaskManager.getInstance().getAllTasks(true) != null && DownloadTaskManager
                            .getInstance().getAllTasks(true).size() == Integer.parseInt(maxTaskCount)) {

                        DownloadTaskManager.getDownloadManager().deleteDownload(
                                "{\"DeleteSeries\":[" + "\"" + DownloadTaskManager.getInstance().getAllTasks
                                        (true).get(0).contentId + "\"" + "]}");

                        TaskDbHelper.getInstance(context).deleteTask(DownloadTaskManager
                                .getInstance().getAllTasks(true).get(0).vodid);
                    }

                    DownloadTask downloadTask = new DownloadTask(null, task.vod.getName());
                    downloadTask.vodid = task.vod.getId();
                    downloadTask.taskSize = 0;
                    downloadTask.isPreDownload = false;
                    downloadTask.isReallyData = "1";
                    // A VOD with no parent list gets fixed placeholder parent names.
                    if (task.vod.getFatherVodList() == null || task.vod.getFatherVodList()
                            .size() == 0) {
                        downloadTask.fatherVodname = "NA_FATEHER_NAME";
                        downloadTask.fatherVodid = "NA_FATEHER_ID";
                    } else {
                        // The first parent entry is cast to Sitcom, and its name and id label the
                        // task.
                        Sitcom fatherVod = (Sitcom) task.vod.getFatherVodList().get(0);
                        if (fatherVod != null) {
                            downloadTask.fatherVodname = fatherVod.getName();
                            downloadTask.fatherVodid = fatherVod.getVodid();
                        }
                    }
                    if (task.vod != null && task.vod.getPicture() != null) {
                        downloadTask.title = task.vod.getPicture().getTitleOfSize(Picture.PictureSize.S);
                    }

                    // Two records are written. The task-table row holds the serialized
                    // DownloadTask, the URL, definition 480 and the automatic flag 1. The
                    // automatic-task row holds only the vodId, which sends later runs to the
                    // resume branch.
                    DownloadTask2 downloadTask2 = new DownloadTask2();
                    AutoTaskEntry task2 = new AutoTaskEntry();

                    downloadTask2.vodId = task.vod.getId();
                    task2.vodId = task.vod.getId();
                    downloadTask2.serializableStr = SerializeUtil.serialize(downloadTask);
                    downloadTask2.downloadSize = "0";
                    downloadTask2.isDownloaded = 0;
                    downloadTask2.downloadUrl = task.url;
                    downloadTask2.downloadDefinition = 480;
                    downloadTask2.downloadIsAuto = 1;
                    TaskDbHelper.getInstance(context).insertTask(downloadTask2);
                    AutoTaskDbHelper autoTaskDb = AutoTaskDbHelper.getInstance(context);
                    // A failed insert into autotaskdb is only logged, and the download still
                    // starts below.
                    try {
                        ContentValues values = new ContentValues();
                        values.put("vodId", task2.vodId);
                        autoTaskDb.db.insert("autotaskdb", null, values);
                    } catch (Exception e) {
                        Logger.e("AutoTaskDBHelper", e.toString());
                    }
                    // The download is started after the task row is inserted, because
                    // DownloadInfoAsyncTask only proceeds when the task table already has the
                    // vodId.
                    new DownloadInfoAsyncTask(context, task.url, 480, task.vod).execute(new String[]{""});

                } else if (TaskDbHelper.getInstance(context).hasTask(task.vod.getId())) {
                    DownloadTaskManager.getDownloadManager().resumeDownload(TaskDbHelper
                            .getInstance(context).getContentIdByVodId(task.vod.getId()));
                    Logger.d("AutoDownloadUtil", "insertTaskToDB, start DownloadNotificationService");
                    // On Android, startService can throw IllegalStateException when the app may
                    // not start a service at that moment. The exception is logged so the loop
                    // continues with the remaining items.
                    try {
                        this.context.startService(new Intent(this.context, DownloadNotificationService
                                .class));
                    } catch (IllegalStateException e) {
                        Logger.e("AutoDownloadUtil", "startService, IllegalStateException:" + e);
                    }

                }

            }
        }
    }
}
