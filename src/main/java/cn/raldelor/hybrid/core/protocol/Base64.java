/*
 * Encodes a byte array to standard padded Base64 text using the 64-character table below; it
 * offers no decoding.
 */
package cn.raldelor.hybrid.core.protocol;

public class Base64 {

    private static final char legalChars[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public Base64() {
    }

    public static String encode(byte data[]) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        int end = len - 3;
        int i = start;
        int n = 0;
        // Each pass packs three bytes into a 24-bit value and emits four 6-bit table indexes. For
        // example, bytes 0x4D 0x61 0x6E give 0x4D616E, indexes 19, 22, 5 and 46, and text "TWFu".
        while (i <= end) {
            int d = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            buf.append(legalChars[(d >> 18) & 0x3f]);
            buf.append(legalChars[(d >> 12) & 0x3f]);
            buf.append(legalChars[(d >> 6) & 0x3f]);
            buf.append(legalChars[d & 0x3f]);
            i += 3;
            if (n++ >= 14) {
                n = 0;
                buf.append("");
            }
        }
        // Two leftover bytes give three characters plus "=", and one leftover byte gives two
        // characters plus "==". An empty array skips both branches and yields an empty string.
        if (i == start + len - 2) {
            int d = ((data[i] & 0xff) << 16) | ((data[i + 1] & 255) << 8);
            buf.append(legalChars[(d >> 18) & 0x3f]);
            buf.append(legalChars[(d >> 12) & 0x3f]);
            buf.append(legalChars[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = ((data[i] & 0xff) << 16);
            buf.append(legalChars[(d >> 18) & 0x3f]);
            buf.append(legalChars[(d >> 12) & 0x3f]);
            buf.append("==");
        }
        return buf.toString();
    }
}
