package com.fenterel.client.util

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

// Image address helpers for the picture CDN, whose processing options follow a "!" after the
// path (e.g. "a.jpg!/format/webp"), and small text helpers.

/** null becomes "", other text is trimmed. */
fun safeString(text: String?): String = text?.trim() ?: ""

/** A loadable address: a protocol-relative "//host/path" gets https, null gets "". */
val String?.fullUrl: String
    get() {
        val url = safeString(this)
        return if (url.startsWith("//")) "https:$url" else url
    }

fun String?.normalizeUrl(): String = fullUrl

fun String?.toUrl(): String = fullUrl

fun String?.toImageUrl(): String = fullUrl

fun formatImageUrl(url: String?): String = url.fullUrl

fun makeFullGlidePath(url: String?): String = url.fullUrl

/** Adds a CDN processing option, e.g. "/format/webp", to the "!" part of the address. */
private fun String?.withOption(option: String): String {
    val url = fullUrl
    if (url.isEmpty()) return url
    return if (url.contains("!")) url + option else "$url!$option"
}

/** The picture converted to WebP by the CDN. */
fun String?.toWebp(): String = withOption("/format/webp")

/** A smaller copy, half the screen wide. */
val String?.thumbnailUrl: String
    get() = withOption("/fw/" + DM.getWidthPixels() / 2)

/** The picture Gaussian-blurred by the CDN with the given radius and sigma. */
fun toGaussblur(url: String?, radius: Int, sigma: Int): String = url.withOption("/gaussblur/${radius}x$sigma")

/** Counts for display: "" for none, up to 9999 as is, then in 万 with one decimal ("1.2万"). */
fun formatCount(count: Int): String = when {
    count <= 0 -> ""
    count < 10000 -> count.toString()
    else -> {
        val wan = String.format("%.1f", count / 10000f)
        (if (wan.endsWith(".0")) wan.dropLast(2) else wan) + "万"
    }
}

/** Raises the text by the given percentage of its ascent, as for a superscript. */
fun createSuperscriptSpan(percent: Int): MetricAffectingSpan = object : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) = shift(tp)
    override fun updateMeasureState(tp: TextPaint) = shift(tp)
    private fun shift(tp: TextPaint) {
        tp.baselineShift += (tp.ascent() * percent / 100f).toInt()
    }
}
