/*
 * Reads the app id and key from manifest metadata and hands them, with the package name, to the
 * SDK platform object. The fields are package-visible so FlymePushManagerForSmart can reuse the
 * cached credentials when it unbinds.
 */
package com.huawei.lark.push.flyme;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.log.PrefixedLogger;

final class FlymePushConnectManager {

    Context context;

    String appId, appKey;

    FlymePushConnectManager(Context context) {
        this.context = context;
    }

    final boolean connect() {
        // Metadata is read only while a value is still empty, so later calls reuse the cached
        // credentials.
        if (TextUtils.isEmpty(appId)) {
            // The id is read as an integer from metadata and kept in its string form.
            appId = String.valueOf(PushUtils.getIntMetadata(context, "flyme_appId"));
        }

        if (TextUtils.isEmpty(appKey)) {
            appKey = PushUtils.getStringMetadata(context, "flyme_appKey");
        }

        PrefixedLogger.Holder.INSTANCE.info("FlymePushConnectManager", appId + " 魅族 " + appKey);

        // Without both credentials nothing is passed to the SDK, and false tells the caller to
        // report failure.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            PrefixedLogger.Holder.INSTANCE.warn("FlymePushConnectManager", "flyme_appId或者 flyme_appKey 为空，不能绑定魅族推送");
            return false;
        }

        Context context = this.context;
        String appId = this.appId;
        String appKey = this.appKey;

        com.meizu.cloud.a.a.a(context);

        // 向魅族推送注册当前应用
        com.meizu.cloud.pushsdk.platform.a.b platform = com.meizu.cloud.pushsdk.platform.a.b.a(context);
        String packageName = context.getPackageName();
        platform.b.a(appId);
        platform.b.b(appKey);
        platform.b.c(packageName);
        platform.b.g();

        // True only means the credentials were present and passed on; it is not a registration
        // result.
        return true;
    }
}
