package com.fenterel.client.util;

import android.util.Log;

import com.fenterel.client.app.PJConfig;

/**
 * The app's log: prints only in debug builds (PJConfig.isDebug()); long messages are split so
 * Logcat does not cut them.
 */
public class Logger {

    private static final String TAG = "PJ";
    private static final int CHUNK = 3500;

    public static boolean debug = PJConfig.isDebug();

    public static void d(String msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void e(String msg) {
        print(Log.ERROR, TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        if (!debug) {
            return;
        }
        String text = msg == null ? "null" : msg;
        String logTag = tag == null || tag.isEmpty() ? TAG : tag;
        if (tr != null) {
            text = text + "\n" + Log.getStackTraceString(tr);
        }
        int start = 0;
        do {
            Log.println(priority, logTag, text.substring(start, Math.min(text.length(), start + CHUNK)));
            start += CHUNK;
        } while (start < text.length());
    }
}
