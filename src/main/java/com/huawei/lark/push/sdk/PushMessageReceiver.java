/*
 * Handles broadcasts tagged by the pushContentType extra. For "notification" it sends an arrival
 * receipt, marks the extras as shown locally, and posts a system notification whose tap reopens
 * the app's launch activity with those extras. For "message_Receipt" it only sends a receipt, and
 * any other type is ignored. Receipts run on AsyncTask's thread pool and are skipped when the
 * message id is empty.
 */
package com.huawei.lark.push.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.huawei.lark.push.common.client.task.ReceiptTask;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

import java.util.HashMap;
import java.util.Random;

/**
 *
 * 透传消息接收器
 */
public final class PushMessageReceiver extends BroadcastReceiver
{
    protected String logTag;

    protected Logger2 logger;

    public PushMessageReceiver()
    {
        this.logTag = "LarkPushMessageBroadcastReceiver";
        logger = PrefixedLogger.Holder.INSTANCE;
    }

    @Override
    public final void onReceive( Context context, Intent intent )
    {
        String pushType = intent.getStringExtra( "pushContentType" );

        // 需要在本地展示的通知
        if ( "notification".equals( pushType ) )
        {
            // The broadcast must carry this map; the receipt id is read from its lark_messageid
            // entry.
            HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra( "extra" );

            //发送到达的回执
            sendReceipt( params.get( "lark_messageid" ) );

            //标记此通知由本地展示
            params.put( "lark_push_flag", "1" );

            String title = intent.getStringExtra( "title" );
            String message = intent.getStringExtra( "content" );

            try
            {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), PackageManager.GET_META_DATA );

                Intent intentExt = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );

                // SINGLE_TOP reuses the launch activity when it is already on top, so the extras
                // arrive as a new intent instead of creating another instance.
                intentExt.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
                intentExt.putExtra( "extra", params );

                Random random = new Random();
                // A number from 1 to 1000 serves as both the PendingIntent request code and the
                // notification id; two notifications that draw the same number share one id, and
                // the later one replaces the earlier.
                int randomInt = random.nextInt( 1000 ) + 1;

                // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
                PendingIntent contentIntent = PendingIntent.getActivity( context, randomInt, intentExt, PendingIntent.FLAG_ONE_SHOT );
                // The small icon is the app's own icon from its ApplicationInfo; the vibration
                // pattern waits 500 ms and then vibrates for 300 ms.
                NotificationCompat.Builder builder = new NotificationCompat.Builder( context )
                    .setSmallIcon( packageInfo.applicationInfo.icon )
                    .setContentTitle( title )
                    .setContentText( message )
                    .setContentIntent( contentIntent )
                    .setAutoCancel( true )
                    .setWhen( System.currentTimeMillis() )
                    .setShowWhen( true )
                    .setSound( RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION ) )
                    .setVibrate( new long[] { 500, 300 } );

                Notification notification = builder.build();
                ( (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE ) ).notify( randomInt, notification );
            }
            catch ( PackageManager.NameNotFoundException e )
            {
                PrefixedLogger.Holder.INSTANCE.warn( logTag, e.getMessage() );
            }

        }
        //消息回执
        else if ( "message_Receipt".equals( pushType ) )
        {
            sendReceipt( intent.getStringExtra( "message_id" ) );
        }
    }

    @VisibleForTesting
    private void sendReceipt( String messageId )
    {
        // A null or empty id logs a warning and sends nothing.
        if ( TextUtils.isEmpty( messageId ) )
        {
            logger.warn( logTag, "messageId 为空，所以不能发送回执" );
            return;
        }

        new ReceiptTask().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, ( messageId ) );

    }
}
