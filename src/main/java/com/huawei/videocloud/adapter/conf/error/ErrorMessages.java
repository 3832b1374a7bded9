/*
 * Keeps two static maps that are filled once in the static block and only read afterwards:
 * interface name to its set of error codes, and interface name to a two-entry text array. Also
 * reads raw XML resources into beans with simple-xml, using the context from SessionService.
 */
package com.huawei.videocloud.adapter.conf.error;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.sdk.mem.bean.LanguageType;
import com.elrotec.framework.plugable.Logger;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.simpleframework.xml.core.Persister;

/**
 * The error codes the platform itself defines, with one text per interface in English and in the
 * local language (Bulgarian); and the loading of the error tables from raw resources.
 */
public final class ErrorMessages {

    private static final String TAG = "ErrorMessages";

    private static final Map<String, Set<Long>> CODES = new HashMap<String, Set<Long>>();

    private static final Map<String, String[]> MESSAGES = new HashMap<String, String[]>();

    static {
        // Example: contains("HTTP", 503) is true and contains("HTTP", 401) is false; any other
        // interface name gives false.
        CODES.put("HTTP", new HashSet<Long>(Arrays.asList(400L, 404L, 500L, 502L, 503L, 504L)));
        MESSAGES.put("HTTP", new String[] {"The service is not available now. Please try again later.",
                "Услугата не е достъпна в момента. Моля, опитайте отново по-късно."});
    }

    private ErrorMessages() {
    }

    public static boolean contains(String intf, long code) {
        Set<Long> codes = CODES.get(intf);
        return codes != null && codes.contains(code);
    }

    public static String getMessage(String intf, LanguageType type) {
        String[] messages = MESSAGES.get(intf);
        // Index 0 is English and index 1 the local text. Any type other than LOCALE, null
        // included, gives English, and an unknown interface gives null.
        return messages == null ? null : messages[type == LanguageType.LOCALE ? 1 : 0];
    }

    /**
     * Reads a raw XML resource into the class; null when it cannot be read.
     */
    public static <T> T load(Class<T> type, int rawResId) {
        try {
            InputStream in = SessionService.getAppContext().getResources().openRawResource(rawResId);
            try {
                return new Persister().read(type, in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing resource, a parse error or a failed close all end here and return null
            // after logging, even when the read itself succeeded.
            Logger.e(TAG, "load " + rawResId + ": " + e);
            return null;
        }
    }
}
