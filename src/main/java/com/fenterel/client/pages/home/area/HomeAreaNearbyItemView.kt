package com.fenterel.client.pages.home.area

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenterel.client.R
import com.fenterel.client.util.DM
import com.fenterel.client.widget.roundview.ViewStyleSetter

class HomeAreaNearbyItemView : LinearLayout {


    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.home_area_nearby_layout, this)
    }

    /**
     * Corners are applied on every attach and cleared on detach, so a view attached again gets its
     * 7dp rounding back.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewStyleSetter(findViewById<ImageView>(R.id.hotTradeAreaBg))
                .setRound(DM.dpToPx(7f))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewStyleSetter(findViewById<ImageView>(R.id.hotTradeAreaBg)).clearShapeStyle()
    }
}
