/*
 * Singleton entry point that wires the push client, logger and log files together and forwards app
 * calls to the client. init must run first. It stores the application context, creates the client
 * and log manager, registers this object as a log appender, and registers local, connectivity and
 * activity callbacks. Most operations then delegate to the client, guarded by local checks that
 * answer the callback with a numeric code instead. As a MessageListener it also receives
 * pass-through messages and notification clicks, forwards them to the app's listener and sends
 * receipts for them.
 */
package com.huawei.lark.push.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.ReceiptType;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.MessageListener;
import com.huawei.lark.push.common.client.PushApi;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.logging.DailyLogListener;
import com.huawei.lark.push.logging.LogLevel;
import com.huawei.lark.push.sdk.logfile.LogFileManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责初始化创建 ， 注册 ， 反注册 ， 消息处理拦击 ， 日志上传等功能
 */
public class LarkPushManager implements MessageListener, DailyLogListener,ILarkPushManager {

    private final String TAG = "LarkPushManager";
    /**
     * Set by init; every method that delegates to the client needs init to have run first.
     */
    private BasePushClient larkPushClient;

    private final Logger2 larkPushLog = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;

    private final PushInfoHolder larkPushInfoHolder = PushInfoHolder.getInstance();

    private static LarkPushManager instance;

    /**
     * App-supplied listener. It may be null, in which case messages and clicks are not forwarded
     * but receipts are still sent.
     */
    private MessageListener pushMessageListener;

    private Context mContext;

    private LogFileManager logFileManager;

    /**
     * True after initialize reported code "200". It blocks repeated startPush calls until stopPush
     * clears it.
     */
    private boolean pushState = false;

    private LarkPushManager() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized LarkPushManager getInstance() {
        if (instance == null) {
            instance = new LarkPushManager();
        }
        return instance;

    }

