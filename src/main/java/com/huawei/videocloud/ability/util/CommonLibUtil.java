/*
 * Encrypts and decrypts strings with a process-wide AES key derived once from a fixed app
 * constant, Build.MODEL and the Android release, and supplies the hex conversion that AES128 uses.
 * encrypt prefixes 32 hex characters of random IV to an AES_CBC Base64 ciphertext, and decrypt
 * splits that layout back apart. Because the key depends on the device model and OS release, text
 * encrypted before either changes cannot be recovered afterwards.
 */
package com.huawei.videocloud.ability.util;

import android.os.Build;
import android.util.Base64;

import com.elrotec.framework.plugable.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class CommonLibUtil {
    public static final String TAG = "CommonLibUtil";
    private static byte[] mSecretKey;
    private static final int IV_LENGTH = 32;
    private static final int K_S = 256;

    /**
     * The 16 random IV bytes become exactly 32 hex characters, matching the IV_LENGTH split in
     * decrypt. Any failure is logged and null is returned.
     */
    static public String encrypt(String message) {
        try {
            SecureRandom srandom = new SecureRandom();
            byte[] iv = new byte[16];
            srandom.nextBytes(iv);
            return parseByte2HexStr(iv) + AES_CBC.encryptBase64(message, getAESKey(), iv);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "encrypt, NoSuchAlgorithmException:" + e);
        } catch (NoSuchPaddingException e) {
            Logger.e(TAG, "encrypt, NoSuchPaddingException:" + e);
        } catch (InvalidKeyException e) {
            Logger.e(TAG, "encrypt, InvalidKeyException:" + e);
        } catch (IllegalBlockSizeException e) {
            Logger.e(TAG, "encrypt, IllegalBlockSizeException:" + e);
        } catch (BadPaddingException e) {
            Logger.e(TAG, "encrypt, BadPaddingException:" + e);
        } catch (Exception e) {
            Logger.e(TAG, "encrypt, exception:" + e);
        }

        return null;
    }

    /**
     * A null message throws inside the try and, like any decryption or hex-parse failure, ends in
     * null. Input shorter than 32 characters also returns null.
     */
    static public String decrypt(String message) {
        String sRet = null;
        try {
            if (message.length() >= IV_LENGTH) {
                String iv = message.substring(0, IV_LENGTH);
                sRet = AES_CBC.desEncryptBase64(message.substring(IV_LENGTH), getAESKey(), parseHexStr2Byte(iv));
                return sRet;
            }
        } catch (Exception e1) {
            Logger.e(TAG, "decrypt, exception:" + e1);
        }

        return sRet;
    }

    /**
     * Computes the key on first use and caches it in mSecretKey. setAESKey recomputes it on every
     * call.
     */
    private static byte[] getAESKey() {
        if (mSecretKey == null) {
            setAESKey();
        }
        return mSecretKey;
    }

    static public void setAESKey() {
        mSecretKey = AES128.createPasswd(AppTypeUtils.OTT_HIMOVIE, Build.MODEL, "Android " + Build.VERSION.RELEASE);
    }

    /**
     * Draws a random 256-bit key and returns its 32 bytes as Base64. On failure it logs and
     * returns the initial value.
     */
    public static String generateKey() {
        String encodedKey = "";
        try {
            SecureRandom srandom = new SecureRandom();
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(K_S, srandom);

            SecretKey skey = kgen.generateKey();
            byte[] raw = skey.getEncoded();
            encodedKey = Base64.encodeToString(raw, 0);
        } catch (Exception e) {
            Logger.e(TAG, "generateKey, exception:" + e);
        }

        return encodedKey;
    }

    /**
     * Each byte is masked to 0 to 255 and left-padded to two uppercase digits, so 0x0A gives "0A"
     * and -1 gives "FF".
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Empty input returns null, an odd length ignores the last character, and non-hex characters
     * throw NumberFormatException. "FF" gives 15 * 16 + 15 = 255, stored as the byte -1.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() <= 0)
            return null;
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
