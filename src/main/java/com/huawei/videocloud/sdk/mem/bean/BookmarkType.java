/*
 * Several constants share one value, so a value does not identify a constant: VOD_BOOKMARK and VOD
 * both give 0.
 */
package com.huawei.videocloud.sdk.mem.bean;

/**
 * Bookmark types as the server numbers them; VOD_BOOKMARK and VOD are the same type.
 */
public enum BookmarkType {
    VOD_BOOKMARK(0), VOD(0), CatchUpTV(2);

    public final int value;

    BookmarkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
