/*
 * Static app settings. They cover a debug flag that nothing in the class sets, paths under the
 * app-specific external files directory, a public bizSource field, and two boolean switches. Each
 * switch is stored in its own private SharedPreferences file under one key. Getters return false
 * when nothing has been stored. Setters write with commit(), which writes synchronously, so a
 * getter called right after sees the new value.
 */
package com.fenterel.client.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class PJConfig {

    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static String getRootDir(Context context) {

        return context.getExternalFilesDir(null).getPath();

    }

    public static String getRootDirImages(Context context) {
        // Ends with a separator so callers can append a file name directly, e.g. the root path +
        // "/images/" + "a.jpg".
        return getRootDir(context) + File.separator + "images" + File.separator;
    }

    public static String getRootDirFiles(Context context) {
        return getRootDir(context) + File.separator + "files" + File.separator;
    }

    /**
     * Public, static and never initialized here, so it stays null until some caller assigns it.
     */
    public static String bizSource;

    private final static String SP_FILE_STETHO = "stetho.sp";
    private final static String SP_KEY_STETHO = "stetho_key";

    /**
     * 判断是否支持Stetho检查网络
     *
     * @return true--支持，false--不支持
     */
    public static boolean isStetho(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences ps = context.getSharedPreferences(SP_FILE_STETHO, Activity.MODE_PRIVATE);
        return ps.getBoolean(SP_KEY_STETHO, false);
    }

    /**
     * 设置是否支持Stetho检查网络
     *
     * @param isSupport true--支持，false--不支持
     */
    public static void setStetho(Context context, boolean isSupport) {
        SharedPreferences ps = context.getSharedPreferences(SP_FILE_STETHO, Activity.MODE_PRIVATE);
        // commit() blocks until the value is written and returns whether it succeeded; that result
        // is ignored here.
        ps.edit().putBoolean(SP_KEY_STETHO, isSupport).commit();
    }


    private final static String SP_FILE_YXORP = "yxorp.sp";
    private final static String SP_KEY_YXORP = "yxorp_key";

    /**
     * 是否启用代理
     */
    public static boolean enableProxy(Context context) {
        SharedPreferences ps = context.getSharedPreferences(SP_FILE_YXORP, Activity.MODE_PRIVATE);
        return ps.getBoolean(SP_KEY_YXORP, false);
    }

    /**
     * 设置是否启用代理
     */
    public static void setEnableProxy(Context context, boolean enableProxy) {
        SharedPreferences ps = context.getSharedPreferences(SP_FILE_YXORP, Activity.MODE_PRIVATE);
        // Written the same way as setStetho, with commit().
        ps.edit().putBoolean(SP_KEY_YXORP, enableProxy).commit();
    }
}
