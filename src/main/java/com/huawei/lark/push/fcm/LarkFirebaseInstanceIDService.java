package com.huawei.lark.push.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.client.PushTokenHolder;

/**
 * On every FCM token refresh, the new token is stored in both holders. It then wakes any thread
 * waiting on the PushInfoHolder class monitor, such as FcmPushChannelSelectStrategy.handlePush.
 */
public class LarkFirebaseInstanceIDService extends FirebaseInstanceIdService {
    /**
     * 当FCM推送的token更新的时候，更新推送信息中的token
     */
    @Override
    public final void onTokenRefresh() {
        String fcmPushToken = FirebaseInstanceId.getInstance().getToken();
        PushTokenHolder.getInstance().defaultToken = fcmPushToken;
        PushInfoHolder.getInstance().setPushToken(fcmPushToken);
        // Both holders are updated before notifyAll, so a woken waiter reading the token already
        // sees the new value.
        synchronized (PushInfoHolder.class) {
            PushInfoHolder.class.notifyAll();
        }
    }
}
