/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and derives 16-character
 * keys from SHA-256 digests. encrypt picks a random 16-character IV when none is given, encrypts
 * the UTF-8 bytes, Base64-encodes the result and prefixes the IV as uppercase hex. decrypt
 * reverses this by splitting off the first 32 hex characters and turning them back into the IV
 * through hexStringToString. Exceptions inside the cipher blocks are logged and become a null
 * return.
 */
package com.huawei.videocloud.framework.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.elrotec.framework.plugable.Logger;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    private static final String TAG = "CipherUtils";

    /**
     * transform string to hex
     */
    private static String getHexString(String data) {
        // Null or empty input is returned unchanged.
        String result = data;

        if (!TextUtils.isEmpty(data)) {
            StringBuilder sBuffer = new StringBuilder();
            byte[] buf = data.getBytes(Charset.forName("UTF-8"));

            for (byte b : buf) {
                // The IV characters from randomIv are hex digits and '-', all at least 0x2D, so
                // each becomes exactly two digits and a 16-character IV becomes 32.
                sBuffer.append(String.format("%x", b & 0xFF));
            }

            result = sBuffer.toString();

            result = result.toUpperCase();
        }

        return result;
    }

    /**
     * transform hex string to string
     */
    private static String hexStringToString(String hexString) {
        if (hexString == null) {
            return null;
        } else {
            // Spaces are dropped before pairing, and an odd trailing digit is ignored because the
            // length is halved by integer division.
            hexString = hexString.replace(" ", "");
            byte[] baKeyword = new byte[hexString.length() / 2];
            for (int i = 0; i < baKeyword.length; i++) {
                // Each pair of characters, e.g. "2D", is parsed in base 16 into one byte.
                baKeyword[i] =
                    (byte) (0xff & Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16));
            }
            String result = null;
            try {
                result = new String(baKeyword, "UTF-8");
            } catch (Exception e1) {
                Logger.e(TAG, "hexStringToString exception, return null");
            }
            return result;
        }
    }

    /**
     * A UUID string has 36 characters. The first 16, including the hyphens at indices 8 and 13,
     * give the 16-byte IV that AES-CBC requires.
     */
    private static String randomIv() {
        return UUID.randomUUID().toString().substring(0, 16);
    }

    /**
     * encrypt data by AES, prefix with the iv hex string
     *
     * @param data data to encrypt
     * @param key  encrypt key
     * @param iv   initialization vector
     */
    public static String encrypt(String data, String key, String iv) {
        String result = null;
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(key)) {
            // A generated IV is embedded in the output, so decrypt can recover it without the
            // caller keeping it.
            if (TextUtils.isEmpty(iv)) {
                iv = randomIv();
            }
            try {
                // The key's UTF-8 bytes are used directly, so cipher.init accepts only keys of 16,
                // 24 or 32 bytes. A 16-character generateKey result gives AES-128.
                byte[] crosskey = key.getBytes("UTF-8");
                SecretKeySpec keysepc = new SecretKeySpec(crosskey, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keysepc, new IvParameterSpec(iv.getBytes(Charset.forName("UTF-8"))));
                byte[] byteEncode = data.getBytes(Charset.forName("UTF-8"));
                byte[] resultbyte = cipher.doFinal(byteEncode);
                String cipherText = Base64.encodeToString(resultbyte, Base64.NO_WRAP);
                // The output layout is the IV as 32 hex characters followed by Base64 ciphertext
                // with no line breaks. decrypt expects this form when its iv argument is empty.
                result = getHexString(iv) + cipherText;
            } catch (Exception e) {
                Logger.e(TAG, "encrypt exception: " + e.getMessage());
            }
        } else {
            Logger.w(TAG, "encrypt data or key is null");
        }
        return result;
    }

    /**
     * decrypt data which is encrypt by AES
     *
     * @param data data to decrypt (hex iv + cipher text)
     * @param key  decrypt key
     * @param iv   initialization vector, if this param is not null, means data is cipher text without iv
     */
    public static String decrypt(String data, String key, String iv) {
        String result = null;
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            Logger.w(TAG, "decrypt key or data is null");
            return result;
        }
        // With no IV given, the first 32 characters are the hex-encoded IV and the rest is Base64
        // ciphertext.
        if (TextUtils.isEmpty(iv)) {
            iv = data.substring(0, 32); // hex iv, 32 chars
            data = data.substring(32);
            iv = hexStringToString(iv);
        }
        try {
            byte[] crosskey = key.getBytes("UTF-8");
            SecretKeySpec keysepc = new SecretKeySpec(crosskey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keysepc, new IvParameterSpec(iv.getBytes(Charset.forName("UTF-8"))));
            // NO_WRAP matches the flag used when encrypt encoded the ciphertext.
            byte[] resultbyte = Base64.decode(data, Base64.NO_WRAP);
            byte[] resultbyte0 = cipher.doFinal(resultbyte);
            result = new String(resultbyte0, "UTF-8");
        } catch (Exception e1) {
            Logger.e(TAG, "decrypt exception: " + e1.getMessage());
        }
        return result;
    }

    /**
     * generate password by sha256
     *
     * @param source source string
     */
    public static String generateKey(String source) {
        String result = null;
        if (TextUtils.isEmpty(source)) {
            Logger.w(TAG, "generateKey's source is null.");
        } else {
            try {
                final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] bResult = digest.digest(source.getBytes(Charset.forName("UTF-8")));
                StringBuilder sBuffer = new StringBuilder(32);
                for (byte aBResult : bResult) {
                    String hexStr = Integer.toHexString(aBResult & 0xFF);
                    // Bytes below 0x10 get a leading zero, e.g. 0x0A becomes "0a", so every byte
                    // takes two characters.
                    if (hexStr.length() < 2) {
                        sBuffer.append('0');
                    }
                    sBuffer.append(hexStr);
                }
                result = sBuffer.toString();
                // The 64-character hex digest is cut to its first 16 characters, which are the
                // first 8 digest bytes. Locale.US keeps the uppercasing the same on every device
                // locale.
                result = result.substring(0, 16).toUpperCase(Locale.US);
            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG, "generateKey exception: " + e.getMessage());
            }
        }
        return result;
    }
}
