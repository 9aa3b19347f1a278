/*
 * Returns true only when the external storage state equals MEDIA_MOUNTED, and false for any other
 * state, including an unmounted or read-only card.
 */
package com.fenterel.client.util;

import android.os.Environment;

/**
 * 读写内存卡工具类
 */
public class SDCardUtils {
	
	/*
     * 判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     */
    public static boolean existSdCard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
