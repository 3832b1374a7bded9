/*
 * Builds a TLS socket factory whose trust store holds only one certificate read from the app's
 * assets: server_pro.crt for "pro" and server_test.crt for any other environment, including null.
 * Any failure while loading the certificate or initialising the context is logged and yields null
 * instead of an exception, so callers must handle a null factory.
 */
package com.huawei.lark.push.mqtt.ssl;

import android.content.Context;

import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.logging.DeviceUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class SslSocketFactoryCreator {
    private String tag = "MqttSSLSocketFactoryFactory";

    /**
     * 创建只信任assets中证书的SslSocketFactory
     * @param context android应用上下文
     * @param environment 环境
     * @return 加载到证书后的SslSocketFactory，失败时为null
     */
    public final SSLSocketFactory createSocketFactory(Context context, String environment) {

        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");

            // 读取证书
            Certificate ca = loadCertificate(context, environment);

            // 创建一个默认类型的keystore
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with a null stream creates an empty keystore; it must be loaded before
            // setCertificateEntry, or that call throws KeyStoreException.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // 创建一个默认算法的TrustManager
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Null key managers mean no client certificate is presented, and a null SecureRandom
            // lets the platform use its default.
            sslContext.init(null, tmf.getTrustManagers(), null);

        } catch (KeyManagementException | NoSuchAlgorithmException | CertificateException
                | IOException | KeyStoreException e) {
            // All five caught exception types are logged under the same message.
            PrefixedLogger.Holder.INSTANCE.error(tag, "createSocketFactory  KeyManagementException", e);
            return null;
        }
        return sslContext.getSocketFactory();
    }

    /**
     * 加载证书文件从assets
     * @param context android应用上下文
     * @param environment 环境标记 pro表示正式环境，默认为测试环境
     * @return 证书元
     * @throws CertificateException 证书转换java可用时，异常
     * @throws IOException 读流异常
     */
    private Certificate loadCertificate(Context context, String environment)
            throws CertificateException, IOException {
        // 读取证书
        String certificateFileName;
        if ("pro".equals(environment)) {
            certificateFileName = "server_pro.crt";
        } else {
            certificateFileName = "server_test.crt";
        }

        BufferedInputStream bis = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            bis = new BufferedInputStream(context.getAssets().open(certificateFileName));
            Certificate ca = cf.generateCertificate(bis);

            // The cast holds because an X.509 CertificateFactory produces X509Certificate
            // instances.
            PrefixedLogger.Holder.INSTANCE.info(tag, "ca=" + ((X509Certificate) ca).getSubjectDN());
            PrefixedLogger.Holder.INSTANCE.info(tag, "key=" + ca.getPublicKey());
            return ca;
        } finally {
            // The stream is closed even when parsing fails; bis is still null if opening the asset
            // threw.
            DeviceUtils.close(bis);
        }
    }
}
