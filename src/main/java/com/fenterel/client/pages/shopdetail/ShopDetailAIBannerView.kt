/*
 * Shows a ShopDetailAIBannerModel as a horizontal card made of an icon, a one-line title and an
 * arrow. The card has two looks, one for the idle state and one for the waiting state. init builds
 * the views and the gradient background once. setData stores the model and sets the title text and
 * colour. The single click listener reads the stored model when the click happens and sends it to
 * one of the two callbacks, so clicks that come before any setData are ignored.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenterel.client.R
import com.fenterel.client.util.DM
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

/**
 * AI 自动取号引导条 View 层。
 *
 * 两种状态：
 *  1. 未预约：深灰文字，文案「预约排队 · AI 将在您到店前的最佳时机为您自动取号」
 *  2. 等位中：橙红文字，文案「AI 正在为您排队 · HH:mm · X人 · 桌名」
 *
 * 容器：最小 50dp 高，图标 28dp，文字 11sp，箭头 12dp。
 */
class ShopDetailAIBannerView(context: Context) : LinearLayout(context),
    IMultiTypeItem<ShopDetailAIBannerModel> {

    private val titleTv: TextView
    /**
     * Holds the most recently bound model, so a click always acts on the data currently shown
     * rather than data captured when the listener was made.
     */
    private var currentModel: ShopDetailAIBannerModel? = null

    /** 外部注入：未排队状态下点击 Banner 的回调。 */
    var onBannerClick: (() -> Unit)? = null

    /**
     * 外部注入: 用户点击「等位中态」AI 排队 Banner 的回调, 携带 appointmentOrder.orderNo。
     */
    var onWaitingBannerClick: ((orderNo: String) -> Unit)? = null

    /**
     * Resolved on first use, so the colour lookup happens only once the view is first bound in the
     * waiting state.
     */
    private val brandOrangeRed: Int by lazy {
        ContextCompat.getColor(context, R.color.color_ff4d2e_orange)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Converts dp to pixels and drops the fraction through toInt.
        fun dp(v: Float) = DM.dpToPx(v).toInt()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(dp(15f), dp(10f), dp(15f), dp(10f))
        }
        minimumHeight = dp(50f)

        // 渐变背景: LEFT_RIGHT 三色, 两端浅橙, 中段白色高光; API 29+ 指定各色位置
        val leftBase = ContextCompat.getColor(context, R.color.cor_FFF7F6)
        val rightBase = ContextCompat.getColor(context, R.color.white)
        val cardBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // GradientDrawable spreads colours evenly when no positions are given. Below API 29
            // the white highlight therefore sits at the 50% point instead of 35%.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 三段对称: 左右同基色, 白色高光位于 35% 处
                setColors(intArrayOf(leftBase, rightBase, leftBase), floatArrayOf(0f, 0.35f, 1f))
            } else {
                colors = intArrayOf(leftBase, rightBase, leftBase)
            }
            cornerRadius = dp(8f).toFloat()
        }
        background = cardBg

        // Banner 内边距: 水平 12dp, 垂直 8dp
        setPadding(dp(12f), dp(8f), dp(12f), dp(8f))

        // 标题区: 11sp 单行, 超出省略
        titleTv = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(ContextCompat.getColor(context, R.color.color_323232_black))
            // Passing the view's current typeface keeps its font family and only forces the style
            // to normal.
            setTypeface(typeface, Typeface.NORMAL)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_VERTICAL
            includeFontPadding = false
        }
        // Banner 内元素排列: AI 取号图标 → 文字 → 右箭头
        run {
            val icon = ImageView(context).apply {
                setImageResource(R.drawable.ic_ai_take_number)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            val sizePx = dp(28f)
            val gapPx = dp(8f)
            addView(icon, LinearLayout.LayoutParams(sizePx, sizePx).apply {
                marginEnd = gapPx
            })
        }
        // A width of 0 with weight 1 gives the title all the space the fixed 28dp icon and 12dp
        // arrow leave over. That bounded width is what lets the single-line END ellipsizing take
        // effect.
        addView(titleTv, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))

        // 右箭头
        val arrow = ImageView(context).apply {
            setImageResource(R.drawable.ic_ai_banner_arrow)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val arrowSizePx = dp(12f)
        val arrowMarginPx = dp(4f)
        addView(arrow, LinearLayout.LayoutParams(arrowSizePx, arrowSizePx).apply {
            marginStart = arrowMarginPx
            gravity = Gravity.CENTER_VERTICAL
        })

        // 整条 Banner 可点
        setOnClickListener {
            // No model is stored until setData runs, so earlier clicks are dropped.
            val model = currentModel ?: return@setOnClickListener
            if (model.isWaiting()) {
                // A missing order number is passed on as an empty string, so the callback never
                // receives null.
                val orderNo = model.queue.appointmentOrder?.orderNo.orEmpty()
                // If the matching callback is unset, the click does nothing; neither branch falls
                // back to the other callback.
                onWaitingBannerClick?.invoke(orderNo)
            } else {
                onBannerClick?.invoke()
            }
        }
    }

    override fun setData(data: ShopDetailAIBannerModel) {
        currentModel = data
        if (data.isWaiting()) {
            titleTv.text = data.getWaitingText()
            // Both branches set the colour explicitly because the same view can be bound again
            // with a model in the other state. If they did not, the colour from the earlier state
            // would remain.
            titleTv.setTextColor(brandOrangeRed)
            visibility = View.VISIBLE
        } else {
            titleTv.text = "预约排队 · AI 将在您到店前的最佳时机为您自动取号"
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.color_323232_black))
            visibility = View.VISIBLE
        }
    }

    /**
     * The view is its own item view, so adapters add this instance directly.
     */
    override fun getItemView(): View = this
}
