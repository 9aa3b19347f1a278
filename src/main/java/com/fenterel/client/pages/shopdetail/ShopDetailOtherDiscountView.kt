/*
 * Shows a shop-detail card with two stacked sections: a discount rule list and a one-line notice
 * row, both filled from one ShopDetailOtherDiscountModel through setData. setData prefers the
 * non-empty V2 detail descriptions over the legacy discount strings and hides the whole view when
 * both sections are empty. It then sets section spacing, rebuilds the discount RecyclerView, works
 * out which rows are clickable, and posts a check that decides whether the expand arrow shows and
 * how large its touch area is. The notice row joins all notices into one line and measures it
 * against a computed width. When the line overflows, the row shows a "全部" label and ellipsizes the
 * text, and a tap opens a bottom sheet with the full list. Fields holding the shown list, the
 * expand flag, the row-to-detail indices and the current V2 bean let arrow toggles and row clicks
 * be handled after setData returns.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenterel.client.R
import com.fenterel.client.bean2.QueueMarketingActivityBean
import com.fenterel.client.databinding.ViewShopDetailOtherDiscountBinding
import com.fenterel.client.pages.shopdetail.adapter.ShopDetailOtherDiscountAdapter
import com.fenterel.client.pages.shopdetail.dialog.ShopNoticeBottomSheetDialogFragment
import com.fenterel.client.util.DM
import com.fenterel.client.widget.decoration.SimpleLineDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

/**
 * Acts as its own multi-type item view (getItemView returns this), so the hosting adapter calls
 * setData on this instance for every bind.
 */
class ShopDetailOtherDiscountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IMultiTypeItem<ShopDetailOtherDiscountModel> {

    /**
     * Inflated in init with attachToRoot true, so the layout's views become children of this
     * FrameLayout.
     */
    private lateinit var binding: ViewShopDetailOtherDiscountBinding
    /**
     * Replaced with a new adapter on every updateDiscountExpandState call; anything set on it must
     * be re-applied afterwards, which applyClickBehaviorToAdapter does.
     */
    private var mDiscountAdapter: ShopDetailOtherDiscountAdapter? = null
    private var mNoticeAdapter: ShopDetailOtherDiscountAdapter? = null

    // 优惠展开状态，仅对优惠模块生效，公告模块独立处理
    private var isDiscountExpanded = false
    /**
     * Either the V2 descriptions or the legacy model list; updateDiscountExpandState reads it on
     * every arrow toggle.
     */
    private var discountInfoList: List<String>? = null
    // 公告内容列表
    private var noticeInfoList: List<String>? = null

    // 规则行是否可点击（有优惠券的规则行可点击）
    private var discountClickableFlags: List<Boolean> = emptyList()

    // V2 detail index for each displayed discount row
    private var discountDetailIndices: List<Int> = emptyList()

    // 当前展示的 V2 优惠数据（点击回调时透传给外层）
    private var currentDiscountInfoV2: QueueMarketingActivityBean? = null

    // 规则行点击回调：(rowIndex, discountInfoV2)
    var onRuleClickListener: ((Int, QueueMarketingActivityBean) -> Unit)? = null

    init {
        binding = ViewShopDetailOtherDiscountBinding.inflate(LayoutInflater.from(context), this, true)
        // Gives the view full-width, wrap-height ConstraintLayout params before it is attached.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        // Each tap flips the flag and rebuilds the discount list, so collapsed shows only the
        // first row and expanded shows all rows.
        binding.ivExpandArrow.setOnClickListener {
            isDiscountExpanded = !isDiscountExpanded
            updateDiscountExpandState()
        }

        // Expand the clickable area of the expand arrow
        post { updateExpandArrowTouchArea() }
    }

