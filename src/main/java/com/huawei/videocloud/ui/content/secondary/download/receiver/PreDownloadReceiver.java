/*
 * Reacts to connectivity-change broadcasts. With an active network it marks the receiver connected
 * and, if the user is logged in, runs a HistoryTask. Without one it marks the receiver
 * disconnected and, 1.5 seconds later, pauses the download for every content id in the task
 * database. The connected field is shared between onReceive and the delayed runnable on the same
 * receiver instance, so a reconnect broadcast on that instance within the delay stops the pause.
 */
package com.huawei.videocloud.ui.content.secondary.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.ui.mine.history.task.HistoryTask;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

public final class PreDownloadReceiver extends BroadcastReceiver {
    /**
     * 变量"context"作用：Context相关
     */
    private Context context;

    /**
     * 网络连接开关(避免多次断网操作)
     */
    private boolean connected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            Logger.w("PreDownloadReceiver", "onReceive: intent is null return");
            return;
        }
        this.context = context;
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                connected = true;
                if (LoginTool.getInstance().checkLogin()) {
                    new HistoryTask(this.context).execute();
                }
            } else {
                Logger.i("PreDownloadReceiver", "network connect lost.");
                //网络连接断开后延迟1.5秒再暂停所有下载
                connected = false;

                // new Handler() binds to the looper of the thread running onReceive, so the
                // runnable runs on that same thread after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read when the runnable runs, not when it is posted, so only
                        // a disconnection lasting the whole delay pauses downloads.
                        if (connected) {
                            Logger.d("PreDownloadReceiver", "pause forbidden.");
                            return;
                        }

                        final long s = System.currentTimeMillis();
                        List<String> entityList = DownloadTaskManager.getInstance().taskDb.getAllContentIds();
                        if (null == entityList) {
                            Logger.d("PreDownloadReceiver", "pause forbidden, entityList is null.");
                            return;
                        }

                        final long s1 = System.currentTimeMillis();
                        // Integer division reports whole seconds, so a 2500 ms database read logs
                        // 2.
                        Logger.i("PreDownloadReceiver", (s1 - s) / 1000 + "秒3");

                        for (String contentId : entityList) {
                            DownloadTaskManager.getDownloadManager().pauseDownload(contentId);
                        }

                        Logger.i("PreDownloadReceiver", (System.currentTimeMillis() - s1) / 1000 + "秒******************************");
                    }
                }, 1500);
            }
        }
    }
}
