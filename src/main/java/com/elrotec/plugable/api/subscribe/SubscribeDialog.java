/*
 * Builds an alert dialog once, on the first getView or fetchData call, whose Buy button sends an
 * order request prepared in the constructor. Whatever the outcome, report asks the service to
 * refresh its subscription state and broadcasts the order's result code. That code is null when
 * the request failed or the answer had no result. fetchData shows the dialog and destroy dismisses
 * it.
 */
package com.elrotec.plugable.api.subscribe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.elrotec.plugable.api.videosdk.ServiceVideoSDKImpl;
import com.elrotec.plugable.api.videosdk.callback.ContentCallback;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.framework.pluginbase.view.BaseViewProxy;

/**
 * The purchase dialog of the subscription service: Buy orders the product for the content at the
 * billing side of the EPG server, and the result code of the order goes out in the
 * "refresh_vip_status" broadcast ("0" bought, anything else not).
 */
final class SubscribeDialog extends BaseViewProxy {
    private final ServiceSubscribeImpl service;
    private final ServiceVideoSDKImpl videoSdk;
    /**
     * Filled in the constructor and reused, so pressing Buy twice sends the same order again.
     */
    private final OrderProductRequest order = new OrderProductRequest();
    private final String message;
    private AlertDialog dialog;

    SubscribeDialog(Activity activity, ServiceSubscribeImpl service, ServiceVideoSDKImpl videoSdk, String productId,
            String contentId, String price, String contentName) {
        super(activity);
        this.service = service;
        this.videoSdk = videoSdk;
        order.setProductId(productId);
        order.setContentId(contentId);
        order.setContentName(contentName);
        order.setAction("1");
        // The message is formatted from a string resource with the content name and the price.
        message = activity.getString(R.string.service_purchase_message, contentName, price);
    }

    @Override
    public View getView() {
        if (dialog == null) {
            // Cancel has no listener, so it only closes the dialog.
            dialog = new AlertDialog.Builder(activity).setMessage(message).setNegativeButton(R.string.oper_cancel, null)
                    .setPositiveButton(R.string.m_detail_purchase, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            videoSdk.send(order, new ContentCallback<OrderProductResponse>() {
                                @Override
                                public void onSuccess(OrderProductResponse response) {
                                    // A success answer without a result object reports null, just
                                    // as an error does.
                                    report(response.getResult() == null ? null : response.getResult().getCode());
                                }

                                @Override
                                public void onError(OrderProductResponse response) {
                                    report(null);
                                }
                            });
                        }
                    }).create();
        }
        // Returns the dialog's decor view for the proxy; fetchData is what shows the dialog.
        return dialog.getWindow().getDecorView();
    }

    private void report(String resultCode) {
        // The refresh answer comes later, so receivers of refresh_vip_status may still read the
        // old subscription state.
        service.refresh();
        Intent result = new Intent("refresh_vip_status");
        result.putExtra("resultCode", resultCode);
        BroadcastManagerUtil.sendBroadcast(activity, result);
    }

    @Override
    public void fetchData() {
        // Builds the dialog if getView has not been called yet.
        getView();
        dialog.show();
    }

    @Override
    public void destroy() {
        // Nothing is dismissed if the dialog was never built.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
