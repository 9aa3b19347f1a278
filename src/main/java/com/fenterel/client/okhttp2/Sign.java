/*
 * Each instance fixes a seconds-based timestamp and a random UUID nonce at construction. It then
 * signs them with a fixed token by sorting the three strings, concatenating them and hashing
 * through SHA1.Digest in UTF-8.
 */
package com.fenterel.client.okhttp2;

import java.util.Arrays;
import java.util.UUID;

public class Sign {
    /**
     * Whole seconds: for example, 1234567 milliseconds gives "1234".
     */
    private final String time = String.valueOf(System.currentTimeMillis() / 1000L);
    private final String nonce = UUID.randomUUID().toString();
    /**
     * Must stay declared after time and nonce; field initializers run in order, so moving it up
     * would pass null values.
     */
    private final String sign = caculateSN("SIGN_TOKEN_PLACEHOLDER", time ,nonce);
    // 计算签名

    private String caculateSN(String token, String timestamp, String nonce){

        StringBuffer word = new StringBuffer();
        word.append(token).append(";").append(timestamp).append(";").append(nonce);

        String[] parts = word.toString().split(";");
        // Sorts in String's lexicographic order, so the inputs' order does not matter; for
        // example, parts "b", "a", "c" join as "abc".
        Arrays.sort(parts);
        String joined = "";
        String[] sorted = parts;
        int length = parts.length;

        for(int i = 0; i < length; ++i) {
            String _str = sorted[i];
            joined = joined + _str;
        }

        SHA1 sha1 = new SHA1();
        return sha1.Digest(joined, "UTF-8");
    }

    public String getTime() {
        return time;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }
}
