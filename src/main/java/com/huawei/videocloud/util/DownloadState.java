package com.huawei.videocloud.util;

import com.huawei.download.DownloadParameter;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.download.bean.DownloadTask;

/**
 * 下载状态
 */
public final class DownloadState {
    /**
     * Process-wide state; the public fields are mutated directly without synchronization.
     */
    private static final DownloadState instance = new DownloadState();
    /**
     * current downloadType
     */
    public int type = 0;
    /**
     * current task
     */
    public DownloadTask task;
    /**
     * current is executing or not
     */
    public boolean running = false;
    /**
     * current task execute progress
     */
    public int progress;
    /**
     * current task total progress
     */
    public int total;
    /**
     * current taskId
     */
    public String taskId;
    /**
     * current task's path
     */
    public String downloadPath;

    private DownloadState() {
    }

    /**
     * get download type
     *
     * @return int
     */
    public static int getType() {
        return instance.type;
    }

    /**
     * get task
     *
     * @return DownloadTask
     */
    public static DownloadTask getTask() {
        return instance.task;
    }

    /**
     * check running or not
     *
     * @return boolean
     */
    public static boolean isRunning() {
        return instance.running;
    }

    /**
     * get progress
     *
     * @return int
     */
    public static int getProgress() {
        return instance.progress;
    }

    /**
     * get total
     *
     * @return int
     */
    public static int getTotal() {
        return instance.total;
    }

    /**
     * get path
     *
     * @return String
     */
    public static String getPath() {
        return instance.downloadPath;
    }

    /**
     * get instance
     *
     * @return DownloadState
     */
    public static DownloadState getInstance() {
        return instance;
    }

    /**
     * is download finished
     *
     * @return boolean
     */
    public static boolean isDownloadFinished() {
        // Throws an NPE when no task is set or when the download manager returns no state.
        // Finished means the stored state is the string "3".
        String contentId = instance.task.contentId;
        return DownloadTaskManager.getDownloadManager()
                .getOption(DownloadParameter.EOP_DOWNLOAD_STATE, contentId).equals("3");
    }
}
