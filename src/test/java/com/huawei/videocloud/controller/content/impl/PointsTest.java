/*
 * Checks the points features through the app's controllers, using the plugin services set up by
 * the base class. One test reads the balance, reports the sign-in behaviour twice, and expects
 * both the balance and the behaviour log to count it only once. The other test reads the birthday
 * from the user record and the birthday points from the behaviour table. answer turns each
 * callback-based fetch into a returned response, and report sends a behaviour from a separate
 * thread.
 */
package com.huawei.videocloud.controller.content.impl;

import static org.junit.Assert.assertEquals;

import com.elrotec.plugable.api.videosdk.data.BehaviorLog;
import com.elrotec.plugable.api.videosdk.data.BehaviorPoints;
import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;
import com.elrotec.plugable.api.videosdk.request.getUserInfo.GetUserInfoResponse;
import com.elrotec.plugable.api.videosdk.request.queryAccountInfo.QueryAccountInfoResponse;
import com.elrotec.plugable.api.videosdk.request.queryBehaviorLog.QueryBehaviorLogResponse;
import com.elrotec.plugable.api.videosdk.request.queryBehaviorPointsTable.QueryBehaviorPointsTableResponse;
import com.huawei.videocloud.controller.content.callback.ContentCallback2;
import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The points requests, through the app's controllers. */
public class PointsTest extends PluginServicesTest {

    @Test
    public void aBehaviourEarnsItsPointsOnceADay() throws Exception {
        signIn(USER, PASSWORD);
        // The user id is handed to IntegralUtils after signing in and before any points request is
        // made.
        IntegralUtils.setUserId(USER);
        assertEquals(120, this.<QueryAccountInfoResponse>answer(c -> new QueryAccountInfoController().fetchAccountInfo(c))
                .getPointsBalance());

        // The same behaviour is reported twice on purpose: 120 before plus 5 for one sign-in gives
        // 125, so the second report must add nothing.
        report(PointBehaviorValue.BEHAVIOR_VALUE_SIGN_IN);
        report(PointBehaviorValue.BEHAVIOR_VALUE_SIGN_IN);

        assertEquals(125, this.<QueryAccountInfoResponse>answer(c -> new QueryAccountInfoController().fetchAccountInfo(c))
                .getPointsBalance());
        List<String> logged = new ArrayList<>();
        for (BehaviorLog log : this.<QueryBehaviorLogResponse>answer(c -> new QueryBehaviorLogController()
                .fetchBehaviorLog(PointBehaviorValue.BEHAVIOR_VALUE_ALL, c)).getLogList()) {
            logged.add(log.getBehavior());
        }
        // Exactly one "sign_in" entry is expected for the two reports.
        assertEquals(Arrays.asList("sign_in"), logged);
    }

    @Test
    public void theBirthdayAndItsPointsComeFromTheUsersRecordAndTheTable() throws Exception {
        signIn(USER, PASSWORD);
        IntegralUtils.setUserId(USER);
        assertEquals("19900214", this.<GetUserInfoResponse>answer(c -> new GetUserInfoController().fetchUserInfo(c))
                .getBirthday());
        // Stays 0 when no "happy_birthday" row exists, so the check below fails instead of
        // throwing; if several rows match, the last one wins.
        int birthdayPoints = 0;
        for (BehaviorPoints row : this.<QueryBehaviorPointsTableResponse>answer(
                c -> new QueryBehaviorPointsTableController().fetchBehaviorPointsTable(c)).getMappingTable()) {
            if ("happy_birthday".equals(row.getBehavior())) {
                birthdayPoints = row.getPoints();
            }
        }
        assertEquals(50, birthdayPoints);
    }

    /** Reports from a background thread, where the request is sent before the call returns. */
    private static void report(final PointBehaviorValue behavior) throws InterruptedException {
        // join waits for the thread, so the report has been sent before the next report or query
        // starts.
        Thread reporter = new Thread(() -> new RewardUserActivityController().reportBehavior(behavior));
        reporter.start();
        reporter.join();
    }

    /** The response that the controller's fetch, given a callback, hands it. */
    @SuppressWarnings("unchecked")
    private <T extends BaseMinibossResponse> T answer(Consumer<ContentCallback2> fetch) throws Exception {
        // The reference holds the base response type because that is what the callback gives, and
        // the cast to T at return is unchecked.
        final AtomicReference<BaseMinibossResponse> answer = new AtomicReference<>();
        fetch.accept(new ContentCallback2() {
            @Override
            public void onSuccess(ContentControllerBase controller, BaseMinibossResponse response) {
                answer.set(response);
            }

            @Override
            public void onFailed() {
            }
        });
        return (T) await(answer);
    }
}
