/*
 * Overrides the callbacks of the SDK receiver base class and forwards them into the shared
 * holders. Pass-through content and click extras go to PushInfoHolder's listener. An arrival sends
 * a receipt on TaskExecutor. The register status sets or clears the token in both PushInfoHolder
 * and PushTokenHolder. The remaining callbacks only log or do nothing.
 */
package com.huawei.lark.push.flyme;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.ReceiptType;
import com.huawei.lark.push.common.TaskExecutor;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.client.PushTokenHolder;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.meizu.cloud.pushsdk.a_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlymePushMessageReceiver extends a_2 {

  String TAG = "FlymePushMessageReceiver";
  Logger2 larkPushLog = PrefixedLogger.Holder.INSTANCE;

  /**
   * onNotificationArrived
   */
  @Override
  public final void a(final Context context, final String title, final String desc,
      final String selfDefineContentString) {
    //通知到达确认
    final String receiptType = ReceiptType.ARRIVED.name();

    // Parsing and sending the receipt run on TaskExecutor, so this callback returns at once. The
    // debug log below may therefore print before the receipt is sent.
    TaskExecutor.InstanceHolder.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          // Example: {"lark_messageid":"42"} sends an ARRIVED receipt for 42. A missing key yields
          // an empty string, so no receipt is sent, and invalid JSON is caught and logged.
          String messageId = new JSONObject(selfDefineContentString)
              .optString("lark_messageid");
          if (!TextUtils.isEmpty(messageId)) {
            PushUtils.sendReceipt(context, messageId, receiptType);
          }
        } catch (Exception e) {
          larkPushLog.error(TAG, "解析messageId时报错 " + selfDefineContentString, e);
        }
      }
    });

    larkPushLog.debug(TAG, "onNotificationArrived title " + title + " content " + desc + " selfDefineContentString "
        + selfDefineContentString);
  }

  @Override
  public final void a(String content) {
    larkPushLog.debug(TAG, "onMessage " + content);
    // The raw content is passed on unparsed, so PushInfoHolder's listener must already be set or a
    // NullPointerException follows.
    PushInfoHolder.getInstance().listener.onReceivePassThroughMessage(content);
  }

  @Override
  @Deprecated
  public final void c() {
  }

  @Override
  public final void a(final String title, final String desc, final String selfDefineContentString) {
    try {
      // Each top-level key becomes a string entry, because optString turns numbers or nested
      // objects into text; for example {"id":5} gives id -> "5".
      JSONObject json = new JSONObject(selfDefineContentString);
      Iterator iterator = json.keys();
      Map<String, String> extras = new HashMap<>();
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
          extras.put(key, json.optString(key));
      }
      PushInfoHolder.getInstance().listener.onNotificationClicked(extras);
    } catch (JSONException e) {
      larkPushLog.error(TAG, "解析Intent中的数据", e);
    }
    larkPushLog.debug(TAG, "onNotificationClicked title " + title + " content " + desc + " selfDefineContentString "
        + selfDefineContentString);
  }

  @Override
  public final void a(com.meizu.cloud.pushsdk.platform.message.SubTagsStatus subTagsStatus) {
    larkPushLog.debug(TAG, "onSubTagsStatus " + subTagsStatus);
  }

  @Override
  public final void a(com.meizu.cloud.pushsdk.platform.message.SubAliasStatus subAliasStatus) {
    larkPushLog.debug(TAG, "onSubAliasStatus " + subAliasStatus);
  }

  @Override
  public final void b(String title, String desc, String selfDefineContentString) {
    larkPushLog.debug(TAG, "onNotificationDeleted title " + title + "content " + desc +" selfDefineContentString "
        + selfDefineContentString);
  }

  @Override
  @Deprecated
  public final void d() {
  }

  @Override
  public final void b() {
  }

  @Override
  public final void a() {
  }

  @Override
  public final void a(com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus unRegisterStatus) {
    larkPushLog.debug(TAG, "onUnRegisterStatus " + unRegisterStatus);
  }

  @Override
  public final void a(final Context context, final com.meizu.cloud.pushsdk.platform.message.RegisterStatus registerStatus) {

    larkPushLog.debug(TAG, "onRegisterStatus " + registerStatus + " " +
        context.getPackageName());

    PushInfoHolder pushInfoHolder = PushInfoHolder.getInstance();

    String code = registerStatus.code;
    String pushId = registerStatus.pushId;

    // The string code is parsed and only exactly 200 counts as success; for example "200" stores
    // pushId, while "201" clears both tokens.
    if (200 == Integer.valueOf(code)) {
      pushInfoHolder.setPushToken(pushId);
      PushTokenHolder.getInstance().setMzPushToken(pushId);
    } else {
      // On failure PushInfoHolder gets null but PushTokenHolder gets an empty string. The empty
      // string is the same value FlymePushManagerForSmart stores when connect fails.
      pushInfoHolder.setPushToken(null);
      PushTokenHolder.getInstance().setMzPushToken("");
      larkPushLog.warn(TAG, "注册失败了。。。。");
    }
  }
}
