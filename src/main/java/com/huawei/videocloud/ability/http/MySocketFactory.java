/*
 * SSL socket factory that lets a given SSLContext create each socket and then limits that socket's
 * enabled protocols to TLSv1.2 and TLSv1.3, keeping only those the platform supports. HttpUtils
 * installs it on HTTPS connections. All five createSocket overloads follow the same steps: create
 * the socket through the context's factory, log the supported and enabled protocols, replace the
 * enabled list, and log the result. A change to the protocol rule therefore has to be repeated in
 * every overload, or a connection that goes through a different overload will keep the platform
 * defaults.
 */
package com.huawei.videocloud.ability.http;

import com.elrotec.framework.plugable.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 
 * @description http请求安全协议处理类
 */
public class MySocketFactory extends SSLSocketFactory {
    private static final String TAG = "MySocketFactory";

    /**
     * Each createSocket asks this context for its socket factory again rather than keeping one, so
     * every socket is built by the context passed to the constructor.
     */
    private SSLContext sslContext;

    public MySocketFactory(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    public SSLContext getSSLContext() {
        return this.sslContext;
    }

    /**
     * Keeps the supported protocols in their supported order; for supported [TLSv1, TLSv1.1,
     * TLSv1.2] the result is [TLSv1.2], and it is an empty array when the platform supports
     * neither protocol.
     */
    private static String[] secureProtocols(SSLSocket ss) {
        List<String> result = new ArrayList<String>();
        for (String p : ss.getSupportedProtocols()) {
            if ("TLSv1.2".equals(p) || "TLSv1.3".equals(p)) {
                result.add(p);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    @Override
    public String[] getDefaultCipherSuites() {

        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {

        return null;
    }

    /**
     * Layered overload: wraps an existing connected socket, for example a proxy tunnel, for the
     * given host and port; the boolean is the standard flag that makes closing the SSL socket
     * close the wrapped one too.
     */
    @Override
    public Socket createSocket(Socket paramSocket, String paramString,
            int paramInt, boolean paramBoolean) throws IOException,
            UnknownHostException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket ss = (SSLSocket) factory.createSocket(paramSocket,
                paramString, paramInt, paramBoolean);

     
        // Logged before any change, so this line shows the platform's own defaults for comparison.
        StringBuilder prefix = new StringBuilder("createSocket");
        prefix.append(", SupportedProtocols: ");
        prefix.append(Arrays.toString(ss.getSupportedProtocols()));
        prefix.append(", EnabledProtocols");
        prefix.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, prefix.toString());

        // The enabled list is replaced by TLSv1.2 and TLSv1.3, each only where the platform
        // supports it. A protocol outside this list stays disabled even if the
        // platform supports it.
        String[] protocols = secureProtocols(ss);
        // The protocols are set before the socket is returned and before any handshake, which
        // begins only on startHandshake or the first read or write, so the new list governs the
        // handshake.
        ss.setEnabledProtocols(protocols);

        // Read back from the socket rather than from the array, so the log shows what the socket
        // actually kept.
        StringBuilder afterBuilder = new StringBuilder("createSocket");
        afterBuilder.append(", new EnabledProtocols");
        afterBuilder.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, afterBuilder.toString());

        return ss;
    }

    /**
     * Overload that resolves the host name and connects to the given port.
     */
    @Override
    public Socket createSocket(String paramString, int paramInt)
            throws IOException, UnknownHostException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket ss = (SSLSocket) factory.createSocket(paramString, paramInt);

        StringBuilder prefix = new StringBuilder("createSocket");
        prefix.append(", SupportedProtocols: ");
        prefix.append(Arrays.toString(ss.getSupportedProtocols()));
        prefix.append(", EnabledProtocols");
        prefix.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, prefix.toString());

        String[] protocols = secureProtocols(ss);
        ss.setEnabledProtocols(protocols);

        StringBuilder afterBuilder = new StringBuilder("createSocket");
        afterBuilder.append(", new EnabledProtocols");
        afterBuilder.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, afterBuilder.toString());

        return ss;
    }

    /**
     * Overload that connects to an already resolved address.
     */
    @Override
    public Socket createSocket(InetAddress paramInetAddress,
            int paramInt) throws IOException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket ss = (SSLSocket) factory.createSocket(paramInetAddress,
                paramInt);

        StringBuilder prefix = new StringBuilder("createSocket");
        prefix.append(", SupportedProtocols: ");
        prefix.append(Arrays.toString(ss.getSupportedProtocols()));
        prefix.append(", EnabledProtocols");
        prefix.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, prefix.toString());
        
        String[] protocols = secureProtocols(ss);
        ss.setEnabledProtocols(protocols);

        StringBuilder afterBuilder = new StringBuilder("createSocket");
        afterBuilder.append(", new EnabledProtocols");
        afterBuilder.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, afterBuilder.toString());

        return ss;
    }

    /**
     * Overload that connects to the host and also binds the given local address and port.
     */
    @Override
    public Socket createSocket(String paramString, int paramInt1,
            InetAddress paramInetAddress, int paramInt2) throws IOException,
            UnknownHostException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket ss = (SSLSocket) factory.createSocket(paramString, paramInt1,
                paramInetAddress, paramInt2);
        
        StringBuilder prefix = new StringBuilder("createSocket");
        prefix.append(", SupportedProtocols: ");
        prefix.append(Arrays.toString(ss.getSupportedProtocols()));
        prefix.append(", EnabledProtocols");
        prefix.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, prefix.toString());

        String[] protocols = secureProtocols(ss);
        ss.setEnabledProtocols(protocols);

        StringBuilder afterBuilder = new StringBuilder("createSocket");
        afterBuilder.append(", new EnabledProtocols");
        afterBuilder.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, afterBuilder.toString());

        return ss;
    }

    /**
     * Overload that connects to a resolved remote address while binding the given local address
     * and port.
     */
    @Override
    public Socket createSocket(InetAddress paramInetAddress1, int paramInt1,
            InetAddress paramInetAddress2, int paramInt2) throws IOException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        SSLSocket ss = (SSLSocket) factory.createSocket(paramInetAddress1,
                paramInt1, paramInetAddress2, paramInt2);
        
        StringBuilder prefix = new StringBuilder("createSocket");
        prefix.append(", SupportedProtocols: ");
        prefix.append(Arrays.toString(ss.getSupportedProtocols()));
        prefix.append(", EnabledProtocols");
        prefix.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, prefix.toString());

        String[] protocols = secureProtocols(ss);
        ss.setEnabledProtocols(protocols);

        StringBuilder afterBuilder = new StringBuilder("createSocket");
        afterBuilder.append(", new EnabledProtocols");
        afterBuilder.append(Arrays.toString(ss.getEnabledProtocols()));
        Logger.i(TAG, afterBuilder.toString());
        return ss;
    }

}
