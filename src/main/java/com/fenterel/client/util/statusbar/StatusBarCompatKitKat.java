package com.fenterel.client.util.statusbar;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * @Description: Android 4.4及以上版本的状态栏辅助类
 * statusbar helper sdk 19 or greater
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarCompatKitKat {

}
