/*
 * Builds and posts system notifications through one lazily created instance. sendNotification is
 * the single entry point. On Android 8.0 and above it first registers a cached channel for the
 * numeric type. It then builds a Notification.Builder bound to that channel id, adjusts the flags
 * of download notifications from the DownloadInfo in params, and posts through
 * NotificationManager. The id comes from params' notifyId or from the clock. The private static
 * helpers fill the custom download layout and fetch the system manager. The method is
 * synchronized, so channel caching and posting run one call at a time on the instance.
 */
package com.huawei.videocloud.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.huawei.videocloud.ui.base.DownloadInfo;
import com.elrotec.framework.plugable.Logger;

/**
 *  NotificationManager相关处理类
 */
public final class NotificationUtils {
    private static final String TAG = "NotificationUtils";
    /**
     * Shared instance; the channel objects below are kept on it so they are built once and then
     * reused.
     */
    private static NotificationUtils instance = null;
    /**
     * Each channel stays null until the first send of its type on API 26 or above.
     */
    private NotificationChannel pushChannel = null;
    private NotificationChannel downloadChannel = null;
    private NotificationChannel upgradeChannel;

    private NotificationUtils() {
        this.upgradeChannel = null;
    }

    /**
     * 单例模式
     *
     * @return 单例实例
     */
    public static NotificationUtils getInstance() {
        if (instance == null) {
            instance = new NotificationUtils();
        }
        return instance;
    }

