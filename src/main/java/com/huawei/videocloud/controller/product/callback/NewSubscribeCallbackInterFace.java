/*
 * Success, or failure with an int error code and a string result code.
 */
package com.huawei.videocloud.controller.product.callback;

/**
 * The outcome of an order.
 */
public interface NewSubscribeCallbackInterFace {

    void subscribeSuccess();

    void subscribeFailed(int errorCode, String resultCode);
}
