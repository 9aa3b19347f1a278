/*
 * Keeps three on/off receive settings in one SharedPreferences file named sp_set, under the keys
 * qm, em and sm. Each setter writes one key and its matching getter reads that same key back, so
 * the two only see each other's value while they share a key constant.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置工具
 */
public class SetUtil {

    private static String SP_NAME_SET = "sp_set";
    private static String SP_KEY_QM = "qm";
    private static String SP_KEY_EM = "em";
    private static String SP_KEY_SM = "sm";

    public static void setQMRecieveState(Context context, boolean recieve) {
        // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, so a getter called right
        // after this returns the new value.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_SET,
                0);
        sp.edit().putBoolean(SP_KEY_QM, recieve).commit();
    }

    public static boolean getQMRecieveState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_SET,
                0);
        // A key that was never written reads as true, so every receive setting counts as on until
        // a setter stores false.
        return sp.getBoolean(SP_KEY_QM, true);
    }

    public static void setEMRecieveState(Context context, boolean recieve) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_SET,
                0);
        sp.edit().putBoolean(SP_KEY_EM, recieve).commit();
    }

    public static boolean getEMRecieveState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_SET,
                0);
        return sp.getBoolean(SP_KEY_EM, true);
    }

    public static void setSMRecieveState(Context context, boolean recieve) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_SET,
                0);
        sp.edit().putBoolean(SP_KEY_SM, recieve).commit();
    }

    public static boolean getSMRecieveState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_SET,
                0);
        return sp.getBoolean(SP_KEY_SM, true);
    }
}
