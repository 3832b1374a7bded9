// Stand-in for Meizu push's message receiver (MzPushMessageReceiver), with the short names the push
// code overrides. The Flyme broadcast names its callback in the extra METHOD: register, unregister,
// message, arrived, clicked.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class a_2 extends BroadcastReceiver {
    public static final String METHOD = "method";

    /** onNotificationArrived */
    public abstract void a(Context context, String title, String desc, String selfDefineContentString);

    /** onMessage */
    public abstract void a(String content);

    /** onNotificationClicked */
    public abstract void a(String title, String desc, String selfDefineContentString);

    /** onNotificationDeleted */
    public abstract void b(String title, String desc, String selfDefineContentString);

    public abstract void a(SubTagsStatus status);

    public abstract void a(SubAliasStatus status);

    public abstract void a(UnRegisterStatus status);

    /** onRegisterStatus */
    public abstract void a(Context context, RegisterStatus status);

    /** onRegister, deprecated */
    public abstract void c();

    /** onUnRegister, deprecated */
    public abstract void d();

    public abstract void a();

    public abstract void b();

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra(METHOD);
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("content");
        String extras = intent.getStringExtra("extras");
        // Only the register, unregister, message, arrived and clicked broadcasts reach a callback
        // here, so the deleted, tag, alias and other callbacks are never called, whereas the SDK's
        // own receiver also delivers deletions and tag and alias results.
        if ("register".equals(method)) {
            a(context, new RegisterStatus(intent.getStringExtra("code"), intent.getStringExtra("pushId")));
        } else if ("unregister".equals(method)) {
            a(new UnRegisterStatus(intent.getStringExtra("code")));
        } else if ("message".equals(method)) {
            a(desc);
        } else if ("arrived".equals(method)) {
            a(context, title, desc, extras);
        } else if ("clicked".equals(method)) {
            a(title, desc, extras);
        }
    }
}
