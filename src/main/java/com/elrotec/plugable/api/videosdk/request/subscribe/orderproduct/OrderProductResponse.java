/*
 * Holds the answer to an order: the result code, the subscription id and subResultMode, plus
 * payResultCode.
 */
package com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct;

import com.elrotec.plugable.api.videosdk.request.Result;

/**
 * Answer to an order: the subscription id to poll, and the pay result code once known.
 */
public class OrderProductResponse {
    private Result result;
    private String subscriptionId;
    private String subResultMode;
    private String payResultCode;

    public Result getResult() {
        return result;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubResultMode() {
        return subResultMode;
    }

    /**
     * payResultCode is the only field with a setter and no getter, so it is filled in after the
     * rest, and no method in this class reads it back.
     */
    public void setPayResultCode(String payResultCode) {
        this.payResultCode = payResultCode;
    }
}
