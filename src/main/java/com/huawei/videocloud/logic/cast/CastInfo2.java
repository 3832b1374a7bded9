/*
 * Plain data for one media item to cast, set through public fields; all times are in milliseconds.
 */
package com.huawei.videocloud.logic.cast;

/**
 * 投屏媒体信息，由 CastHelper.loadMedia 发送到接收端
 */
public final class CastInfo2 {
    public String title;
    public String subTitle;
    public String imageUrl;
    /** 媒体地址，接收端据此加载 */
    public String url;
    public String contentType;
    /** 时长(毫秒)，-1 表示未知 */
    public long duration;
    public boolean autoPlay;
    /** 开始位置(毫秒) */
    public long position;
}
