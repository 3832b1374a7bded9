/*
 * Carries the parsed fallback body, when there is one, to whatever code catches it.
 */
package com.huawei.videocloud.sdk.base.bean;

import com.huawei.videocloud.sdk.base.response.FallbackResponse;

/**
 * Thrown when the server answers with a session error (a Response body) instead of the reply
 * asked for; unchecked, so it passes through MemService to BaseAsyncTask.
 */
public class SessionExpiredException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the no-argument constructor was used.
     */
    private final FallbackResponse response;

    public SessionExpiredException() {
        this(null);
    }

    public SessionExpiredException(FallbackResponse response) {
        // The message adds the error code when a body is given; for example, code 5 gives "session
        // expired: 5".
        super(response == null ? "session expired" : "session expired: " + response.getErrorCode());
        this.response = response;
    }

    public FallbackResponse getResponse() {
        return response;
    }
}
