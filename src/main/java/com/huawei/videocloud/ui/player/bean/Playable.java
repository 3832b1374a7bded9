/*
 * Holds one piece of content to play, with its play url, start bookmark and flags, and moves
 * across Parcels field by field. writeToParcel and the private Parcel constructor must write and
 * read the same fields in the same order; beans and lists go as Serializable objects and the four
 * flags as one boolean array. The two static helpers turn the session's custom config values from
 * seconds into milliseconds.
 */
package com.huawei.videocloud.ui.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.logic.impl.player.core.constant.VideoEnum;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;
import com.huawei.videocloud.sdk.mem.bean.PlayBill;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次播放的内容：鉴权、播放地址与书签检查后交给播放器，也作为 Intent 参数在页面间传递
 */
public final class Playable implements Parcelable {

    /**
     * Defaults to VOD; it is parcelled as its ordinal.
     */
    public VideoEnum type = VideoEnum.VOD;
    public Vod vod;
    /** 剧集所属的父内容(连续剧)，单片为 null */
    public Vod fatherVod;
    public List<Vod> vodList;
    public Channel channel;
    public PlayBill catchUpProgram;
    /** 播放地址；离线文件为 "offline://" 加路径 */
    public String url;
    /** 开始播放位置(毫秒) */
    public int bookmark;
    public String productId;
    public boolean authorized;
    public boolean isOffline;
    /** 不做统计 */
    public boolean mark;
    /** 不记书签 */
    public boolean hidden;

    public Playable() {
    }

    /**
     * Positions at or under this (ms) are not kept as bookmarks: the platform's custom config
     * bookmark_starttime, in seconds.
     */
    public static int bookmarkStartOffset() {
        CustomConfig config = SessionService.getInstance().getCustomConfig();
        // Example: a configured "10" gives 10000 ms, and no config gives 0. Integer.parseInt
        // throws NumberFormatException on text that is not a whole number.
        return config == null ? 0 : Integer.parseInt(config.getBookmarkStarttime()) * 1000;
    }

    /**
     * Positions within this (ms) of the end delete the bookmark: bookmark_endtime, in seconds.
     */
    public static int bookmarkEndOffset() {
        CustomConfig config = SessionService.getInstance().getCustomConfig();
        return config == null ? 0 : Integer.parseInt(config.getBookmarkEndtime()) * 1000;
    }

    private Playable(Parcel in) {
        // The ordinal indexes values(), so writer and reader need the same VideoEnum constant
        // order.
        type = VideoEnum.values()[in.readInt()];
        vod = (Vod) in.readSerializable();
        fatherVod = (Vod) in.readSerializable();
        vodList = (List<Vod>) in.readSerializable();
        channel = (Channel) in.readSerializable();
        catchUpProgram = (PlayBill) in.readSerializable();
        url = in.readString();
        bookmark = in.readInt();
        productId = in.readString();
        // Order authorized, isOffline, mark, hidden matches writeToParcel, and the length 4 must
        // equal the length of the written array.
        boolean[] flags = new boolean[4];
        in.readBooleanArray(flags);
        authorized = flags[0];
        isOffline = flags[1];
        mark = flags[2];
        hidden = flags[3];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type.ordinal());
        out.writeSerializable(vod);
        out.writeSerializable(fatherVod);
        // Copied into an ArrayList because the List interface is not Serializable; null stays
        // null.
        out.writeSerializable(vodList == null ? null : new ArrayList<>(vodList));
        out.writeSerializable(channel);
        out.writeSerializable(catchUpProgram);
        out.writeString(url);
        out.writeInt(bookmark);
        out.writeString(productId);
        out.writeBooleanArray(new boolean[] {authorized, isOffline, mark, hidden});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Playable> CREATOR = new Creator<Playable>() {
        @Override
        public Playable createFromParcel(Parcel in) {
            return new Playable(in);
        }

        @Override
        public Playable[] newArray(int size) {
            return new Playable[size];
        }
    };
}
