/*
 * Carries the device type and the push token to submit; both are plain strings with no check here,
 * and both are null until set.
 */
package com.elrotec.plugable.api.videosdk.request.push.submitdeviceinfo;

/**
 * Submits the push token of this device.
 */
public class SubmitDeviceInfoRequest {
    private String deviceType;
    private String deviceToken;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
