/*
 * A broadcast receiver that starts installing the downloaded APK when the completion notification
 * is tapped. It acts only on its own action with a non-empty filePath extra, and passes that file
 * to UpdateUtil.installApk.
 */
package com.fenterel.client.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/*
 apk下载完成后通过notification点击安装
 */
public class NotifyInstallApkReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action) && action.equals("com.fenterel.client.update.NotifyInstallApkReciever")) {
            String filePath = intent.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                Log.d("NotifyInstallApk", "点击下载完成通知已经进入安装程序...");
                UpdateUtil.installApk(context, new File(filePath));
            }
        }
    }
}
