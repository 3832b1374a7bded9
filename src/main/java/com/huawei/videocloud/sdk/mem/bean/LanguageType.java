/*
 * Two constants select which language a predefined error text uses.
 */
package com.huawei.videocloud.sdk.mem.bean;

/**
 * The language of a predefined error text: English, or the local language (Bulgarian).
 */
public enum LanguageType {
    ENGLISH, LOCALE
}
