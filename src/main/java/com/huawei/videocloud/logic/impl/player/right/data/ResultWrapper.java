/*
 * Plain holder for a purchase-required result. All fields are public and stay null until set.
 */
package com.huawei.videocloud.logic.impl.player.right.data;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.sdk.mem.bean.Product;

import java.util.List;

/**
 * 鉴权要求订购时的结果：错误信息与可订购的包月、按次产品
 */
public final class ResultWrapper {
    public ErrorInfo errorInfo;
    public List<Product> monthlyProducts;
    public List<Product> oncePriceProducts;
}