    override fun setData(data: ShopDetailOtherDiscountModel) {
        noticeInfoList = data.noticeInfo
        // 保存 V2 数据，点击回调时透传给外层
        currentDiscountInfoV2 = data.discountInfoV2

        // 优惠详情：优先使用 V2 结构化数据（discount_info_v2.details），无则降级到旧 discountInfo
        val v2Details = buildDiscountDisplayList(data)
        discountInfoList = v2Details ?: data.discountInfo

        val info = discountInfoList ?: emptyList()
        val notice = noticeInfoList ?: emptyList()

        // Returns before any child view is touched, so the sections keep their previous visibility
        // while the view itself is hidden.
        if (info.isEmpty() && notice.isEmpty()) {
            isVisible = false
            return
        }

        isVisible = true
        // 默认展示全部
        isDiscountExpanded = true

        // 仅有公告时公告顶部不留间距，否则与优惠模块间隔 15dp
        applySectionSpacing(onlyNotice = info.isEmpty() && notice.isNotEmpty())

        // 优惠模块显示逻辑
        if (info.isNotEmpty()) {
            binding.layoutTitle.isVisible = true
            // 更新优惠标题：有 V2 title 时展示，无则隐藏标签
            updateDiscountTitle(data)
            binding.mRvDiscount.isVisible = true
            // Must run before setupDiscountAdapterClickBehavior: it creates mDiscountAdapter, and
            // the flags computed there can only be pushed to an adapter that exists.
            updateDiscountExpandState()
            // 配置规则行点击行为（有 coupons 的行可点击）
            setupDiscountAdapterClickBehavior(data)
            // Deferred until after layout because the visibility changes above affect where the
            // arrow and title sit.
            post {
                checkIfNeedDiscountExpandButton(info)
                updateExpandArrowTouchArea()
            }
        } else {
            // 无优惠：仅展示公告
            binding.layoutTitle.isGone = true
            binding.mRvDiscount.isGone = true
        }

        // 公告模块显示逻辑
        if (notice.isNotEmpty()) {
            // 有优惠和公告时才显示分割线，单独显示公告时隐藏分割线
            binding.viewDivider.isVisible = info.isNotEmpty()
            binding.ivNoticeIcon.isVisible = true
            binding.mRvNotice.isVisible = true
            binding.layoutNoticeClick.isVisible = true
            // Only reached with a non-empty notice list, which updateNoticeDisplay also rechecks
            // itself.
            updateNoticeDisplay()
        } else {
            binding.viewDivider.isGone = true
            binding.ivNoticeIcon.isGone = true
            binding.mRvNotice.isGone = true
            binding.ivNoticeExpandArrow.isGone = true
            binding.layoutNoticeClick.isGone = true
            binding.tvNoticeAll.isGone = true
        }

    }

    /**
     * 从 V2 结构化数据构建优惠展示文案列表（使用接口下发的 description）
     */
    private fun buildDiscountDisplayList(data: ShopDetailOtherDiscountModel): List<String>? {
        val v2Details = data.discountInfoV2?.details
        if (v2Details.isNullOrEmpty()) return null
        // Null and empty descriptions are dropped here; the index filter in
        // setupDiscountAdapterClickBehavior uses the same test, so displayed row i lines up with
        // discountDetailIndices[i].
        val list = v2Details.mapNotNull { it.description?.takeIf { s -> s.isNotEmpty() } }
        // An empty result becomes null, so setData falls back to the legacy discountInfo instead
        // of showing nothing.
        return if (list.isEmpty()) null else list
    }

    private fun updateDiscountTitle(data: ShopDetailOtherDiscountModel) {
        // 优先使用 V2 title，无则隐藏标签
        val tagText = data.discountInfoV2?.title?.takeIf { it.isNotEmpty() }
        if (tagText != null) {
            // Safe calls because tvActivityTag is nullable in the binding, which happens when the
            // view is missing from some layout variant.
            binding.tvActivityTag?.apply {
                text = tagText
                setBackgroundResource(R.drawable.bg_activity_tag_border)
                isVisible = true
            }
        } else {
            // 无优惠文案时隐藏标签
            binding.tvActivityTag?.isGone = true
        }
    }

