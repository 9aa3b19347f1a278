/*
 * Reports whether the device's lowercased manufacturer string contains any of three markers. An
 * empty manufacturer becomes "unknown", so the check returns false.
 */
package com.fenterel.client.util

import android.os.Build

import com.alibaba.android.arouter.utils.TextUtils

import java.util.Locale

class PhoneUtil {
    companion object {
        private fun getManufacturer(): String {
            val manufacturer = Build.MANUFACTURER
            if (TextUtils.isEmpty(manufacturer)) {
                return "unknown"
            }
            // Locale.ROOT keeps the lowercasing independent of the device language.
            return manufacturer.lowercase(Locale.ROOT)
        }

        fun isHuaWei(): Boolean {
            val manufacturer = getManufacturer()
            return manufacturer.contains("huawei") || manufacturer.contains("honor") || manufacturer.contains("oce")
        }
    }
}
