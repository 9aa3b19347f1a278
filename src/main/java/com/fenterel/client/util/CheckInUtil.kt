/*
 * Turns check-in fields into flags and display text: a status code (0 waiting, 1 checked in, 2
 * timed out, as statusText labels them), a deadline string in yyyy-MM-dd HH:mm:ss, a queue state
 * where 6 and 10 are terminal, and wait counts. The deadline helpers share parseCheckInDeadline
 * and compare with the device clock at the moment of the call, so countdown text only advances
 * when it is recomputed.
 */
package com.fenterel.client.util

import android.text.SpannableStringBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CheckInUtil {

    /** 签到状态是否为 0 或 2 */
    fun isListCheckInMode(checkInStatus: Int?): Boolean =
        checkInStatus == 0 || checkInStatus == 2

    /** 列表进行中的打卡方式（排除队列终态） */
    fun isActiveListCheckInMode(checkInStatus: Int?, state: Int): Boolean =
        isListCheckInMode(checkInStatus) && !isTerminalQueueState(state)

    /** 队列终态（6 / 10） */
    fun isTerminalQueueState(state: Int): Boolean =
        state == 6 || state == 10

    /** 签到截止描述，如 17:00 */
    fun checkInDeadlineDisplay(checkInTimeout: String?): String? {
        // Null, empty or unparseable input gives null; a deadline ending in 17:00:00 gives
        // "17:00".
        if (checkInTimeout.isNullOrEmpty()) {
            return null
        }
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .parse(checkInTimeout) ?: return null
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
        } catch (e: Exception) {
            null
        }
    }

    /** 解析签到截止时间 */
    private fun parseCheckInDeadline(checkInTimeout: String?): Date? {
        if (checkInTimeout.isNullOrEmpty()) {
            return null
        }
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(checkInTimeout)
        } catch (e: Exception) {
            null
        }
    }

    /** 签到是否已过 checkinTimeout */
    fun isCheckInDeadlineExpired(checkInTimeout: String?): Boolean {
        val deadline = parseCheckInDeadline(checkInTimeout) ?: return false
        // A deadline equal to now counts as expired, while a missing or unparseable one counts as
        // not expired.
        return deadline.time <= System.currentTimeMillis()
    }

    /** 剩余时分（HH:mm） */
    fun remainingHmText(checkInTimeout: String?): String? {
        val target = parseCheckInDeadline(checkInTimeout) ?: return null
        // Example: 5,430,000 ms left is 5430 s, so 1 hour and 30 minutes, giving "01:30"; leftover
        // seconds are dropped, so under a minute shows "00:00", and hours are not capped, so 26
        // hours shows "26:00".
        val diff = target.time - System.currentTimeMillis()
        if (diff <= 0) {
            return null
        }
        val seconds = diff / 1000
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
    }

    /**
     * 商店详情倒计时文案
     */
    fun checkInShopDetailCountdownTip(checkInTimeout: String?): String? {
        // Null once the deadline has passed, so the tip disappears instead of showing zero.
        val hm = remainingHmText(checkInTimeout) ?: return null
        return "剩余签到时间 $hm，请到店签到，即可进入叫号队列"
    }

    /**
     * 剩余签到时间文案（分秒）
     */
    fun remainingTimeText(checkInStatus: Int?, checkInTimeout: String?, state: Int): String? {
        // Only status 0 on a non-terminal queue gets a countdown; status 2 returns null even
        // though isListCheckInMode accepts it.
        if (isTerminalQueueState(state)) {
            return null
        }
        if (checkInStatus != 0) {
            return null
        }
        if (checkInTimeout.isNullOrEmpty()) {
            return null
        }
        val target = parseCheckInDeadline(checkInTimeout) ?: return null
        val diff = target.time - System.currentTimeMillis()
        if (diff <= 0) return null

        // Minutes are not folded into hours: 5430 s gives "90分30秒".
        val seconds = diff / 1000
        val min = seconds / 60
        val sec = seconds % 60
        return "剩余签到时间: ${min}分${sec}秒"
    }

    fun statusText(checkInStatus: Int): String {
        // Unknown codes map to an empty string.
        return when (checkInStatus) {
            0 -> "待签到"
            1 -> "已签到"
            2 -> "超时未签到"
            else -> ""
        }
    }

    /** 前方已签到标题 */
    fun forwardCheckInTitle(checkInStatus: Int?, checkInWait: Int?): String = "前方已签到"

    /** 总等位标题 */
    fun totalWaitTitle(): String = "总等位"

    /** 无等位状态占位标题 */
    fun noWaitTitle(): String = "当前暂无等位"

    /** 无等位副标题 */
    fun buildNoWaitSubtitle(): SpannableStringBuilder =
        SpannableStringBuilder("签到")
            .append("后将按序叫号")
            .apply {
                // The styling covers indices 0 to 2, the leading two characters before the
                // appended text.
                StringUtils.format(this, "#FF6D69", 13, 0, 2, false)
            }

    /**
     * 总等位展示文本。
     * - checkInStatus == 2：展示 `- {unitName}`
     * - 其他情况：优先展示后端原值；空串或 `--` 回退`0{unitName}`
     */
    fun totalWaitMsg(checkInStatus: Int?, wait: String?, unitName: String): String =
        if (checkInStatus == 2) {
            "- $unitName"
        } else {
            // Example with unitName "人": "3人" is shown unchanged, "3" becomes "3人", "--" or blank
            // gives "0人", and unparseable text such as "abc" falls through to "0人".
            val value = wait?.trim().orEmpty()
            when {
                value.isEmpty() || value == "--" -> "0$unitName"
                value.endsWith(unitName) -> value
                else -> "${parseTotalWaitCount(wait, unitName)}$unitName"
            }
        }

    /** 前方待签等位人数展示文本（格式：`{n}{unitName}`，checkInStatus == 2 时展示 `- {unitName}`） */
    fun forwardCheckInMsg(checkInStatus: Int?, checkInWait: Int?, unitName: String): String =
        if (checkInStatus == 2) "- $unitName"
        else "${checkInWait ?: 0}$unitName"

    /**
     * 解析总等位人数。
     * - null / 空串 / “--” / “0{unitName}” / “0” 均按 0 处理
     * - “N{unitName}” 或裸数字返回 N
     * - 其他值按 0 兜底
     */
    fun parseTotalWaitCount(wait: String?, unitName: String): Int {
        val value = wait?.trim().orEmpty()
        // Checked before the numeric parse, so these zero forms return at once.
        if (value.isEmpty() || value == "--" || value == "0" || value == "0$unitName") {
            return 0
        }
        // A bare number is returned as is, including a negative one.
        value.toIntOrNull()?.let { return it }
        if (value.endsWith(unitName)) {
            // Example: "12 人" drops the one-character unit, trims to "12" and returns 12; a
            // non-numeric remainder gives 0.
            return value.dropLast(unitName.length).trim().toIntOrNull() ?: 0
        }
        return 0
    }

    /** 总等位是否大于 0（兼容 0{unitName} / -- / 空串） */
    fun hasTotalWait(wait: String?, unitName: String): Boolean =
        parseTotalWaitCount(wait, unitName) > 0
}
