/*
 * Wraps AES-CBC encryption with a caller-supplied key and IV in three pairs: Base64 text with
 * PKCS7 padding, Base64 for raw bytes, and raw bytes with no padding. Every encrypt method
 * zero-fills the plaintext up to a multiple of the cipher block size before encrypting. The string
 * decryptors trim their result, which strips those zero bytes along with any surrounding
 * whitespace. Each pair round-trips only with the same key and IV, and every failure propagates as
 * an exception to the caller.
 */
package com.huawei.videocloud.ability.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES_CBC {
    // AES加密
    public static String encryptBase64(String encryptStr, byte[] keyBytes, byte[] ivBytes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        int blockSize = cipher.getBlockSize();
        byte[] plaintext = encryptStr.trim().getBytes(Charset.forName("UTF-8"));
        int plaintextLength = plaintext.length;
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }
        byte[] plaintextToEncrypt = new byte[plaintextLength];
        System.arraycopy(plaintext, 0, plaintextToEncrypt, 0, plaintext.length);
        SecretKeySpec keyspec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        byte[] encrypted = cipher.doFinal(plaintextToEncrypt);
        return Base64.encodeToString(encrypted, 0);
    }

    /**
     * Unlike the string variant, the bytes are not trimmed. A 20-byte input is zero-filled to 32
     * bytes before PKCS7 adds its own block.
     */
    public static String encryptBase64img(byte[] encryptStr, byte[] keyBytes, byte[] ivBytes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        int blockSize = cipher.getBlockSize();
        int plaintextLength = encryptStr.length;
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }
        byte[] plaintextToEncrypt = new byte[plaintextLength];
        System.arraycopy(encryptStr, 0, plaintextToEncrypt, 0, encryptStr.length);
        SecretKeySpec keyspec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        byte[] encrypted = cipher.doFinal(plaintextToEncrypt);
        return Base64.encodeToString(encrypted, 0);
    }

    // AES解密
    public static String desEncryptBase64(String decryptStr, byte[] keyBytes, byte[] ivBytes) throws Exception {
        byte[] encrypted = Base64.decode(decryptStr, 0);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        SecretKeySpec keyspec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(ivBytes);

        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        byte[] original = cipher.doFinal(encrypted);

        String originalString = new String(original, Charset.forName("UTF-8"));
        return originalString.trim();
    }

    /**
     * The returned bytes still carry the zero fill that encryptBase64img added, because nothing
     * trims them.
     */
    public static byte[] desEncryptBase64img(String decryptStr, byte[] keyBytes, byte[] ivBytes) throws Exception {
        byte[] encrypted = Base64.decode(decryptStr, 0);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        SecretKeySpec keyspec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(ivBytes);

        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        return cipher.doFinal(encrypted);
    }

    /**
     * NoPadding requires an input length that is a multiple of the block size, which the manual
     * zero fill guarantees; 17 bytes become 32. An input that trims to nothing yields an empty
     * result.
     */
    public static byte[] encrypt(String encryptStr, byte[] keyBytes, byte[] ivBytes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        int blockSize = cipher.getBlockSize();
        byte[] plaintext = encryptStr.trim().getBytes(Charset.forName("UTF-8"));
        int plaintextLength = plaintext.length;

        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }

        byte[] plaintextToEncrypt = new byte[plaintextLength];
        System.arraycopy(plaintext, 0, plaintextToEncrypt, 0, plaintext.length);
        SecretKeySpec keyspec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(ivBytes);

        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

        byte[] encrypted = cipher.doFinal(plaintextToEncrypt);

        return encrypted;
    }

    // AES解密
    public static String desEncrypt(byte[] encrypted, byte[] keyBytes, byte[] ivBytes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        SecretKeySpec keyspec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(ivBytes);

        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        byte[] original = cipher.doFinal(encrypted);
        String originalString = new String(original, Charset.forName("UTF-8"));
        return originalString.trim();
    }
}
