/*
 * Lets callers read any content's favourite id, favourite type and subscription state without
 * knowing its class.
 */
package com.huawei.videocloud.sdk.mem.bean;

/**
 * A content that can be subscribed to and kept as a favourite.
 */
public abstract class ContentCheckFavorite {

    public abstract boolean isSubscribed();

    public abstract String getFavoriteContentId();

    public abstract ContentType getFavoriteContentType();
}
