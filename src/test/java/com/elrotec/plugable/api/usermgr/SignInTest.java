/*
 * Runs the user manager's sign-in against a running content server. The first test signs in and
 * checks the login parameters and the configuration written into the config centre. It also checks
 * that the password is kept encrypted, then signs in again from the kept name and password. The
 * second test checks that a refused password leaves the earlier sign-in's parameters in place and
 * that logout drops them.
 */
package com.elrotec.plugable.api.usermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elrotec.plugable.api.mine.StdListener;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class SignInTest extends PluginServicesTest {

    @Test
    public void theRightPasswordOpensASessionAtTheContentServerWithItsConfiguration() throws Exception {
        // signIn answers the login parameters on success and the server's error code on failure,
        // hence the cast here and the string comparison in the other test.
        @SuppressWarnings("unchecked")
        Map<String, String> parameters = (Map<String, String>) signIn(USER, PASSWORD);

        assertEquals(server.epgUrl(), parameters.get("epg_url"));
        assertTrue(parameters.get("j_session_id").startsWith("JSESSIONID="));
        assertEquals(USER, parameters.get("mobile_number"));
        assertTrue(parameters.get("configurations").contains("First_Category"));
        // The currency and the language table come from the configs that login writes into the
        // config centre, not from the returned parameters.
        assertEquals("USD", ConfigCenterWrapper.getInstance().getCurrencyCode());
        ServiceUserMgrImpl userMgr = service("usermgr.IServiceUserMgr");
        assertEquals("French", userMgr.getIsoCode1Name("fr"));
        assertTrue(userMgr.isUserLogin());
        // the next start signs in with the password kept, which is not kept as it was typed
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("usermgr", Context.MODE_PRIVATE)
                .getAll().containsValue(PASSWORD));
        final AtomicReference<Map<String, String>> again = new AtomicReference<>();
        userMgr.autoLogin(new StdListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                again.set(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
        // autoLogin decrypts the kept password and signs in with it, so getting the same mobile
        // number back shows that the encrypt and decrypt round trip held.
        assertEquals(USER, await(again).get("mobile_number"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndLogoutEndsTheUsersSession() throws Exception {
        signIn(USER, PASSWORD);
        // A refused login returns before writing preferences, so the parameters kept from the
        // first sign-in stay readable on the next line.
        assertEquals("401", signIn(USER, "wrong"));
        ServiceUserMgrImpl userMgr = service("usermgr.IServiceUserMgr");
        assertEquals(USER, userMgr.getLoginParameters().get("mobile_number"));

        final java.util.concurrent.atomic.AtomicReference<Object> done = new java.util.concurrent.atomic.AtomicReference<>();
        userMgr.logout(new com.elrotec.plugable.api.mine.StdListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                done.set(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
        await(done);
        // logout clears the whole usermgr preferences in its answer whatever the server replied,
        // so both the user name and the kept parameters are gone.
        assertFalse(userMgr.isUserLogin());
        assertTrue(userMgr.getLoginParameters().isEmpty());
    }
}
