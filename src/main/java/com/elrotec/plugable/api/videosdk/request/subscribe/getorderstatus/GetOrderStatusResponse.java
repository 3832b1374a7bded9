/*
 * Pairs the result code with the checked order and the list of subscriptions it produced. Order
 * and subscriptions read null when unset, and the getters hand out the stored objects themselves.
 */
package com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus;

import com.elrotec.plugable.api.videosdk.data.Order;
import com.elrotec.plugable.api.videosdk.request.Result;
import java.util.List;

/**
 * State of an order, and the subscriptions it made.
 */
public class GetOrderStatusResponse {
    private Result result;
    private Order order;
    private List<Order> subscriptions;

    public Result getResult() {
        return result;
    }

    public Order getOrder() {
        return order;
    }

    public List<Order> getSubscriptions() {
        return subscriptions;
    }
}
