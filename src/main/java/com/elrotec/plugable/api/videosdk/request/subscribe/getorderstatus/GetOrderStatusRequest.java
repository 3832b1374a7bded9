/*
 * Carries the mobile number and the order id of the order to check; both are set by setters and
 * are null until then.
 */
package com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus;

/**
 * Asks for the state of an order.
 */
public class GetOrderStatusRequest {
    private String mobileNumber;
    private String orderId;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
