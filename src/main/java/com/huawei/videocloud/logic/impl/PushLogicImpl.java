/*
 * Sends the device push token to the video SDK service and turns the asynchronous answer into a
 * logic message. init resolves the SDK service once, and submitDeviceInfo builds an Android
 * device-info request and hands it to the SDK with a callback. A success whose payload is a
 * SubmitDeviceInfoResponse is posted through sendMessage with code 70000001, and any failure is
 * posted with code 60000001. A success carrying another payload type is only logged, so listeners
 * hear nothing in that case.
 */
package com.huawei.videocloud.logic.impl;

import com.huawei.videocloud.framework.pluginbase.logic.BaseLogic;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.logic.service.LogicService;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.push.submitdeviceinfo.SubmitDeviceInfoRequest;
import com.elrotec.plugable.api.videosdk.request.push.submitdeviceinfo.SubmitDeviceInfoResponse;

public class PushLogicImpl extends BaseLogic implements LogicService {

    private IServiceVideoSDK videoSdk = null;

    @Override
    public void init() {
        // Resolved by service name at init; submitDeviceInfo dereferences videoSdk, so init must run
        // before any event arrives.
        this.videoSdk = (IServiceVideoSDK) Framework.getInstance().findService("videosdk.IServiceVideoSDK");
    };

    /**
     * <li>Description: submit device info <br>
     *
     * @param deviceToken
     * @see LogicService#submitDeviceInfo(String)
     */
    @Override
    public final void submitDeviceInfo(String deviceToken) {
        SubmitDeviceInfoRequest request = new SubmitDeviceInfoRequest();
        // The device type is fixed; only the token varies between calls, and it is passed on
        // exactly as given.
        request.setDeviceType("ANDROID");
        request.setDeviceToken(deviceToken);

        videoSdk.send(request, new CallbackBridge() {

            @Override
            protected final void postOnSuccess(ResultData resultData) {
                // Guards the success path, so listeners receive code 70000001 only with a payload
                // of the expected response type.
                if (!(resultData.getData() instanceof SubmitDeviceInfoResponse)) {
                    Logger.d("PushLogicImpl", "submitDeviceInfo:resultData.getData() is not instanceof SubmitDeviceInfoResponse!");
                    return;
                }
                Logger.d("PushLogicImpl", "submit device info success !: " + resultData.getData().toString());
                PushLogicImpl.this.sendMessage(70000001, resultData);
            }

            @Override
            protected final void postOnFailed(ResultData resultData) {
                Logger.d("PushLogicImpl", "submit device info failed !: " + resultData.getData());
                PushLogicImpl.this.sendMessage(60000001, resultData);
            }
        });
    }
}
