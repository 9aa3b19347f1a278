/*
 * Implements a press-again-to-exit check: the first call in any two-second window shows a toast
 * and records its time, and a later call inside that window returns true.
 */
package com.fenterel.client.util.click

import com.fenterel.client.util.ToastUtil
import kotlin.math.abs

object DoubleClickUtil {
    private var lastClickTime: Long = 0

    /**
     * 是否在2秒内再次点击（首次点击时提示"再点击一次退出"）
     *
     * @return 距上次记录的点击时间间隔是否小于2秒
     */
    @JvmStatic
    @Synchronized
    fun isDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val dTime = abs(time - lastClickTime)
        if (dTime >= 2000) {
            ToastUtil.show("再点击一次退出")
            lastClickTime = time
            return false
        }
        return true
    }
}
