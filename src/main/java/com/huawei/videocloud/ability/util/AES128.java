/*
 * Derives a 16-byte AES key from a string plus device details, and encrypts or decrypts text with
 * AES in CBC mode using a self-describing string layout. aesEncrypt emits "CBC_", then the random
 * IV as 32 hex characters, then the hex ciphertext. aesDecryptCBC splits that same layout back
 * apart, so the two must change together. Hex conversion in both directions is delegated to
 * CommonLibUtil.
 */
package com.huawei.videocloud.ability.util;

import com.elrotec.framework.plugable.Logger;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES128 {
    private static final String TAG = "AES128";
    private static final int AES128_KEY_BITES_LENGTH = 16;
    private static final int CBC_LENGTH = 4;
    private static final int IV_LENGTH = 32;

    /**
     * The key is reversed first. Its UTF-8 bytes, then those of model plus sysVersion, are
     * XOR-folded into 16 bytes by index modulo 16, so with a 20-byte key, bytes 16 to 19 fold onto
     * positions 0 to 3. An input shorter than 16 bytes leaves the later positions untouched by
     * that input.
     */
    public static byte[] createPasswd(String key, String model, String sysVersion) {
        key = new StringBuilder(key).reverse().toString();
        String representOfDevice = model + sysVersion;
        byte[] passwd = new byte[AES128_KEY_BITES_LENGTH];
        for (int i = 0; i < AES128_KEY_BITES_LENGTH; i++) {
            passwd[i] = 0;
        }
        byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
        for (int i = 0; i < keyBytes.length; i++) {
            passwd[i % AES128_KEY_BITES_LENGTH] ^= keyBytes[i];
        }
        keyBytes = representOfDevice.getBytes(Charset.forName("UTF-8"));
        for (int i = 0; i < keyBytes.length; i++) {
            passwd[i % AES128_KEY_BITES_LENGTH] ^= keyBytes[i];
        }
        return passwd;
    }

    /**
     * Null or empty input comes back unchanged, and any cipher failure returns null. A 5-byte
     * message pads to one 16-byte block, so the result is 4 + 32 + 32 = 68 characters.
     */
    public static String aesEncrypt(byte[] key, String message) {
        if (message == null || "".equals(message)) {
            return message;
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        SecureRandom srandom = new SecureRandom();
        byte[] initializationVector = new byte[16];
        srandom.nextBytes(initializationVector);
        IvParameterSpec cbcIvSpec = new IvParameterSpec(initializationVector);

        byte[] cipherText;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, cbcIvSpec);
            cipherText = cipher.doFinal(message.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            Logger.e(TAG, "aesEncrypt, exception:" + e);
            return null;
        }
        message = "CBC_" + CommonLibUtil.parseByte2HexStr(initializationVector) + CommonLibUtil.parseByte2HexStr(cipherText);
        return message;
    }

    /**
     * Returns null for fewer than 36 characters or a missing prefix. Exactly 36 characters leaves
     * an empty ciphertext, which parseHexStr2Byte turns into null, so that result is also null.
     */
    public static String aesDecryptCBC(byte[] key, String message) {
        String plainText = null;

        // message的前面36 char(4 + 32): 4位'CBC_'字符串和32位IV.
        if (message.length() < (IV_LENGTH+CBC_LENGTH) || !message.startsWith("CBC_")) {
            return plainText;
        }

        // Characters 4 to 35 hold the IV, which decodes to the 16 bytes CBC needs.
        String ivPrefix = message.substring(CBC_LENGTH, IV_LENGTH+CBC_LENGTH);
        IvParameterSpec cbcIvSpec = new IvParameterSpec(CommonLibUtil.parseHexStr2Byte(ivPrefix));

        byte[] encryptMsg = CommonLibUtil.parseHexStr2Byte(message.substring(IV_LENGTH+CBC_LENGTH));
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, cbcIvSpec);
            if (encryptMsg != null) {
                plainText = new String(cipher.doFinal(encryptMsg), Charset.forName("UTF-8"));
            }
        } catch (Exception e) {
            Logger.e(TAG, "aesDecryptCBC, exception:" + e);
        }

        return plainText;
    }
}
