package com.fenterel.client.util.notifyswitch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import cn.raldelor.client.lib.al.ActivityLauncher;

import com.blankj.utilcode.util.Utils;
import com.fenterel.client.app.PJComApp;

/**
 * 系统通知设置工具
 *
 */

public class NotificationSettingUtil {

    /**
     * 判断系统通知是否已开启，API 23 上固定返回 false
     *
     * @return 是否已开启
     */
    public static boolean areNotificationsEnabled() {
        // On API 23 this reports disabled even when notifications are on, so callers there always
        // see the disabled state.
        if (Build.VERSION.SDK_INT == 23) {
            return false;
        } else {
            NotificationManagerCompat manager = NotificationManagerCompat.from(Utils.getApp());
            return manager.areNotificationsEnabled();
        }
    }

    public static void gotoNotificationSetting(NotificationSettingCallback callback) {

        Context application = PJComApp.getInstance();
        ApplicationInfo appInfo = application.getApplicationInfo();
        final String pkg = appInfo.packageName;
        final int uid = appInfo.uid;
        Intent intent = new Intent();

        // If launching throws, the general settings screen opens instead and the callback never
        // fires.
        try {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
            // The package and uid are also put under the plain "app_package" and "app_uid" keys.
            intent.putExtra("app_package", pkg);
            intent.putExtra("app_uid", uid);

            ActivityLauncher.with(application)
                    .startActivityForResult(intent, callback);

        } catch (Exception e) {
            //找不到上述跳转方式，直接打开设置页面
            application.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public abstract static class NotificationSettingCallback implements ActivityLauncher.Callback{
        @Override
        public final void onActivityResult(int resultCode, Intent data) {
            onSettingCallback(NotificationSettingUtil.areNotificationsEnabled());
        }

        public abstract void onSettingCallback(boolean newStatus);
    }
}
