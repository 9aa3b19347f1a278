package com.fenterel.client.util;

/**
 * Older log entry points of a few screens, kept over {@link Logger}.
 */
public class LogUtils {

    public static void e(String msg) {
        Logger.e("LogUtils", msg);
    }

    public static void debug(String msg) {
        Logger.d("LogUtils", msg);
    }
}