    /**
     * 配置规则行的点击行为（有 coupons 的行可点击）
     */
    private fun setupDiscountAdapterClickBehavior(data: ShopDetailOtherDiscountModel) {
        val v2Details = data.discountInfoV2?.details
        // One flag per displayed V2 row, true when that detail has coupons. The legacy list gives
        // no flags.
        discountDetailIndices = if (v2Details == null || buildDiscountDisplayList(data) == null) {
            emptyList()
        } else {
            // Example: descriptions ["A", "", "B"] give indices [0, 2], so displayed row 1 refers
            // to detail 2.
            v2Details.indices.filter { !v2Details[it].description.isNullOrEmpty() }
        }
        // The !! is only reached for a non-empty index list, which is built only when v2Details is
        // non-null.
        discountClickableFlags = discountDetailIndices.map { !v2Details!![it].coupons.isNullOrEmpty() }
        applyClickBehaviorToAdapter()
    }

    /**
     * 将点击行为配置应用到 Adapter
     */
    private fun applyClickBehaviorToAdapter() {
        // Does nothing while mDiscountAdapter is null, that is, before the first
        // updateDiscountExpandState with non-empty info.
        mDiscountAdapter?.clickableFlags = discountClickableFlags
        mDiscountAdapter?.onRuleClickListener = { rowIndex ->
            val dataToPass = currentDiscountInfoV2
            if (dataToPass != null) {
                // Converts the adapter's row position to the V2 detail index; positions beyond the
                // index list, such as legacy rows, pass through unchanged.
                onRuleClickListener?.invoke(discountDetailIndices.getOrElse(rowIndex) { rowIndex }, dataToPass)
            }
        }
    }

    /**
     * 应用分割线间距逻辑
     * @param onlyNotice true 表示仅单独显示公告模块，此时公告顶部不留间距
     */
    private fun applySectionSpacing(onlyNotice: Boolean) {
        // 顶部 padding 清零
        setPadding(paddingLeft, 0, paddingRight, paddingBottom)

        // The same top margin goes to the notice icon, list and arrow so the three stay aligned on
        // one row.
        val spacing = if (onlyNotice) {
            0 // 仅有公告时不留间距
        } else {
            DM.dpToPx(15f).toInt() // 有优惠模块时与其间隔 15dp
        }
        binding.ivNoticeIcon.apply {
            val layoutParams = this.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.let {
                it.topMargin = spacing
                this.layoutParams = it
            }
        }

        // 调整mRvNotice的顶部margin
        binding.mRvNotice.apply {
            val layoutParams = this.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.let {
                it.topMargin = spacing
                this.layoutParams = it
            }
        }
        
        // 调整箭头的顶部margin
        binding.ivNoticeExpandArrow.apply {
            val layoutParams = this.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.let {
                it.topMargin = spacing
                this.layoutParams = it
            }
        }
    }

    /**
     * 检查优惠列表是否需要显示展开按钮
     * 如果只有一条且文字未超过一行，则不显示展开按钮
     */
    private fun checkIfNeedDiscountExpandButton(info: List<String>) {
        // Defensive: setData only posts this check when info is non-empty.
        if (info.isEmpty()) {
            binding.ivExpandArrow.isGone = true
            return
        }

        // 如果列表有多条，总是显示展开按钮
        if (info.size > 1) {
            binding.ivExpandArrow.isVisible = true
            return
        }

        // 单条内容：按条目布局估算文字可用宽度
        val itemTotalWidth =
            (DM.getWidthPixels() -
                DM.dpToPx(15f).toInt() * 2 -
                DM.dpToPx(20f).toInt() -
                DM.dpToPx(8f).toInt() -
                DM.dpToPx(16f).toInt() -
                DM.dpToPx(4f).toInt() * 2)

        val maxWidth = itemTotalWidth

        val textPaint = TextPaint().apply {
            textSize = DM.dpToPx(13f)
        }

        var needExpand = false

        // 使用 StaticLayout 检查是否超过一行
        val text = info.first()

        val staticLayout = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            textPaint,
            maxWidth
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(DM.dpToPx(3f), 1.0f)
            .setIncludePad(true)
            .setMaxLines(1)
            .build()

        // 如果超过1行，显示展开按钮
        if (staticLayout.lineCount > 1 || textPaint.measureText(text) > maxWidth) {
            needExpand = true
        }

        // 单条内容时，根据计算结果显示或隐藏展开按钮
        binding.ivExpandArrow.isVisible = needExpand
    }

