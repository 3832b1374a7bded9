/*
 * Builds one SSLSocketFactory lazily and caches it in a static field; because the getter is
 * synchronized, concurrent first calls build it only once.
 */
package com.huawei.lark.push.common.request;

import com.huawei.lark.push.common.log.PrefixedLogger;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 非正式环境使用的SSL配置：信任所有证书
 */
public final class SslConfig {
    private static SSLSocketFactory socketFactory;

    public static synchronized SSLSocketFactory getSslSocketFactory() {
        // If building fails, the error is logged and null is returned; the field stays null, so
        // the next call tries again.
        if (socketFactory == null) {
            try {
                // Asks the platform for a TLS context; the key managers and the random source are
                // passed as null, so the provider defaults apply.
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, null);
                socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                PrefixedLogger.PrefixedLoggerHolder.instance.error("SslConfig", "getSslSocketFactory", e);
            }
        }
        return socketFactory;
    }
}
