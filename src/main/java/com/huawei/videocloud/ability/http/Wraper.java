/*
 * Immutable description of one request, built by Builder and read through getters. The last path
 * segment names the message, and each instance takes a process-wide unique id from a shared
 * counter when it is constructed. Query parameters, raw message and response format are fixed
 * values, not taken from the builder.
 */
package com.huawei.videocloud.ability.http;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request to the content platform: the message name (path, e.g. "VodList"), the method, the
 * payload and the class of the response. Login, Authenticate and Logout are told apart by the name.
 *
 * @param <P> payload type
 * @param <R> response type
 */
public class Wraper<P, R> {

    /**
     * Shared by all instances; incrementAndGet keeps ids unique across threads and starts them at
     * 1.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final Class<R> responseClass;

    private final String path;

    private final HttpMethod method;

    private final P payload;

    /**
     * Assigned once per object at construction, so two Wrapers built from one Builder get
     * different ids.
     */
    private final int msgID = SEQUENCE.incrementAndGet();

    private Wraper(Builder<P, R> builder) {
        this.responseClass = builder.responseClass;
        this.path = builder.path;
        this.method = builder.method;
        this.payload = builder.payload;
    }

    public String getPath() {
        return path;
    }

    /**
     * @return the query parameters; the payload goes in the body, so there are none
     */
    public List<NameValuePair> getParams() {
        return new ArrayList<NameValuePair>();
    }

    public boolean isLogin() {
        return "Login".equals(messageName());
    }

    /**
     * @return true for a login to the EDS (the address server) rather than the EPG
     */
    public boolean isLoginEDS() {
        // Example: a path such as "a/EDS/Login" gives true, while "a/EPG/Login" gives false
        // because it lacks "/EDS/".
        return isLogin() && path.contains("/EDS/");
    }

    public boolean isAuthenticate() {
        return "Authenticate".equals(messageName());
    }

    public boolean isLogout() {
        return "Logout".equals(messageName());
    }

    public int getMsgID() {
        return msgID;
    }

    public HttpMethod getMethod() {
        return method;
    }

    /**
     * @return 0: XML body and answer
     */
    public int getResponseFormat() {
        return 0;
    }

    /**
     * @return a raw body to send instead of the payload; none
     */
    public String getMessage() {
        return null;
    }

    public P getPayload() {
        return payload;
    }

    public Class<R> getResponseClass() {
        return responseClass;
    }

    private String messageName() {
        // Text after the last slash. For example, "/EPG/XML/VodList" gives "VodList". A path with
        // no slash gives itself, because lastIndexOf is -1 and substring(0) is used. A null path
        // gives "", which matches none of the names.
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Builds a Wraper; the method defaults to POST.
     */
    public static class Builder<P, R> {
        private final Class<R> responseClass;
        private final String path;
        private HttpMethod method = HttpMethod.POST;
        private P payload;

        public Builder(Class<R> responseClass, String path) {
            this.responseClass = responseClass;
            this.path = path;
        }

        public Builder<P, R> setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder<P, R> setPayload(P payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Each call builds a new Wraper with a new msgID from the builder's current values, so
         * later builder changes do not reach it.
         */
        public Wraper<P, R> create() {
            return new Wraper<P, R>(this);
        }
    }
}
