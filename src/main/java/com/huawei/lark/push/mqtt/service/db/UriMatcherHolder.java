/*
 * Registers the Message and app paths under one authority as codes 0 and 1; registerUris must run
 * before the provider can match anything.
 */
package com.huawei.lark.push.mqtt.service.db;

import android.content.UriMatcher;

public final class UriMatcherHolder {
    static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static void registerUris(String authorities) {
        uriMatcher.addURI(authorities, "Message", 0);
        uriMatcher.addURI(authorities, "app", 1);
    }
}
