// Stand-in for the Google Cast framework's context (obfuscated members: a = getSharedInstance,
// b = getSessionManager), which no registry serves as a plain jar. It reads the options provider
// named in the manifest, as the framework does, and holds the one session manager of the
// application.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class CastContext {

    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();
    private final Context application;

    private CastContext(Context application) {
        this.application = application;
    }

    public static synchronized CastContext a(Context context) {
        Context application = context.getApplicationContext();
        // A different application context makes a fresh instance with a new session manager, which
        // drops the old session and listeners; the Cast framework keeps one shared instance.
        if (instance == null || instance.application != application) {
            readOptions(application);
            instance = new CastContext(application);
        }
        return instance;
    }

    public SessionManager b() {
        return sessionManager;
    }

    /**
     * The provider is loaded and asked for options, which are then dropped, and
     * getAdditionalSessionProviders is never called; the Cast framework configures itself from
     * both.
     */
    private static void readOptions(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String provider = meta == null ? null
                    : meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            if (provider == null) {
                throw new IllegalStateException("no Cast options provider in the manifest");
            }
            ((OptionsProvider) Class.forName(provider).newInstance()).getCastOptions(context);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
