/*
 * Each constant holds a lowercase play-source string that stringValue returns; this enum
 * implements neither AdjustEventKey nor AdjustEventToken.
 */
package com.huawei.videocloud.framework.component.adjust;

/**
 * Value of an Adjust partner parameter: where a play was started from.
 */
public enum AdjustEventValue {
    PLAY_FROM_HOME("home"),
    PLAY_FROM_CATEGORY("category"),
    PLAY_FROM_SEARCH("search"),
    PLAY_FROM_HISTORY("history"),
    PLAY_FROM_FAVORITE("favorite"),
    PLAY_FROM_DOWNLOAD("download");

    private final String value;

    AdjustEventValue(String value) {
        this.value = value;
    }

    public String stringValue() {
        return value;
    }
}
