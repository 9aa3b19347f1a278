/*
 * Provides a double-click guard and typed read and write helpers over one private
 * SharedPreferences file named "nowaitOpen". Every put method uses commit, which writes
 * synchronously, so the value is on disk before the method returns. The flag used by
 * BuglyConfig.TinkerDevConfig is stored through these helpers.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonUtils {
    /**
     * This timestamp is shared by all callers, so an accepted click on one view blocks clicks on
     * any other view for the next 600 ms.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected clicks do not move lastClickTime, so the window counts from the last accepted
        // click; e.g. clicks at 0, 500 and 700 ms give accept, reject, accept. A difference of
        // zero or less is accepted.
        if (0 < timeD && timeD < 600) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 缓存String
     */
    public static void putString(Context ctx, String key, String object) {
        SharedPreferences spPreferences = ctx.getSharedPreferences("nowaitOpen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spPreferences.edit();
        editor.putString(key, object);
        // commit blocks the calling thread until the write finishes.
        editor.commit();
    }

    /**
     * 获取Boolean
     */
    public static Boolean getBoolean(Context ctx, String key, Boolean DefaultValue) {
        SharedPreferences perPreferences = ctx.getSharedPreferences("nowaitOpen",
                Context.MODE_PRIVATE);
        // DefaultValue is unboxed when passed on, so it must not be null.
        return perPreferences.getBoolean(key, DefaultValue);
    }

    /**
     * 缓存Boolean
     */
    public static void putBoolean(Context ctx, String key, Boolean value) {
        SharedPreferences spPreferences = ctx.getSharedPreferences("nowaitOpen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Older form of putBoolean.
     */
    public static void putPreference(Context ctx, String key, boolean value) {
        putBoolean(ctx, key, value);
    }

    /**
     * Older form of getBoolean, false when unset.
     */
    public static boolean getBooleanPreference(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    /**
     * 获取Int
     */
    public static int getInt(Context ctx, String key, int DefaultValue) {
        SharedPreferences perPreferences = ctx.getSharedPreferences("nowaitOpen",
                Context.MODE_PRIVATE);
        return perPreferences.getInt(key, DefaultValue);
    }

    /**
     * 缓存int
     */
    public static void putInt(Context ctx, String key, int value) {
        SharedPreferences spPreferences = ctx.getSharedPreferences("nowaitOpen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
