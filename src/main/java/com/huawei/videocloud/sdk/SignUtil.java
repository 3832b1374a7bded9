/*
 * Computes the two digests a gateway signature needs, both encoded as Base64 with NO_WRAP so that
 * no line breaks enter the output. Text is encoded as UTF-8 before hashing, so the same strings
 * give the same bytes on every device.
 */
package com.huawei.videocloud.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the JSON requests of the service gateway (WSSE UsernameToken with an app key). The app
 * key and secret are issued by the gateway's operator; none is built in.
 */
public final class SignUtil {

    public static final String APPKEY = "";

    public static final String APPSECRET = "";

    private SignUtil() {
    }

    /**
     * Base64 of the HMAC-SHA256 of the data under the key.
     */
    public static String hmacSha256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // A null key or data throws NullPointerException before anything is hashed.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA256 and SHA-256, so the checked exception is
            // rethrown unchecked rather than handled.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The WSSE password digest: Base64 of SHA-256 over nonce, creation time and app secret.
     */
    public static String buildPasswordDigest(String nonce, String created) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Order matters: nonce, then creation time, then the app secret, joined with no
            // separators before hashing.
            byte[] hash = digest.digest((nonce + created + APPSECRET).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
