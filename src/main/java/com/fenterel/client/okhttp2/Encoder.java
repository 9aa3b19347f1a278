package com.fenterel.client.okhttp2;

import android.text.TextUtils;

import com.fenterel.client.okhttp2.core.AESCoder;

/**
 * <p>AES加密类.</p>
 */
public class Encoder {

    /**
     * AES加密.
     * @param content 加密字符串
     * @return 加密后的字符串
     */
    public static String encryptAES(String content) {
        return AESCoder.encrypt(content, "AES_KEY_PLACEHOLDER");
    }

    /**
     * AES解密.
     * @param content 解密字符串
     * @return 解密后的字符串
     */
    public static String decryptAES(String content) {
        return AESCoder.decrypt(content, "AES_KEY_PLACEHOLDER");
    }

    /**
     * 加密后替换"=","/","+".
     * @param value 原始字符串
     * @return 加密后的字符串
     */
    public static String encodeEncryptAES(String value) {
        // Null or empty input returns null without encrypting.
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        String result = encryptAES(value);

        // Makes the text free of "=", "+" and "/". decodeDecryptAES reverses this, assuming the
        // encrypted text has no "-" of its own.
        return result.replace("=", "-Z").replace("+", "Y-B").replace("/", "X-C");
    }

    /**
     * 还原"=","/","+"后解密.
     * @param value 加密字符串
     * @return 解密后的字符串
     */
    public static String decodeDecryptAES(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String rep = value.replace("-Z", "=").replace("Y-B", "+").replace("X-C", "/");
        return decryptAES(rep);
    }
}
