package com.huawei.lark.push.mqtt.service.db;

import android.content.Context;

import com.huawei.lark.push.common.PushUtils;

import java.io.File;

final class DbPathHelper {
    /**
     * The database lives under the runtime log directory when it exists or can be made; otherwise a
     * bare name is handed to SQLiteOpenHelper.
     */
    static String getDbPath(Context context) {
        File logRoot = PushUtils.getLogDir(context);

        if (logRoot != null && (logRoot.isDirectory() || logRoot.mkdirs())) {
            // use data db
            File dbFile = new File(logRoot, "MqttPush.db");
            return dbFile.getAbsolutePath();
        } else {
            // use internal
            return "MqttPush.db";
        }
    }
}