    /**
     * 发送通知
     *  ①Android 8.0及以上按类型创建通知渠道
     *  ②按类型构建Notification对象
     *  ③获取NotificationManager
     *  ④通过NotificationManager发送Notification，未指定notifyId时使用随机id
     */
    public synchronized void sendNotification(int notificationType, String title, String content, PendingIntent intent,
            Bundle params) {
        Logger.i(TAG, "sendNotification notifyType : " + notificationType);
        NotificationChannel channelToCreate = null;
        NotificationManager mNotificationManager = getNotificationManager();
        Logger.i(TAG, "createNotification and system version : " + Build.VERSION.SDK_INT);
        // On API 26 and above a notification posted to an unregistered channel is not shown, so
        // the channel is submitted before building; submitting an already registered id again is
        // accepted by the platform.
        if (Build.VERSION.SDK_INT >= 26) {
            Logger.i(TAG, "createNotificationChannel");
            // Type 1 gets a default-importance channel with the default notification sound; types
            // 2 and 3 get low-importance channels with sound, vibration and lights turned off.
            if (1 == notificationType) {
                if (this.pushChannel == null) {
                    this.pushChannel = new NotificationChannel("notify_channel_id_push", "Message",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    this.pushChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                            new AudioAttributes.Builder().build());
                }
                channelToCreate = this.pushChannel;
            } else if (2 == notificationType) {
                if (downloadChannel == null) {
                    downloadChannel = new NotificationChannel("notify_channel_id_download", "Download",
                            NotificationManager.IMPORTANCE_LOW);
                    downloadChannel.setSound(null, new AudioAttributes.Builder().build());
                    downloadChannel.enableVibration(false);
                    downloadChannel.enableLights(false);
                }
                channelToCreate = downloadChannel;
            } else if (3 == notificationType) {
                if (this.upgradeChannel == null) {
                    this.upgradeChannel = new NotificationChannel("notify_channel_id_upgrade", "Upgrade",
                            NotificationManager.IMPORTANCE_LOW);
                    this.upgradeChannel.setSound(null, new AudioAttributes.Builder().build());
                    this.upgradeChannel.enableVibration(false);
                    this.upgradeChannel.enableLights(false);
                }
                channelToCreate = this.upgradeChannel;
            }
            NotificationManager notificationManager = getNotificationManager();
            if (!(channelToCreate == null || notificationManager == null)) {
                notificationManager.createNotificationChannel(channelToCreate);
            }
        }
        Logger.i(TAG, "createNormalNotification notificationType : " + notificationType);
        Notification.Builder builder = null;
        switch (notificationType) {
            case 1:
                Logger.i(TAG, "createCommonNormalBuilder");
                // Below API 26 there are no channels, so the sound is set on the builder itself;
                // on 26 and above it comes from the push channel configured above.
                if (Build.VERSION.SDK_INT < 26) {
                    builder = new Notification.Builder(EnvironmentEx.getApplicationContext());
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                } else {
                    builder = new Notification.Builder(EnvironmentEx.getApplicationContext(),
                            "notify_channel_id_push");
                }
                // Auto-cancel removes the notification once the user taps it and the content
                // intent fires.
                builder.setContentTitle(title).setContentText(content).setContentIntent(intent).setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_logo);
                break;
            case 2:
                Logger.i(TAG, "createDownloadNormalBuilder");
                if (Build.VERSION.SDK_INT < 26) {
                    builder = new Notification.Builder(EnvironmentEx.getApplicationContext());
                } else {
                    builder = new Notification.Builder(EnvironmentEx.getApplicationContext(),
                            "notify_channel_id_download");
                }
                // Title and content fill the two text fields first; setDownloadRemoteViews may
                // then overwrite the name field from the DownloadInfo stored in params under
                // notify_download_key.
                RemoteViews customView = new RemoteViews(EnvironmentEx.getApplicationContext().getPackageName(),
                        R.layout.notificaiton);
                customView.setTextViewText(R.id.movie_name, title);
                customView.setTextViewText(R.id.movie_num, content);
                setDownloadRemoteViews(customView, (DownloadInfo) params.getParcelable("notify_download_key"));
                builder.setSmallIcon(R.drawable.info_ic_download).setContent(customView).setContentIntent(intent);
                break;
            case 3:
                break;
        }
        Notification notification = null;
        if (builder != null) {
            notification = builder.build();
        }
        // 2 is Notification.FLAG_ONGOING_EVENT and is added with |= so the built flags stay; 16 is
        // FLAG_AUTO_CANCEL and the plain assignment replaces every other flag. Any other status
        // leaves the flags as built.
        if (notification != null && 2 == notificationType) {
            DownloadInfo dInfo = (DownloadInfo) params.getParcelable("notify_download_key");
            if (dInfo != null) {
                switch (dInfo.status) {
                    case 2:
                        notification.flags |= 2;
                        break;
                    case 16:
                        notification.flags = 16;
                        break;
                    default:
                        break;
                }
            }
        }
        // The isPadNotification extra is only added above API 19.
        if (notification != null && Build.VERSION.SDK_INT > 19) {
            notification.extras.putBoolean("isPadNotification", true);
        }
        if (mNotificationManager != null && notification != null) {
            // A notifyId of 0 or absent means the caller gave none. Posting again with the same id
            // replaces the earlier notification, which lets a download notification update in
            // place.
            mNotificationManager.notify(params.getInt("notifyId") != 0 ? params.getInt("notifyId") : createRandomId(),
                    notification);
        }
    }

    /**
     * The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative. Two
     * calls in the same millisecond give the same id, and the second notification replaces the
     * first.
     */
    private static int createRandomId() {
        Logger.i(TAG, "createRandomId");
        return (int) System.currentTimeMillis();
    }

    /**
     * Does nothing if either argument is null. A speed of -1 blanks the speed text; any other
     * speed is formatted as a file size with /s appended. A progress of -1 shows an empty bar;
     * otherwise, for example, 45 fills 45 of 100.
     */
    private static void setDownloadRemoteViews(RemoteViews remoteViews, DownloadInfo downloadInfo) {
        if (remoteViews != null && downloadInfo != null) {
            String mMvName = downloadInfo.name;
            String mMvNum = downloadInfo.desc;
            remoteViews.setTextViewText(R.id.movie_name, mMvName);
            remoteViews.setTextViewText(R.id.content_down, mMvNum);
            int speed = downloadInfo.speed;
            if (-1 != speed) {
                remoteViews.setTextViewText(R.id.content_speed,
                        Formatter.formatFileSize(EnvironmentEx.getApplicationContext(), (long) speed) + "/s");
            } else {
                remoteViews.setTextViewText(R.id.content_speed, "");
            }
            int pos = downloadInfo.progress;
            if (-1 != pos) {
                remoteViews.setProgressBar(R.id.content_view_progress, 100, pos, false);
            } else {
                remoteViews.setProgressBar(R.id.content_view_progress, 100, 0, false);
            }
        }
    }

    private static NotificationManager getNotificationManager() {
        Logger.i(TAG, "getNotificationManager");
        // "notification" is the value of Context.NOTIFICATION_SERVICE. The instanceof check also
        // covers a null result, so null is returned and callers skip posting.
        Object obj = EnvironmentEx.getApplicationContext().getSystemService("notification");
        if (obj instanceof NotificationManager) {
            return (NotificationManager) obj;
        }
        Logger.e(TAG, "notificationManager is null!");
        return null;
    }
}
