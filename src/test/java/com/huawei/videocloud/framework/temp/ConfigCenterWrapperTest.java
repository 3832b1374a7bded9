/*
 * Exercises the config centre that LoadConfigStartUp builds, as seen by one consumer. The consumer
 * is registered under "usermgr.IServiceUserMgr", declares the keys it reads and the keys it
 * writes, and gets a fetcher for both; changes to its readable key are pushed to its
 * onConfigChange. The app context and the consumer must be registered before startUp, which hands
 * out the fetcher. The tests check what ConfigCenterWrapper then returns, that unlisted keys and
 * wrong value types are refused, and which values survive a second startUp.
 */
package com.huawei.videocloud.framework.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrotec.framework.foundation.Framework;
import com.huawei.videocloud.framework.center.IConfigConsumer;
import com.huawei.videocloud.framework.center.IConfigFetcher;
import com.huawei.videocloud.framework.component.startup.impl.LoadConfigStartUp;
import com.huawei.videocloud.framework.glidecache.GlideUrlNoEpgImage;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until App compiles
public class ConfigCenterWrapperTest {

    /** The user manager plug-in's side of the config centre: it writes what login returns. */
    private static final class UserMgrConsumer implements IConfigConsumer {
        /**
         * Set by setConfigFetcher when startUp runs; null before that.
         */
        IConfigFetcher fetcher;
        /**
         * Every change pushed to the consumer, by key; a repeated key keeps its latest value.
         */
        final Map<String, Object> changes = new HashMap<>();

        @Override
        public void setConfigFetcher(IConfigFetcher configFetcher) {
            fetcher = configFetcher;
        }

        @Override
        public String[] registerReadableConfig() {
            // The key whose changes the first test expects to reach onConfigChange.
            return new String[] {"cfg_app_system_lang"};
        }

        @Override
        public String[] registerWritableConfig() {
            // The keys this consumer may set through the fetcher; cfg_top_user_id, which is not
            // listed, is refused.
            return new String[] {"cfg_hvs_server_url", "cfg_top_currency_code", "cfg_top_currency_code_text"};
        }

        @Override
        public void onConfigChange(String key, Object obj) {
            changes.put(key, obj);
        }
    }

    private final UserMgrConsumer userMgr = new UserMgrConsumer();

    @Before
    public void startConfigCentre() {
        // The context has to be registered before startUp runs.
        EnvironmentEx.registAppContext(RuntimeEnvironment.getApplication());
        Framework.getInstance().registerService("usermgr.IServiceUserMgr", userMgr);
        // Reads the registered services and gives userMgr its fetcher.
        LoadConfigStartUp.getInstance().startUp();
    }

    @Test
    public void valuesSetAtLoginReachTheWrapperAndItsHooks() {
        HashMap<String, String> currencyText = new HashMap<>();
        currencyText.put("en", "Dollar");
        assertTrue(userMgr.fetcher.set("cfg_hvs_server_url", "http://localhost:8080/", userMgr));
        assertTrue(userMgr.fetcher.set("cfg_top_currency_code", "USD", userMgr));
        // A HashMap is accepted for the text key, and its one entry, "Dollar", is what
        // getCurrencyCodeText gives back.
        assertTrue(userMgr.fetcher.set("cfg_top_currency_code_text", currencyText, userMgr));

        ConfigCenterWrapper wrapper = ConfigCenterWrapper.getInstance();
        assertEquals("http://localhost:8080/", wrapper.getCurrentEpgUrl());
        assertEquals("Dollar", wrapper.getCurrencyCodeText());
        // the wrapper's change hook hands the EPG URL to the image loader
        assertEquals("http://localhost:8080/posters/1.png", new GlideUrlNoEpgImage("/posters/1.png").toStringUrl());

        // A write through the wrapper to the readable key is pushed to the consumer and can be
        // read back through its fetcher.
        wrapper.set("cfg_app_system_lang", "fr");
        assertEquals("fr", userMgr.changes.get("cfg_app_system_lang"));
        assertEquals("fr", userMgr.fetcher.get("cfg_app_system_lang", userMgr));
    }

    @Test
    public void unregisteredKeysAndWrongTypesAreRefusedAndSavedValuesOutliveARestart() {
        // This key is not among the consumer's writable keys.
        assertFalse(userMgr.fetcher.set("cfg_top_user_id", "u1", userMgr));
        // An Integer is refused for a key that holds text.
        assertFalse(userMgr.fetcher.set("cfg_top_currency_code", 42, userMgr));
        // A TreeMap is refused for the key that took a HashMap in the first test.
        assertFalse(userMgr.fetcher.set("cfg_top_currency_code_text", new java.util.TreeMap<String, String>(), userMgr));
        // Nothing is stored yet, so the read gives null and the wrapper's currency code is empty.
        assertNull(userMgr.fetcher.get("cfg_hvs_server_url", userMgr));
        assertEquals("", ConfigCenterWrapper.getInstance().getCurrencyCode());

        userMgr.fetcher.set("cfg_hvs_server_url", "http://localhost:9090/", userMgr);
        userMgr.fetcher.set("cfg_top_currency_code", "EUR", userMgr);
        // A second startUp acts as a restart of the config centre.
        LoadConfigStartUp.getInstance().startUp();
        // cfg_hvs_server_url is kept in shared preferences, the currency code only in memory
        assertEquals("http://localhost:9090/", ConfigCenterWrapper.getInstance().getCurrentEpgUrl());
        assertEquals("", ConfigCenterWrapper.getInstance().getCurrencyCode());
    }
}
