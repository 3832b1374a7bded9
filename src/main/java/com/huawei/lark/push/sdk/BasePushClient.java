/*
 * Shared base for push clients: it holds the selected PushApi, the result callback, the logging
 * settings and the connection flag, and forwards account, topic and device calls to that PushApi.
 * Subclasses set pushManager once a channel is chosen. Until then every forwarding method does
 * nothing, so a callback passed that early never fires. initialize clears pushManager and stores
 * the callback. On a first run with a saved account, it also starts a background unbind whose
 * success deletes the local account file.
 */
package com.huawei.lark.push.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.lark.push.common.PreferenceUtils;
import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushApi;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.client.task.UnbindAccountTask;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.logging.LogLevel;

import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings(value = {"unchecked"})
abstract class BasePushClient
{
    // Only read here, in isConnected; SmartPushClient sets it to true after a priority-1 channel
    // report succeeds.
    protected boolean connected;

    protected boolean debugMode;

    protected PushApi pushManager;

    protected Callback<Map<String, String>> callback;

    protected Logger2 logger;

    protected String logTag;

    protected PushInfoHolder globalState;

    protected Context appContext;

    /**
     * 日志等级
     */
    protected LogLevel logLevel;

    /**
     * @param appContext 上下文，内部保存其ApplicationContext
     */
    protected BasePushClient( Context appContext )
    {

        logger = PrefixedLogger.Holder.INSTANCE;
        globalState = PushInfoHolder.getInstance();

        // getLogTag is abstract and runs inside this constructor, before any subclass field
        // initializers, so an implementation must return a constant rather than read instance
        // state.
        logTag = getLogTag();

        // Keeping the application context instead of the passed one avoids holding an Activity for
        // the lifetime of this long-lived client.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * 设置日志等级
     */
    final void setLogLevel( LogLevel logLevel, boolean debug )
    {
        this.debugMode = debug;
        this.logLevel = logLevel;

        // When no manager exists yet the values are only stored; SmartPushClient applies logLevel
        // and debugMode to each manager it creates later.
        if ( pushManager != null )
        {
            pushManager.setLogLevel( logLevel, debug );
        }
    }

    /**执行第一次初始化
     *
     */
    void initialize( Callback<Map<String, String>> callback )
    {
        // Dropping the previous manager means every forwarding call below is ignored until a
        // subclass selects a channel again.
        pushManager = null;
        this.callback = callback;

        // Read with false as the default, so a fresh install takes the unbind branch below.
        Boolean hasInstalled = (Boolean) PreferenceUtils.getSharedValue( appContext, "installed", false );

        if ( !hasInstalled )
        {
            //首次安装应用,解除本地保存账号的绑定
            String account = PushUtils.readAccount( appContext );

            // The flag is written only in onPostExecute of the unbind task; with no saved account
            // it stays false and this check runs again on the next initialize.
            if ( !TextUtils.isEmpty( account ) )
            {
                new UnbindAccountTask( account )
                {

                    @Override
                    protected final void onPostExecute( Object o )
                    {
                        // onPostExecute runs on the main thread once the background unbind has
                        // finished; its result is taken as a Boolean outcome.
                        Boolean reportResult = (Boolean) o;
                        super.onPostExecute( reportResult );

                        logger.debug( logTag, "解绑账号的结果" + reportResult );

                        // The account file is deleted only on success, but the installed flag
                        // below is set either way, so a failed unbind is not retried through this
                        // branch.
                        if ( reportResult )
                        {
                            //解绑成功后删除本地账号文件
                            PushUtils.deleteAccountFile( appContext );
                        }
                        PreferenceUtils.putSharedValue( appContext, "installed", true );
                    }
                }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
            }
        }
    }

    // Empty hook; SmartPushClient overrides it to settle the channel from the types of incoming
    // messages.
    void handlePayload( JSONObject jsonObject )
    {
    }

    void unbindDevice( final Callback<Map<String, String>> callback )
    {
        if ( pushManager != null )
        {
            pushManager.unbindDevice( callback );
        }
    }

    /**上报账号和坐席号
     *
     * @param account  账号
     * @param seatId   坐席ID
     * @param callback 用来回调结果
     */
    final void bindAccount( String account, String seatId, final Callback<Map<String, String>> callback )
    {
        if ( pushManager != null )
        {
            pushManager.bindAccount( account, seatId, callback );
        }
    }

    final void unbindAccount( final Callback<Map<String, String>> callback )
    {
        if ( pushManager != null )
        {
            pushManager.unbindAccount( callback );
        }
    }

    /**
     * @param topic            主题
     * @param callback       结果回调
     */
    final void subscribeTopic( String topic, final Callback<Map<String, String>> callback )
    {
        if ( pushManager != null )
        {
            pushManager.subscribeTopic( topic, callback );
        }
    }

    final void unsubscribeTopic( String topic, final Callback<Map<String, String>> callback )
    {
        if ( pushManager != null )
        {
            pushManager.unsubscribeTopic( topic, callback );
        }
    }

    final boolean isConnected()
    {
        return connected;
    }

    final PushApi getPushManager()
    {
        return pushManager;
    }

    // Evaluated once during construction and used as the tag for every log line of this client.
    protected abstract String getLogTag();

}
