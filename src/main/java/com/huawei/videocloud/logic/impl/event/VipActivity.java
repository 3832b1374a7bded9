/*
 * Shows the user's VIP state from the subscription service each time the page comes to the front.
 * The join button opens that service's purchase dialog for the VIP package. The dialog's answer
 * arrives as a broadcast with the action "refresh_vip_status" and a resultCode extra. The receiver
 * passes it to PlayEventUtil for the stats and updates the state text. On "0" it also announces
 * "order_vip_package_success" on the event bus and as a broadcast. At most one dialog is kept, and
 * it is destroyed when replaced or when the page is destroyed.
 */
package com.huawei.videocloud.logic.impl.event;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.elrotec.plugable.api.videosdk.data.Order;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;

/**
 * The VIP page that PlayEventUtil opens: the user's VIP state, and the order of the VIP package
 * through the subscription plug-in's purchase dialog. Whether an order is bought is the billing
 * side's answer alone; a bought one tells the other screens to refresh their VIP state.
 */
public class VipActivity extends Activity {
    private static final String TAG = "VipActivity";

    private TextView stateView;

    private IViewProxy orderDialog;

    /**
     * The answer of the purchase dialog ("0" bought, else an error code).
     */
    private final BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resultCode = intent.getStringExtra("resultCode");
            Logger.d(TAG, "order answered, resultCode is " + resultCode);
            // Every answer is reported before the text changes, whether bought or not; a null
            // resultCode counts as failed.
            PlayEventUtil.getInstance().reportOrder(resultCode);
            if ("0".equals(resultCode)) {
                stateView.setText(R.string.d_purchase_success);
                // The same news goes out on two channels, so listeners on either the event bus or
                // the broadcast learn of it.
                EventBusFactory.getInstance().getCommon().getPublisher()
                        .post(new EventMessage("order_vip_package_success"));
                BroadcastManagerUtil.sendBroadcast(VipActivity.this, new Intent("order_vip_package_success"));
            } else {
                stateView.setText(R.string.d_purchase_failed);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playevent_vip);
        stateView = (TextView) findViewById(R.id.playevent_vip_state);
        findViewById(R.id.playevent_vip_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order();
            }
        });
    }

    /**
     * Listens for answers only while the page is in front, so that the purchases of other screens
     * are not taken for its own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IServiceSubscribe service = subscribeService();
        // Read again on every resume, so the text is current when the user comes back; a user who
        // is not VIP, or has no known product, gets the none text.
        Order product = service.isVip() ? service.getSubscribedProduct() : null;
        stateView.setText(product == null ? getString(R.string.playevent_vip_none)
                : getString(R.string.playevent_vip_member, product.getName()));
        BroadcastManagerUtil.registerReceiver(this, orderReceiver, new IntentFilter("refresh_vip_status"));
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so each resume and pause cycle adds and removes
        // the receiver exactly once.
        BroadcastManagerUtil.unregisterReceiver(this, orderReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (orderDialog != null) {
            orderDialog.destroy();
        }
        super.onDestroy();
    }

    private static IServiceSubscribe subscribeService() {
        return (IServiceSubscribe) Framework.getInstance().findService("subscribe.IServiceSubscribe");
    }

    /**
     * Opens the purchase dialog for the VIP package as the subscription plug-in knows it, its price
     * divided by the currency rate as the pay view does; the SVOD subscribe mode setting picks the
     * dialog's mode: "0" passes 0, anything else 1.
     */
    private void order() {
        IServiceSubscribe service = subscribeService();
        Order vip = service.getVipPackage();
        if (vip == null) {
            Logger.w(TAG, "the VIP package is not known yet");
            return;
        }
        // Only one dialog exists at a time: the old one is destroyed before a new one replaces the
        // field.
        if (orderDialog != null) {
            orderDialog.destroy();
        }
        String rate = (String) ConfigCenterWrapper.getInstance().get("cfg_top_currency_rate");
        // With a price that parses to 300 and a rate of "100", 300 / 100 gives 3.0, passed on as
        // "3.0". An empty or missing rate divides by 1.
        double price = MathUtils.parseDouble(vip.getPrice(), 0.1)
                / (TextUtils.isEmpty(rate) ? 1 : Integer.parseInt(rate));
        // The setting may be of any type; equals is called on the literal, so a missing setting
        // (null) gives mode 1.
        int mode = "0".equals(ConfigCenterWrapper.getInstance().get("cfg_top_svod_sub_mode")) ? 0 : 1;
        orderDialog = service.displaySubscribeDialog(this, vip.getId(), "", "" + price, vip.getName(), vip.getName(),
                mode);
        orderDialog.getView();
        orderDialog.fetchData();
    }
}
