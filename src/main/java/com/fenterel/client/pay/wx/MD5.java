package com.fenterel.client.pay.wx;

/**
 * MD5摘要，结果为32位小写十六进制
 */
public final class MD5 {

    private MD5() {
    }

    public static String getMessageDigest(byte[] buffer) {
        return cn.raldelor.library.util.MD5.getMessageDigest(buffer);
    }
}
