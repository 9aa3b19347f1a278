/*
 * Thin queries over the app's own back-stack tracker. They report the top activity, whether a
 * given class is exactly on top, whether any activity exists, and whether any activity is visible.
 */
package com.fenterel.client.xmpp;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fenterel.client.backstack.ActivityManager;

public class XUtil {

    public static Activity getTopActivity() {
        return ActivityManager.getTopActivity();
    }

    public static boolean isCurrentActivity(@NonNull Class<? extends Activity> activityCls) {
        Activity topActivity = getTopActivity();
        if (topActivity == null) {
            return false;
        }
        // Exact class match only, so a subclass on top returns false.
        return activityCls.equals(topActivity.getClass());
    }

    public static boolean isAppRuning() {
        return !ActivityManager.isEmptyActivityList();
    }

    public static boolean isAppOnForeground() {
        // "Running" means at least one tracked activity. Foreground additionally requires a
        // non-empty visible list.
        return isAppRuning() && !ActivityManager.isEmptyVisiableList();
    }
}
