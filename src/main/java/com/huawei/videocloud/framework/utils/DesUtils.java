/*
 * Builds a hex authenticator string by triple-DES encrypting a dollar-separated record, and offers
 * MD5 and byte-to-hex helpers. generateAuthenticator picks the key material from algComb: either
 * the raw a3 bytes, or the first 8 characters of a salted MD5 of a3. It normalises that material
 * to 24 bytes with keyLengthInterception, puts a random number in front of the media fields,
 * encrypts with desEncrypt and hex-encodes the result with byte2hex. All calls share the one
 * SecureRandom instance.
 */
package com.huawei.videocloud.framework.utils;

import com.elrotec.framework.plugable.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES
 */
public final class DesUtils {

    /**
     * Modulus for getRandaom; it bounds the random prefix to at most seven digits.
     */
    private static final long RANDOM_CONSTANT = 10000000;

    private static final String TAG = "DesUtils";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * get authenticator for drm
     *
     * @param algComb    encrypt type
     * @param mediaId    content id
     * @param mediaType  media type
     * @param canPayTime can pay time
     * @param booking    rent period end date
     * @param a3         account authenticator
     * @return authenticator
     */
    public static String generateAuthenticator(String algComb, String mediaId, String mediaType, String canPayTime,
                                               String booking, String a3)
            throws GeneralSecurityException {
        String authenticator = null;
        byte[] finalBytes = null;
        // Only a null algComb or the values 0002 and 2 select a key; any other value leaves
        // finalBytes null, and the method returns null without encrypting.
        if (algComb == null) {
            finalBytes = a3.getBytes(Charset.forName("UTF-8"));
        } else if ("0002".equals(algComb) || "2".equals(algComb)) {
            String md5a3 = toHuaweiMD5(a3);
            finalBytes = md5a3.getBytes(Charset.forName("UTF-8"));
        }
        if (finalBytes != null) {
            final StringBuffer sbuf = new StringBuffer(getRandaom());
            // Record layout: random$mediaId$mediaType$canPayTime$booking$canPayTime, then two
            // fixed fields; canPayTime appears twice, and null fields are appended as the text
            // null.
            sbuf.append("$").append(mediaId).append("$").append(mediaType).append("$").append(canPayTime).append("$")
                    .append(booking).append("$").append(canPayTime).append("$Reserved$CTC");

            // In the MD5 branch the 8 hex characters give 8 key bytes, which keyLengthInterception
            // extends with 16 zero bytes to the 24 bytes DESede requires.
            finalBytes = desEncrypt(keyLengthInterception(finalBytes), sbuf.toString().getBytes(Charset.forName("UTF-8")));
            authenticator = byte2hex(finalBytes);
        }

        return authenticator;
    }

    /**
     * get MD5
     *
     * @param password encrypt string
     * @return MD5
     */
    public static String getMD5(String password) {
        MessageDigest digest;
        String md5 = "";
        try {
            digest = MessageDigest.getInstance("MD5");
            // A missing algorithm or an unsupported encoding is logged and yields an empty string.
            digest.update(password.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();
            md5 = bytesToHex1(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "getMD5 failed: " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "getMD5 failed: " + e.getMessage());
        }
        return md5;
    }

    private static String bytesToHex1(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit values are zero-padded, so an MD5 digest always becomes 32 lowercase
            // hex characters.
            if (hex.length() == 1) {
                ret.append("0").append(hex);
            } else {
                ret.append(hex);
            }
        }
        return ret.toString();
    }

    /**
     * use huawei md5 algorithm
     *
     * @param content string to encrypt
     */
    private static String toHuaweiMD5(String content) {
        if (content == null) {
            return null;
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "NoSuchAlgorithmException = " + e.fillInStackTrace());
            return null;
        }
        md5.update(content.getBytes(Charset.forName("UTF-8")));
        // A fixed suffix is hashed after the content, so the digest differs from a plain MD5 of
        // the content.
        md5.update("99991231".getBytes(Charset.forName("UTF-8")));
        byte[] b = md5.digest();
        StringBuilder md5sb = new StringBuilder();
        for (byte b1 : b) {
            // Unlike bytesToHex1, bytes below 0x10 give a single digit here, so the hex string is
            // 16 to 32 characters long; taking the first 8 is therefore always possible.
            md5sb.append(Integer.toHexString(b1 & 0xFF));
        }

        return md5sb.substring(0, 8);
    }

    /**
     * get random number
     */
    private static String getRandaom() {
        // nextLong() % 10000000 lies between -9999999 and 9999999; Math.abs maps it to 0..9999999,
        // which is printed without leading zeros.
        return String.valueOf(Math.abs(RANDOM.nextLong() % RANDOM_CONSTANT));
    }

    /**
     * DES encrypt
     *
     * @param key  encrypt key
     * @param data data to encrypt
     * @return encrypt data
     */
    private static byte[] desEncrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        final SecretKeySpec deskey = new SecretKeySpec(key, "DESede");
        // ECB mode needs no IV. An installed provider must offer this transformation name;
        // otherwise getInstance throws and the exception reaches the caller of
        // generateAuthenticator.
        final Cipher c1 = Cipher.getInstance("DESede/ECB/PKCS7Padding");
        c1.init(Cipher.ENCRYPT_MODE, deskey);
        final byte[] cipherByte = c1.doFinal(data);

        return cipherByte;
    }

    /**
     * normalize key length to 24, pad with zeros at the end
     *
     * @param rawkey raw key byte array
     */
    private static byte[] keyLengthInterception(byte[] rawkey) {
        final byte[] finalkey = new byte[24];
        // Longer keys are cut to 24 bytes; shorter ones are copied to the front and the rest stays
        // zero, e.g. 8 input bytes leave bytes 8 to 23 at zero.
        if (rawkey.length >= finalkey.length) {
            System.arraycopy(rawkey, 0, finalkey, 0, finalkey.length);
        } else {
            System.arraycopy(rawkey, 0, finalkey, 0, rawkey.length);
        }
        return finalkey;
    }

    /**
     * transform byte[] to hex string
     *
     * @param b byte array
     * @return hex string
     */
    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String tmp;
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF gives the unsigned value and single digits are zero-padded, so
            // each byte becomes two characters, e.g. -1 becomes FF and 10 becomes 0A.
            tmp = Integer.toHexString(b[i] & 0xFF);
            if (tmp.length() == 1) {
                sb.append('0').append(tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

}
