package com.huawei.videocloud.controller.authorization;

import static org.junit.Assert.assertEquals;

import com.huawei.videocloud.adapter.conf.error.ErrorInfo;
import com.huawei.videocloud.controller.ContentPlatformTest;
import com.huawei.videocloud.controller.authorization.listener.AuthorizationListener;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.bean.Product;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J24/J25 play right: free content plays, paid content needs a product until the user holds one. */
public class AuthorizationControllerTest extends ContentPlatformTest {

    private final AtomicReference<String> answer = new AtomicReference<>();

    private static String ids(List<Product> products) {
        StringBuilder ids = new StringBuilder("[");
        for (Product product : products) {
            ids.append(product.getId()).append(' ');
        }
        return ids.toString().trim() + "]";
    }

    private final AuthorizationListener listener = new AuthorizationListener() {
        @Override
        public void onAuthorizationSuccess(String productId) {
            answer.set(productId == null ? "allowed" : "allowed by " + productId);
        }

        @Override
        public void onAuthorizationNeedPurchase(ErrorInfo errorInfo, List<Product> monthList, List<Product> timeList) {
            answer.set("buy " + ids(monthList) + " or " + ids(timeList) + ": " + errorInfo.message);
        }

        @Override
        public void onAuthorizationFailed(int errorCode, ErrorInfo errorInfo) {
            answer.set("refused " + errorCode);
        }

        @Override
        public void onAuthorizationError() {
            answer.set("error");
        }
    };

    private String authorize(String mediaId) throws Exception {
        answer.set(null);
        new AuthorizationController(app, listener).authorize(mediaId, ContentType.VIDEO_VOD);
        return await(answer);
    }

    @Test
    public void paidContentStaysLockedUntilTheUserHoldsAProduct() throws Exception {
        assertEquals("allowed", authorize("5101"));
        assertEquals("buy [p-month] or [p-ppv-103]: This content needs a subscription. Subscribe to watch it.",
                authorize("5103"));
        // an episode is sold with its season
        assertEquals("buy [p-month] or []: This content needs a subscription. Subscribe to watch it.",
                authorize("5221"));

        server.subscribe("tester", "p-ppv-103");
        assertEquals("allowed by p-ppv-103", authorize("5103"));
        assertEquals("buy [p-month] or []: This content needs a subscription. Subscribe to watch it.",
                authorize("5221"));
    }
}
