/*
 * A plain placeholder block filled with the skeleton colour, with rounded corners or an oval
 * shape. The corner radius comes from the svCornerRadius attribute, or is 5dp when no attributes
 * are given. The shape is applied each time the view is attached to a window and cleared when it
 * is detached.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fenterel.client.R
import com.fenterel.client.util.DM
import com.fenterel.client.widget.roundview.ViewStyleSetter

class SkeletonView : View {
    private var viewStyleSetter = ViewStyleSetter(this)

    private val defaultCornerRadio = DM.dpToPx(5f)

    /**
     * A negative value, which can only come from the XML attribute, selects the oval shape instead
     * of rounded corners.
     */
    private var cornerRadio = defaultCornerRadio

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * Every shorter constructor passes through here, so the attribute read and the background
     * colour apply to each creation path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkeletonView);
            cornerRadio = typedArray.getDimension(R.styleable.SkeletonView_svCornerRadius, defaultCornerRadio)
            typedArray.recycle()
        }

        setBackgroundColor(ContextCompat.getColor(context, R.color.skeleton_color))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A radius of exactly 0 still takes the rounded branch.
        if (cornerRadio >= 0f) {
            viewStyleSetter.setRound(cornerRadio, false)
        } else {
            viewStyleSetter.setOval()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Clears the shape on detach, so a re-attach applies it fresh from cornerRadio.
        viewStyleSetter.clearShapeStyle()
    }
}
