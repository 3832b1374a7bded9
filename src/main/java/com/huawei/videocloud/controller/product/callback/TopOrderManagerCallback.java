/*
 * Each callback carries a success flag, a string error code and the SDK response object; one
 * answers a product lookup by object id, the other an order.
 */
package com.huawei.videocloud.controller.product.callback;

import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;

/**
 * The answers of the order manager: the products offered for a content, and an order's outcome.
 */
public interface TopOrderManagerCallback {

    void getProductsByObjectCallback(boolean isSuccess, String errorCode, GetProductsByObjectIDResponse response);

    void orderProductCallback(boolean isSuccess, String errorCode, OrderProductResponse response);
}
