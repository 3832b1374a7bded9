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
    public final CastOptions options;
    private final Context application;

    private CastContext(Context application, CastOptions options) {
        this.application = application;
        this.options = options;
    }

    public static synchronized CastContext a(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new CastContext(application, readOptions(application));
        }
        return instance;
    }

    public SessionManager b() {
        return sessionManager;
    }

    private static CastOptions readOptions(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String provider = meta == null ? null
                    : meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            if (provider == null) {
                throw new IllegalStateException("no Cast options provider in the manifest");
            }
            return ((OptionsProvider) Class.forName(provider).newInstance()).getCastOptions(context);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
