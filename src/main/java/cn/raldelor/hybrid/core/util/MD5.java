package cn.raldelor.hybrid.core.util;

/**
 * MD5摘要，返回32位小写十六进制字符串
 */
public final class MD5 {

    private MD5() {
    }

    public static String getMessageDigest(byte[] buffer) {
        return cn.raldelor.library.util.MD5.getMessageDigest(buffer);
    }
}
