package com.fenterel.client.okhttp2;

import java.util.Arrays;
import java.util.UUID;

/**
 * Time, nonce and signature appended to shared links (RequestConfig.getShareCommonParams): the
 * signature is the SHA-1 of token, time and nonce sorted and joined. The token is a placeholder
 * in this source tree and stays one.
 */
public class ShareSign {

    private final String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
    private final String none = UUID.randomUUID().toString();
    private final String sign = calculate("SIGN_TOKEN_PLACEHOLDER", timestamp, none);

    private static String calculate(String token, String timestamp, String nonce) {
        String[] parts = {token, timestamp, nonce};
        Arrays.sort(parts);
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(part);
        }
        return new SHA1().Digest(joined.toString(), "UTF-8");
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNone() {
        return none;
    }

    public String getSign() {
        return sign;
    }
}
