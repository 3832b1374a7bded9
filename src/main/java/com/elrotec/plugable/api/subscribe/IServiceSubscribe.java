/*
 * Subscription interface: whether the user is VIP and through which order, the VIP package on
 * offer, product validity lookups and the purchase dialog.
 */
package com.elrotec.plugable.api.subscribe;

import android.app.Activity;

import com.elrotec.plugable.api.videosdk.data.Order;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;

/**
 * Subscription plug-in service ("subscribe.IServiceSubscribe").
 */
public interface IServiceSubscribe {

    /**
     * True when a subscribed product is known.
     */
    boolean isVip();

    Order getSubscribedProduct();

    /**
     * Forgets the subscription until it is asked for again.
     */
    void clearSubscribedProduct();

    /**
     * The VIP package (the monthly product) as billing offers it, asked after each sign-in; null
     * until known.
     */
    Order getVipPackage();

    /**
     * Asks for the validity text of a product.
     */
    void queryUsefulLife(String productId);

    /**
     * @param subscribeMode 0 or 1, from the subscribe mode setting
     * @return the dialog's view proxy
     */
    IViewProxy displaySubscribeDialog(Activity activity, String productId, String contentId, String price,
            String contentName, String productName, int subscribeMode);
}
