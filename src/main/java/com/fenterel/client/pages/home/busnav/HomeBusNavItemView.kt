/*
 * Renders one business navigation tile: a title, a description, an icon and a rounded background
 * image, each found by id in an inflated layout. setData fills the text, then lets isSmall choose
 * between two size and drawable schemes, so the caller must set isSmall first; HomeBusNavView's
 * adapter does this before binding. Tile sizes come from HomeBusNavView's companion. Background
 * rounding is applied on attach and removed on detach, so a recycled tile gets it again each time
 * it reappears.
 */
package com.fenterel.client.pages.home.busnav

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenterel.client.R
import com.fenterel.client.util.DM
import com.fenterel.client.widget.roundview.ViewStyleSetter

class HomeBusNavItemView(context: Context?): LinearLayout(context) {
    /**
     * Corner radius for the background image, computed once per tile and reused on every attach.
     */
    private val cornerRadius = DM.dp2px(5f)
    init {
        inflate(context, R.layout.home_busnav_item_layout, this)
    }

    /**
     * Used for tiles with isSmall false, which the adapter lays out two per row. itemBg gets
     * smallItemWidth1 by smallItemHeight1, the two-per-row cell, and the drawables are picked per
     * type. Each findViewById!! throws if the layout lacks that id.
     */
    private fun setBackgroundForLargeItem(itemModel: HomeBusNavItemModel) {
        val itemBg = findViewById<RelativeLayout>(R.id.itemBg)!!
        itemBg.layoutParams = RelativeLayout.LayoutParams(
            HomeBusNavView.smallItemWidth1,
            HomeBusNavView.smallItemHeight1
        )
        when(itemModel.type) {
            HomeBusNavType.QUEUE -> {
               findViewById<ImageView>(R.id.iconView)!!.setImageResource(R.drawable.ic_home_busnav_queue_time)
                findViewById<ImageView>(R.id.imgBgView)!!.setBackgroundResource(R.drawable.ic_home_busnav_queue_large_bg)
            }
            HomeBusNavType.BOOK -> {
                findViewById<ImageView>(R.id.iconView)!!.setImageResource(R.drawable.ic_home_busnav_book_mark)
                findViewById<ImageView>(R.id.imgBgView)!!.setBackgroundResource(R.drawable.ic_home_busnav_book_large_bg)
            }
            HomeBusNavType.YOUPU -> {
                findViewById<ImageView>(R.id.iconView)!!.setImageResource(R.drawable.ic_home_busnav_youpu_bird)
                findViewById<ImageView>(R.id.imgBgView)!!.setBackgroundResource(R.drawable.ic_home_busnav_youpu_bg)
            }
        }
    }

    /**
     * Counterpart of the method above for isSmall tiles, which the adapter lays out three per row,
     * so itemBg takes largeItemWidth1 by largeItemHeight1, the three-per-row cell.
     */
    private fun setBackgroundForSmallItem(itemModel: HomeBusNavItemModel) {

        val itemBg = findViewById<RelativeLayout>(R.id.itemBg)!!
        itemBg.layoutParams = RelativeLayout.LayoutParams(
            HomeBusNavView.largeItemWidth1,
            HomeBusNavView.largeItemHeight1
        )
        when(itemModel.type) {
            HomeBusNavType.QUEUE -> {
                findViewById<ImageView>(R.id.imgBgView)!!.setBackgroundResource(R.drawable.ic_home_busnav_queue_bg)
               findViewById<ImageView>(R.id.iconView)!!.setImageResource(R.drawable.ic_home_busnav_queue_time)
            }
            HomeBusNavType.BOOK -> {
                findViewById<ImageView>(R.id.imgBgView)!!.setBackgroundResource(R.drawable.ic_home_busnav_book_bg)
                findViewById<ImageView>(R.id.iconView)!!.setImageResource(R.drawable.ic_home_busnav_book_mark)
            }
            HomeBusNavType.YOUPU -> {
                findViewById<ImageView>(R.id.iconView)!!.setImageResource(R.drawable.ic_home_busnav_youpu_bird)
                findViewById<ImageView>(R.id.imgBgView)!!.setBackgroundResource(R.drawable.ic_home_busnav_youpu_bg)
            }
        }
    }

