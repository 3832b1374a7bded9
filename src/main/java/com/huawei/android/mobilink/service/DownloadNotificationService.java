/*
 * Keeps a download progress notification in step with background downloads by polling on a handler
 * every 5 seconds. Each start command drops any pending poll, runs one at once and starts an
 * orphaned-task cleanup on a background thread. A poll reads unfinished tasks from the database,
 * asks the download manager for each task's state and parses progress JSON into the shared
 * DownloadState singleton. It then posts a downloading notification and reschedules itself, posts
 * a finished notification once, or clears all notifications. A receiver registered in onCreate
 * also clears notifications and stops polling, and onDestroy unregisters it.
 */
package com.huawei.android.mobilink.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.huawei.android.mobilink.R;
import com.huawei.download.DownloadManager;
import com.huawei.download.DownloadParameter;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.base.DownloadInfo;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.util.DownloadState;
import com.huawei.videocloud.util.NotificationUtils;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadNotificationService extends Service {
    private NotificationManager notificationManager;
    private static final String TAG = "DownloadNotificationService";
    private NotificationReceiver notificationReceiver;
    int pendingCount = 0;
    /**
     * Last DownloadState type for which the success broadcast was sent, so the broadcast goes out
     * only when that value changes.
     */
    int lastDownloadingCount = 0;
    /**
     * Name captured while downloading so the finished notification can still show it; it is
     * cleared after the finished notification is posted.
     */
    private String notifyContentName = "";

    /**
     * Clears every notification and stops the poll loop by removing pending what-0 messages; other
     * actions are ignored.
     */
    private final class NotificationReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                Logger.d(TAG, "intent is null or intent action is null return");
                return;
            }
            // Only acts when the deleted content ids include the task held in DownloadState; a
            // missing list or any other id leaves the notification and the polling as they are.
            if (intent.getAction().equals("remove_notifition")) {
                ArrayList<String> deleteContentIdO = intent
                        .getStringArrayListExtra("deleteContentId");
                if ((deleteContentIdO != null && DownloadState.getTask() != null && deleteContentIdO
                        .contains(DownloadState.getTask().contentId))) {
                    notificationManager.cancelAll();
                    viewHandler.removeMessages(0);
                    return;
                }
            } else if (intent.getAction().equals("exit_app")) {
                notificationManager.cancelAll();
                viewHandler.removeMessages(0);
                return;
            }
        }
    }

    /**
     * Handles only what 0, one poll per message; only the downloading branch sends the next
     * message, so every other outcome ends the loop.
     */
    private ViewHandler viewHandler = new ViewHandler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                pendingCount = 0;
                // With no tasks left in the download manager there is nothing to report, so
                // notifications are cleared and the loop ends.
                if (StringUtils
                        .isEmpty(DownloadTaskManager.getDownloadManager()
                                .getTaskList())) {
                    notificationManager.cancelAll();
                    viewHandler.removeMessages(0);
                } else {
                    // Recompute the downloading state from the running task entries
                    DownloadState state = DownloadState.getInstance();
                    // Type, progress and path are reset before the scan so values from the
                    // previous pass cannot carry over; type is then counted up per matching task.
                    state.type = 0;
                    int downloadSpeed = 0;
                    state.progress = 0;
                    String paramsJson = null;
                    state.downloadPath = null;
                    List<DownloadTask2> runningTaskEntityList = TaskDbHelper
                            .getInstance(DownloadNotificationService.this).getUndownloadedTasks();
                    if (ArrayUtils.isEmpty(runningTaskEntityList)) {
                        Logger.d("DownloadTaskManager",
                                "resetDownloadingManager: runningTaskEntityList is empty ,return ");
                    } else {
                        for (DownloadTask2 runningTaskEntity : runningTaskEntityList) {
                            String contentId = runningTaskEntity.contentId;
                            // Database entries with no content id cannot be looked up in the task
                            // manager, so they are skipped.
                            if (StringUtils.isEmpty(contentId)) {
                                Logger.i("DownloadTaskManager",
                                        "resetDownloadingManager: contentId is null continue");
                                continue;
                            }
                            DownloadTask task = DownloadTaskManager.getInstance().getTask(contentId);
                            // Tasks the task manager does not know are skipped and add nothing to
                            // the count.
                            if (task != null) {
                                String option = DownloadTaskManager.getDownloadManager()
                                        .getOption(DownloadParameter.EOP_DOWNLOAD_STATE, contentId);
                                // Both "0" and "2" count toward type, but only "0" makes the task
                                // current; if several tasks report "0", the last one in the list
                                // sets task, progress and path.
                                if (option.equals("0") || option.equals("2")) {
                                    state.type++;
                                }
                                if (option.equals("0")) {
                                    state.task = task;
                                    state.running = true;
                                    paramsJson = DownloadManager.getDownloadParamsJson(contentId,
                                            "{\"GetChunkOpts\":[\"Status\",\"Speed\",\"Progress\",\"DownloadedBytes\",\"CachedVideoTime\"]}");
                                    try {
                                        JSONArray jsonArray = new JSONObject(paramsJson)
                                                .getJSONArray("GetChunkOptsResult");
                                        if (jsonArray != null && jsonArray.length() >= 3) {
                                            downloadSpeed = ((JSONObject) jsonArray.get(1)).getInt("Speed");
                                            state.progress = ((JSONObject) jsonArray.get(2))
                                                    .getInt("Progress");
                                        }
                                        // Also skipped if parsing throws first, leaving
                                        // downloadPath null for this pass.
                                        state.downloadPath = state.task.name;
                                    } catch (JSONException e) {
                                        // A parse error is logged and the loop moves on to the
                                        // next task, keeping whatever was already set on state.
                                        Logger.e("DownloadTaskManager", e.toString());
                                    }
                                }
                            }
                        }
                    }
                    // Both notifications open DownloadActivity; FLAG_CANCEL_CURRENT replaces any
                    // earlier pending intent with request code 0, so taps always use this fresh
                    // intent.
                    Intent intent = new Intent(DownloadNotificationService.this,
                            DownloadActivity.class);
                    // A nonzero type means at least one counted task is still active, so the
                    // ongoing notification is shown with the name captured here.
                    if (DownloadState.getType() != 0) {
                        DownloadInfo info = new DownloadInfo();
                        notifyContentName = DownloadState.getPath();
                        info.name = notifyContentName;
                        info.desc = getResources().getString(R.string.m_download_downloading);
                        info.progress = DownloadState.getProgress();
                        info.total = DownloadState.getTotal();
                        info.status = 2;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("notify_download_key", info);
                        // Both branches post under id 1001, so the finished notification replaces
                        // the ongoing one instead of adding a second.
                        bundle.putInt("notifyId", 1001);
                        NotificationUtils.getInstance().sendNotification(2,
                                DownloadState.getPath(),
                                "",
                                PendingIntent.getActivity(DownloadNotificationService.this,
                                        0,
                                        intent,
                                        PendingIntent.FLAG_CANCEL_CURRENT),
                                bundle);
                        // Schedules the next poll in 5 seconds; this is the only place the loop
                        // continues.
                        viewHandler
                                .sendEmptyMessageDelayed(0, 5000L);
                        // Broadcasts only on a change, for example when the count drops from 2 to
                        // 1 as one task finishes, not on every poll while it stays at 2.
                        if (lastDownloadingCount != DownloadState.getType()) {
                            lastDownloadingCount = DownloadState.getType();
                            BroadcastManagerUtil.sendBroadcastPermission(DownloadNotificationService.this,
                                    new Intent("com.huawei.downloadsuccess"),
                                    "com.huawei.himovie.permission.downloadsuccess",
                                    false);
                        }
                        break;
                    } else if (DownloadState.getTask() != null
                            && DownloadState.isDownloadFinished() && DownloadState.isRunning()) {
                        DownloadState.getInstance().running = false;
                        DownloadInfo info = new DownloadInfo();
                        info.name = notifyContentName;
                        info.desc = getResources().getString(R.string.m_download_downloaded_title);
                        info.total = 100;
                        info.status = 16;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("notify_download_key", info);
                        bundle.putInt("notifyId", 1001);
                        NotificationUtils.getInstance().sendNotification(2,
                                DownloadState.getPath(),
                                "",
                                PendingIntent.getActivity(DownloadNotificationService.this,
                                        0,
                                        intent,
                                        PendingIntent.FLAG_CANCEL_CURRENT),
                                bundle);
                        // Ends polling after the completion notice, because nothing is left to
                        // track.
                        viewHandler.removeMessages(0);
                        notifyContentName = "";
                        BroadcastManagerUtil.sendBroadcastPermission(DownloadNotificationService.this,
                                new Intent("com.huawei.downloadsuccess"),
                                "com.huawei.himovie.permission.downloadsuccess",
                                false);
                        break;
                    } else {
                        // Neither active nor newly finished, so the notification is cleared and
                        // polling stops.
                        notificationManager.cancelAll();
                        viewHandler.removeMessages(0);
                        return;
                    }
                }
            // Case 0 falls through to here after its break-less else branch, which is harmless
            // because default only breaks.
            default:
                break;
            }
            return;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreat");
        Logger.d(TAG, "initNotification");
        // Obtained before the receiver is registered, because the receiver calls cancelAll on it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Logger.d(TAG, "registerReceiver");
        notificationReceiver = new NotificationReceiver();
        IntentFilter notificationFilter = new IntentFilter();
        notificationFilter.addAction("remove_notifition");
        notificationFilter.addAction("exit_app");
        // Registered with a permission, so only senders holding that permission can trigger the
        // clearing actions.
        BroadcastManagerUtil.registerReceiverPermission(this,
                notificationReceiver,
                notificationFilter,
                "com.huawei.himovie.permission.remove_notifition");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing pending polls first keeps a single loop; without it, two starts within 5
        // seconds would leave two chains polling side by side.
        viewHandler.removeMessages(0);
        viewHandler.sendEmptyMessage(0);
        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                DownloadTaskManager.removeOrphanedTasks();
            }
        });

        // The service is not recreated by the system after being killed; the next start command
        // restarts polling.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against unregistering when onCreate never got as far as creating the receiver.
        if (notificationReceiver != null) {
            BroadcastManagerUtil.unregisterReceiver(this, notificationReceiver);
        }
    }
}
