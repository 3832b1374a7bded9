/*
 * Two order operations: a status query that returns its result directly as a raw Map, and
 * subscribe, which reports to the given callback.
 */
package com.huawei.videocloud.controller.product.api;

import com.huawei.videocloud.controller.product.callback.NewSubscribeCallbackInterFace;

import java.util.Map;

/**
 * Orders a product and follows the order.
 */
public interface NewSubOrderControllerInterface {

    Map queryOrderStatusByTop(String orderId, String resultMode);

    void subscribe(String productId, String contentId, String contentName,
            NewSubscribeCallbackInterFace callback);
}
