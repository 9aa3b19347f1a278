/*
 * Renders one home-page operation module: an optional title and "more" button above a stack of row
 * views, optionally set on a rounded background image. setData does all the work in one pass. It
 * takes back the row views already in rowsContainer for reuse and restyles padding and header
 * colours depending on whether a background image is present. It then filters rows with
 * hasValidItems, works out each row's width and hands each row a HomeOperateRowModel.
 * hasBackground is written by setData and read again when the view attaches, where rounded corners
 * are applied; detaching clears that shape style.
 */
package com.fenterel.client.pages.home.operate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.raldelor.library.track.MTrack
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.fenterel.client.R
import com.fenterel.client.bean2.home.HomeNewAdBean
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.toImageUrl
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.roundview.ViewStyleSetter

class HomeOperateModuleView(context: Context?) : LinearLayout(context) {

    /**
     * Inner padding for moduleLayout and rowsContainer in background mode; row width subtracts it
     * four times, once for each side of those two containers.
     */
    private val paddingSize = DM.dp2px(6f).toInt()
    /**
     * Top gap placed above every row whose list index is above 0.
     */
    private val itemViewMargin = DM.dp2px(14f).toInt()
    /**
     * Corner radius applied to moduleLayout on attach, only in background mode.
     */
    private val radius = DM.dp2px(5f)

    /**
     * Set by setData and read in onAttachedToWindow, so corners are rounded only if setData ran
     * before the view was attached.
     */
    private var hasBackground = false

