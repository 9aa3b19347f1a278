/*
 * Stand-in for apkfuns LogUtils, which no registry here serves: writes to android.util.Log under the
 * tag "LogUtils". A Throwable is logged with its stack trace; a message with arguments is formatted
 * with String.format when it holds a format specifier, otherwise the arguments are appended.
 */
package com.apkfuns.logutils;

import android.util.Log;

import java.util.IllegalFormatException;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object message) {
        Log.d(TAG, text(message));
    }

    public static void i(Object message) {
        Log.i(TAG, text(message));
    }

    public static void e(Object message) {
        Log.e(TAG, text(message));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.contains("%")) {
            try {
                return String.format(message, args);
            } catch (IllegalFormatException ignored) {
                // Not a format string after all: fall through and append.
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            sb.append(' ').append(text(arg));
        }
        return sb.toString();
    }

    private static String text(Object message) {
        if (message instanceof Throwable) {
            return Log.getStackTraceString((Throwable) message);
        }
        return String.valueOf(message);
    }
}
