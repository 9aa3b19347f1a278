/*
 * Holds one styled element's text range and parsed inline style for MwHtmlTagHandler; -1 and empty
 * strings mean the property was absent.
 */
package com.fenterel.client.util.richText

data class SpanBean(
        val tag: String = "",
        val startIndex: Int = 0,
        var endIndex: Int = 0,
        var color: String = "",
        var bold: Boolean = false,
        var italic: Boolean = false,
        var fontSize: Int = -1,
        var backgroundColor: String = "",
        var lineThrough: Boolean = false,
        var paddingTop: Int = -1
)
