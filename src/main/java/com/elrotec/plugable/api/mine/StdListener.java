/*
 * Two-way result callback: a map on success, or an error code and message on failure.
 */
package com.elrotec.plugable.api.mine;

import java.util.Map;

/**
 * Result of a "mine" request.
 */
public interface StdListener {

    void onSuccess(Map<String, String> result);

    void onFailure(String errorCode, String errorMsg);
}
