/*
 * A vertical pair of text views showing a count and its title, inflated from the layout binding.
 * Each constructor inflates the binding first, then applies the vcvCount and vcvCountTitle
 * attributes when XML supplies them. The setters can replace either text at any time after that.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.fenterel.client.R
import com.fenterel.client.databinding.VerticalCountLayoutBinding

class VerticalCountView : LinearLayout {
    private lateinit var binding : VerticalCountLayoutBinding

    constructor(context: Context?) : super(context) {
        // Uses the view's own context after super has run, because the parameter is nullable.
        binding = VerticalCountLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)

        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = VerticalCountLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        init(attrs)
    }

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = VerticalCountLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        init(attrs)
    }

    /**
     * Needs the binding already inflated; with no attributes, both texts stay as the inflated
     * layout sets them.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
           val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalCountView)
            // Read as a string, so the XML value is shown exactly as written and is never parsed
            // as a number.
            val count = typedArray.getString(R.styleable.VerticalCountView_vcvCount)
            val countTitle = typedArray.getString(R.styleable.VerticalCountView_vcvCountTitle)
            // Recycled before the setters run, since both values have already been copied out.
            typedArray.recycle()

            setCountTitle(countTitle)
            setCount(count)
        }
    }

    /**
     * Shows the decimal text of the number; for example, 1200 displays as "1200".
     */
    fun setCount(count : Int) {
        binding.countTv.text = count.toString()
    }

    /**
     * A null count leaves the count text empty, because the text view treats null as empty text.
     */
    fun setCount(count : String?) {
        binding.countTv.text = count
    }

    fun setCountTitle(title : String?) {
        binding.countTitleTv.text = title
    }
}
