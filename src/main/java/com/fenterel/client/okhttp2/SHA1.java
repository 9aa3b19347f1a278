package com.fenterel.client.okhttp2;

import java.security.MessageDigest;

/**
 * SHA-1 digest of a string as 40 lower-case hex digits.
 */
public class SHA1 {

    /**
     * @param content text to digest
     * @param charset charset of its bytes, e.g. "UTF-8"
     * @return the hex digest, or null when the charset is unknown
     */
    public String Digest(String content, String charset) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(content.getBytes(charset));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
