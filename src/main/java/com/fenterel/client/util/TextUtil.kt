/*
 * Builds a SpannableStringBuilder over content in which every literal occurrence of keyword gets a
 * foreground color span; the default color is parsed from a hex string on each call.
 */
package com.fenterel.client.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import java.util.regex.Pattern

class TextUtil {
    companion object {

        /**
         * 文本高亮
         */
        fun formatHighlight(content: String, keyword: String, color: Int = Color.parseColor("#E8443D")): SpannableStringBuilder {
            // An empty keyword returns uncolored text, because an empty pattern would match with
            // zero length at every position.
            if (keyword.isEmpty()) return SpannableStringBuilder(content)
            // Pattern.quote makes regex characters literal, so "a.b" matches only "a.b". Matching
            // is case-sensitive and non-overlapping, e.g. "aa" in "aaa" colors only indices 0 to
            // 2.
            val pattern = Pattern.compile(Pattern.quote(keyword))
            val matcher = pattern.matcher(content)
            val builder = SpannableStringBuilder(content)
            while (matcher.find()) {
                builder.setSpan(
                    ForegroundColorSpan(color),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return builder
        }
    }
}
