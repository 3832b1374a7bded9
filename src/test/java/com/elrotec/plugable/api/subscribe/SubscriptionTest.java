/*
 * Drives a purchase through the subscribe service's dialog and checks the result broadcast, then
 * shows that VIP status follows only a subscription the server was given. A receiver on the
 * refresh_vip_status action captures the resultCode extra sent after the dialog's positive button
 * is pressed. The server then subscribes the user directly, and a fresh sign-in plus a fresh
 * service lookup let isVip turn true.
 */
package com.elrotec.plugable.api.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

public class SubscriptionTest extends PluginServicesTest {

    @Test
    public void aPurchaseIsAnsweredUnpaidAndOnlyASubscriptionTheTestGaveMakesAVip() throws Exception {
        signIn(USER, PASSWORD);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<String> resultCode = new AtomicReference<>();
        BroadcastManagerUtil.registerReceiver(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resultCode.set(intent.getStringExtra("resultCode"));
            }
        }, new IntentFilter("refresh_vip_status"));

        IServiceSubscribe subscribe = service("subscribe.IServiceSubscribe");
        IViewProxy dialog = subscribe.displaySubscribeDialog(activity, "p-month", "102", "9.99", "The Quiet Orchard",
                "The Quiet Orchard", 0);
        // The view is built and its data fetched first. The positive button clicked below belongs
        // to the latest alert dialog shown by this flow.
        dialog.getView();
        dialog.fetchData();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The purchase through the dialog answers A991 and leaves the user without VIP status.
        assertEquals("A991", await(resultCode));
        assertFalse(subscribe.isVip());

        server.subscribe(USER, "p-month");
        // The user signs in again after the server-side subscription. isVip is then polled on the
        // newly looked-up service, not the old one.
        signIn(USER, PASSWORD);
        final IServiceSubscribe service = service("subscribe.IServiceSubscribe");
        awaitUntil(service::isVip);
        assertEquals("VIP Monthly", service.getSubscribedProduct().getName());
    }
}
