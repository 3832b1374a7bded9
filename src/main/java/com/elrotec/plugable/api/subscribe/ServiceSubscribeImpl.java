/*
 * Keeps two cached orders, the subscribed product and the VIP package, in volatile fields that
 * server answers write and the getters read. refresh sends two independent requests, a monthly
 * QueryProduct and an order status query, and their answers may come in either order. It runs on
 * every session id change and after each purchase attempt in SubscribeDialog. isVip depends only
 * on whether an order is cached, so it reads false from a session change until the order status
 * answer comes. queryUsefulLife reports through the common event bus, not a callback.
 */
package com.elrotec.plugable.api.subscribe;

import android.app.Activity;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.ConfigConsumerBase;
import com.elrotec.plugable.api.videosdk.ServiceVideoSDKImpl;
import com.elrotec.plugable.api.videosdk.callback.ContentCallback;
import com.elrotec.plugable.api.videosdk.data.Order;
import com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus.GetOrderStatusRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus.GetOrderStatusResponse;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.eventbus.data.EventValue;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;

import java.util.Collections;
import java.util.List;

/**
 * The subscription plug-in service ("subscribe.IServiceSubscribe"): the user's VIP subscription
 * as the billing side of the EPG server reports it, asked again whenever the session changes and
 * after each order; and the purchase dialog. Nothing here grants a subscription.
 */
public class ServiceSubscribeImpl extends ConfigConsumerBase implements IServiceSubscribe {
    private static final String TAG = "ServiceSubscribeImpl";

    private final ServiceVideoSDKImpl videoSdk;

    /**
     * First subscription of the last answer, or null; volatile so an answer written on one thread
     * is seen by getters on another.
     */
    private volatile Order subscribedProduct;

    /**
     * Monthly package from the last QueryProduct answer; null after a failed answer.
     */
    private volatile Order vipPackage;

    /** A product as the server describes it. */
    private static final class ProductReply {
        private Product product;
    }

    private static final class Product {
        private String introduce;
    }

    /** The VIP package as the server describes it. */
    private static final class PackageReply {
        private Order product;
    }

    public ServiceSubscribeImpl(ServiceVideoSDKImpl videoSdk) {
        // Watches cfg_j_session_id, so onConfigChange runs when the session changes; writes no
        // config.
        super(new String[] {"cfg_j_session_id"}, new String[0]);
        this.videoSdk = videoSdk;
    }

    /** Asks the server for the user's subscriptions and the VIP package again. */
    void refresh() {
        videoSdk.post("QueryProduct", Collections.singletonMap("type", "month"), PackageReply.class,
                new ServiceVideoSDKImpl.Answer<PackageReply>() {
                    @Override
                    public void onAnswer(boolean ok, PackageReply reply) {
                        // A failed answer clears the package, so getVipPackage returns null
                        // instead of an old offer.
                        vipPackage = ok ? reply.product : null;
                    }
                });
        videoSdk.send(new GetOrderStatusRequest(), new ContentCallback<GetOrderStatusResponse>() {
            @Override
            public void onSuccess(GetOrderStatusResponse response) {
                List<Order> subscriptions = response.getSubscriptions();
                // Only the first subscription counts; an empty or missing list means not VIP.
                subscribedProduct = subscriptions == null || subscriptions.isEmpty() ? null : subscriptions.get(0);
            }

            @Override
            public void onError(GetOrderStatusResponse response) {
                // On error the earlier value stays, which after onConfigChange is null.
                Logger.w(TAG, "subscriptions not known");
            }
        });
    }

    @Override
    public boolean isVip() {
        // Becomes true only once an order status answer lists a subscription.
        return subscribedProduct != null;
    }

    @Override
    public Order getSubscribedProduct() {
        return subscribedProduct;
    }

    @Override
    public void clearSubscribedProduct() {
        subscribedProduct = null;
    }

    @Override
    public Order getVipPackage() {
        return vipPackage;
    }

    /** Posts the product's description as event_get_product_info_success, or the failure event. */
    @Override
    public void queryUsefulLife(String productId) {
        videoSdk.post("QueryProduct", Collections.singletonMap("productId", productId), ProductReply.class,
                new ServiceVideoSDKImpl.Answer<ProductReply>() {
                    @Override
                    public void onAnswer(boolean ok, ProductReply reply) {
                        // A successful answer without a product is still reported as a failure.
                        boolean known = ok && reply.product != null;
                        EventMessage message = new EventMessage(known ? "event_get_product_info_success"
                                : "event_get_product_info_failed");
                        EventValue value = new EventValue();
                        // The failure event carries a null object.
                        value.setObj(known ? reply.product.introduce : null);
                        message.setValue(value);
                        EventBusFactory.getInstance().getCommon().getPublisher().post(message);
                    }
                });
    }

    @Override
    public IViewProxy displaySubscribeDialog(Activity activity, String productId, String contentId, String price,
            String contentName, String productName, int subscribeMode) {
        return new SubscribeDialog(activity, this, videoSdk, productId, contentId, price, contentName);
    }

    /** A new session may belong to another user. */
    @Override
    public void onConfigChange(String key, Object obj) {
        // Cleared before refreshing, so the earlier user's subscription is not reported as VIP
        // while the new answer is pending.
        subscribedProduct = null;
        refresh();
    }
}
