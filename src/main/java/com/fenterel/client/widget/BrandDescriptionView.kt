/*
 * Wraps an inflated description layout and shows a brand description in full. setContent lifts the
 * line cap and hides the "more" layout. It aligns the text to the left and top when its
 * single-line pixel width exceeds the space left after fixed screen margins, and centres it
 * otherwise. A null description leaves everything unchanged.
 */
package com.fenterel.client.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fenterel.client.databinding.BrandDescriptionLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone

class BrandDescriptionView : FrameLayout {
    private lateinit var binding : BrandDescriptionLayoutBinding

    constructor(context: Context):super(context){
        binding = BrandDescriptionLayoutBinding.inflate(LayoutInflater.from(getContext()),this,true)
    }

    constructor(context: Context, attrs: AttributeSet?):super(context,attrs){
        binding = BrandDescriptionLayoutBinding.inflate(LayoutInflater.from(getContext()),this,true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            :super(context,attrs,defStyleAttr){
        binding = BrandDescriptionLayoutBinding.inflate(LayoutInflater.from(getContext()),this,true)
    }

    fun setContent(desc:String?){
        desc?.let {
            // A cap of 1000 lines means the full text is shown.
            binding.brandDescTv.maxLines = 1000
            binding.brandDescTv.text = it
            if(isOutSingleLine(it)){
                binding.brandDescTv.gravity = Gravity.LEFT or Gravity.TOP
            }else binding.brandDescTv.gravity = Gravity.CENTER
            binding.moreLayout.gone()
        }
    }



    private fun isOutSingleLine(desc:String): Boolean {
        val bounds = Rect()
        // getTextBounds measures the whole string as one unwrapped line.
        binding.brandDescTv.paint.getTextBounds(desc,0,desc.length,bounds)
        binding.brandDescTv.text = desc
        val  maxLine = binding.brandDescTv.maxLines
        binding.brandDescTv.maxLines = 1000
        // measure(0, 0) uses UNSPECIFIED specs; the result only feeds the log line, and the
        // original maxLines is restored afterwards.
        binding.brandDescTv.measure(0,0)
        binding.brandDescTv.maxLines = maxLine
        Log.d("isOutSingleLine","bounds.width(): ${bounds.width()}; " +
                "width: ${binding.brandDescTv.measuredWidth-binding.brandDescTv.paddingLeft-binding.brandDescTv.paddingRight}" )
        // For example, on a 1080px screen at 3x density with no padding: 1080 - 90 - 174 = 816, so
        // text 900px wide returns true.
        return bounds.width() > ( DM.getWidthPixels() -
                DM.dpToPx(15f).toInt() * 2 -
                DM.dpToPx(29f).toInt() * 2 -
                binding.brandDescTv.paddingLeft  - binding.brandDescTv.paddingRight )
    }
}
