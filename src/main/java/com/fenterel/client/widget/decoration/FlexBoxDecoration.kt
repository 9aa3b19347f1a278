/*
 * Spaces flexbox items by the size of a drawable resource, which is set as this
 * FlexboxItemDecoration's drawable.
 */
package com.fenterel.client.widget.decoration

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxItemDecoration

/**
 * flexbox装饰：以drawable的尺寸作为标签之间的间距
 */
class FlexBoxDecoration(context: Context, @DrawableRes drawableRes: Int) : FlexboxItemDecoration(context) {
    /**
     * If getDrawable returns null, no drawable is set.
     */
    init {
        ContextCompat.getDrawable(context, drawableRes)?.let { setDrawable(it) }
    }
}
