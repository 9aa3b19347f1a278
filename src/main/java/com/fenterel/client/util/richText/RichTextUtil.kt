package com.fenterel.client.util.richText

/**
 * Prepares server HTML for HtmlCompat: div and span tags are renamed mwDiv and mwSpan, so their
 * inline styles reach [MwHtmlTagHandler] instead of being dropped by the framework's own handling.
 */
object RichTextUtil {

    private val OPEN_TAG = Regex("<(div|span)(?=[\\s>/])", RegexOption.IGNORE_CASE)
    private val CLOSE_TAG = Regex("</(div|span)\\s*>", RegexOption.IGNORE_CASE)

    fun formatHtml(html: String?): String {
        if (html.isNullOrEmpty()) return ""
        return html
            .replace(OPEN_TAG) { "<" + tagName(it.groupValues[1]) }
            .replace(CLOSE_TAG) { "</" + tagName(it.groupValues[1]) + ">" }
    }

    private fun tagName(tag: String) = if (tag.equals("div", true)) "mwDiv" else "mwSpan"
}
