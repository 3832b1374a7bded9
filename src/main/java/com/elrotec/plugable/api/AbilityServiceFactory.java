/*
 * Keeps one instance whose single IHttpService object is shared by every caller of getHttpService.
 * Clearing acts on whatever HttpResponseCache the process installed, so it affects every HTTP user
 * of that cache.
 */
package com.elrotec.plugable.api;

import android.net.http.HttpResponseCache;

import com.elrotec.framework.plugable.Logger;

import java.io.IOException;

/**
 * Hands out the shared abilities of the plug-ins.
 */
public final class AbilityServiceFactory {
    private static final String TAG = "AbilityServiceFactory";

    private static final AbilityServiceFactory INSTANCE = new AbilityServiceFactory();

    /**
     * The HTTP ability: its cache is the process's installed HttpResponseCache.
     */
    private final IHttpService httpService = new IHttpService() {
        @Override
        public void clearHttpCache() {
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            // With no cache installed there is nothing to clear, so the call returns quietly.
            if (cache == null) {
                return;
            }
            try {
                cache.delete();
            } catch (IOException e) {
                // A failed delete is logged and not rethrown, so callers never see the
                // IOException.
                Logger.w(TAG, "clearHttpCache failed: " + e.getMessage());
            }
        }
    };

    private AbilityServiceFactory() {
    }

    public static AbilityServiceFactory getInstance() {
        return INSTANCE;
    }

    public IHttpService getHttpService() {
        return httpService;
    }

    /**
     * The HTTP ability.
     */
    public interface IHttpService {
        void clearHttpCache();
    }
}
