/*
 * Three caching choices; the 15-minute span itself is not stored in this enum.
 */
package com.huawei.videocloud.sdk.base.bean;

/**
 * How a response is kept in the MemTable cache: not at all, for good, or for 15 minutes.
 */
public enum CacheType {
    CACHE_NONE, CACHE_PERM, CACHE_TEMP
}
