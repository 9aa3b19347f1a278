package com.fenterel.client.widget.scrollBehavior

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp转px（按系统屏幕密度）
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
