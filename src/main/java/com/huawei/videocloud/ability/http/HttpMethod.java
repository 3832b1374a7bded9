/*
 * The request methods a Wraper can carry; its Builder uses POST unless setMethod is called.
 */
package com.huawei.videocloud.ability.http;

/**
 * HTTP method of a request.
 */
public enum HttpMethod {
    GET, POST, DELETE
}
