/*
 * Inflates a row for one nearby mall that shows its name and formatted distance. A click opens
 * that mall's shop list and records the click by list position. The background image gets rounded
 * corners while the view is attached to a window, and the shape style is cleared again on detach.
 */
package com.fenterel.client.pages.home.area

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenterel.client.R
import com.fenterel.client.activity.ShangchangListActivity
import com.fenterel.client.bean2.HotTradeAreaBean
import com.fenterel.client.util.DM
import com.fenterel.client.widget.roundview.ViewStyleSetter

class HomeAreaNearbyItemView : LinearLayout {


    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.home_area_nearby_layout, this)
    }

    /**
     * A nearby mall: its name and distance; a click opens the mall's shop list, as the older hot
     * trade area element did.
     */
    fun bindData(data: HotTradeAreaBean, position: Int, count: Int) {
        // The listener is replaced on every bind, so a recycled row opens the mall it was last
        // bound to.
        setOnClickListener {
            ShangchangListActivity.launch(context, data.mallid.toString())
            AreaUtil.trackClick(context, position)
        }
        findViewById<TextView>(R.id.nearbyMallTitleTv)!!.text = data.mallName
        val distance = AreaUtil.formatDistance(data.distance)
        val distanceTv = findViewById<TextView>(R.id.nearbyMallDistanceTv)!!
        // An empty formatted distance hides the view, so no blank gap is left beside the title.
        distanceTv.visibility = if (TextUtils.isEmpty(distance)) View.GONE else View.VISIBLE
        distanceTv.text = distance
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The 7 dp rounding is applied on each attach and undone in onDetachedFromWindow, so the
        // two calls must stay paired.
        ViewStyleSetter(findViewById<ImageView>(R.id.hotTradeAreaBg))
                .setRound(DM.dpToPx(7f))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewStyleSetter(findViewById<ImageView>(R.id.hotTradeAreaBg)).clearShapeStyle()
    }
}
