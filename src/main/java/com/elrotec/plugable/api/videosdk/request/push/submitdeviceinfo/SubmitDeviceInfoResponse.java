/*
 * Carries the return code and message of a token submission, both as strings and null when unset.
 */
package com.elrotec.plugable.api.videosdk.request.push.submitdeviceinfo;

/**
 * Answer to a push token submission.
 */
public class SubmitDeviceInfoResponse {
    private String retcode;
    private String retmsg;

    public String getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }
}
