/*
 * Extends the HMS PushReceiver to forward pass-through payloads and notification-click extras to
 * PushInfoHolder's listener. It stores the token from onToken in both PushInfoHolder and
 * PushTokenHolder. For open and button-click events it first cancels the shown notification and
 * then parses the extras.
 */
package com.huawei.lark.push.hw;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.client.PushTokenHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HWPushMessageReceiver extends PushReceiver {
  final int TYPE_LBS = 1;
  final int TYPE_TAG = 2;

  String TAG = "HWPushMessageReceiver";
  Logger2 larkPushLog = PrefixedLogger.Holder.INSTANCE;

  /**
   * 接收透传消息
   * @param context 上下文对象
   * @param msg 下行数据
   * @param bundle 附加参数
   */
  @Override
  public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
    try {
      // The payload is decoded as UTF-8. Any exception, including one from a missing listener, is
      // logged and swallowed.
      String content = new String(msg,"UTF-8");
      larkPushLog.debug(TAG, content);
      PushInfoHolder.getInstance().listener.onReceivePassThroughMessage(content);
    } catch (Exception e) {
      larkPushLog.error(TAG, "将消息转成文本是报错", e);
    }
    // Returns false whether or not forwarding succeeded.
    return false;
  }

  /**
   * 接收token
   * @param context 上下文对象
   * @param token 华为推送通道为客户端分配的token
   * @param extras 附加参数
   */
  @Override
  public void onToken(Context context, String token, Bundle extras) {
    // extras must be non-null here; belongId is used only in the log line.
    String belongId = extras.getString("belongId");
    String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
    larkPushLog.debug(TAG, content);

    PushInfoHolder.getInstance().setPushToken(token);
    PushTokenHolder.getInstance().setHwPushToken(token);
  }

  @Override
  public void onEvent(Context context, Event event, Bundle extras) {
    if (Event.NOTIFICATION_OPENED.equals(event)
            || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
      // A pushNotifyId of 0, or an absent key, means there is no notification to cancel.
      int notifyId = extras.getInt("pushNotifyId", 0);
      if (notifyId != 0) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
      }
      String message = extras.getString("pushMsg");
      larkPushLog.debug(TAG, "收到通知附加消息： " + message);
      try {
        // pushMsg must be a JSON array, and only its first object is used. For example
        // [{"a":"1"},{"b":"2"}] forwards only a -> "1", while null or bad JSON is caught and
        // logged.
        JSONArray jsonArray = new JSONArray(message);
        JSONObject json = jsonArray.getJSONObject(0);
        Iterator iterator = json.keys();
        Map<String, String> extrasLark = new HashMap<>();
        while (iterator.hasNext()) {
          String key = (String) iterator.next();
          extrasLark.put(key, json.optString(key));
        }
        PushInfoHolder.getInstance().listener.onNotificationClicked(extrasLark);
      } catch (Exception e) {
        larkPushLog.error(TAG, "解析Intent中数据时报错", e);
      }
    }
    // The base handler runs for every event, including those not handled above.
    super.onEvent(context, event, extras);
  }
}
