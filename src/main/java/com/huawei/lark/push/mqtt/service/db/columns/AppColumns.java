/*
 * Column names for app records, used as a query projection: the app id and its package name.
 */
package com.huawei.lark.push.mqtt.service.db.columns;

import android.provider.BaseColumns;

public interface AppColumns extends BaseColumns {
    public static final String[] PROJECTION = {"app_id", "package_name"};
}
