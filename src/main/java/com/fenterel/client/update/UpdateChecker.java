/*
 * Starts MyUpdateService with the requested update mode in an intent extra; the call returns at
 * once, without waiting for any check result.
 */
package com.fenterel.client.update;

import android.content.Context;
import android.content.Intent;

public class UpdateChecker {


    /**
     * 获取版本更新信息
     *
     * @param context 应用上下文
     * @param updateMode 更新模式
     */
    public static void checkUpdate(Context context, int updateMode) {
        Intent intent = new Intent(context, MyUpdateService.class);
        intent.putExtra(MyUpdateService.EXTR_UPDATE_MODE, updateMode);
        context.startService(intent);
    }

}
