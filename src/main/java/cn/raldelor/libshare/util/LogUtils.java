/*
 * Writes error logs under one fixed tag, with the caller's tag in brackets.
 */
package cn.raldelor.libshare.util;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String error){
        Log.e("socialsdk", "[" + tag + "]" + error);
    }
}
