/*
 * Shows a shop's queue section from a ShopDetailQueueModel and runs the take-number, cancel,
 * remind and AI-reservation flows for it. setData is the entry point. It fills the notice text and
 * table-type lists, picks which bottom panel is visible (take-number button, remind row or
 * existing order summary), builds the reservation banner, and rebinds click listeners that capture
 * the bound model. Network work goes through nullable function fields such as getFreeNumber,
 * getPayNumber, cancelQueueRequest and refreshQueue, which the host assigns; the view only shows
 * dialogs and calls them. A one-second timer keeps a check-in deadline tip current and calls
 * refreshQueue once that deadline passes; the timer is stopped on detach.
 */
package com.fenterel.client.pages.shopdetail

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.GetNumPayActivity
import com.fenterel.client.bean2.GetNumberBean
import com.fenterel.client.bean2.PreNumberBean
import com.fenterel.client.bean2.QueueInfoBean
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.bean2.ShopDetailFastQueueBean
import com.fenterel.client.bean2.ShopDetailQueueBean
import com.fenterel.client.bean2.ShopDetailQueueOrderBean
import com.fenterel.client.bean2.shopdetail.PeopleCountBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.databinding.ShopdetailQueueLayoutBinding
import com.fenterel.client.evnet.RefreshHomeOrderEvent
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.permission.PermissionUtils
import com.fenterel.client.util.CheckInUtil
import com.fenterel.client.util.DM
import com.fenterel.client.util.DecimalUtils
import com.fenterel.client.util.ListUtils
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.PDialog
import com.fenterel.client.util.StringUtils
import com.fenterel.client.util.gone
import com.fenterel.client.util.login
import com.fenterel.client.util.visible
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.loc.LatLng
import com.fenterel.client.util.loc.LocationManager
import com.fenterel.client.util.notifyswitch.NotificationSwitchReminderDialogFragment
import com.fenterel.client.util.shopdetail.OnChoosePeopleCountListener
import com.fenterel.client.util.shopdetail.QueueChoosePeopleCountHelper
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.SuccessAlert
import com.fenterel.client.widget.dialog.AlertDialogFragment
import com.fenterel.client.widget.dialog.CommDialogFragment
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

/**
 * 商家详情 - 排队模块视图
 */
class ShopDetailQueueView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context), IMultiTypeItem<ShopDetailQueueModel> {

    /**
     * Last model passed to setData. Location callbacks read it to re-run setGetNumberState after a
     * new fix, so the distance row and button reflect the updated location without the host
     * rebinding.
     */
    internal var mData: ShopDetailQueueModel? = null
    private var binding: ShopdetailQueueLayoutBinding

    /**
     * True from onStartLocation until onLocationCompleted; startOpenLocation returns early while
     * it is set, so repeated taps do not register extra location callbacks.
     */
    private var isLocation: Boolean = false