    private fun setItemBackground(itemModel: HomeBusNavItemModel) {
        if(itemModel.isSmall) {
            setBackgroundForSmallItem(itemModel)
        } else {
            setBackgroundForLargeItem(itemModel)
        }
    }

    private fun setItemLayoutParams(itemModel: HomeBusNavItemModel) {

        if(itemModel.isSmall) {
            // The text column and the background are both pushed down by a quarter of the icon
            // height: a second entry of 84 gives (84 * 0.25).toInt() = 21. The icon has no
            // vertical rule, so it stays at the top right and starts above where the background
            // begins.
            val iconSize = DM.scaleSize(80, 84)
            val centerMargin = (iconSize[1] * 0.25).toInt()
            findViewById<LinearLayout>(R.id.itemTextLayout)!!.setPadding(DM.dp2px(10f).toInt(), 0, 0, 0)
            // -1 is MATCH_PARENT. Aligning top and bottom to itemBg makes the text column span the
            // tile background's height, starting centerMargin below its top.
            findViewById<LinearLayout>(R.id.itemTextLayout)!!.layoutParams = RelativeLayout.LayoutParams(
                -1,
                -1
            ).apply {
                addRule(RelativeLayout.ALIGN_BOTTOM, findViewById<RelativeLayout>(R.id.itemBg)!!.id)
                addRule(RelativeLayout.ALIGN_TOP, findViewById<RelativeLayout>(R.id.itemBg)!!.id)
                topMargin = centerMargin
            }
            findViewById<ImageView>(R.id.iconView)!!.layoutParams = RelativeLayout.LayoutParams(
                iconSize[0],
                iconSize[1]
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                rightMargin = 0
            }

            findViewById<ImageView>(R.id.imgBgView)!!.layoutParams = RelativeLayout.LayoutParams(
                -1,
                -1
            ).apply {
                topMargin = centerMargin
            }
        } else {

            // The other variant uses a bigger icon and wider text padding with the same
            // quarter-height margin. It centres the icon vertically with a right inset instead of
            // pinning it to the top.
            val iconSize = DM.scaleSize(112, 120)
            val centerMargin = (iconSize[1] * 0.25f).toInt()
            findViewById<LinearLayout>(R.id.itemTextLayout)!!.setPadding(
                DM.dp2px(15f).toInt(),
                0,
                0,
                0
            )

            findViewById<LinearLayout>(R.id.itemTextLayout)!!.layoutParams = RelativeLayout.LayoutParams(
                -1,
                -1
            ).apply {
                addRule(RelativeLayout.ALIGN_BOTTOM, findViewById<RelativeLayout>(R.id.itemBg)!!.id)
                addRule(RelativeLayout.ALIGN_TOP, findViewById<RelativeLayout>(R.id.itemBg)!!.id)
                topMargin = centerMargin
            }
            findViewById<ImageView>(R.id.iconView)!!.layoutParams = RelativeLayout.LayoutParams(
                iconSize[0],
                iconSize[1]
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)
                rightMargin = DM.dp2px(10f).toInt()
            }

            findViewById<ImageView>(R.id.imgBgView)!!.layoutParams = RelativeLayout.LayoutParams(
                -1,
                -1
            ).apply {
                topMargin = centerMargin
            }
        }
    }

    /**
     * Rounding is applied on attach so that it comes back each time a recycled tile is attached
     * again after onDetachedFromWindow has cleared it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewStyleSetter(findViewById<ImageView>(R.id.imgBgView)).setRound(cornerRadius, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewStyleSetter(findViewById<ImageView>(R.id.imgBgView)).clearShapeStyle()
    }

    /**
     * Both helpers branch on itemModel.isSmall, so that flag must be set before this call, as the
     * adapter's bind does.
     */
    fun setData(itemModel: HomeBusNavItemModel) {
        findViewById<TextView>(R.id.nameTv)!!.text = itemModel.data.title
        findViewById<TextView>(R.id.descTv)!!.text = itemModel.data.description
        setItemBackground(itemModel)
        setItemLayoutParams(itemModel)
    }
}
