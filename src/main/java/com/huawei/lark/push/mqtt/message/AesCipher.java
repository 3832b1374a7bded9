/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, producing and accepting
 * Base64 text. The key is a 16-character string used as its UTF-8 bytes. Both directions build the
 * IV from the same ivHex string, so text from encrypt decrypts only with the same key and the same
 * ivHex. randomSuffix yields exactly 16 characters, which is the key length checkArgs requires.
 */
package com.huawei.lark.push.mqtt.message;

import android.support.annotation.VisibleForTesting;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加解密
 */

public final class AesCipher {

    /**
     * 初始化向量
     */
    private static String ivHex = "0123456789abcdef";

    public static String randomSuffix() {
        // A UUID string has 36 characters, so the last 16 are the final 12 hex digits, the dash
        // before them and the three digits before that dash.
        String suffix = UUID.randomUUID().toString();
        return suffix.substring(suffix.length() - 16);
    }

    /**
     * 加密
     *
     * @param string 被加密的原文
     * @param key    加密的密钥
     * @return 加密后的字符串
     */
    public static String encrypt(String string, String key)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Throws an unchecked SecurityException, not one of the declared checked exceptions, for a
        // null text or a key that is not exactly 16 chars long.
        checkArgs(string, key, "can not encypt a null String!",
                "can not encypt a string with an invalid key!");
        Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The length rule counts chars, not bytes, so a 16-char key containing non-ASCII
        // characters encodes to more than 16 bytes and init rejects it with InvalidKeyException.
        byte[] bytes = key.getBytes(Charset.forName("UTF-8"));

        SecretKeySpec secretKey;
        secretKey = new SecretKeySpec(bytes, "AES");

        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey,
                new IvParameterSpec(ivHex.getBytes(Charset.forName("UTF-8"))));
        byte[] encryptText = encryptCipher.doFinal(string.getBytes(Charset.forName("UTF-8")));
        // Flag 2 is Base64.NO_WRAP, so the output is a single line without line breaks; decrypt
        // decodes with the same flag.
        return Base64.encodeToString(encryptText, 2);
    }

    @VisibleForTesting(otherwise = 2)
    private static void checkArgs(String string, String key, String msg, String msgkey) {
        if (string == null) {
            throw new SecurityException(msg);
        }

        if (key == null || key.length() != 16) {
            throw new SecurityException(msgkey);
        }
    }

    /**
     * 解密
     *
     * @param string 带解密的字符串
     * @param key    解密的密钥
     * @return 解密后的字符串
     */
    public static String decrypt(String string, String key)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        checkArgs(string, key, "can not decrypt a null string!",
                "can not decrypt a string with an invalid key!");
        byte[] bytes = key.getBytes(Charset.forName("UTF-8"));
        SecretKeySpec secretKey = new SecretKeySpec(bytes, "AES");
        Cipher dencryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        dencryptCipher.init(Cipher.DECRYPT_MODE, secretKey,
                new IvParameterSpec(ivHex.getBytes(Charset.forName("UTF-8"))));
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException; a
        // wrong key or IV usually surfaces at doFinal as BadPaddingException.
        byte[] decode = Base64.decode(string, 2);
        byte[] decryptText = dencryptCipher.doFinal(decode);
        return new String(decryptText, Charset.forName("UTF-8"));
    }

}
