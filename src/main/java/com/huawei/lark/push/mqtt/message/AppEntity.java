/*
 * Plain mutable key/value pair with public fields and a no-argument constructor alongside the full
 * one.
 */
package com.huawei.lark.push.mqtt.message;

public final class AppEntity {
    public String key;
    public String value;

    public AppEntity() {
    }

    public AppEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
