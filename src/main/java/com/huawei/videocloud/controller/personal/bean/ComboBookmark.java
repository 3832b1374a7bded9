/*
 * Serializable bundle of public fields, any of which may be null, pairing a Bookmark with its
 * content objects or a local PlayItemInfo. Writing it needs the class of every non-null field to
 * be serializable, and serialVersionUID is fixed at 1.
 */
package com.huawei.videocloud.controller.personal.bean;

import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.PlayBill;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.io.Serializable;

/**
 * A bookmark with the content it marks (a VOD and its series, a playbill or a channel), or with
 * the local history entry it came from.
 */
public class ComboBookmark implements Serializable {

    private static final long serialVersionUID = 1L;

    public Bookmark bookmark;

    public Vod parent;

    public Vod myself;

    public PlayBill playBill;

    public Channel channel;

    public PlayItemInfo localItemInfo;
}
