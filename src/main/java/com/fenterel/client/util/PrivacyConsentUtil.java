/*
 * Reads a consent flag from a private shared-preferences file through the application context held
 * by the utility library.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 协议工具类
 */
public final class PrivacyConsentUtil {

    private PrivacyConsentUtil() {
    }

    /**
     * 返回协议是否签署（同意）
     */
    public static boolean isAgreed() {
        SharedPreferences privacyPushPreSp = Utils.getApp().getApplicationContext().
                getSharedPreferences("agreement.sp", Context.MODE_PRIVATE);
        // An absent key reads as true and is returned as false; a stored false is returned as
        // true.
        boolean agreed = privacyPushPreSp.getBoolean("agreement.key", true);
        return !agreed;
    }
}
