/*
 * Turns queue-state messages into dialogs on the topmost live activity. Checks run in order: a
 * finishing activity, the get-number flag, blank content, the same order's detail page already on
 * top, and a repeated message id. A parsable order id adds a button that opens that order's detail
 * page. The last shown id and time persist across calls.
 */
package com.fenterel.client.util

import android.app.Activity

import com.blankj.utilcode.util.ActivityUtils
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.xmpp.msg.XQueueStateMsg

object QueueStateAlertHelper {
    /**
     * Used together with lastMsgId to drop repeats; these are written only for positive ids.
     */
    private var lastShowAtMs: Long = 0
    private var lastMsgId: Int = -1

    @JvmStatic
    fun showQueueAlertIfNeeded(activity: Activity, event: XQueueStateMsg) {
        if (activity.isFinishing) return
        if (!shouldShowAlert(event)) return
        val content = resolveContent(event)
        if (content.isBlank()) return
        val orderId = resolveOrderId(event)

        if (orderId != null && isOnSameQueueDetailPage(orderId)) {
            return
        }

        val msgId = resolveMsgId(event)
        // For example, id 7 shown at 1000 ms and received again at 2500 ms is skipped because 1500
        // < 2000. Ids of 0 or below are never deduplicated.
        if (msgId > 0 && msgId == lastMsgId && System.currentTimeMillis() - lastShowAtMs < 2000) {
            return
        }
        if (msgId > 0) {
            lastMsgId = msgId
            lastShowAtMs = System.currentTimeMillis()
        }

        // Prefers the current top activity so the dialog appears above any newer screen, falling
        // back to the caller's activity.
        val topActivity = ActivityUtils.getTopActivity()?.takeIf { !it.isFinishing } ?: activity
        val title = resolveTitle(event)

        val dialog = if (orderId != null) {
            PDialog.getDoubleBtnDialog(
                topActivity,
                object : PDialog.OnClickDoubleBtnListener() {
                    override fun onClickLeftBtn(dialog: PDialog) {
                        dialog.dismiss()
                    }

                    override fun onClickRightBtn(dialog: PDialog) {
                        dialog.dismiss()
                        FlutterRouteManager.launchQueueOrderDetail(orderId)
                    }
                },
                title,
                content,
                "关闭",
                "查看"
            )
        } else {
            PDialog.getSingleBtnDialog(
                topActivity,
                object : PDialog.OnClickSingleBtnListener() {
                    override fun onClickSingleBtn(dialog: PDialog) {
                        dialog.dismiss()
                    }
                },
                title,
                content,
                "关闭"
            )
        }
        dialog.show()
    }

    private fun shouldShowAlert(event: XQueueStateMsg): Boolean {
        // A message flagged isGetNumber == 1 is always suppressed; without data, content alone
        // decides.
        val data = event.data ?: return resolveContent(event).isNotBlank()
        if (data.isGetNumber == 1) return false
        return resolveContent(event).isNotBlank()
    }

    private fun isOnSameQueueDetailPage(orderId: Int): Boolean {
        val top = ActivityUtils.getTopActivity() ?: return false
        if (top !is FlutterBoostActivity) return false
        val pageName = top.url ?: return false
        // Accepts the exact route or any URL ending in it, and then compares the orderId
        // parameter.
        if (pageName != "/queue/orderDetail" && !pageName.endsWith("queue/orderDetail")) return false
        val params = top.urlParams ?: return false
        val currentOrderId = parseOrderId(params["orderId"])
        return currentOrderId != null && currentOrderId == orderId
    }

    /**
     * Route parameters may carry the id as a number or as text, so both are accepted.
     */
    private fun parseOrderId(raw: Any?): Int? {
        return when (raw) {
            is Number -> raw.toInt()
            is String -> raw.toIntOrNull()
            else -> null
        }
    }

    private fun resolveTitle(event: XQueueStateMsg): String {
        return sequenceOf(
            event.data?.msgTitle,
            event.data?.title,
            event.contentTitle
        ).firstNotNullOfOrNull { it?.takeIf { v -> v.isNotBlank() } } ?: "消息"
    }

    private fun resolveContent(event: XQueueStateMsg): String {
        // The first non-blank candidate wins, with nested data checked before top-level fields. If
        // all are blank the result is "", which callers treat as nothing to show.
        return sequenceOf(
            event.data?.msgContent,
            event.contentText,
            event.data?.msg,
            event.msg
        ).firstNotNullOfOrNull { it?.takeIf { v -> v.isNotBlank() } }.orEmpty()
    }

    private fun resolveOrderId(event: XQueueStateMsg): Int? {
        return event.data?.orderId?.trim()?.toIntOrNull()
    }

    private fun resolveMsgId(event: XQueueStateMsg): Int {
        // A missing or non-positive nested id falls back to the top-level msgId.
        return event.data?.msgId?.takeIf { it > 0 } ?: event.msgId
    }
}
