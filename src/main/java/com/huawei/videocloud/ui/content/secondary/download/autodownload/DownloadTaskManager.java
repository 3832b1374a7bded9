/*
 * Holds two lazily created singletons: the DownloadManager that performs the downloads, and this
 * class, which reads the task table. getAllTasks decodes each stored DownloadTask2 row back into a
 * DownloadTask and fills in its URL, size, definition and a coefficient derived from the
 * definition. removeOrphanedTasks compares the download manager's task list with the task table
 * and deletes downloads whose vodid has no row.
 */
package com.huawei.videocloud.ui.content.secondary.download.autodownload;

import android.text.TextUtils;

import com.huawei.download.DownloadManager;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;
import com.huawei.videocloud.util.SerializeUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadTaskManager {
    /**
     * Both fields are volatile, so the double-checked locking below publishes a fully built object
     * to other threads.
     */
    private static volatile DownloadManager downloadManager;
    private static volatile DownloadTaskManager instance;

    public TaskDbHelper taskDb = TaskDbHelper.getInstance(App.getContext());

    private DownloadTaskManager() {

    }

    public static DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            synchronized (DownloadTaskManager.class) {
                if (downloadManager == null) {
                    downloadManager = new DownloadManager(App.getContext());
                }
            }
        }

        return downloadManager;
    }

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Counts the entries returned by getTasksByAutoDownload(false).
     */
    public final int getTaskCount() {
        return this.taskDb.getTasksByAutoDownload(false).size();
    }

    public final boolean hasTask(String vodId) {
        return taskDb.hasTask(vodId);
    }

    public final DownloadTask getTask(String contentId) {
        DownloadTask2 task = taskDb.getTaskByContentId(contentId);

        // This returns null both when there is no row for the contentId and when decoding fails.
        return task != null ? SerializeUtil.decodeTask(task.serializableStr) : null;
    }

    public final List<DownloadTask> getAllTasks(boolean isAutoDown) {
        List<DownloadTask> taskList = new ArrayList();
        List<DownloadTask2> tasks = taskDb.getTasksByAutoDownload(isAutoDown);
        if (ArrayUtils.isEmpty(tasks)) {
            Logger.d("DownloadTaskParam", "getAllDownloadTask: ");
        } else {
            for (DownloadTask2 task : tasks) {
                DownloadTask downloadTask = SerializeUtil.decodeTask(task.serializableStr);
                // An empty size is replaced with "0" so that Long.parseLong below does not throw
                // on it.
                if (TextUtils.isEmpty(task.downloadSize)) {
                    task.downloadSize = "0";
                }

                // Rows that fail to decode are dropped, so the list can be shorter than the number
                // of rows. Callers that compare sizes see only the decoded tasks.
                if (downloadTask != null) {
                    downloadTask.url = task.downloadUrl;

                    int coeff;
                    // The coefficient is 3 for definition 900, 4 for 600 or 480, and 1 for any
                    // other value.
                    if (task.downloadDefinition == 900) {
                        coeff = 3;
                    } else if (task.downloadDefinition == 600) {
                        coeff = 4;
                    } else if (task.downloadDefinition == 480) {
                        coeff = 4;
                    } else {
                        coeff = 1;
                    }

                    downloadTask.coefficient = coeff;
                    downloadTask.taskSize = Long.parseLong(task.downloadSize);
                    downloadTask.definition = task.downloadDefinition;
                    taskList.add(downloadTask);
                }
            }
        }

        return taskList;
    }

    /**
     * This method is synchronized on the class, which is the same lock that guards the lazy
     * singleton creation.
     */
    public static synchronized void removeOrphanedTasks() {
        String taskListStr = getDownloadManager().getTaskList();
        if (StringUtils.isEmpty(taskListStr)) {
            Logger.d("DownloadTaskParam", "taskList is empty return");
            return;
        }

        // The task list is a comma-separated string of contentIds.
        String[] taskIds = taskListStr.split(",");
        for (String contentId : taskIds) {
            String taskConfig = getDownloadManager().getConfig(contentId, null);
            try {
                // A missing config is turned into a JSONException, so it is logged like a parse
                // error and the loop moves on to the next id.
                if (taskConfig == null) {
                    throw new JSONException("config is null for " + contentId);
                }
                JSONObject json = new JSONObject(taskConfig);
                // A config without "vodid" yields an empty string, which is looked up in the task
                // table like any other id.
                String vodId = json.optString("vodid", "");
                if (!getInstance().hasTask(vodId)) {
                    getDownloadManager().deleteDownload(contentId);
                }
            } catch (JSONException ex) {
                Logger.e("DownloadTaskParam", "JSONException " + ex.getMessage());
            }

        }
    }
}
