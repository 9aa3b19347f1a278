package com.fenterel.client.util;

/**
 * Debug-only one-line log under the tag "DebugLog".
 */
public class DebugLog {

    public static void d(String msg) {
        Logger.d("DebugLog", msg);
    }
}
