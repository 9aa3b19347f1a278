/*
 * Keeps shared SimpleDateFormat patterns on the companion together with helpers that reformat,
 * compare and subtract date strings. Callers pick one of the format fields as the input or output
 * pattern. Every format uses Locale.CHINA, so parsing and output do not follow the device locale.
 */
package com.fenterel.client.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtils {
    companion object {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val dateFormat2 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        private val shortFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        private val shortFormat2 = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        private val pointFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA)
        private val pointFormat2 = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)
        private val shortPointFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)


        /**
         * 格式转化
         *
         * @param inFormat   输入日期格式
         * @param outFormat  输出格式
         * @param dateString 输入日期
         * @throws ParseException 日期解析异常
         */
        @Throws(ParseException::class)
        fun formatDate(inFormat: SimpleDateFormat, outFormat: SimpleDateFormat, dateString: String?): String {
            // Empty or null input returns an empty string without parsing; text not matching
            // inFormat throws ParseException to the caller.
            if (TextUtils.isEmpty(dateString)) {
                return ""
            }
            val date = inFormat.parse(dateString ?: "")
            return if (date != null) {
                outFormat.format(date)
            } else {
                ""
            }
        }

        /**
         * 日期比较
         *
         * @param startDate 开始日期
         * @param endDate   结束日期
         * @param format    日期格式
         * @return 开始日期是否不晚于结束
         */
        fun compareDate(startDate: String?, endDate: String?, format: SimpleDateFormat): Boolean {
            // Empty input gives false; unparseable text throws ParseException, although the method
            // does not declare it.
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                return false
            }
            val start = format.parse(startDate ?: "")
            val end = format.parse(endDate ?: "")
            // Equal dates count as in order, so the same string on both sides gives true.
            return end != null && start != null && end >= start
        }

        /**
         * 指定日期格式转换时间
         *
         * @param date Date对象
         * @param format 时期格式
         */
        fun getDateByFormat(format: SimpleDateFormat, date: Date? = Date()): String {
            // A null date falls back to now, the same as the default.
            return format.format(date ?: Date())
        }

        /**
         * 获取两个日期相差的秒数
         *
         * @param startDate 开始日期
         * @param endDate 结束日期
         * @return 两个日期相差的秒数
         */
        fun getDifferenceSecond(startDate: String, endDate: String): Long {
            // Input must be in yyyy-MM-dd HH:mm:ss; unparseable text throws ParseException instead
            // of reaching the 0L fallback.
            val start = dateFormat.parse(startDate)?.time ?: 0L
            val end = dateFormat.parse(endDate)?.time ?: 0L
            // Whole seconds, truncated toward zero and negative when end is earlier; times of
            // 10:00:00 and 10:01:30 on the same day give 90.
            return (end - start) / 1000
        }

    }
}