    private fun updateNoticeDisplay() {
        val notice = noticeInfoList.orEmpty()
        if (notice.isEmpty()) return

        // 有公告的时候向右箭头（始终显示，作为提示箭头）
        binding.ivNoticeExpandArrow.isVisible = true
        binding.ivNoticeExpandArrow.rotation = 0f
        binding.ivNoticeExpandArrow.setImageResource(R.drawable.icon_arrow_right)
        // Example: ["A", "B"] joins to "A\n\nB", becomes "A  B", and then collapses to "A B",
        // giving one line for measuring.
        val fullText = joinNoticeText(notice).replace("\n", " ").replace(Regex("  +"), " ").trim()
        // 固定宽度溢出检测：去掉末尾空格，避免把"假溢出"当成真溢出；严格大于宽度才算溢出，恰好等于不算。
        val textPaint = noticeTextPaint()
        val maxWidthExpand = noticeRowTextMaxWidth(hasAllLabel = false)
        val textWidth = textPaint.measureText(fullText)
        // Uses the width without the "全部" label; the text is then ellipsized against the narrower
        // width that includes the label.
        val isNoticeOverflow = textWidth > maxWidthExpand

        // 控制"全部"文字是否显示
        binding.tvNoticeAll.isVisible = isNoticeOverflow

        // 动态设置箭头和mRvNotice的布局约束
        val anchorView = if (isNoticeOverflow) binding.tvNoticeAll else binding.ivNoticeExpandArrow
        val rvNoticeLayoutParams = binding.mRvNotice.layoutParams as? ConstraintLayout.LayoutParams
        rvNoticeLayoutParams?.let { params ->
            if (isNoticeOverflow) {
                // 当显示"全部"时，调整mRvNotice的右边距，确保不会与"全部"文字重叠
                params.endToStart = anchorView.id
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                params.marginEnd = DM.dpToPx(10f).toInt()
            } else {
                // 当没有"全部"时，mRvNotice占满整个宽度
                params.endToStart = ConstraintLayout.LayoutParams.UNSET
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.marginEnd = 0
            }
            binding.mRvNotice.layoutParams = params
        }

        // 动态调整mRvNotice的padding，避免与箭头或"全部"产生重叠
        binding.mRvNotice.apply {
            // 当显示"全部"时，不需要额外的右边padding；否则保留箭头空间
            val extraRightPadding = if (isNoticeOverflow) 0 else DM.dpToPx(40f).toInt()
            setPadding(
                paddingLeft,
                paddingTop,
                extraRightPadding,
                paddingBottom
            )
        }


        // 处理文本溢出：截断并加省略号
        val noticeForDisplay = if (isNoticeOverflow) {
            val firstLine = fullText
            // 计算合适的省略号长度
            buildNoticePreviewText(
                singleLine = firstLine,
                textMaxWidth = noticeRowTextMaxWidth(hasAllLabel = true),
                textPaint = textPaint
            )
        } else {
            // 完整显示
            fullText
        }

        // 公告单独处理，强制单行样式
        val noticeRecyclerView = binding.mRvNotice
        // A fresh LayoutManager is set on each bind, replacing the old one.
        val layoutManager = LinearLayoutManager(noticeRecyclerView.context)
        noticeRecyclerView.layoutManager = layoutManager

        // 移除并重新添加SimpleLineDecoration，确保样式正确
        if (noticeRecyclerView.itemDecorationCount > 0) {
            // Every call removes one decoration and adds one, so repeated binds keep a single 10dp
            // spacer instead of stacking them.
            noticeRecyclerView.removeItemDecorationAt(0)
        }
        noticeRecyclerView.addItemDecoration(
            SimpleLineDecoration(
                noticeRecyclerView.context,
                10f,
                R.color.transparent
            )
        )

        // 创建公告单独的adapter，强制单行样式
        mNoticeAdapter = ShopDetailOtherDiscountAdapter().apply {
            // 公告不需要点状标记
            showDot = false
        }
        mNoticeAdapter?.isNoticeStyle = true
        noticeRecyclerView.adapter = mNoticeAdapter

        // 只显示处理后的单行内容
        mNoticeAdapter?.setData(listOf(noticeForDisplay), false)

        // 统一处理点击事件：所有公告都可以点击展开查看更多
        binding.layoutNoticeClick.setOnClickListener {
                showNoticeBottomSheet(notice)
        }
        // Raised above the list and arrow so taps anywhere on the row reach this click area.
        binding.layoutNoticeClick.bringToFront() // 确保点击区域在最上层，不被遮挡

    }

