/*
 * Holds the state of one column as plain fields with no logic: its type, its view, and the
 * adapters, VOD list, recycler view and views for its items. toString lists every field, including
 * the two private ones, which have no other accessor here.
 */
package com.huawei.videocloud.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.adapter.VodOneAdapter;
import com.huawei.videocloud.ui.content.adapter.VodOtherAdapter;
import com.huawei.videocloud.ui.content.adapter.VodAdapter;

import java.util.List;

public final class ColumnInfo {
    public int columnType;
    public View columnView;
    private View oneTypeView;
    public VodOtherAdapter otherAdapter;
    public VodOneAdapter oneItemAdapter;
    public VodAdapter horizalAdapter;
    private List<Vod> oneItemAdapterList;
    public RecyclerView horizRecyclerView;
    public View horizView;

    @Override
    public String toString() {
        // Views, adapters and the list appear through their own toString output.
        return "ColumnInfo{" + "columnType=" + columnType + ", columnView=" + columnView + ", oneTypeView="
                + oneTypeView + ", otherAdapter=" + otherAdapter + ", oneItemAdapter=" + oneItemAdapter
                + ", horizalAdapter=" + horizalAdapter + ", oneItemAdapterList=" + oneItemAdapterList
                + ", horizRecyclerView=" + horizRecyclerView + ", horizView=" + horizView + "}";
    }
}