    init {
        // Inflates the module layout into this view; every findViewById in setData depends on the
        // ids it provides.
        View.inflate(context, R.layout.home_operate_module_layout, this)
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Can be called again on the same view: row views added by the previous call are taken back
     * out of rowsContainer and reused by list index.
     */
    fun setData(data: HomeOperateModuleModel) {
        val rowViewList = arrayListOf<HomeOperateRowView>()
        val rowsContainer = findViewById<LinearLayout>(R.id.rowsContainer)!!
        for (index in 0 until rowsContainer.childCount) {
            rowViewList.add(rowsContainer.getChildAt(index) as HomeOperateRowView)
        }
        rowsContainer.removeAllViews()
        val list = data.data.list
        // Grows the pool so every index of list has a row view to take; when the pool is larger
        // than list, the surplus views are simply not re-added.
        if (list.size > rowViewList.size) {
            for (index in 0..list.size - rowViewList.size) {
                rowViewList.add(HomeOperateRowView(context))
            }
        }
        hasBackground = !data.data.bgImage.isNullOrEmpty()
        val hasTitle = !data.data.title.isNullOrEmpty()
        val hasMoreBtn = !data.data.moreLink.isNullOrEmpty()

        // With a background, the whole module is inset 15dp, the header loses its own inset, and
        // the header text and arrow turn white to sit on the image.
        if (hasBackground) {
            setPadding(DM.dp2px(15f).toInt(), 0, DM.dp2px(15f).toInt(), 0)
            findViewById<RelativeLayout>(R.id.titleLayout)!!.setPadding(0, 0, 0, 0)
            val moduleLayout = findViewById<ConstraintLayout>(R.id.moduleLayout)!!
            // When a header is shown, top padding is dropped so the header sits at the top edge of
            // the image area.
            if (hasTitle || hasMoreBtn) {
                moduleLayout.setPadding(paddingSize, 0, paddingSize, paddingSize)
            } else {
                moduleLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
            }
            rowsContainer.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
            findViewById<TextView>(R.id.titleTv)!!.setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.moreBtn)!!.setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.moreBtn)!!.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_arrow_white,
                0
            )
            // waitForLayout defers the load until moduleLayout has been measured; the loaded image
            // becomes moduleLayout's background, and a failed load leaves its current background
            // unchanged.
            GlideApp.with(this)
                .load(data.data.bgImage.toImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(object : CustomViewTarget<View, Drawable>(moduleLayout) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        view.background = resource
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        view.background = placeholder
                    }
                }.waitForLayout())
        } else {
            setPadding(0, 0, 0, 0)
            findViewById<RelativeLayout>(R.id.titleLayout)!!.setPadding(
                DM.dp2px(15f).toInt(),
                0,
                DM.dp2px(15f).toInt(),
                0
            )
            findViewById<ConstraintLayout>(R.id.moduleLayout)!!.setPadding(0, 0, 0, 0)
            rowsContainer.setPadding(0, 0, 0, 0)
            findViewById<TextView>(R.id.titleTv)!!.setTextColor(0xFF323232.toInt())
            findViewById<TextView>(R.id.moreBtn)!!.setTextColor(0xFF323232.toInt())
            findViewById<TextView>(R.id.moreBtn)!!.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_arrow_grey,
                0
            )
            // Cancels the background request tied to moduleLayout from an earlier call with an
            // image, then removes the image itself.
            GlideApp.with(this).clear(findViewById<ConstraintLayout>(R.id.moduleLayout)!!)
            findViewById<ConstraintLayout>(R.id.moduleLayout)!!.background = null
        }

        findViewById<TextView>(R.id.titleTv)!!.text = if (hasTitle) data.data.title else ""
        findViewById<TextView>(R.id.titleTv)!!.visibility = if (hasTitle) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.moreBtn)!!.visibility = if (hasMoreBtn) View.VISIBLE else View.GONE

        // Invalid rows are skipped without being added, but their list index still picks the row
        // view and decides whether a top margin applies.
        list.forEachIndexed { index, module ->
            if (!hasValidItems(module)) return@forEachIndexed
            val rowView = rowViewList[index]
            var widthPx: Int
            var marginLeft = 0
            var marginRight = 0

            // Example with a 1080px screen at density 3 (15dp = 45px, paddingSize = 18px):
            // background mode gives 1080 - 90 - 72 = 918; modes 2 and 3 without a background take
            // the full 1080; other modes get 45px side margins and a width of 990.
            if (hasBackground) {
                widthPx = DM.getScreenWidth() - DM.dp2px(15f).toInt() * 2 - paddingSize * 4
            } else if (module.mode == 2 || module.mode == 3) {
                widthPx = DM.getScreenWidth()
            } else {
                marginLeft = DM.dp2px(15f).toInt()
                marginRight = DM.dp2px(15f).toInt()
                widthPx = DM.getScreenWidth() - DM.dp2px(15f).toInt() * 2
            }

            rowView.setData(
                HomeOperateRowModel(
                    module,
                    widthPx,
                    hasBackground,
                    index,
                    data.data,
                    data.sort
                )
            )

            // The widthPx given to the row model is also used as the exact layout width, so the
            // row's content and its frame agree.
            val lp = LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (index > 0) {
                lp.topMargin = itemViewMargin
            }
            lp.leftMargin = marginLeft
            lp.rightMargin = marginRight
            rowView.layoutParams = lp
            rowsContainer.addView(rowView)
        }
        // Drops the pool's references; views not re-added in this call stay detached.
        rowViewList.clear()

        // The listener is set even when moreBtn is hidden; onMoreClick checks moreLink again
        // before navigating.
        findViewById<TextView>(R.id.moreBtn)!!.setOnClickListener { onMoreClick(data, this, it) }
    }

    /**
     * Checks whether a row has enough item groups for its mode. Mode 1 needs a non-empty first
     * group; modes 2 and 3 need only 2 or 3 groups, which may be empty; modes 4 and 5 need the
     * first two groups non-empty; modes 6 and 7 need the first three. Any other mode is rejected,
     * and so is a mode 5 row with groups [A, empty].
     */
    private fun hasValidItems(module: HomeNewAdBean.NewAdRowBean): Boolean {
        val itemList = module.items64 ?: return false
        if (itemList.isEmpty()) {
            return false
        }

        return when (module.mode) {
            1 -> !itemList[0].isNullOrEmpty()
            2 -> itemList.size >= 2
            3 -> itemList.size >= 3
            4, 5 -> itemList.size >= 2 && !itemList[0].isNullOrEmpty() && !itemList[1].isNullOrEmpty()
            6, 7 -> itemList.size >= 3 && !itemList[0].isNullOrEmpty() && !itemList[1].isNullOrEmpty() && !itemList[2].isNullOrEmpty()
            else -> false
        }
    }

    /**
     * Opens moreLink in HybridActivity when it is present, but sends the tracking event on every
     * click, with sort as the module's position.
     */
    private fun onMoreClick(data: HomeOperateModuleModel, view: View, clickView: View) {
        if (!TextUtils.isEmpty(data.data.moreLink)) {
            HybridActivity.start(view.context, data.data.moreLink, false)
        }
        MTrack.getInstance()
            .event("home-newoperation-more")
            .param("p_index", data.sort)
            .param("operateId", data.data.operateId)
            .param("moreLink", data.data.moreLink)
            .param("operateTitle", data.data.title)
            .send()
    }

    /**
     * Rounding happens only at attach time, based on the hasBackground value from the last
     * setData.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (hasBackground) {
            ViewStyleSetter(findViewById<ConstraintLayout>(R.id.moduleLayout))
                .setRound(radius, false)
        }

    }

    /**
     * Clears the shape style on every detach, whatever hasBackground is, so the next attach starts
     * from an unstyled moduleLayout.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewStyleSetter(findViewById<ConstraintLayout>(R.id.moduleLayout))
            .clearShapeStyle()
    }
}