    private fun joinNoticeText(list: List<String>): String {
        return list.joinToString(separator = "\n\n") {
            it
        }
    }

    // 公告文字画笔：12sp
    private fun noticeTextPaint(): TextPaint {
        return TextPaint().apply {
            // Scaled as sp, so the measured widths follow the user's font scale.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12f,
                resources.displayMetrics
            )
        }
    }

    // 公告文字的可用最大宽度 = 屏幕宽度 - 43dp - 40dp - 余量(4dp)，
    // 有"全部"文字时再减去"全部"实测宽度 + 10dp + 5dp。
    private fun noticeRowTextMaxWidth(hasAllLabel: Boolean): Int {
        // Starts from the getWidthPixels width minus the fixed 43dp and 40dp insets. With the
        // label, the measured width of "全部" and the 10dp and 5dp gaps are subtracted too. The
        // final 4dp margin applies in both cases.
        var maxWidth = DM.getWidthPixels() - DM.dpToPx(43f).toInt() - DM.dpToPx(40f).toInt()
        if (hasAllLabel) {
            val allWidth = noticeTextPaint().measureText("全部").toInt()
            val marginEnd = DM.dpToPx(10f).toInt()
            val arrowMarginEnd = DM.dpToPx(5f).toInt()
            maxWidth = maxWidth - allWidth - marginEnd - arrowMarginEnd
        }
        return maxWidth - DM.dpToPx(4f).toInt() // 轻量防御余量
    }

    private fun buildNoticePreviewText(
        singleLine: String,
        textMaxWidth: Int,
        textPaint: TextPaint,
    ): String {
        // With an empty string or a non-positive width there is nothing sensible to cut, so the
        // input comes back as is.
        if (singleLine.isEmpty() || textMaxWidth <= 0) return singleLine

        // 尽量不加省略号，直到需要截断才加省略号
        if (textPaint.measureText(singleLine) <= textMaxWidth) return singleLine

        val ellipsis = "..."

        // Tries the longest prefix first and returns the first one that fits with "..." added.
        // Example: if "abcdef" is too wide, it tries "abcdef...", then "abcde...", and so on; each
        // step is one measureText call.
        for (i in singleLine.length downTo 1) {
            val prefix = singleLine.substring(0, i)
            val candidate = prefix + ellipsis
            if (textPaint.measureText(candidate) <= textMaxWidth) {
                return candidate
            }
        }

        // Reached only when even one character plus "..." is wider than the limit.
        return ellipsis
    }

    /**
     * 展示公告底部弹窗
     */
    private fun showNoticeBottomSheet(noticeList: List<String>) {
        // Shows nothing when the context is not itself a FragmentActivity, such as a wrapped
        // context.
        val activity = context as? FragmentActivity ?: return
        ShopNoticeBottomSheetDialogFragment.show(activity.supportFragmentManager, noticeList)
    }

    private fun updateDiscountExpandState() {
        val info = discountInfoList ?: emptyList()
        if (info.isEmpty()) {
            return
        }

        // 更新箭头展开按钮
        binding.ivExpandArrow.rotation = if (isDiscountExpanded) 180f else 0f

        // 展开时显示所有优惠，收起时只显示第一条
        val toShow = if (isDiscountExpanded) {
            info
        } else {
            listOf(info.first())
        }

        // 只处理优惠列表的RecyclerView，避免影响公告列表
        val recyclerView = binding.mRvDiscount
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager

        val decoration = SimpleLineDecoration(recyclerView.context, 10f, R.color.transparent)

        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        recyclerView.addItemDecoration(decoration)

        // 创建优惠单独的adapter
        mDiscountAdapter = ShopDetailOtherDiscountAdapter().apply {
            // 只有在有两条及以上优惠且展开状态时才显示点状标记
            val shouldShowDot = if (info.size > 1) {
                isDiscountExpanded // 有两条及以上优惠，且展开状态才显示
            } else {
                true // 只有一条优惠，总是显示
            }
            showDot = shouldShowDot
        }
        recyclerView.adapter = mDiscountAdapter

        // 设置优惠数据，包含展开状态
        mDiscountAdapter?.setData(toShow, isDiscountExpanded)

        // 重新应用规则行点击行为（适配折叠/展开后数据源变化）
        applyClickBehaviorToAdapter()

    }


    /**
     * Expand the clickable area of the expand arrow to match the height of layoutTitle.
     */
    private fun updateExpandArrowTouchArea() {
        // The delegate is installed on layoutTitle's parent, so this returns early if that parent
        // is not a ViewGroup.
        val parent = binding.layoutTitle.parent as? ViewGroup ?: return

        // Collect all clickable areas
        val touchDelegates = mutableListOf<TouchDelegate>()

        // Expand arrow touch area - make it match layoutTitle height and include padding
        if (binding.layoutTitle.isVisible && binding.ivExpandArrow.isVisible) {
            val arrowRect = Rect()
            binding.ivExpandArrow.getHitRect(arrowRect)
            // Moves the arrow's hit rect by layoutTitle's position, putting it in the parent's
            // coordinates where the delegate is checked.
            parent.offsetDescendantRectToMyCoords(binding.layoutTitle, arrowRect)
            
            val headerRect = Rect()
            binding.layoutTitle.getHitRect(headerRect)
            
            // Expand arrow touch area horizontally to include padding
            arrowRect.left -= DM.dpToPx(8f).toInt() // Include paddingStart
            arrowRect.right += DM.dpToPx(15f).toInt() // Include paddingEnd
            // Make vertical area match header height
            arrowRect.top = headerRect.top
            arrowRect.bottom = headerRect.bottom
            
            touchDelegates.add(TouchDelegate(arrowRect, binding.ivExpandArrow))
        }

        // Set touch delegate based on number of areas
        val touchDelegate = when {
            touchDelegates.isEmpty() -> {
                // Null clears a delegate left from an earlier bind when the arrow is now hidden.
                null
            }
            touchDelegates.size == 1 -> {
                // Only one area, use it directly
                touchDelegates.first()
            }
            else -> {
                // Multiple areas: MultiTouchDelegate tries all targets until one handles the event
                MultiTouchDelegate(parent, touchDelegates)
            }
        }

        // Replaces any delegate the parent already had.
        parent.touchDelegate = touchDelegate
    }

    /**
     * Custom TouchDelegate that tries all touch delegates in order.
     * This ensures that if a touch area is missed by one target, it can be caught by another.
     */
    private class MultiTouchDelegate(
        delegateView: View,
        private val delegates: List<TouchDelegate>
    ) : TouchDelegate(Rect(0, 0, 0, 0), delegateView) {

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Try each delegate in order until one handles the event
            for (delegate in delegates) {
                // The first delegate to consume the event wins, and later ones never see it, so
                // list order sets priority where areas overlap.
                if (delegate.onTouchEvent(event)) {
                    // This delegate handled the event, return true (event is consumed)
                    return true
                }
            }
            // No delegate handled it, return false
            return false
        }
    }

    override fun getItemView(): View = this
}
