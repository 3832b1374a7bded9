/*
 * Three outcomes of an order query: the list of subscriptions, a failure with a code and
 * ErrorInfo, or an exception with only a code.
 */
package com.huawei.videocloud.controller.product.callback;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.sdk.mem.bean.SubscriptionInfo;

import java.util.List;

/**
 * The answers of a query of the user's orders.
 */
public interface SubPackOrderCallbackInterface {

    void queryOrderSecceed(List<SubscriptionInfo> orderInfos);

    void queryOrderFailed(int code, ErrorInfo errorInfo);

    void onOrderException(int code);
}
