// Stand-in for an Adjust event: a token and partner parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    public final String eventToken;

    public final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addPartnerParameter(String key, String value) {
        // No checks here; the SDK skips empty keys or values.
        partnerParameters.put(key, value);
    }
}
