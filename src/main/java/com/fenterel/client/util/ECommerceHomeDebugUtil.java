/*
 * Stores a debug backup special id as an int in the "FlutterSharedPreferences" file under a
 * "flutter."-prefixed key, the file and prefix that Flutter's shared_preferences plugin uses.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.fenterel.client.app.PJComApp;

public final class ECommerceHomeDebugUtil {

    private ECommerceHomeDebugUtil() {}

    public static synchronized void setBackupSpecialId(int specialId) {
        getSp().edit().putInt("flutter.ecommerce_home_backup_special_id", specialId).apply();
    }

    @Nullable
    public static synchronized Integer getBackupSpecialId() {
        int id = getSp().getInt("flutter.ecommerce_home_backup_special_id", 0);
        // The default of 0, or any value of 0 or below, counts as no id and gives null.
        return id > 0 ? Integer.valueOf(id) : null;
    }

    public static synchronized void clearBackupSpecialId() {
        getSp().edit().remove("flutter.ecommerce_home_backup_special_id").apply();
    }

    private static SharedPreferences getSp() {
        return PJComApp.getInstance().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }
}
