/*
 * Parsed with strict set to false, so extra elements in the body are ignored.
 */
package com.huawei.videocloud.sdk.base.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The body the server sends instead of the reply asked for when the session is not valid:
 * &lt;Response&gt;&lt;errorCode&gt;..&lt;/errorCode&gt;&lt;/Response&gt;.
 */
@Root(name = "Response", strict = false)
public class FallbackResponse {

    /**
     * Stays 0 when the element is absent, and isExpired reads 0 as not expired; for example,
     * errorCode 3 gives true.
     */
    @Element(name = "errorCode", required = false)
    private int errorCode;

    /**
     * Any error code in a Response body ends the session.
     */
    public boolean isExpired() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
