/*
 * Checks how error messages are resolved from the packaged error table. Messages are found by a
 * response's interface name and return code, by an interface name and numeric code, and by HTTP
 * status keys. A generic default is used when the table does not hold the pair. The three setup
 * calls must come before any lookup, because the lookups depend on the context and configuration
 * they set up.
 */
package com.huawei.videocloud.adapter.conf.error;

import static org.junit.Assert.assertEquals;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.component.startup.impl.LoadConfigStartUp;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.huawei.videocloud.sdk.mem.response.PlayResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J54: the error table comes from raw/error_node_default in the packaged resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until App compiles
public class ErrorCodeTableTest {

    @Test
    public void messagesComeByCodeAndInterfaceWithTheDefaultForTheRest() {
        // Both the session service and the environment get the application context before start-up
        // loads the configuration.
        SessionService.setAppContext(RuntimeEnvironment.getApplication());
        EnvironmentEx.registAppContext(RuntimeEnvironment.getApplication());
        LoadConfigStartUp.getInstance().startUp();

        PlayResponse refused = new PlayResponse();
        refused.setMemType("Play");
        // The return code is set as text, and fromResponse turns it into the long code compared
        // below, keyed by the interface "Play".
        refused.setRetCode("117571586");
        ErrorInfo info = ErrorCodeTable.fromResponse(refused);
        assertEquals(117571586L, info.code);
        assertEquals("This content needs a subscription. Subscribe to watch it.", info.message);

        // the sign-in's refusal of a wrong password
        assertEquals("The phone number or password is wrong.", ErrorCodeTable.lookup("Login", 401L).message);
        // a code the table holds for other interfaces only, and one it does not hold
        assertEquals("Sorry, something went wrong. Please try again later.",
                ErrorCodeTable.lookup("Search", 117571586L).message);
        // A code the table does not hold at all gets the same default as a code held only for
        // other interfaces.
        assertEquals("Sorry, something went wrong. Please try again later.",
                ErrorCodeTable.lookup("VodList", 12345L).message);
        // a node's message for one interface, and the platform's own HTTP texts by language
        assertEquals("The server refused the request.", ErrorCodeTable.lookupHttp("H403").message);
        // The system language is switched to "bg", so the H503 text after it comes in Bulgarian,
        // while H403 above was looked up before the switch.
        ConfigCenterWrapper.getInstance().set("cfg_app_system_lang", "bg");
        assertEquals("Услугата не е достъпна в момента. Моля, опитайте отново по-късно.",
                ErrorCodeTable.lookupHttp("H503").message);
    }
}
