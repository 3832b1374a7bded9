/*
 * Callers set shared parameters with setParams, then report each event through onEvent.
 */
package com.elrotec.plugable.api;

import java.util.Map;

/**
 * A reporting logic of the statistics service.
 */
public interface IstatLogic {

    void setParams(String key, String value);

    void onEvent(String eventName, String tableName, Map<String, String> params);
}
