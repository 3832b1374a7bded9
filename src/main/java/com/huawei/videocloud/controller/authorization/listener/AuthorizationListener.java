/*
 * Four answers to an authorization: success with a product id, purchase needed with monthly and
 * time-based product lists, failure with an error code and info, or an error with no details.
 */
package com.huawei.videocloud.controller.authorization.listener;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.sdk.mem.bean.Product;

import java.util.List;

/**
 * The outcome of an authorization: allowed, to be bought first, refused, or not answered.
 */
public interface AuthorizationListener {

    void onAuthorizationSuccess(String productId);

    /**
     * The content must be bought; the products by month and by time offered for it.
     */
    void onAuthorizationNeedPurchase(ErrorInfo errorInfo, List<Product> monthList, List<Product> timeList);

    void onAuthorizationFailed(int errorCode, ErrorInfo errorInfo);

    void onAuthorizationError();
}