    init {
        // Inflated with attachToParent true, so the layout becomes this FrameLayout's child and
        // getItemView can return the view itself.
        binding = ShopdetailQueueLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 强类型数据绑定
     */
    override fun setData(data: ShopDetailQueueModel) {
        // Stores the model before any renderer runs, because later location callbacks depend on
        // mData. setViewClick runs last and replaces every listener, so taps always act on the
        // newest model rather than a previous bind's.
        mData = data
        setTableData(data)
        setGetNumberState(data)
        setAIReserveBanner(data) // AI 预约排队 Banner
        setViewClick(data)
        // The description block is hidden on every bind, whatever the data holds.
        binding.descriptionLayout.visibility = View.GONE
    }

    /**
     * AI 预约排队入口条 — 显隐规则
     *  - isAppointmentEnabled == false → 整条隐藏
     *  - 用户有 appointmentOrder 待执行预约订单 → 「AI 正在为您排队」摘要，点击进入预约订单
     *  - 用户无 appointmentOrder 且无排队订单 → 「预约排队」入口
     *  - 用户无 appointmentOrder 但已有排队订单 → 整条隐藏
     */
    private fun setAIReserveBanner(data: ShopDetailQueueModel) {
        // Banner visibility from two flags: isAppointmentEnabled false hides it. With an
        // appointment order it shows the waiting summary. With no appointment and no queue order
        // it shows the idle entry. With a queue order but no appointment it is hidden.
        val queue = data.queue
        // The banner view is nullable in the binding; when the inflated layout has no banner, the
        // method returns and nothing else in it runs.
        val bannerLayout = binding.layoutAiReserveBanner ?: return

        // 商家未开启预约排队，或已有排队订单且无预约订单时，整栏不显示
        val hasOrderInfo = !queue.orderInfo?.id.isNullOrEmpty()
        val hasAppointmentOrder = queue.appointmentOrder != null
        // Worked cases: enabled=true, orderInfo.id="123", appointmentOrder=null → hidden;
        // enabled=true, id="123", appointment present → shown as waiting summary; enabled=false →
        // hidden regardless of orders.
        if (!queue.isAppointmentEnabled || (hasOrderInfo && !hasAppointmentOrder)) {
            bannerLayout.gone()
            binding.viewAiReserveBannerTopLine.gone()
            return
        }

        bannerLayout.visible()
        // 顶部分隔线
        binding.viewAiReserveBannerTopLine.visible()
        // 横向渐变圆角底板
        bannerLayout.background = buildAIReserveBannerBg()

        val appointmentOrder = queue.appointmentOrder

        if (appointmentOrder != null) {
            // 用户已有预约订单 → 展示「AI 正在为您排队」，点击跳订单详情
            // 只保留时分
            val timeText = ShopDetailAIBannerModel.hmOnly(appointmentOrder.arrivalTime)
            // A peopleCount of zero or below yields an empty part, which the filter below drops.
            val countText = if (appointmentOrder.peopleCount > 0) "${appointmentOrder.peopleCount}人" else ""
            val tableStr = appointmentOrder.deskName ?: ""
            // 过滤空串后再 join，避免空字段出现多余 " · "
            val parts = listOf(timeText, countText, tableStr).filter { it.isNotEmpty() }
            val suffix = parts.joinToString(" · ")

            binding.tvAiReserveBanner.text = waitingAIReserveBannerText(suffix)

            // The listener captures appointmentOrder and data from this bind; the next setData
            // replaces it, so a stale order number is not reused.
            bannerLayout.setOnClickListener {
                MTrackUtil.track(
                    "mw.app.shop.reservequeue.detail",
                    "03000028",
                    hashMapOf(
                        "shop_id" to NumberUtils.parseStrToInt(data.basic.shopId),
                        "order_no" to (appointmentOrder.orderNo ?: "")
                    )
                )
                // A null orderNo is passed as an empty string rather than skipping navigation.
                FlutterRouteManager.launchReserveOrder(appointmentOrder.orderNo ?: "")
            }
        } else {
            // 用户尚无预约订单 → 展示「预约排队」入口
            binding.tvAiReserveBanner.text = idleAIReserveBannerText()

            bannerLayout.setOnClickListener {
                MTrackUtil.track(
                    "mw.app.shop.reservequeue",
                    "03000028",
                    hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.basic.shopId))
                )
                // True when distance is zero or negative, when it exceeds 10,000 km, or when
                // LocationManager reports no valid fix; any of these sends the user to the
                // location flow instead of the form.
                val needLocation = inValidDistance(data.basic) || isNoLocation(data.basic)
                if (needLocation) {
                    // 距离无效或定位无效时，走统一的「开启定位」流程
                    showRequestLocationDialog()
                } else {
                    // 定位城市未知时先刷新定位城市，再进入预约表单
                    val localCityId = CityManager.get().localCity?.Id ?: 0
                    // A missing local city counts as id 0. In that case the city is refreshed
                    // first and proceedReserve runs from the refresh callback with the data
                    // captured at bind time.
                    if (localCityId <= 0) {
                        CityManager.get().refreshLocationCity { proceedReserve(this@ShopDetailQueueView, data) }
                        return@setOnClickListener
                    }
                    // Here `this` is the enclosing view because setOnClickListener's lambda has no
                    // receiver; the qualified form above is only needed inside the nested refresh
                    // lambda.
                    proceedReserve(this, data)
                }
            }
        }
    }

    /**
     * 定位就绪后进入预约表单：优先交给 onReserveFormClick，未设置时打开 Flutter 预约表单。
     */
    private fun proceedReserve(view: ShopDetailQueueView, data: ShopDetailQueueModel) {
        // 距离超限且城市不匹配时拦截
        if (view.shouldBlockTooFar(data)) {
            // Applies the same far-and-other-city check as the take-number button, so the banner
            // path cannot bypass the distance block.
            Toast.makeText(
                view.context,
                "你离餐厅太远，超出了商家限制距离",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // invoke() returns Unit, which is non-null, so the run block executes only when
        // onReserveFormClick is null; a host-supplied handler fully replaces the Flutter form
        // launch.
        view.onReserveFormClick?.invoke() ?: run {
            // A manageShopId that is null or non-numeric becomes 0, which makes the brand's
            // manageShopId win below; for example "abc" → 0 → brandInfo.manageShopId.
            val manageShopId = data.basic.manageShopId?.toIntOrNull() ?: 0
            val brandManageShopId = data.basic.brandInfo?.manageShopId ?: 0
            val shopId = data.basic.shopId.toIntOrNull() ?: 0
            FlutterRouteManager.launchReserveForm(
                shopId,
                data.basic.shopName ?: "",
                if (manageShopId > 0) manageShopId else brandManageShopId,
                data.queue.queuePrefix ?: "",
                data.queue.queueSceneId ?: ""
            )
        }
    }

    /** AI Banner 底板：浅红 → 白 → 浅红横向渐变 + 圆角 */
    private fun buildAIReserveBannerBg(): GradientDrawable {
        // Both ends use the same pale color and the middle stop is white, giving a light band
        // across the banner.
        val side = ContextCompat.getColor(context, R.color.cor_FFF7F6)
        val center = ContextCompat.getColor(context, R.color.white)
        // DM.dpToPx returns a float in pixels, so it can feed cornerRadius directly.
        val radius = DM.dpToPx(8f)

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // The color-plus-offset overload of setColors exists only from API 29. Older devices
            // fall back to evenly spaced stops, so white sits at 50% of the width instead of 35%.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setColors(intArrayOf(side, center, side), floatArrayOf(0f, 0.35f, 1f))
            } else {
                setColors(intArrayOf(side, center, side))
            }
            cornerRadius = radius
        }
    }

    /** 入口文案：整句 11sp 深灰，「预约排队」「最佳时机」12sp 红色，前者加粗 */
    private fun idleAIReserveBannerText(): CharSequence {
        val mainRed = ContextCompat.getColor(context, R.color.color_ff4d2e_orange)
        val bodyText = ContextCompat.getColor(context, R.color.color_323232_black)
        // The whole sentence first gets dark 11sp spans; the token spans added afterwards cover
        // just "预约排队" and "最佳时机" with red 12sp, and only the first gets bold.
        val whole = "预约排队 · AI 将在您到店前的最佳时机为您自动取号"
        val sp = SpannableString(whole)
        sp.setSpan(ForegroundColorSpan(bodyText), 0, whole.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(AbsoluteSizeSpan(11, true), 0, whole.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        paintBannerRed(sp, whole, "预约排队", mainRed, true)
        paintBannerRed(sp, whole, "最佳时机", mainRed, false)
        return sp
    }

    /** 已有待执行预约：前段 11sp 深灰，摘要 12sp 红色 */
    private fun waitingAIReserveBannerText(suffix: String): CharSequence {
        val mainRed = ContextCompat.getColor(context, R.color.color_ff4d2e_orange)
        val bodyText = ContextCompat.getColor(context, R.color.color_323232_black)
        // With no summary the line is the bare prefix in body style, so no dangling " · "
        // separator appears.
        if (suffix.isEmpty()) {
            val sp = SpannableString("AI 正在为您排队")
            sp.setSpan(ForegroundColorSpan(bodyText), 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(AbsoluteSizeSpan(11, true), 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return sp
        }
        val full = "AI 正在为您排队 · $suffix"
        val sp = SpannableString(full)
        // The prefix length is the split point: indices before it are dark 11sp, and everything
        // from it onward, including the " · " separator and the summary, is red 12sp.
        sp.setSpan(ForegroundColorSpan(bodyText), 0, "AI 正在为您排队".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(AbsoluteSizeSpan(11, true), 0, "AI 正在为您排队".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(mainRed), "AI 正在为您排队".length, full.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(AbsoluteSizeSpan(12, true), "AI 正在为您排队".length, full.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    /**
     * Styles only the first occurrence of token inside full; if the token is absent, indexOf gives
     * -1 and the span is left untouched.
     */
    private fun paintBannerRed(
        sp: SpannableString,
        full: String,
        token: String,
        brand: Int,
        bold: Boolean,
    ) {
        val i = full.indexOf(token)
        if (i < 0) return
        sp.setSpan(ForegroundColorSpan(brand), i, i + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 12sp 红字，bold 时加粗
        sp.setSpan(AbsoluteSizeSpan(12, true), i, i + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) {
            sp.setSpan(StyleSpan(Typeface.BOLD), i, i + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }


    /**
     * Fills the notice tip and the table-type list. The list is shown horizontally when the shop
     * state is 1 or 7, vertically otherwise, and hidden entirely for state 8 or when there are no
     * tables.
     */
    private fun setTableData(data: ShopDetailQueueModel) {
        val fastQueueBean = data.queue

        binding.tvQueueNoticeTip.visible()
        // 排队告示文案
        val orderInfo = fastQueueBean.orderInfo
        // The pending check-in tip is written before the default text below is chosen, and the
        // timer is restarted so its ticks read the new deadline.
        updatePendingCheckInTip(orderInfo?.checkInTimeout, orderInfo?.checkInStatus)
        startCheckInTimerIfNeeded(orderInfo)
        // Recomputes whether a live countdown exists so the fallback text does not overwrite the
        // check-in tip. An order with checkInStatus 0 whose deadline already passed gets an empty
        // countdown and falls through to queueBoxTitle.
        val hasValidPendingCheckIn = orderInfo?.checkInStatus == 0 &&
                !CheckInUtil.checkInShopDetailCountdownTip(orderInfo?.checkInTimeout).isNullOrEmpty()
        if (!hasValidPendingCheckIn) {
            if (!TextUtils.isEmpty(fastQueueBean.queueBoxTitle)) {
                binding.tvQueueNoticeTip.text = fastQueueBean.queueBoxTitle
            } else {
                binding.tvQueueNoticeTip.text = "未到商家排队时间，可致电商家咨询排队情况"
            }
        }

        val shopQueueState = fastQueueBean.shopQueueState

        // 等待时间参考
        val orderShowTime = shopQueueState == 0 || shopQueueState == 4 || shopQueueState == 5
        // Here haveOrder is derived from the shop state alone (1 or 7), not from orderInfo, and
        // only chooses between the horizontal and the vertical list.
        val haveOrder = shopQueueState == 1 || shopQueueState == 7
        binding.tvWaitTimeReference?.let { if (orderShowTime) it.visible() else it.gone() }

        // State 8 hides every list container and returns before the state and unit setters run.
        if (shopQueueState == 8) {
            binding.horizontalScrollView?.gone()
            binding.llayoutQueueListVertical?.gone()
            binding.llayoutQueueList.gone()
            return
        }

        binding.llayoutQueueList.setQueueState(fastQueueBean.shopQueueState)
        binding.llayoutQueueList.setShopQueueState(shopQueueState)
        // A missing unit name defaults to "桌" for both lists, matching the default used in
        // setOrderDetails.
        binding.llayoutQueueList.setUnitName(fastQueueBean.unitName ?: "桌")

        binding.llayoutQueueListVertical?.let { vertical ->
            vertical.setQueueState(fastQueueBean.shopQueueState)
            vertical.setShopQueueState(shopQueueState)
            vertical.setUnitName(fastQueueBean.unitName ?: "桌")
        }

        // A null queueInfo compares as null == true → false, so a missing list is treated like an
        // empty one and all containers are hidden.
        if (fastQueueBean.isShowTableType && fastQueueBean.queueInfo?.isNotEmpty() == true) {
            if (haveOrder) {
                // 展示横向列表
                binding.horizontalScrollView?.visible()
                binding.llayoutQueueListVertical?.gone()
                binding.llayoutQueueList.visible()
                // The pre-tip is set before the data so the list can use it while building its
                // rows.
                binding.llayoutQueueList.setQueuePreTip(fastQueueBean.queuePreTip)
                binding.llayoutQueueList.setData(fastQueueBean.queueInfo)
            } else {
                // 展示纵向桌型列表
                binding.horizontalScrollView?.gone()
                binding.llayoutQueueListVertical?.visible()
                binding.llayoutQueueList.gone()
                binding.llayoutQueueListVertical?.let { vertical ->
                    vertical.setQueuePreTip(fastQueueBean.queuePreTip)
                    vertical.setData(fastQueueBean.queueInfo)
                }
            }
        } else {
            binding.horizontalScrollView?.gone()
            binding.llayoutQueueListVertical?.gone()
            binding.llayoutQueueList.gone()
        }
    }

    /**
     * Picks exactly one bottom panel. All candidates are hidden first, then the first matching
     * branch makes its own views visible. Besides setData, it is re-run by location callbacks,
     * which leave tables and banner untouched.
     */
    internal fun setGetNumberState(data: ShopDetailQueueModel) {
        // 【埋点】
        saveData("refresh_user", data)

        val basicBean = data.basic
        val fastQueueBean = data.queue

        // 初始隐藏所有底部互斥组件
        binding.tvQueueBoxTitle.gone()
        binding.unableQueueTipsTv.gone()
        binding.viewTipLine.gone()
        binding.llayoutSetRemind.gone()
        binding.layoutGetOrderNumber.gone()
        binding.layoutAlreadyGetOrderNumberState.gone()

        val shopQueueState = fastQueueBean.shopQueueState
        val fastQueueBeanShopQueueState = fastQueueBean.shopQueueState
        // Unlike setTableData, an order here means a non-empty orderInfo.id, independent of the
        // shop state.
        val haveOrder = !fastQueueBean.orderInfo?.id.isNullOrEmpty()
        // orderShowTime is true only without an order; combined with a hidden take-number button
        // below, it leaves the whole bottom area empty.
        val orderShowTime = fastQueueBean.isOrderAppear && !haveOrder

        // Branch order matters: an existing order wins over every state, then the empty case, then
        // states 8, 5, 6, then the remaining ones. Moving a state check earlier would change which
        // panel a shop with an order sees.
        if (haveOrder) {
            setOrderDetails(fastQueueBean)
        } else if (orderShowTime && !fastQueueBean.isGetNumberAppear) {
            // 既不显示取号按钮，也不显示订单详情
            binding.layoutGetOrderNumber.gone()
            binding.layoutAlreadyGetOrderNumberState.gone()
            binding.viewDistanceDivider?.gone()
        } else if (fastQueueBeanShopQueueState == 8) {
            // Passes false, so the need-to-shop button is shown greyed and inert.
            showNeedToShopButton(fastQueueBean, false)
        } else if (fastQueueBeanShopQueueState == 5) {
            // 需到店取号，按钮置灰
            binding.layoutGetOrderNumber.visible()
            binding.layoutDistance.visible()
            binding.viewDistanceDivider?.visible()
            binding.viewTipLine.gone()
            binding.llayoutSetRemind.gone()

            // Unknown distance shows "--" plus a tip icon; tapping the distance row then starts
            // the location flow wired in setViewClick.
            if (inValidDistance(basicBean) || isNoLocation(basicBean)) {
                binding.tvCurrentDistance.text = "--"
                binding.mIvDistanceTip.visibility = View.VISIBLE
            } else {
                binding.tvCurrentDistance.text = getCurrentDistance(basicBean)
                binding.mIvDistanceTip.visibility = View.GONE
            }

            // Example: limit 2000 → "2.0KM"; limit 800 → "800M".
            binding.tvLimitDistance.text = formatDistance(fastQueueBean.limit)

            binding.btnGetOrderNumber.text = "需到店取号"
            binding.btnGetOrderNumber.isClickable = false
            binding.btnGetOrderNumber.isEnabled = false
            binding.btnGetOrderNumber.setBackgroundResource(R.drawable.shape_btn_cor5)
        } else if (fastQueueBeanShopQueueState == 6) {
            if (fastQueueBean.isGetNumberAppear) {
                //展示取号视图
                binding.layoutGetOrderNumber.visible()
                binding.layoutDistance.visible()
                binding.viewDistanceDivider?.visible()

                if (inValidDistance(basicBean) || isNoLocation(basicBean)) {
                    binding.tvCurrentDistance.text = "--"
                    binding.mIvDistanceTip.visibility = View.VISIBLE
                } else {
                    binding.tvCurrentDistance.text = getCurrentDistance(basicBean)
                    binding.mIvDistanceTip.visibility = View.GONE
                }

                binding.tvLimitDistance.text = formatDistance(fastQueueBean.limit)
                // Button text comes from getGetOrderNumberTips. For a free shop 800 m away with
                // location known and no block, it reads "立即取号".
                binding.btnGetOrderNumber.text = getGetOrderNumberTips(data)

                // The button is disabled only when the shop is both beyond its limit and in a
                // different city. Distance 5000 with limit 3000 but the same city keeps it
                // enabled, and the click handler then lets the request through.
                if (shouldBlockTooFar(data)) {
                    binding.btnGetOrderNumber.isClickable = false
                    binding.btnGetOrderNumber.isEnabled = false
                    binding.btnGetOrderNumber.setBackgroundResource(R.drawable.shape_btn_cor5)
                } else {
                    binding.btnGetOrderNumber.isClickable = true
                    binding.btnGetOrderNumber.isEnabled = true
                    binding.btnGetOrderNumber.setBackgroundResource(R.drawable.shape_get_queue_number_btn_bg)
                }
            } else {
                //设置排队通知
                showSetRemindButton(fastQueueBean)
            }
        } else if (fastQueueBeanShopQueueState != 1 &&
            fastQueueBeanShopQueueState != 3 &&
            fastQueueBeanShopQueueState != 4 &&
            fastQueueBeanShopQueueState != 7
        ) {
            // Inside this group state 0 is the only one that can show the take-number button; the
            // rest show the remind row, the need-to-shop button, or nothing for state 9.
            if (shopQueueState == 0) {
                if (fastQueueBean.isGetNumberAppear) {
                    //展示取号视图
                    binding.layoutGetOrderNumber.visible()
                    binding.layoutDistance.visible()
                    binding.viewDistanceDivider?.visible()
                    if (inValidDistance(basicBean) || isNoLocation(basicBean)) {
                        binding.tvCurrentDistance.text = "--"
                        binding.mIvDistanceTip.visibility = View.VISIBLE
                    } else {
                        binding.tvCurrentDistance.text = getCurrentDistance(basicBean)
                        binding.mIvDistanceTip.visibility = View.GONE
                    }

                    binding.tvLimitDistance.text = formatDistance(fastQueueBean.limit)

                    binding.btnGetOrderNumber.text = getGetOrderNumberTips(data)

                    if (shouldBlockTooFar(data)) {
                        binding.btnGetOrderNumber.isClickable = false
                        binding.btnGetOrderNumber.isEnabled = false
                        binding.btnGetOrderNumber.setBackgroundResource(R.drawable.shape_btn_cor5)
                    } else {
                        binding.btnGetOrderNumber.isClickable = true
                        binding.btnGetOrderNumber.isEnabled = true
                        binding.btnGetOrderNumber.setBackgroundResource(R.drawable.shape_get_queue_number_btn_bg)
                    }
                } else if (shopQueueState != 9) {
                    showSetRemindButton(fastQueueBean)
                }
            } else if (shopQueueState == 1) {
                showSetRemindButton(fastQueueBean)
            } else if (shopQueueState == 2 || shopQueueState == 5) {
                showNeedToShopButton(fastQueueBean, false)
            } else if (shopQueueState == 9) {
                // State 9 hides the remind and take-number views and shows no replacement.
                binding.viewTipLine.gone()
                binding.llayoutSetRemind.gone()
                binding.layoutGetOrderNumber.gone()
            } else if (shopQueueState == 7 || shopQueueState == 3 || shopQueueState == 4) {
                showSetRemindButton(fastQueueBean)
            } else if (shopQueueState != 9) {
                showSetRemindButton(fastQueueBean)
            }
        } else {
            // States 1, 3, 4 and 7 land here and always get the remind row.
            showSetRemindButton(fastQueueBean)
        }
    }

    /**
     * Fills the existing-order summary. An order still awaiting check-in (checkInStatus 0) shows
     * "前方已签到" and "总等位". Other orders show the call number or the wait count plus the estimated
     * minutes. A null orderInfo shows "-" placeholders. The cancel button state is set last on
     * every path.
     */
    private fun setOrderDetails(fastQueueBean: ShopDetailQueueBean<ShopDetailFastQueueBean>) {
        binding.layoutAlreadyGetOrderNumberState.visible()
        val orderInfo: ShopDetailQueueOrderBean? = fastQueueBean.orderInfo
        val shopQueueState = fastQueueBean.shopQueueState
        val finalShopQueueState = fastQueueBean.shopQueueState
        val haveOrder = !fastQueueBean.orderInfo?.id.isNullOrEmpty()
        val unitName = fastQueueBean.unitName ?: "桌"
        // Dark text color shared by titles and unit suffixes; numbers are painted in the red tones
        // below.
        val fmtColor = "#323232"

        var textV = "-"
        if (null != orderInfo) {
            textV = orderInfo.num ?: textV

            if (orderInfo.checkInStatus == 0) {
                binding.tvWaitTitle.setTextColor(Color.parseColor(fmtColor))
                binding.tvEstimateLabel.setTextColor(Color.parseColor(fmtColor))
                // This method is private and is only called from setGetNumberState when the order
                // id is non-empty, so haveOrder is true there and the red order number depends on
                // shop state 0.
                val haveCurrentOrder = finalShopQueueState == 0 && haveOrder
                if (haveCurrentOrder && shopQueueState == 0) {
                    binding.tvOrderNumber.setTextColor(Color.parseColor("#FF6D69"))
                } else {
                    binding.tvOrderNumber.setTextColor(Color.parseColor("#323232"))
                }
                // tvOrderNumber 始终显示号码，未生成时展示 "-"
                binding.tvOrderNumber.text = orderInfo.num ?: "-"
                binding.tvOrderTitle.text = "号单"

                // A null checked-in count is shown as 0.
                val waitCount = orderInfo.checkInWait ?: 0
                val tvWaitTitleParent = binding.tvWaitTitle.parent as? LinearLayout
                val tvOrderTitleParent = binding.tvOrderTitle.parent as? LinearLayout
                // viewDivider is the parent of the total-wait label, i.e. the whole total-wait
                // column, so hiding it removes that column.
                val viewDivider = binding.tvEstimateLabel.parent as? View
                val hasTotalWait = CheckInUtil.hasTotalWait(orderInfo.wait, unitName)
                // Without a total wait, the wait column takes weight 2 against 1 for the order
                // column and shows the no-wait title and subtitle in place of counts.
                if (!hasTotalWait) {
                    // 无总等位：隐藏总等位栏
                    viewDivider?.visibility = View.GONE
                    binding.tvEstimateLabel.visibility = View.GONE
                    binding.tvWaitTime.visibility = View.GONE

                    val orderColumnParams = (tvOrderTitleParent?.layoutParams as? LinearLayout.LayoutParams)
                    orderColumnParams?.weight = 1f

                    val waitColumnParams = (tvWaitTitleParent?.layoutParams as? LinearLayout.LayoutParams)
                    waitColumnParams?.weight = 2f
                    tvWaitTitleParent?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                    binding.tvWaitTitle.visibility = View.VISIBLE
                    binding.tvWaitTitle.setTextColor(Color.parseColor("#878787"))
                    binding.tvWaitTitle.text = CheckInUtil.noWaitTitle()
                    binding.tvWaitTitle.textSize = 12f
                    binding.tvWaitTitle.gravity = Gravity.CENTER

                    binding.tvWaitTableNumber.text = CheckInUtil.buildNoWaitSubtitle()
                    binding.tvWaitTableNumber.textSize = 13f
                    binding.tvWaitTableNumber.gravity = Gravity.CENTER
                } else {
                    val orderColumnParams = (tvOrderTitleParent?.layoutParams as? LinearLayout.LayoutParams)
                    orderColumnParams?.weight = 1f

                    val waitColumnParams = (tvWaitTitleParent?.layoutParams as? LinearLayout.LayoutParams)
                    // With a total wait the columns are weighted 1 : 1.5 and the total-wait column
                    // is made visible again, undoing the hidden state a previous bind may have
                    // left.
                    waitColumnParams?.weight = 1.5f
                    viewDivider?.visibility = View.VISIBLE
                    tvOrderTitleParent?.gravity = Gravity.CENTER_HORIZONTAL
                    tvWaitTitleParent?.gravity = Gravity.CENTER_HORIZONTAL
                    viewDivider?.let { (it as? LinearLayout)?.gravity = Gravity.CENTER_HORIZONTAL }

                    binding.tvWaitTitle.visibility = View.VISIBLE
                    binding.tvEstimateLabel.visibility = View.VISIBLE
                    binding.tvWaitTime.visibility = View.VISIBLE
                    binding.tvWaitTableNumber.textSize = 14f

                    binding.tvWaitTitle.text = "前方已签到"
                    binding.tvWaitTitle.gravity = Gravity.CENTER
                    binding.tvOrderTitle.gravity = Gravity.CENTER
                    binding.tvEstimateLabel.gravity = Gravity.CENTER
                    binding.tvEstimateLabel.text = "总等位"

                    // 前方已签到：数字红色，单位深灰
                    val forwardBuilder = SpannableStringBuilder()
                    forwardBuilder.append(waitCount.toString())
                    val forwardEnd = forwardBuilder.length
                    // Example: waitCount 3 and unit "桌" → "3桌", with "3" painted red at 14 and "桌"
                    // painted in the dark color by the second format call over the appended range.
                    val forwardRed = StringUtils.format(forwardBuilder, "#FF6D69", 14, 0, forwardEnd, false)
                    forwardRed.append(unitName)
                    binding.tvWaitTableNumber.text =
                        StringUtils.format(forwardRed, fmtColor, 14, forwardEnd, forwardRed.length, false)

                    // 总等位：数字红色，单位深灰
                    val totalWait = orderInfo.wait?.trim()?.takeIf { it.isNotEmpty() } ?: "-"
                    val totalBuilder = SpannableStringBuilder()
                    totalBuilder.append(totalWait)
                    val totalEnd = totalBuilder.length
                    val totalRed = StringUtils.format(totalBuilder, "#FF6D69", 14, 0, totalEnd, false)
                    totalRed.append(unitName)
                    binding.tvWaitTime.text =
                        StringUtils.format(totalRed, fmtColor, 14, totalEnd, totalRed.length, false)
                }
            } else {
                // The non-check-in layout uses equal column weights and restores all three
                // columns, since the check-in branch may have hidden the total-wait column
                // earlier.
                val tvWaitTitleParent = binding.tvWaitTitle.parent as? LinearLayout
                val tvOrderTitleParent = binding.tvOrderTitle.parent as? LinearLayout
                val viewDivider = binding.tvEstimateLabel.parent as? View
                val orderColumnParams = (tvOrderTitleParent?.layoutParams as? LinearLayout.LayoutParams)
                orderColumnParams?.weight = 1f

                val waitColumnParams = (tvWaitTitleParent?.layoutParams as? LinearLayout.LayoutParams)
                waitColumnParams?.weight = 1f
                viewDivider?.visibility = View.VISIBLE
                binding.tvEstimateLabel.visibility = View.VISIBLE
                binding.tvWaitTime.visibility = View.VISIBLE
                tvWaitTitleParent?.gravity = Gravity.CENTER_HORIZONTAL
                binding.tvWaitTitle.gravity = Gravity.CENTER
                binding.tvOrderTitle.gravity = Gravity.CENTER
                binding.tvEstimateLabel.gravity = Gravity.CENTER

                binding.tvWaitTitle.setTextColor(Color.parseColor(fmtColor))
                binding.tvEstimateLabel.setTextColor(Color.parseColor(fmtColor))
                val haveCurrentOrder = finalShopQueueState == 0 && haveOrder
                if (haveCurrentOrder && shopQueueState == 0) {
                    binding.tvOrderNumber.setTextColor(Color.parseColor("#FF6D69"))
                } else {
                    binding.tvOrderNumber.setTextColor(Color.parseColor("#323232"))
                }
                binding.tvOrderNumber.text = textV
                // isShowCallNum switches the middle column between the number currently being
                // called and the remaining wait.
                binding.tvWaitTitle.text = if (orderInfo.isShowCallNum) "当前叫号" else "还需等待"

                val numberBuilder = SpannableStringBuilder()
                val displayNumber: SpannableStringBuilder
                // && binds tighter than ||, so this reads (current order in state 0) or (state 8
                // with an order).
                if (haveCurrentOrder && shopQueueState == 0 || finalShopQueueState == 8 && haveOrder) {
                    if (orderInfo.isShowCallNum) {
                        numberBuilder.append(if (!TextUtils.isEmpty(orderInfo.callNum)) orderInfo.callNum else "--")
                        displayNumber = StringUtils.format(numberBuilder, "#FF6D69", 14, 0, numberBuilder.length, false)
                    } else {
                        val wait = orderInfo.wait ?: "0"
                        // A wait is treated as nobody ahead when it is "0", "0" plus the unit, or
                        // any text parsing to 0. Example: "00" → toIntOrNull 0 → "下一桌就到您啦"; "3" →
                        // "3桌"; "约3" parses to null and is shown as is.
                        if (wait != "0" && wait != "0$unitName" && wait.toIntOrNull() != 0) {
                            numberBuilder.append(wait)
                            val numberEnd = numberBuilder.length
                            val redPart = StringUtils.format(numberBuilder, "#FF6D69", 14, 0, numberEnd, false)
                            redPart.append(unitName)
                            displayNumber = StringUtils.format(redPart, fmtColor, 14, numberEnd, redPart.length, false)
                        } else {
                            // 前方无人等待
                            numberBuilder.append("下一$unitName")
                            val numberEnd = numberBuilder.length
                            val redPart = StringUtils.format(numberBuilder, "#FF6D69", 12, 0, numberEnd, false)
                            redPart.append("就到您啦")
                            displayNumber = StringUtils.format(redPart, fmtColor, 12, numberEnd, redPart.length, false)
                        }
                    }
                } else if (finalShopQueueState == 1 && haveOrder && shopQueueState == 1) {
                    // In state 1 the wait is not shown as a number; the column reads "-" plus the
                    // unit in the dark color.
                    numberBuilder.append("-$unitName")
                    displayNumber = StringUtils.format(numberBuilder, fmtColor, 14, 0, numberBuilder.length, false)
                } else {
                    // Fallback: the call number is shown without a unit and the wait is shown with
                    // one; a null wait becomes "--".
                    val number = if (orderInfo.isShowCallNum) {
                        if (!TextUtils.isEmpty(orderInfo.callNum)) orderInfo.callNum else "--"
                    } else {
                        orderInfo.wait ?: "--"
                    }
                    numberBuilder.append(number)
                    val numberEnd = numberBuilder.length
                    val redPart = StringUtils.format(numberBuilder, "#FF6D69", 14, 0, numberEnd, false)
                    redPart.append(if (orderInfo.isShowCallNum) "" else unitName)
                    displayNumber = StringUtils.format(redPart, fmtColor, 14, numberEnd, redPart.length, false)
                }
                binding.tvWaitTableNumber.text = displayNumber

                // rawYugu, when non-blank, is used as is. Otherwise yugu is trimmed and a trailing
                // "分钟" is removed, so "15分钟" → "15" → displayed "15分钟" with "15" in red. Blank
                // input gives "-分钟".
                val rawYugu = orderInfo.rawYugu?.trim()
                val yugu = if (!rawYugu.isNullOrEmpty()) {
                    rawYugu
                } else {
                    orderInfo.yugu?.trim()?.removeSuffix("分钟")?.trim()?.takeIf { it.isNotEmpty() } ?: "-"
                }

                val yuguText = "${yugu}分钟"
                var eatTable = StringUtils.format(
                    SpannableStringBuilder().append(yuguText),
                    "#E8443D", 14, 0, yugu.length, false
                )
                // The unit is always appended to yugu, so the second format call repaints "分钟" in
                // the dark color while the number keeps its red.
                if (yugu.length < eatTable.length) {
                    eatTable = StringUtils.format(eatTable, fmtColor, 14, yugu.length, eatTable.length, false)
                }
                binding.tvWaitTime.text = eatTable
            }

        } else {
            // orderInfo == null：号单未生成，显示 "-" 占位
            binding.tvOrderNumber.text = "-"
            binding.tvWaitTitle.text = "还需等待"
            // Placeholders keep the unit, e.g. "-桌", so the column shape matches a filled order.
            binding.tvWaitTableNumber.text = "-$unitName"
            val waitTimeBuilder = SpannableStringBuilder().append("-").append("分钟")
            StringUtils.format(waitTimeBuilder, "#E8443D", 14, 0, 1, false)
            StringUtils.format(waitTimeBuilder, fmtColor, 14, 1, waitTimeBuilder.length, false)
            binding.tvWaitTime.text = waitTimeBuilder
        }
        binding.btnCancelQueue.text = "取消排队"
        // 需到店取号且号单不存在时，取消按钮置灰且不可点击
        if (finalShopQueueState == 8 && !haveOrder) {
            binding.btnCancelQueue.isClickable = false
            binding.btnCancelQueue.isEnabled = false
            binding.btnCancelQueue.setBackgroundResource(R.drawable.shape_btn_cor5)
        } else {
            binding.btnCancelQueue.isClickable = true
            binding.btnCancelQueue.isEnabled = true
            binding.btnCancelQueue.setBackgroundResource(R.drawable.shape_get_queue_number_btn_bg)
        }
    }

    /**
     * Deadline the running timer checks on each tick. It is cleared when the order is not awaiting
     * check-in, which makes pending ticks return without doing anything.
     */
    private var pendingCheckInTimeout: String? = null
    private var checkInTimer: Timer? = null
    /**
     * Ensures refreshQueue fires at most once per timer start, even if a tick already queued on
     * the main thread runs after the timer is cancelled.
     */
    private var checkInRefreshScheduled = false

    /**
     * Any status other than 0, including null, clears the stored deadline and leaves the notice
     * text to setTableData.
     */
    private fun updatePendingCheckInTip(checkInTimeout: String?, checkInStatus: Int?) {
        if (checkInStatus != 0) {
            pendingCheckInTimeout = null
            return
        }
        pendingCheckInTimeout = checkInTimeout
        val countdown = CheckInUtil.checkInShopDetailCountdownTip(checkInTimeout)
        // An empty countdown means the deadline is expired or unreadable; the stored deadline is
        // kept so the timer can detect expiry and trigger the refresh.
        if (countdown.isNullOrEmpty()) {
            // 过期/无效：不覆盖，由上层的默认文案兜底
            return
        }
        val deadline = CheckInUtil.checkInDeadlineDisplay(checkInTimeout) ?: return
        val sb = android.text.SpannableStringBuilder("请在 ")
            .append(deadline)
            .append("，请到店签到，即可进入叫号队列")
        // 3 is the length of the leading "请在 " (two characters and a space). With a deadline
        // string of 5 characters, indices 3..8 are red and the text before and after is dark.
        val emphasisStart = 3
        val emphasisEnd = emphasisStart + deadline.length
        StringUtils.format(sb, "#FF6D69", 12, emphasisStart, emphasisEnd, false)
        StringUtils.format(sb, "#333333", 12, 0, emphasisStart, true)
        StringUtils.format(sb, "#333333", 12, emphasisEnd, sb.length, true)
        binding.tvQueueNoticeTip.text = sb
    }

    /**
     * Cancelling the Timer also discards its scheduled task. Nulling the field lets
     * startCheckInTimerIfNeeded and onDetachedFromWindow call this repeatedly without effect.
     */
    private fun stopCheckInTimer() {
        checkInTimer?.cancel()
        checkInTimer = null
    }

    private fun startCheckInTimerIfNeeded(orderInfo: ShopDetailQueueOrderBean?) {
        // Any previous timer is stopped first so repeated binds never stack timers, and the
        // refresh guard is reset for the new deadline.
        stopCheckInTimer()
        checkInRefreshScheduled = false
        if (orderInfo == null || orderInfo.checkInStatus != 0) return
        val timeout = orderInfo.checkInTimeout
        if (timeout.isNullOrEmpty()) return

        // Timer + post，每秒检查签到截止时间
        checkInTimer = Timer().apply {
            // The task first runs immediately and then every 1000 ms on the Timer's own thread.
            // post hands each tick to the view's UI thread, where binding and the fields may be
            // touched.
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    post {
                        // Reads the field at tick time rather than the captured timeout, so a
                        // rebind that changes or clears the deadline takes effect on the next
                        // tick.
                        val timeoutStr = pendingCheckInTimeout ?: return@post
                        if (CheckInUtil.isCheckInDeadlineExpired(timeoutStr)) {
                            stopCheckInTimer()
                            if (!checkInRefreshScheduled) {
                                checkInRefreshScheduled = true
                                refreshQueue?.invoke()
                            }
                            return@post
                        }
                        // Until expiry each tick rebuilds the notice tip, keeping the countdown
                        // text current.
                        updatePendingCheckInTip(timeoutStr, 0)
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * 获取点击取号能显示的文字
     */
    fun getGetOrderNumberTips(data: ShopDetailQueueModel): String {
        // Unknown distance wins over everything and shows "立即取号" even for paid queues. Otherwise
        // the order is: far and in another city → "距离太远", free → "立即取号", paid → "取号 ￥" plus the
        // formatted price. If neither type flag is set, the text is empty.
        if (inValidDistance(data.basic) || isNoLocation(data.basic)) {
            return "立即取号"
        } else {
            if (shouldBlockTooFar(data)) {
                return "距离太远"
            } else if (data.queue.isGetNumberTypeFree) {
                return "立即取号"
            } else if (data.queue.isGetNumberTypePay) {
                return "取号 ￥${DecimalUtils.formatPrice(data.queue.buyNumberPrice)}"
            }
            return ""
        }
    }

    fun inValidDistance(shopBasic: ShopDetailBasicBean): Boolean {
        // Zero or negative distance counts as invalid; the checks in this class pair it with
        // isNoLocation.
        return shopBasic.distance <= 0L
    }

    /**
     * Distance is in metres, and integer division truncates: 10,000,999 / 1000 = 10000 is not over
     * the cap, while 10,001,000 / 1000 = 10001 is.
     */
    private fun isNoLocation(shopBasic: ShopDetailBasicBean): Boolean {
        // 距离超过 10000 公里或定位无效时，视为无定位
        return shopBasic.distance / 1000 > 10000 || !LocationManager.get().isLocationValid()
    }

    /**
     * Requires the system location service to be on and passes both fine and coarse permissions to
     * PermissionUtils.hasSelfPermissions; only then does showRequestLocationDialog skip its guide
     * dialog.
     */
    private fun isHasOpenPermissionOrLocServer(): Boolean {
        return LocationManager.get().isOpenLocationService(context) &&
                PermissionUtils.hasSelfPermissions(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
    }

    fun getCurrentDistance(shopBasic: ShopDetailBasicBean): String {
        return formatDistance(shopBasic.distance)
    }

    /**
     * Metres below 1000 print as an integer with "M"; otherwise kilometres with one decimal.
     * Examples: 999 → "999M", 1000 → "1.0KM", 1530 → "1.5KM". The letters K and M are not
     * DecimalFormat pattern characters, so they print as a literal suffix.
     */
    private fun formatDistance(distance: Long): String {
        return if (distance >= 1000L) {
            DecimalFormat("0.0KM").format(distance.toDouble() /1000.0)
        } else {
            "${distance.toString()}M"
        }
    }

    fun isFar(data: ShopDetailQueueModel): Boolean {
        // Inclusive comparison: distance 3000 with limit 3000 counts as far, and a limit of 0
        // makes any non-negative distance far.
        return data.basic.distance >= data.queue.limit
    }

    private fun isCityMismatch(data: ShopDetailQueueModel): Boolean {
        // An unknown local city, or an id of zero or below on either side, never counts as a
        // mismatch, so the block in shouldBlockTooFar stays off.
        val currentCity = CityManager.get().localCity ?: return false
        val currentCityId = currentCity.Id
        val shopCityId = data.queue.cityId
        return currentCityId > 0 && shopCityId > 0 && currentCityId != shopCityId
    }

    /**
     * 同时命中“距离超限 + 城市不匹配”时，直接阻断点击取号。
     */
    fun shouldBlockTooFar(data: ShopDetailQueueModel): Boolean {
        // Both conditions are needed. Example: 8 km away with a 3 km limit and different city ids
        // 1 and 2 → blocked; same distance with the city unknown → allowed.
        return isFar(data) && isCityMismatch(data)
    }

    private fun setRemindStatus(isRemind: Boolean) {
        // The label reflects the current state, so an active reminder shows the cancel wording.
        binding.tvSetRemindWord.text = if (!isRemind) "设置提醒" else "取消提醒"
    }

    /**
     * 需要到店排队
     */
    private fun showNeedToShopButton(
        queueBean: ShopDetailQueueBean<ShopDetailFastQueueBean>,
        enable: Boolean
    ) {
        // Shows the take-number area with the distance row and remind row hidden. The button reads
        // "需到店取号", and its enabled state and background follow the enable argument.
        binding.layoutGetOrderNumber.visible()
        binding.layoutDistance.gone()
        binding.viewDistanceDivider?.gone()

        binding.viewTipLine.gone()
        binding.llayoutSetRemind.gone()

        // Only state 8 changes the top padding to 15dp; the other paddings are kept from the
        // current values.
        if (queueBean.shopQueueState == 8) {
            binding.layoutGetOrderNumber.setPadding(
                binding.layoutGetOrderNumber.paddingLeft,
                DM.dpToPx(15f).toInt(),
                binding.layoutGetOrderNumber.paddingRight,
                binding.layoutGetOrderNumber.paddingBottom
            )
        }

        binding.btnGetOrderNumber.text = "需到店取号"
        // Every caller in this class passes false, giving the greyed shape_btn_cor5 background
        // below.
        binding.btnGetOrderNumber.isClickable = enable
        binding.btnGetOrderNumber.isEnabled = enable

        if (enable) {
            binding.btnGetOrderNumber.setBackgroundResource(R.drawable.shape_get_queue_number_btn_bg)
        } else {
            binding.btnGetOrderNumber.setBackgroundResource(R.drawable.shape_btn_cor5)
        }
    }

    /**
     * 显示提醒按钮组
     */
    private fun showSetRemindButton(queueBean: ShopDetailQueueBean<ShopDetailFastQueueBean>) {
        // Shows the remind row with its tip icon and text; an empty remindTip falls back to the
        // default sentence.
        binding.viewTipLine.visible()
        binding.llayoutSetRemind.visible()
        binding.ivSetRemindTipsIcon.visible()
        binding.tvSetRemindTips.visible()

        if (TextUtils.isEmpty(queueBean.remindTip)) {
            binding.tvSetRemindTips.text = "手机可取号时提醒我"
        } else {
            binding.tvSetRemindTips.text = queueBean.remindTip
        }
        setRemindStatus(queueBean.isRemind)
    }

    private fun saveData(eventName: String, data: ShopDetailQueueModel) {
        // Builds one analytics record per call. "refresh_user" is recorded with etype 2 and every
        // click event with etype 1; the order fields are filled only when an order exists.
        val vo = EventVo()
        vo.setPage("detail_shop")
        vo.setEvent(eventName)
        if (eventName == "refresh_user") {
            vo.setEtype(2)
        } else {
            vo.setEtype(1)
        }
        // shopId is recorded as the string held in the basic bean, unconverted.
        vo.setContent_id(data.basic.shopId)

        data.queue.orderInfo?.let { order ->
            vo.setOrder_type(1)
            vo.setOrder_no(order.id)
            vo.setWaiting_table(order.wait)
            vo.setEstimated_waiting_time(order.yugu)
        }

        BigdataUtils.save(vo)
    }

    // ===== 全局委托与事件绑定 =====

    var requestCaptchaVerify: (((String) -> Unit) -> Unit)? = null
    /** 最近一次验证通过的时间戳（ms），超过 5 分钟视为失效 */
    internal var queueCaptchaVerifiedAtMs: Long = 0L
    /** 最近一次验证通过的参数，供取号接口透传使用 */
    internal var queueCaptchaParam: String = ""

    /** 判断当前缓存是否有效（5 分钟未过期） */
    internal fun hasValidQueueCaptcha(): Boolean =
        queueCaptchaParam.isNotEmpty() &&
        (System.currentTimeMillis() - queueCaptchaVerifiedAtMs) < 5 * 60 * 1000L

    /**
     * When set, replaces the Flutter reservation form in proceedReserve; the location and distance
     * checks still run before it.
     */
    var onReserveFormClick: (() -> Unit)? = null

    /**
     * Called to reload queue data after check-in expiry, closing the people-count dialog,
     * dismissing the cancel success alert and a free number success.
     */
    var refreshQueue: (() -> Unit)? = null
    var refreshAll: (() -> Unit)? = null
    var showTelChosePanel: ((ShopDetailBasicBean) -> Unit)? = null
    /**
     * Receives the current model and a callback; the callback here rebinds the whole view via
     * setData with the returned model.
     */
    var setOrCancelRemind: ((ShopDetailQueueModel, (ShopDetailQueueModel) -> Unit) -> Unit)? = null
    /** 取消预约事件（预约+排队同店场景）；参数：订单号、取消成功回调 */
    var cancelReserveAppointment: ((orderNo: String, onSuccess: () -> Unit) -> Unit)? = null
    /**
     * Receives the queue order id and a success callback that shows the cancelled alert, whose
     * dismissal then triggers refreshQueue.
     */
    var cancelQueueRequest: ((String, () -> Unit) -> Unit)? = null
    /** 获取免费取号结果 */
    var getFreeNumber: ((data: ShopDetailQueueModel, peopleCount: Int, vip: Int, captchaParam: String, onCaptchaInvalid: () -> Unit, onResult: (GetNumberBean) -> Unit) -> Unit)? = null
    /** 获取付费取号结果 */
    var getPayNumber: ((data: ShopDetailQueueModel, peopleCount: Int, vip: Int, tableBean: QueueInfoBean, captchaParam: String, onCaptchaInvalid: () -> Unit, onResult: (PreNumberBean) -> Unit) -> Unit)? = null

    /**
     * Cached picker and the model it was built for, compared by identity in
     * showChoosePeopleCountDialog to decide whether to rebuild.
     */
    private var mQueueChoosePeopleCountHelper: QueueChoosePeopleCountHelper? = null
    private var mChoosePeopleCountData: ShopDetailQueueModel? = null
    /**
     * Kept so onDetachedFromWindow can cancel a success alert still on screen.
     */
    private var successAlert: SuccessAlert? = null

    private var isQueueNoticeExpanded = false

    /**
     * An empty list hides the description block. One tip shows without an arrow; two or more show
     * an arrow. The list always starts collapsed to its first tip.
     */
    private fun setupQueueNoticeExpandCollapse(queueTips: List<String>) {
        if (queueTips.isEmpty()) {
            binding.descriptionLayout.visibility = View.GONE
            return
        }

        if (queueTips.size <= 1) {
            binding.ivQueueNoticeExpandArrow.visibility = View.GONE
        } else {
            binding.ivQueueNoticeExpandArrow.visibility = View.VISIBLE
        }

        // Reset on each setup so a rebind does not inherit the expanded state of the previous
        // tips.
        isQueueNoticeExpanded = false
        updateQueueNoticeExpandState(queueTips)

        binding.ivQueueNoticeExpandArrow.setOnClickListener {
            isQueueNoticeExpanded = !isQueueNoticeExpanded
            updateQueueNoticeExpandState(queueTips)
        }
    }

    private fun updateQueueNoticeExpandState(queueTips: List<String>) {
        // 更新箭头的方向
        binding.ivQueueNoticeExpandArrow.rotation = if (isQueueNoticeExpanded) 180f else 0f

        // 按需展示排队规则
        val displayList = if (isQueueNoticeExpanded) {
            queueTips
        } else {
            // first() cannot throw here because the only caller returns early on an empty list and
            // the arrow listener reuses that same non-empty list.
            listOf(queueTips.first())
        }
        binding.descriptionTv.setDescription(displayList)
    }

    /**
     * Rebinds every listener with the given model. Each handler reads data captured at this bind,
     * so actions use the latest model only after setData runs again.
     */
    private fun setViewClick(data: ShopDetailQueueModel) {
        // 点击进入订单详情
        binding.layoutAlreadyGetOrderNumberState.setOnClickListener { v ->
            // 打开 Flutter 排队订单详情
            val orderInfo = data.queue.orderInfo
            // Opens the order detail only when an order id exists; the id string is converted to
            // Int for the Flutter route.
            if (orderInfo != null && !orderInfo.id.isNullOrEmpty()) {
                FlutterRouteManager.launchQueueOrderDetail(orderInfo.id!!.toInt())
                MTrack.withAction()
                    .setView(v)
                    .setName("shopdetail-queue-numberdetail")
                    .addProperties(
                        "shop_id",
                        NumberUtils.parseStrToInt(data.basic.shopId)
                    )
                    .track()
            }
        }
        // 取消排队
        binding.btnCancelQueue.setOnClickListener {
            val orderInfo = data.queue.orderInfo
            // 未生成号单时不允许取消
            if (orderInfo == null || orderInfo.id.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // The dialog only opens here; the tracking lines after it run on the tap itself,
            // before the user confirms or backs out.
            showCancelQueueOrderDialog(data) {
                cancelQueueRequest?.invoke(orderInfo.id ?: "") {
                    showCancelQueueOrderSuccess(orderInfo.id ?: "")
                }
            }
            saveData("click_btn_queue-cancel", data)
            MTrackUtil.track(
                "shopdetail-queue-cancelqueue",
                "03000028",
                hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.basic.shopId))
            )
        }
        // 点击设置排队提醒
        binding.llayoutSendSetRemind.setOnClickListener {
            // The remind toggle runs inside login { }. Turning a reminder off asks for
            // confirmation first; turning it on calls setOrCancelRemind directly.
            login {
                showCancelRemindDialog(data) {
                    setOrCancelRemind?.invoke(data) { newData -> setData(newData) }
                }
            }
        }

        // 点击取号
        binding.btnGetOrderNumber.setOnClickListener {
            // Tracking fires before any check, so blocked taps are counted too.
            MTrackUtil.track(
                "shopdetail-queue-nowfetchnumber",
                "03000028",
                hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.basic.shopId))
            )
            // Checks run in this order: unknown location → location flow; far and another city →
            // toast; then login, a possible reservation-conflict dialog, the captcha, and the
            // people-count picker.
            if (inValidDistance(data.basic) || isNoLocation(data.basic)) {
                showRequestLocationDialog()
                return@setOnClickListener
            }

            if (shouldBlockTooFar(data)) {
                Toast.makeText(
                    context,
                    "你离餐厅太远，超出了商家限制距离",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            login {
                // 人机验证有效时直接选人数，否则先验证
                val startGetNumber = {
                    if (hasValidQueueCaptcha()) {
                        // A cached captcha is valid only when its parameter is non-empty and it
                        // was verified less than 300,000 ms ago. Verified at T, a tap at T+299,999
                        // ms skips verification and a tap at T+300,000 ms asks again.
                        showChoosePeopleCountDialog(data)
                    } else {
                        // If requestCaptchaVerify is null, nothing follows the tap. On success,
                        // the parameter and time are stored before opening the picker so later
                        // requests reuse them.
                        requestCaptchaVerify?.invoke { captchaParam ->
                            queueCaptchaParam = captchaParam
                            queueCaptchaVerifiedAtMs = System.currentTimeMillis()
                            showChoosePeopleCountDialog(data)
                        }
                    }
                }
                val appointmentOrder = data.queue.appointmentOrder
                // With a pending appointment, taking a number only proceeds after the user cancels
                // that appointment in the conflict dialog and cancelReserveAppointment reports
                // success.
                if (appointmentOrder != null) {
                    showReserveConflictDialog(data, appointmentOrder) { startGetNumber() }
                } else {
                    startGetNumber()
                }
            }
        }

        // 点击距离区域（立即取号视图）
        binding.layoutDistance.setOnClickListener {
            // Taps on the distance row do anything only while the location is unknown, matching
            // the "--" shown there.
            if (inValidDistance(data.basic) || isNoLocation(data.basic)) {
                showRequestLocationDialog()
            }
        }
    }

    /**
     * With the location service on and permissions granted, location starts immediately. Otherwise
     * a guide dialog is shown whose positive button dismisses it and then starts location.
     */
    private fun showRequestLocationDialog() {
        // 已开启定位服务且有定位权限时直接定位
        if (isHasOpenPermissionOrLocServer()) {
            startOpenLocation()
            return
        }
        // 弹定位引导
        val simpleAlertDialog = AlertDialogFragment.newInstance(
            "提示",
            "商家设置了取号距离限制，由于未能获取到您的定位，导致无法正常取号，请开启您的定位。"
        ) {
            dismiss()
            startOpenLocation()
        }
        // The host context is cast to FragmentActivity to reach its fragment manager for the
        // dialog.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        simpleAlertDialog.positiveText = "去开启"
        simpleAlertDialog.show(fragmentManager, "simple_alert_dialog")
    }

    /**
     * Registers a one-shot callback and then starts LocationManager. The callback removes itself
     * on completion and re-renders the bottom panel from mData whatever the outcome.
     */
    private fun startOpenLocation() {
        // 防止多次启动
        if (isLocation) return

        LocationManager.get()
            .addOnLocationCallback(object : LocationManager.OnLocationCallback {
                override fun onStartLocation() {
                    isLocation = true
                    binding.tvCurrentDistance.text = "定位中..."
                }

                override fun onLocationCompleted(
                    statusCode: Int,
                    statusDes: String?,
                    latLng: LatLng?,
                    error: Throwable?
                ) {
                    // The flag is cleared and the callback removed before branching, so a later
                    // tap can register a fresh callback and old ones do not pile up.
                    isLocation = false
                    LocationManager.get().removeOnLocationCallback(this)
                    when (statusCode) {
                        0 -> {
                            // A valid fix refreshes the location city first, so isCityMismatch
                            // sees the new city when setGetNumberState re-runs.
                            if (latLng != null && latLng.valid()) {
                                CityManager.get().refreshLocationCity { mData?.let { setGetNumberState(it) } }
                            } else {
                                mData?.let { setGetNumberState(it) }
                            }
                        }

                        -1, -2 -> {
                            // Statuses -1 and -2 get the failure toast; every other status only
                            // re-renders.
                            Toast.makeText(context, "获取定位失败，请稍后重试", Toast.LENGTH_SHORT).show()
                            mData?.let { setGetNumberState(it) }
                        }

                        else -> {
                            mData?.let { setGetNumberState(it) }
                        }
                    }
                }
            })

        LocationManager.get().start()
    }

    private fun showCancelQueueOrderDialog(data: ShopDetailQueueModel, callback: () -> Unit) {
        // Without an order there is nothing to cancel, so no dialog appears; a null cancelTips
        // shows an empty message.
        val orderInfo = data.queue.orderInfo ?: return

        val commDialogFragment = CommDialogFragment()
        commDialogFragment.setTitle("注意")
        commDialogFragment.setMessage(orderInfo.cancelTips ?: "")
        commDialogFragment.setMessageGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
        commDialogFragment.setLeftBtn("再想想") { dialog ->
            dialog.dismiss()
            saveData("click_alert_cancel_queue-cancel", data)
            MTrackUtil.track(
                "shopdetail-queue-cancelqueue-cancel",
                "03000028",
                hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.basic.shopId))
            )
        }
        commDialogFragment.setRightBtn("取消排队") { dialog ->
            dialog.dismiss()
            // The dialog is dismissed before the callback runs, so the cancel request starts after
            // the dialog closes.
            callback()
            saveData("click_alert_ok_queue-cancel ", data)
            MTrackUtil.track(
                "shopdetail-queue-cancelqueue-ok",
                "03000028",
                hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.basic.shopId))
            )
        }
        commDialogFragment.show((context as FragmentActivity).supportFragmentManager)
    }

    internal fun showCancelRemindDialog(data: ShopDetailQueueModel, callback: () -> Unit) {
        // Turning a reminder on needs no confirmation; the callback runs immediately.
        if (!data.queue.isRemind) {
            callback()
            return
        }
        val commDialogFragment = CommDialogFragment()
        commDialogFragment.setMessage("是否取消排队提醒？")
        commDialogFragment.setLeftBtn("我再想想") { dialog ->
            dialog.dismiss()
        }
        commDialogFragment.setRightBtn("取消提醒") { dialog ->
            dialog.dismiss()
            callback()
        }
        commDialogFragment.show((context as FragmentActivity).supportFragmentManager)
    }

    internal fun showCancelQueueOrderSuccess(orderId: String) {
        // The alert is stored so it can be cancelled on detach. refreshQueue runs when it is
        // dismissed, not when it is shown.
        successAlert = SuccessAlert.makeSuccessAlert(context, "已成功取消", Toast.LENGTH_SHORT)
        successAlert?.setOnDismissListener {
            refreshQueue?.invoke()
        }
        successAlert?.show()
    }

    /**
     * 预约+排队同店冲突弹窗
     * 文案：「您已有 09:00 到店的预约排队订单   立即取号需先取消该预约」
     * 按钮：保持预约 / 确认取消
     */
    internal fun showReserveConflictDialog(
        data: ShopDetailQueueModel,
        appointmentOrder: ShopDetailQueueBean.AppointmentOrderInfo,
        onCancelSuccess: () -> Unit
    ) {
        // The arrival time is cut to hours and minutes and wrapped in red bold HTML. If it is
        // empty, only the second sentence is shown.
        val commDialogFragment = CommDialogFragment()
        commDialogFragment.setTitle("")
        // 只取时分
        val arrivalTimeStr = ShopDetailAIBannerModel.hmOnly(appointmentOrder.arrivalTime)
        // 预约时间红色加粗
        val timePart = if (arrivalTimeStr.isNotEmpty()) {
            "<font color='#FF4D2E'><b>${arrivalTimeStr}</b></font>"
        } else {
            ""
        }
        val messageHtml = if (timePart.isNotEmpty()) {
            "您已有 $timePart 到店的预约排队订单<br>立即取号需先取消该预约"
        } else {
            "立即取号需先取消该预约"
        }
        commDialogFragment.setMessage(Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_COMPACT))
        commDialogFragment.setMessageGravity(Gravity.CENTER)
        // Keeping the reservation only records the choice and closes the dialog; the take-number
        // flow stops here.
        commDialogFragment.setLeftBtn("保持预约") { dialog ->
            dialog.dismiss()
            MTrackUtil.track(
                "mw.app.shop.takenumber.conflict_keep",
                "03000028",
                hashMapOf(
                    "shop_id" to NumberUtils.parseStrToInt(data.basic.shopId),
                    "order_no" to (appointmentOrder.orderNo ?: "")
                )
            )
        }
        commDialogFragment.setRightBtn("确认取消") { dialog ->
            dialog.dismiss()
            MTrackUtil.track(
                "mw.app.shop.takenumber.conflict_cancel",
                "03000028",
                hashMapOf(
                    "shop_id" to NumberUtils.parseStrToInt(data.basic.shopId),
                    "order_no" to (appointmentOrder.orderNo ?: "")
                )
            )
            val orderNo = appointmentOrder.orderNo ?: ""
            // onCancelSuccess runs only if the host's cancelReserveAppointment calls it back; if
            // the field is null, the flow stops after tracking.
            cancelReserveAppointment?.invoke(orderNo) {
                onCancelSuccess()
            }
        }
        commDialogFragment.show((context as FragmentActivity).supportFragmentManager)
    }

    internal fun showChoosePeopleCountDialog(data: ShopDetailQueueModel) {
        try {
            // The helper is built on first use, rebuilt when the bound model changes, and reused otherwise.
            if (mQueueChoosePeopleCountHelper == null || mChoosePeopleCountData !== data) {
                val helper = QueueChoosePeopleCountHelper(context).apply {
                    setOnChoosePeopleCountListener(object : OnChoosePeopleCountListener<PeopleCountBean> {
                        override fun onCancel() {
                            refreshQueue?.invoke()
                        }

                        override fun onConfirm(peopleCountBean: PeopleCountBean) {
                            // After a confirmed count, table matching runs before refreshQueue, so
                            // the number request is issued with the current model before the
                            // reload.
                            allotQueueTypeByPeopleCount(data, peopleCountBean.count)
                            val umengEvent = UMEvent.EVENT_FUNNEL_SHOP_DETAIL_PEOPLE_COUNT_OK
                            MobclickAgent.onEvent(this@ShopDetailQueueView.context, umengEvent.key, umengEvent.name_)
                            refreshQueue?.invoke()
                        }
                    })
                    setData(data.queue,data.basic.service)
                }
                mQueueChoosePeopleCountHelper = helper
                mChoosePeopleCountData = data
            }
            // Any exception while building or showing the picker is swallowed, and the analytics
            // event below still fires.
            mQueueChoosePeopleCountHelper?.show()
        } catch (e: Exception) {
        }

        // 友盟统计
        val umengEvent = UMEvent.EVENT_SHOP_DETAIL_GET_NUMBER_DIALOG
        MobclickAgent.onEvent(context, umengEvent.key, umengEvent.name_)
    }

    // ===== 取号流程 =====

    private fun onShowOption(data: ShopDetailQueueModel, peopleCount: Int, list: List<ShopDetailQueueBean.TableInfo>) {
        // Builds a scrollable column of 44dp buttons, one per table type, with 1px dividers
        // between rows but not after the last. Tapping a row closes the dialog and takes a number
        // for that table.
        val scrollView = NestedScrollView(context).apply {
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        }
        val linearLayout = LinearLayout(context)

        val sureDialog = PDialog.getSingleBtnDialog(context, ShopDetailQueueViewShowOptionDialogListener(), "请选择桌型", scrollView, "取消")!!
        sureDialog.getSingleBtn().setTextColor(-10197916)

        linearLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        linearLayout.orientation = LinearLayout.VERTICAL

        val size = list.size
        var index = 0
        for (tableType in list) {
            val button = Button(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DM.dpToPx(44f).toInt())
                setBackgroundResource(R.drawable.selector_btn_cor2_14)
                // Row label is the desk name followed by the people range from getPeopleInterval,
                // e.g. "小桌(1-2人)".
                text = "${tableType.deskName}(${data.queue.getPeopleInterval(tableType)})"
                textSize = 14f
                setTextColor(Color.parseColor("#323232"))
                setOnClickListener {
                    sureDialog.dismiss()
                    performGetNumber(data, peopleCount, tableType)
                }
            }
            linearLayout.addView(button)
            if (index < size - 1) {
                val divider = View(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundColor(-2302756)
                }
                linearLayout.addView(divider)
            }
            index++
        }

        scrollView.addView(linearLayout)
        // Rows are capped at the screen height in 44dp rows minus 4. Example: 2400px screen and
        // 44dp = 132px gives 2400/132 - 4 ≈ 14.2, so 15 tables get a fixed height of 2400 - 4×132
        // = 1872px and scroll; fewer wrap their content.
        scrollView.layoutParams = if (list.size > (DM.getHeightPixels() / DM.dpToPx(44f)) - 4) {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DM.getHeightPixels() - DM.dpToPx(44f) * 4).toInt())
        } else {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        sureDialog.show()
    }

    private fun allotQueueTypeByPeopleCount(data: ShopDetailQueueModel, peopleCount: Int): Boolean {
        // Matches table types for the chosen count. None → toast and false; several → the picker;
        // exactly one → a direct number request without a picker.
        val queueTypes = data.queue.getQueueTypes(peopleCount)
        if (ListUtils.listIsEmpty(queueTypes)) {
            Toast.makeText(context, "没有匹配的桌型，请重新选择", Toast.LENGTH_SHORT).show()
            return false
        }
        if (queueTypes.size > 1) {
            onShowOption(data, peopleCount, queueTypes)
        } else {
            val iterator = queueTypes.iterator()
            if (iterator.hasNext()) {
                performGetNumber(data, peopleCount, iterator.next())
            }
        }
        return true
    }

    private fun performGetNumber(
        data: ShopDetailQueueModel,
        peopleCount: Int,
        tableInfo: ShopDetailQueueBean.TableInfo,
        canRetryCaptcha: Boolean = true
    ) {
        // The table's vip value is passed as the type argument to both free and paid requests.
        val type = tableInfo.vip
        val queueInfoBean = tableTypeConvertQueueInfoBean(tableInfo)

        // captcha 过期或被拦截时的统一回调
        val onCaptchaInvalid: () -> Unit = {
            handleCaptchaInvalid(data, peopleCount, tableInfo, canRetryCaptcha)
        }

        // isGetNumberTypeFree chooses the free request; any other type goes through the paid
        // request, which opens the payment screen on success.
        if (data.queue.isGetNumberTypeFree) {
            getFreeNumber?.invoke(data, peopleCount, type, queueCaptchaParam, onCaptchaInvalid) { getNumber ->
                showFreeGetNumberSuccessDailog(getNumber)
            }
        } else {
            getPayNumber?.invoke(data, peopleCount, type, queueInfoBean, queueCaptchaParam, onCaptchaInvalid) { preNumber ->
                GetNumPayActivity.launch(context, data.basic.shopName, data.basic.shopId, peopleCount, queueInfoBean, preNumber)
            }
        }
    }

    private fun handleCaptchaInvalid(
        data: ShopDetailQueueModel,
        peopleCount: Int,
        tableInfo: ShopDetailQueueBean.TableInfo,
        canRetryCaptcha: Boolean
    ) {
        // Clearing both fields makes hasValidQueueCaptcha false, so the next take-number tap asks
        // for verification again.
        queueCaptchaParam = ""
        queueCaptchaVerifiedAtMs = 0L
        // 仅提示，不自动重新触发验证
        Toast.makeText(context, "人机验证已失效，请重新点击立即取号", Toast.LENGTH_SHORT).show()
    }

    private fun tableTypeConvertQueueInfoBean(tableType: ShopDetailQueueBean.TableInfo): QueueInfoBean {
        // Copies the table fields into the QueueInfoBean shape expected by getPayNumber and
        // GetNumPayActivity.
        val queueInfoBean = QueueInfoBean()
        queueInfoBean.deskName = tableType.deskName
        queueInfoBean.max = tableType.max
        queueInfoBean.min = tableType.min
        queueInfoBean.waitTime = tableType.waitTime
        queueInfoBean.waitCount = tableType.waitCount
        queueInfoBean.vip = tableType.vip
        queueInfoBean.deskId = tableType.deskId
        return queueInfoBean
    }

    private fun showFreeGetNumberSuccessDailog(data: GetNumberBean) {
        // Notifies other screens through EventBus, reloads the queue, and records analytics before
        // opening the order detail by serialId.
        EventBus.getDefault().post(RefreshHomeOrderEvent())
        refreshQueue?.invoke()
        MobclickAgent.onEvent(context, "queue_takenumber")

        // 取号成功后提示开启通知
        (context as? FragmentActivity)?.let { activity ->
            activity.supportFragmentManager?.let { fm ->
                NotificationSwitchReminderDialogFragment.showReminder(context, fm)
            }
        }

        val vo = EventVo().apply {
            setPage("detail_shop")
            setEvent("queue_free")
            setOrder_type(1)
        }
        BigdataUtils.save(vo)
        FlutterRouteManager.launchQueueOrderDetail(data.serialId.toInt())
    }

    // ===== 生命周期 =====

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the check-in timer and closes any alert or picker tied to this view when it leaves
        // the window.
        stopCheckInTimer()
        successAlert?.cancel()
        mQueueChoosePeopleCountHelper?.dismiss()
    }

    override fun getItemView(): View {
        // Inflation attached the layout to this view, so the view itself is the list item.
        return this
    }

    companion object {
        /**
         * Gives code outside the class the same proceedReserve path the banner uses, including the
         * distance block and the onReserveFormClick override.
         */
        internal fun setAIReserveBannerProceedReserve(view: ShopDetailQueueView, data: ShopDetailQueueModel) =
            view.proceedReserve(view, data)

        /** A table row of the picker: closes the dialog and takes a number for that table. */
        internal fun onClickLambda(
            dialog: PDialog,
            queueView: ShopDetailQueueView,
            model: ShopDetailQueueModel,
            peopleCount: Int,
            info: ShopDetailQueueBean.TableInfo,
            v: View
        ) {
            dialog.dismiss()
            queueView.performGetNumber(model, peopleCount, info)
        }
    }
}