    public void init(@NonNull Context context) {
        mContext = context.getApplicationContext();
        larkPushClient = SmartPushClient.getInstance(context);
        logFileManager = LogFileManager.getInstance(context);
        larkPushInfoHolder.context = context.getApplicationContext();
        // Registering this object as an appender lets the logger call
        // onEveryDayLogFileFirstCreate, which prunes old log files.
        larkPushLog.addAppender(this);
        larkPushLog.init(context, larkPushInfoHolder.getRuntimeEnv());
        larkPushLog.setLogDirectory(PushUtils.getPackageLogDir(context));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.lark.push.receive.message");
        // Each init call registers a new receiver instance of each kind, so calling init twice
        // registers them twice.
        LocalBroadcastManager.getInstance(context).registerReceiver(new PushMessageReceiver(), intentFilter);
        // 注册网络广播
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new NetworkChangeReceiver(), netFilter);
        // The cast below requires the context passed to init to be the Application itself; an
        // Activity would throw ClassCastException.
        PushActivityCallbacks callbacks = new PushActivityCallbacks(larkPushClient, this);
        ((Application) context).registerActivityLifecycleCallbacks(callbacks);
    }

    public void setLogState(int level) {
        // Levels outside the ERROR to VERBOSE ordinal range throw IllegalArgumentException before
        // anything changes. Otherwise the same level and debuggable flag go to both the local
        // logger and the client.
        if (level < LogLevel.ERROR.ordinal() || level > LogLevel.VERBOSE.ordinal()) {
            throw new IllegalArgumentException(
                    "传入的参数值必须在 " + LogLevel.ERROR.ordinal() + " 到 " + LogLevel.VERBOSE.ordinal() + " 的范围内");
        }
        boolean isDebuggable = PushUtils.isDebuggable(mContext);
        LogLevel logLevel = LogLevel.fromOrdinal(level);
        larkPushLog.configure(logLevel, isDebuggable);
        larkPushClient.setLogLevel(logLevel, isDebuggable);
    }

    @RequiresPermission(allOf = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void startPush(final Callback<Map<String, String>> callback) {
        // While pushState is true, the call returns at once and the callback is never invoked.
        if (!pushState) {
            if (!PushUtils.isNetworkAvailable(mContext)) {
                larkPushLog.warn(TAG, "网络不可用。。。。");
                if (callback != null) {
                    // With no network, the callback gets code 1001 and pushState stays false.
                    callback.onResult(PushUtils.buildResult(1001));
                }
                return;
            }
            larkPushLog.debug(TAG, "PushManager的版本信息    2018-07-02T08:13Z   1.0.12");
            larkPushClient.initialize(new Callback() {
                @Override
                public void onResult(Object result) {
                    Map<String, String> map = (Map<String, String>) result;
                    // pushState follows the result code, so a failed initialize lets the next
                    // startPush try again.
                    pushState = map.get("code").equals("200");
                    if (callback != null) {
                        callback.onResult(map);
                    }
                }
            });
        }
    }

    public void stopPush(final Callback<Map<String, String>> callback) {
        // Cleared before unbinding, whatever the outcome, so startPush can run again afterwards.
        pushState = false;
        larkPushClient.unbindDevice(callback);
    }

    public void bindAccount(String accountId, String cookie, Callback<Map<String, String>> callback) {
        // If both values are set and the client is connected, the client binds. If either is
        // empty, the callback gets 1012 with a message naming the missing one, checking the
        // account first. If both are set but the client is not connected, it gets 1007. With a
        // null callback, refusals are silent.
        if (isCanBindUser(accountId, cookie)) {
            larkPushClient.bindAccount(accountId, cookie, callback);
        } else if (callback != null) {
            if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(cookie)) {
                String message = TextUtils.isEmpty(accountId) ? "绑定的账号参数为空" : "cookie 为空";
                callback.onResult(PushUtils.buildResultMessage(1012, message));
            }else{
                callback.onResult(PushUtils.buildResult(1007));
            }
        }
    }

    /**
     * Unbinding is delegated to unbindAccount.
     */
    public void unBindAccount(Callback<Map<String, String>> callback) {
        larkPushClient.unbindAccount(callback);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public MessageListener getPushMessageListener() {
        return pushMessageListener;
    }

    public void setPushMessageListener(MessageListener pushMessageListener) {
        this.pushMessageListener = pushMessageListener;
    }

    /**
     * Subscribe and unsubscribe call subscribeTopic and unsubscribeTopic on the client.
     */
    public void subscribeTopic(String topic, Callback<Map<String, String>> callback) {
        larkPushClient.subscribeTopic(topic, callback);
    }

    public void unSubscribeTopic(String topic, Callback<Map<String, String>> callback) {
        larkPushClient.unsubscribeTopic(topic, callback);
    }

    public List<String> getLocalLogList() {
        return logFileManager.getLocalLogList();
    }

    /**
     * Upload is refused with 1008 until bindAccount has put an account in the info holder.
     */
    public void uploadLogFile(String logName, Callback<Map<String, String>> callback) {
        if (TextUtils.isEmpty(larkPushInfoHolder.account)) {
            larkPushLog.warn(TAG, "账号没有绑定，请先绑定账号");
            if (callback != null) {
                callback.onResult(PushUtils.buildResult(1008));
            }
            return;
        }
        logFileManager.uploadLogFile(logName, callback);
    }

    private boolean isCanBindUser(String userId, String cookie) {
        // Connection is checked first; bindAccount then re-checks emptiness on its own to choose
        // the error code.
        if (larkPushClient.isConnected()) {
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(cookie)) {
                return true;
            }
        }
        return false;
    }

    public void setPushChannel(PushChannel pushChannel) {
    }

    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public PushApi getCurrentPushManager() {
        return larkPushClient.getPushManager();
    }


    @Override
    public void onEveryDayLogFileFirstCreate() {
        // Runs when the logger creates the first log file of a day, removing old files in the
        // package log directory.
        PushUtils.deleteOldLogs(PushUtils.getPackageLogDir(mContext));
    }

    @Override
    public void onReceivePassThroughMessage(String message) {
        larkPushLog.debug(TAG, "透传的内容为" + "   " + message);
        try {
            JSONObject payload = new JSONObject(message);
            // optString yields an empty string when the id is missing, and then no receipt is
            // sent. The id is removed so the payload handed on no longer carries it.
            String id = payload.optString("lark_messageid");
            payload.remove("lark_messageid");
            // A lark_notify of "-1" hands the whole payload to the client and skips both the
            // listener and the receipt.
            if ("-1".equals(payload.optString("lark_notify"))) {
                larkPushClient.handlePayload(payload);
            } else {
                if (pushMessageListener != null) {
                    // getString throws JSONException when content is missing. Control then jumps
                    // to the catch, so the receipt below is not sent either.
                    pushMessageListener.onReceivePassThroughMessage(payload.getString("content"));
                }
                if (!TextUtils.isEmpty(id)) {
                    PushUtils.sendReceipt(mContext, id, ReceiptType.THROUGH_MSG.name());
                }
            }
        } catch (JSONException e) {
            larkPushLog.warn(TAG, "解析透传消息时报错");
        }
    }

    @Override
    public void onNotificationClicked(Map<String, String> params) {
        larkPushLog.debug(TAG, "点击的通知中携带的参数为  " + params);
        if (pushMessageListener != null) {
            // The listener gets a new map holding only lark_kv and lark_notify, and only when both
            // keys exist; otherwise it is not called.
            if (params.containsKey("lark_kv") && params.containsKey("lark_notify")) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("lark_kv", params.get("lark_kv"));
                param.put("lark_notify", params.get("lark_notify"));
                pushMessageListener.onNotificationClicked(param);
            }
        }
        // The clicked receipt is sent whenever an id is present, whether or not a listener was set
        // or called.
        String id = params.get("lark_messageid");
        if (!TextUtils.isEmpty(id)) {
            PushUtils.sendReceipt(mContext, id, ReceiptType.CLICKED.name());
        }
    }

}
