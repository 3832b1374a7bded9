/*
 * Supplies the base URLs that BaseClient builds requests on, both taken from session data. The
 * plain URL comes from the SessionService singleton. The HTTPS URL prefers the injected service's
 * current session and falls back to the singleton when there is no session or it has no HTTPS URL.
 */
package com.huawei.videocloud.adapter.client;

import android.text.TextUtils;

import com.google.inject.Singleton;
import com.huawei.videocloud.adapter.cache.Session;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.elrotec.framework.plugable.Logger;

@Singleton
public final class MemClient extends BaseClient {
    private SessionService sessionService2 = null;

    public MemClient(SessionService sessionService) {
        super(sessionService);
        this.sessionService2 = sessionService;
    }

    @Override
    protected final String getBaseUrl() {
        String epgUrl = SessionService.getInstance().getEpgUrl();
        String result = epgUrl;
        // A null or empty EPG URL is logged and turned into an empty string, so callers never
        // receive null here.
        if (TextUtils.isEmpty(epgUrl)) {
            Logger.i("MemClient", "epgHost is null!");
            result = "";
        }

        return result;
    }

    @Override
    protected final String getHttpsBaseUrl() {
        Session session = this.sessionService2.getSession();
        return session != null && session.getEpgHttpsUrl() != null ? session.getEpgHttpsUrl() : SessionService.getInstance().getEpgHttpsUrl();
    }
}
