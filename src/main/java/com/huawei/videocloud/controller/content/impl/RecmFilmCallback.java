/*
 * Turns a dynamic recommended-film response into a list of memory-layer Vod beans and posts it to
 * the ViewHandler as a Message. On success the message has what 0, the list in obj and the
 * response's total count in arg1. On failure it has what 1 and no payload. A null or wrongly typed
 * success result is sent down the failure path, so each callback posts exactly one message.
 */
package com.huawei.videocloud.controller.content.impl;

import android.os.Message;

import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.util.handler.ViewHandler;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.data.Vod;
import com.elrotec.plugable.api.videosdk.request.queryDynamicRecmFilm.QueryDynamicRecmFilmResponse;

import java.util.ArrayList;
import java.util.List;

public final class RecmFilmCallback extends CallbackBridge {
    final VodMainController controller;

    final ViewHandler handler;

    /**
     * Constructor.
     *
     * @param controller VodMainController
     * @param handler callback handler
     */
    public RecmFilmCallback(VodMainController controller,
            ViewHandler handler) {
        super();
        this.controller = controller;
        this.handler = handler;
    }

    @Override
    protected void postOnSuccess(ResultData result) {
        // A null result or data of any other type counts as a failure, so the handler still gets a
        // what 1 message instead of nothing.
        if (result == null || !(result.getData() instanceof QueryDynamicRecmFilmResponse)) {
            Logger.i("VodMainController",
                    "getRecmStaticFilmRecomend success: result data error");
            postOnFailed(result);
            return;
        }
        
        QueryDynamicRecmFilmResponse response = (QueryDynamicRecmFilmResponse) result
                .getData();
        List<Vod> sdkVods = response.getContentlist();
        // Each SDK Vod is converted one to one through transferLogicVod, so the list keeps the
        // server's order and size.
        List<com.huawei.videocloud.sdk.mem.bean.Vod> recmVods = new ArrayList<com.huawei.videocloud.sdk.mem.bean.Vod>();
        for (Vod sdkVod : sdkVods) {
            com.huawei.videocloud.sdk.mem.bean.Vod memVod = com.huawei.videocloud.sdk.mem.bean.Vod
                    .transferLogicVod(sdkVod);
            recmVods.add(memVod);
        }
        // arg1 carries the total reported by the server, which is taken from the response and not
        // from the size of this list.
        int totalCount = response.getCounttotal();

        Logger.e("VodMainController", "postOnSuccess: size " + recmVods.size());
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = recmVods;
        msg.arg1 = totalCount;
        msg.sendToTarget();
    }

    @Override
    protected void postOnFailed(ResultData result) {
        Logger.d("VodMainController",
                "StaticRecmFilmRequest failed, fetch banner content failed :"
                        + result);
        Message msg = handler.obtainMessage();
        // Only what is set, so obj stays empty; the failed result is logged and goes no further.
        msg.what = 1;
        msg.sendToTarget();
    }
}
