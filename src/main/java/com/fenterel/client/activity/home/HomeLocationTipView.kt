/*
 * A floating tip that asks the user to turn on location. Close only hides the tip. Open hides it
 * and starts `LocationManager`.
 */
package com.fenterel.client.activity.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.fenterel.client.databinding.ViewHomeFlutterLocationTipBinding
import com.fenterel.client.util.loc.LocationManager

/**
 * 提示开启定位权限浮层
 */
class HomeLocationTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Attaching to this FrameLayout adds the inflated layout as a child, so `binding.root` is that
     * child and not this view.
     */
    private val binding = ViewHomeFlutterLocationTipBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val view = binding.root

        binding.mIvClose.setOnClickListener {
            // Hides only the inflated content, so this FrameLayout stays in the hierarchy.
            view.visibility = View.GONE
        }
        binding.mTvOpen.setOnClickListener {
            view.visibility = View.GONE
            LocationManager.get().start(true, 3, 0)
        }
        // consume clicks on the tip area
        binding.mClLocationTip.setOnClickListener {
        }
    }

}
