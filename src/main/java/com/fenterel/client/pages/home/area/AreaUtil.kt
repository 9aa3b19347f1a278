package com.fenterel.client.pages.home.area

import android.content.Context
import com.fenterel.client.UMeng.UMEvent
import com.umeng.analytics.MobclickAgent
import java.text.DecimalFormat

/**
 * The home area row's helpers, as the older hot trade area element had them: the UMeng click event
 * of the first five places, and a distance in km with two decimals ("" when there is none).
 */
object AreaUtil {

    private val clickEvents = arrayOf(
        UMEvent.EVENT_HOME_HOT_TRADEAREA_1,
        UMEvent.EVENT_HOME_HOT_TRADEAREA_2,
        UMEvent.EVENT_HOME_HOT_TRADEAREA_3,
        UMEvent.EVENT_HOME_HOT_TRADEAREA_4,
        UMEvent.EVENT_HOME_HOT_TRADEAREA_5
    )

    fun trackClick(context: Context, position: Int) {
        val event = clickEvents.getOrNull(position) ?: return
        MobclickAgent.onEvent(context, event.key, event.name_)
    }

    fun formatDistance(distance: Float): String {
        if (distance <= 0) {
            return ""
        }
        return DecimalFormat("0.00").format(distance) + "km"
    }
}
