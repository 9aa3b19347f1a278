/*
 * Reports whether this call came less than time milliseconds (default 500) after the previous one;
 * every call records its own time, fast or not.
 */
package com.fenterel.client.util.click

import kotlin.math.abs

object FastClickUtil {
    private var lastClickTime: Long = 0

    /**
     * 是否是快速点击
     *
     * @param time 判断快速点击的时间
     * @return 点击的时间间隔是否小于期望的时间
     */
    @JvmStatic
    @Synchronized
    fun isFastClick(time: Int = 500): Boolean {
        val curClickTime = System.currentTimeMillis()
        val dTime = abs(curClickTime - lastClickTime)
        lastClickTime = curClickTime
        return dTime < time
    }
}
