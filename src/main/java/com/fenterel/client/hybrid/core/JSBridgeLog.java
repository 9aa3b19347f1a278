/*
 * Debug logging for the bridge, silent unless debug is true; when enabled each message is also
 * posted as a LogEvent on the default EventBus before being prefixed and written to logcat.
 */
package com.fenterel.client.hybrid.core;

import android.util.Log;

import com.fenterel.client.hybrid.LogEvent;

import de.greenrobot.event.EventBus;

public class JSBridgeLog {

    private static boolean debug = false;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, formatMsg(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, formatMsg(msg));
        }
    }

    private static String formatMsg(String msg) {
        EventBus.getDefault().post(new LogEvent(msg));
        return "JSBRIDGE==> " + msg;
    }
}
