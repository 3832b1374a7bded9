/*
 * Callers create a reporting logic once, keep the returned id, and fetch the logic with
 * getStatLogic(id) to report events.
 */
package com.elrotec.plugable.api;

import android.content.Context;

import java.util.Map;

/**
 * Statistics plug-in service ("StatService.IServiceStat"): creates reporting logics.
 */
public interface IServiceStat {

    /**
     * Creates a reporting logic from a config file and parameters.
     * @return the id to get the logic with
     */
    String create(Context context, String configFile, Map<String, String> params);

    IstatLogic getStatLogic(String id);
}
