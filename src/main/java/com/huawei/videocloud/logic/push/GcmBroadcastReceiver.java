/*
 * Handles incoming push broadcasts. It parses the "content" extra as JSON with title, body and
 * vodID fields, and posts a notification that opens SplashScreenActivity carrying the vod id and
 * title. onReceive stores the context in a field that sendNotification and removeNotification
 * later read, so those helpers depend on it being set first. Each posted notification is cancelled
 * one hour later through a delayed Handler.
 */
package com.huawei.videocloud.logic.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.gcm.a;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.main.SplashScreenActivity;
import com.huawei.videocloud.util.NotificationUtils;
import com.elrotec.framework.plugable.Logger;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "GcmBroadcastReceiver";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, so one hour.
     */
    private static final int NOTIFICATION_LIVE_TIME_MILLISECONDS = 60 * 60 * 1000;
    private static final long MILLISECOND_TO_SECONDS = 1000;
    public static final String VODID = "vodId";
    public static final String NOTIFY_TITLE = "notify_title";

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        handleReceive(context,intent);
    }

    private void handleReceive(Context context, Intent intent) {
        this.context = context;
        handleGcmReceive(intent);
    }

    private void handleGcmReceive(Intent intent) {

        String action = intent.getAction();

        Logger.d(TAG,"onReceive action:" + action);

        a.a(context);
        String messageType = a.a(intent);
        String msg = intent.getExtras().toString();
        Logger.d(TAG,"onReceive messageType:" + messageType + " msg:" + msg);

        // Messages typed as send errors or deleted messages are dropped without logging. Every
        // other type, including null, is processed.
        if(!"send_error".equals(messageType) && !"deleted_messages".equals(messageType)){
            String message = intent.getExtras().getString("content");
            // When the content extra is absent or empty, the expected JSON shape is logged and a
            // toast shows the raw extras.
            if(message != null && !message.isEmpty()) {
                try {
                    JSONObject data = new JSONObject(message);

                    // optString returns an empty string for a missing key, so the emptiness checks
                    // cover both absent and blank fields.
                    String title = data.optString("title");
                    if (title == null || title.isEmpty()) {
                     title = context.getString(R.string.app_name);
                   }
                    String body = data.optString("body");
                    if (body == null || body.isEmpty()) {
                        body = "Test message";
                    }
                    String vodId = data.optString("vodID");
                    // vodID is the only required field. Without it, nothing is posted and only an
                    // error is logged.
                    if (vodId != null && !vodId.isEmpty()) {
                        sendNotification(title, body, vodId);
                    } else {
                        Logger.e(TAG, "Vod Id can't be null");
                    }
                }catch (JSONException e){
                    Logger.e(TAG,"handleGcmReceive error: " + e.toString());
                }
            }else{
                Logger.e(TAG,"Data must be in following format:"
                        + "{\n"
                        + " \"body\" : \"<Message to be sent>\"\n"
                        + " , \"title\": \"<Title of notification>\"\n"
                        + " , \"vodID\": \"<vod id>\"\n"
                        + "}");
                Toast.makeText(context,"Error-> " + msg,Toast.LENGTH_LONG).show();
            }

        }
    }

    private void sendNotification(String title, String contentText, String vodId){
        PendingIntent contentIntent = null;
        Intent notification = null;

        // Whole seconds since the epoch, reduced modulo Integer.MAX_VALUE so the result fits in an
        // int. For example, 1,700,000,000,500 ms becomes 1,700,000,000 s, which stays below
        // 2,147,483,647 and is kept unchanged. The value serves as the PendingIntent request code
        // and as notifyId in the bundle.
        int notifId = (int)((new Date().getTime() /MILLISECOND_TO_SECONDS) % Integer.MAX_VALUE);

        if (TextUtils.isEmpty(vodId)) {
            notification = new Intent("neal.pushtest.action.BringToFront");
            contentIntent = PendingIntent.getBroadcast(context,notifId,
                    notification, 0);
        } else {
            // The vod id and title travel as extras under the public VODID and NOTIFY_TITLE keys,
            // so the launched activity can read them.
            notification = new Intent(context, SplashScreenActivity.class);
            notification.putExtra(VODID, vodId);
            notification.putExtra(NOTIFY_TITLE,title);
            contentIntent = PendingIntent.getActivity(context,notifId,
                    notification, 0);
        }

        notification.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationManager mNotificationManager
                = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle data = new Bundle();
        data.putInt("notifyId",notifId);

        NotificationUtils.getInstance().sendNotification(1,title,
                contentText,contentIntent,data);

        Logger.d(TAG,"notification id: "+notifId+", vod id :" + vodId);

        // Schedules the cancellation of notifId once NOTIFICATION_LIVE_TIME_MILLISECONDS has
        // passed.
        removeNotification(mNotificationManager,notifId);



    }

    /**
     * new Handler() binds to the looper of the calling thread. Since onReceive runs on the main
     * thread, the cancel runs there too.
     */
    private void removeNotification(final NotificationManager notificationManager, final int notificationId) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(notificationId);
            }
        }, NOTIFICATION_LIVE_TIME_MILLISECONDS);
    }


}
