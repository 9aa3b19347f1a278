/*
 * Logcat logger under the tag "REPORT" that stays silent until BDReportor.init enables debug.
 */
package cn.raldelor.report;

import android.util.Log;

final class BDLog {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        BDLog.debug = debug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d("REPORT", msg);
        }
    }


}
