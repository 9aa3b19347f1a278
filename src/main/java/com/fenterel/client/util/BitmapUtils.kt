/*
 * Renders a view into an ARGB_8888 bitmap, measuring and laying the view out first when it has
 * never been measured.
 */
package com.fenterel.client.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class BitmapUtils {
    companion object {
        fun viewToBitmap(v: View): Bitmap {
            // A zero measured width means the view was never laid out, so it is measured
            // unconstrained to its natural size and placed at the origin before drawing.
            if (v.measuredWidth == 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val width = v.measuredWidth
                val height = v.measuredHeight
                v.layout(0, 0, width, height)

                val bitmap = Bitmap.createBitmap(width,
                        height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                v.draw(canvas)

                return bitmap
            }

            // An already laid-out view is drawn at its current size.
            val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap) //关联
            v.draw(canvas)
            return bitmap
        }
    }
}
