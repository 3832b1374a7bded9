/*
 * Stand-in for the eData statistics service: it keeps each reporting logic's parameters and
 * writes each event to the log instead of sending it to a statistics server.
 */
package com.elrotec.plugable.api;

import android.content.Context;

import com.elrotec.framework.plugable.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The statistics plug-in service ("StatService.IServiceStat").
 */
public class ServiceStatImpl implements IServiceStat {
    private static final String TAG = "ServiceStatImpl";

    private final Map<String, IstatLogic> logics = new ConcurrentHashMap<>();

    @Override
    public String create(Context context, String configFile, Map<String, String> params) {
        String id = configFile + '#' + logics.size();
        final Map<String, String> logicParams = new HashMap<>(params);
        logics.put(id, new IstatLogic() {
            @Override
            public void setParams(String key, String value) {
                logicParams.put(key, value);
            }

            @Override
            public void onEvent(String eventName, String tableName, Map<String, String> eventParams) {
                Logger.i(TAG, "event " + eventName + " into " + tableName + ": " + eventParams + ", app "
                        + logicParams.get("app_key") + ", user " + logicParams.get("app_uid"));
            }
        });
        return id;
    }

    @Override
    public IstatLogic getStatLogic(String id) {
        return logics.get(id);
    }
}
