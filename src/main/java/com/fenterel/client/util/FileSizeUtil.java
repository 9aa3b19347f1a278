/*
 * Formats a byte count with two decimals in the largest fitting unit among B, KB, MB and GB.
 */
package com.fenterel.client.util;

import java.text.DecimalFormat;

public class FileSizeUtil {

    public static String FormetFileSize(long fileBytes) {

        String size;
        // "#.00" always shows two decimals, so 1536 bytes gives "1.50KB" and 512 gives "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");

        if (fileBytes == 0) {
            size = "0B";
        } else if (fileBytes < 1024) {
            size = df.format((double) fileBytes) + "B";
        } else if (fileBytes < 1024 * 1024) {
            size = df.format((double) fileBytes / 1024.0) + "KB";
        } else if (fileBytes < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so these products
            // don't overflow.
            size = df.format((double) fileBytes / (1024 * 1024)) + "MB";
        } else {
            size = df.format((double) fileBytes / (1024 * 1024 * 1024)) + "GB";
        }
        return size;
    }


    public static String FormetFileSize(int fileBytes) {
        return FormetFileSize((long) fileBytes);
    }
}
