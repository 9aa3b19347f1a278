/*
 * Shows a mixed order list from raw JSON objects, choosing one of three row layouts per item:
 * queue/reservation rows, booking rows, or goods orders bound by hand. Each item's kind comes from
 * safeBizType, which reads the "bizType"/"biz_type" fields or, failing that, guesses from which
 * keys are present; initItemViewType and the check-in queries both use it, so they always agree.
 * The JSON stays raw in the list and is parsed with Gson on every bind or query, usually after
 * placeholder strings are stripped. Row actions reach the host through the nullable callback
 * fields, while some navigation and tracking calls are made directly from the click handlers.
 */
package com.fenterel.client.activity.order.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.fenterel.client.R
import com.fenterel.client.activity.coupon.CouponManager
import com.fenterel.client.adapter.orders.BookOrderViewHolder
import com.fenterel.client.adapter.orders.QueueOrderViewHolder
import com.fenterel.client.bean2.QueueOrderBean
import com.fenterel.client.bean2.YudingOrderBean
import com.fenterel.client.databinding.ItemOrderBeautifulLifeBinding
import com.fenterel.client.databinding.ItemOrderBookBinding
import com.fenterel.client.databinding.ItemOrderQueueBinding
import com.fenterel.client.entity.OrderListEntity
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.util.CheckInUtil
import com.fenterel.client.util.DM
import com.fenterel.client.util.DateUtils
import com.fenterel.client.util.click.FastClickUtil
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.adapter.SimpleLoadMoreAdapter
import java.math.BigDecimal

/**
 * enterStatus is only read when binding goods rows, where -1 together with status 3 enables the
 * buy-again and similar-recommend buttons.
 */
class OrderAdapter(private val enterStatus:Int) : SimpleLoadMoreAdapter() {
    /**
     * Items are kept as raw JsonObjects because their shape varies by kind; each bind or check-in
     * query parses them again, so this list is the only source of truth.
     */
    private val list = mutableListOf<JsonObject>()
    private val gson = Gson()

    private var onReceiptClickListener: ((String) -> Unit)? = null
    /**
     * Arguments are orderNo, status, canReturnCartOrder and parentSn, with parentSn "" when the
     * field is missing or JSON null.
     */
    private var onItemClickListener: ((String, Int, Int, String) -> Unit)? = null
    /**
     * Arguments are orderNo and the adapter position captured when the row was bound.
     */
    private var onDeleteClickListener: ((String, Int) -> Unit)? = null
    /**  支付/订单取消按钮的回调，参数一订单类型（0:美生活，1:心选） 参数二订单id， 参数三是否可以退款到购物车， */
    private var onPayCancelListener: ((Int, String, Int,String) -> Unit)? = null
    /** 立即支付按钮的回调，参数一订单id， 参数二是否可以退款到购物车 */
    private var onPayImmediatelyListener: ((String, Int,String) -> Unit)? = null

    /**
     * Click handlers read these fields when the click happens, not when the row is bound, so
     * setting or clearing a listener also affects rows already on screen.
     */
    fun setOnPayCancelListener(onPayCancelListener: ((Int, String, Int, String) -> Unit)?) {
        this.onPayCancelListener = onPayCancelListener
    }

    fun setOnPayImmediatelyListener(onPayImmediatelyListener: ((String, Int, String) -> Unit)?) {
        this.onPayImmediatelyListener = onPayImmediatelyListener
    }

    fun setOnItemClickListener(onItemClickListener: ((String, Int, Int, String) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnDeleteClickListener(onDeleteClickListener: ((String, Int) -> Unit)?) {
        this.onDeleteClickListener = onDeleteClickListener
    }

    fun setOnReceiptClickListener(onReceiptClickListener: ((String) -> Unit)?) {
        this.onReceiptClickListener = onReceiptClickListener
    }

    /**
     * Replaces all items and redraws the whole list; the passed list is copied into the internal
     * one, not kept.
     */
    fun setData(list: List<JsonObject>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current items, then refreshes the whole list rather than only the inserted
     * range.
     */
    fun addData(list: List<JsonObject>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Empties the list; item count becomes zero and every row is dropped.
     */
    fun clean() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * 是否存在待到店核销的排队/取号单
     * 条件：`CheckInUtil.isActiveListCheckInMode` 且未到店、未过截止时间
     */
    fun hasPendingCheckInQueueOrder(): Boolean {
        // Returns on the first match, so the worst case parses every queue item with Gson once; an
        // empty list returns false.
        for (item in list) {
            if (safeBizType(item) != 1) continue
            val queueOrder = safeQueueOrder(item)
            if (queueOrder == null) continue
            // Match requires the row to be in active check-in mode, not yet checked in (status 0),
            // and still before its check-in deadline.
            if (CheckInUtil.isActiveListCheckInMode(queueOrder.checkInStatus, queueOrder.state) &&
                queueOrder.checkInStatus == 0 &&
                !CheckInUtil.isCheckInDeadlineExpired(queueOrder.checkInTimeout)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 是否存在待到店核销且已超过到店截止时间的排队/取号单。
     * 与 [hasPendingCheckInQueueOrder] 的差别：不要求 [CheckInUtil.isActiveListCheckInMode]。
     */
    fun hasExpiredPendingCheckInQueueOrder(): Boolean {
        // Unlike the pending check, this ignores active mode and instead excludes queue states
        // that CheckInUtil treats as terminal.
        for (item in list) {
            if (safeBizType(item) != 1) continue
            val queueOrder = safeQueueOrder(item)
            if (queueOrder == null) continue
            if (queueOrder.checkInStatus == null) continue
            // Match needs check-in status 0, a non-terminal state, and a deadline that has already
            // passed.
            if (queueOrder.checkInStatus == 0 &&
                !CheckInUtil.isTerminalQueueState(queueOrder.state) &&
                CheckInUtil.isCheckInDeadlineExpired(queueOrder.checkInTimeout)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 与 [OrderAdapter.initItemViewType] / 绑定逻辑一致：安全解析 bizType
     */
    private fun safeBizType(json: JsonObject): Int {
        // Lookup order is "bizType", then "biz_type", then key-based inference. For example
        // {"bizType":" 2 "} gives 2, {"biz_type":4} gives 1, and {"gid":9} with neither key gives
        // 3.
        try {
            var bizType = parseBizTypeElement(json.get("bizType"))
            if (bizType == null) {
                bizType = parseBizTypeElement(json.get("biz_type"))
            }
            if (bizType == null) {
                bizType = inferBizType(json)
            }
            // 4 is folded into 1 so reservation items use the queue layout and count in the queue
            // check-in queries.
            return if (bizType == 4) 1 else bizType
        } catch (_: Exception) {
            // Any unexpected JSON access error falls back to pure inference, so this method
            // returns an Int rather than throwing.
            return inferBizType(json)
        }
    }

    /**
     * Accepts JSON numbers and numeric strings, trimming strings first: "12" and " 12 " both give
     * 12, while "abc", objects and arrays give null. Null tells the caller to try the next source.
     */
    private fun parseBizTypeElement(el: JsonElement?): Int? {
        if (el == null || el.isJsonNull) return null
        return try {
            when {
                el.isJsonPrimitive && el.asJsonPrimitive.isNumber -> el.asInt
                el.isJsonPrimitive && el.asJsonPrimitive.isString ->
                    el.asString.trim().toIntOrNull()
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * The checks run in a fixed order and the first hit wins. An item with "gid" is a goods order
     * (3) even if it also has "state" and "num". An item with only "orderDate" is a booking (2).
     * {"state":1,"wait":3} is a queue order (1), and an empty object falls through to 3.
     */
    private fun inferBizType(json: JsonObject): Int {
        if (json.has("gid") || (json.has("orderNo") && json.has("thumb"))) {
            return 3
        }
        // Reached from the exception fallback in safeBizType, so a readable bizType of 4 still
        // maps to the queue kind.
        if (json.has("bizType")) {
            val bizType = runCatching { json.get("bizType").asInt }.getOrNull()
            if (bizType == 4) return 1
        }
        // type 10 and the presence of "progressStep" both mark queue-style items, matching the
        // reservation test used in initBindViewHolder.
        if (json.has("type") && runCatching { json.get("type").asInt }.getOrNull() == 10) return 1
        if (json.has("progressStep")) return 1
        if (json.has("orderDate") || json.has("peopleCount") || json.has("depositModel")) {
            return 2
        }
        return if (json.has("state") && (json.has("num") || json.has("wait"))) {
            1
        } else {
            3
        }
    }

    /**
     * Returns null when Gson cannot map the item, which callers treat as "skip this item".
     */
    private fun safeQueueOrder(json: JsonObject): QueueOrderBean? {
        return parseQueueOrder(json)
    }

    /** 去掉值为空串、"-"、"--" 的字符串占位字段后再解析 */
    private fun parseQueueOrder(json: JsonObject): QueueOrderBean? {
        return try {
            // Parse failures of any kind become null here, unlike parseReserveAsQueueOrder, which
            // lets them propagate.
            gson.fromJson(sanitizeInvalidPlaceholderJson(json), QueueOrderBean::class.java)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Works on a deep copy so the stored item keeps its original fields. Only top-level string
     * values are checked: {"num":"--","state":1,"wait":""} becomes {"state":1}, while numbers,
     * nested objects and JSON nulls are left as they are.
     */
    private fun sanitizeInvalidPlaceholderJson(source: JsonObject): JsonObject {
        val out = source.deepCopy()
        // Removal goes through the iterator so entries can be dropped while the entry set is being
        // walked.
        val it = out.entrySet().iterator()
        while (it.hasNext()) {
            val element = it.next().value ?: continue
            if (!element.isJsonPrimitive || !element.asJsonPrimitive.isString) continue
            val s = element.asString.trim()
            if (s == "" || s == "-" || s == "--") {
                it.remove()
            }
        }
        return out
    }

    /**
     * 当前列表中需参与到店核销含义的排队/取号单下标（与 [hasPendingCheckInQueueOrder] 条件一致）
     */
    fun pendingCheckInQueueOrderPositions(): List<Int> {
        // Uses the same condition as hasPendingCheckInQueueOrder and is recomputed on every call,
        // so the indices match the list at the moment of the call.
        val positions = mutableListOf<Int>()
        list.forEachIndexed { index, item ->
            if (safeBizType(item) != 1) return@forEachIndexed
            val queueOrder = safeQueueOrder(item)
            if (queueOrder == null) return@forEachIndexed
            if (CheckInUtil.isActiveListCheckInMode(queueOrder.checkInStatus, queueOrder.state) &&
                queueOrder.checkInStatus == 0 &&
                !CheckInUtil.isCheckInDeadlineExpired(queueOrder.checkInTimeout)
            ) {
                positions.add(index)
            }
        }
        return positions
    }

    /**
     * 对当前在屏内的排队单 Holder 执行核销倒计时刷新。
     */
    fun refreshVisibleCheckInCountdowns(recyclerView: RecyclerView) {
        // A detached RecyclerView has no bound holders to update, so the call is a no-op then.
        if (!recyclerView.isAttachedToWindow) return
        try {
            // findViewHolderForAdapterPosition gives null for positions off screen, and the safe
            // cast skips holders of other types, so only visible queue rows refresh their
            // countdown. Any exception ends the pass silently.
            for (pos in pendingCheckInQueueOrderPositions()) {
                val vh = recyclerView.findViewHolderForAdapterPosition(pos) as? QueueOrderViewHolder
                vh?.updateCheckInCountdownOnly()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * position must be within the current list bounds; the whole list is redrawn afterwards, which
     * also refreshes positions captured by click handlers.
     */
    fun remove(position: Int) {
        list.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * The mapping here must match initItemViewType: 1 is the queue layout, 2 the booking layout,
     * and any other value the goods layout.
     */
    override fun initCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val queueViewBinding = ItemOrderQueueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            QueueOrderViewHolder(queueViewBinding)
        }else if (viewType == 2) {
            val bookOrderViewBinding = ItemOrderBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BookOrderViewHolder(bookOrderViewBinding)
        }else{
            val binding = ItemOrderBeautifulLifeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MshVH(binding)
        }
    }

    override fun initBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 索引边界检查，防止越界崩溃
        if (position < 0 || position >= list.size) {
            return
        }
        // Resets visibility because a recycled holder may have been hidden by the catch branch
        // below for an earlier item.
        holder.itemView.visibility = View.VISIBLE
        try {
            when (holder) {
                is MshVH -> {
                    formatMshBind(holder, position)
                }
                is BookOrderViewHolder -> {
                    // Booking items are stripped of placeholder strings before Gson maps them,
                    // just like queue items.
                    val bookOrderBean = gson.fromJson(sanitizeInvalidPlaceholderJson(list[position]), YudingOrderBean::class.java)
                    holder.onBindData(bookOrderBean)
                }
                is QueueOrderViewHolder -> {
                    val item = list[position]
                    // 预约单（bizType 4 / type 10）映射为 QueueOrderBean 绑定
                    val isReserve = (item.has("bizType") && runCatching { item.get("bizType").asInt }.getOrNull() == 4) ||
                            (item.has("type") && runCatching { item.get("type").asInt }.getOrNull() == 10)
                    if (isReserve) {
                        // applyReserveLabel runs after onBindData, so it is the last call to touch
                        // the holder's views for this row.
                        holder.onBindData(parseReserveAsQueueOrder(item))
                        holder.applyReserveLabel()
                        // Prefers "orderNo", then "id", then "" as the reservation number passed
                        // to the detail route.
                        val reserveNo = if (item.has("orderNo")) item.get("orderNo").asString ?: "" else if (item.has("id")) item.get("id").asString else ""
                        val shopName = if (item.has("shopName")) item.get("shopName").asString ?: "" else ""
                        // The click listener is set on every bind so a recycled holder never keeps
                        // the previous row's action.
                        holder.itemView.setOnClickListener {
                            FlutterRouteManager.launchReserveOrderDetail(reserveNo, shopName)
                        }
                    } else {
                        // May pass null to onBindData when parsing fails.
                        val queueOrderBean = parseQueueOrder(item)
                        holder.onBindData(queueOrderBean)
                        holder.itemView.setOnClickListener(holder.openDetail)
                    }
                }
            }
        } catch (e: Exception) {
            // 异常时隐藏该条目
            holder.itemView.visibility = View.GONE
        }
    }

    override fun initItemCount(): Int {
        return list.size
    }

    /**
     * Always returns 1, 2 or 3; out-of-range positions fall back to 3 through getOrderType.
     */
    override fun initItemViewType(position: Int): Int {
        // 1 代表 队列/排队 2, 代表预约  3, 表示美生活
        return when(getOrderType(position)) {
            1 -> 1
            2 -> 2
            else -> 3
        }
    }

    /**
     * 绑定美生活/心选订单条目
     */
    private fun formatMshBind(holder: MshVH, position: Int){
        // Parses the raw item without placeholder stripping. Every view is set on every bind, with
        // explicit GONE branches, so a recycled holder never shows state left over from another
        // order.
        holder.itemView.visibility = View.VISIBLE
            val bean = gson.fromJson(list[position], OrderListEntity.OrderDetailBean::class.java)

            val title = bean.title
            val good = bean.good
            val timeTags = good?.timeTags ?: ArrayList()
            // Tags come only from the good's timeTags; a missing good gives an empty tag list.
            val formatTitleTag = CouponManager.formatTitleTag(timeTags, arrayListOf())
            holder.mTvOrderName.setContent(title, formatTitleTag)
            GlideApp.with(holder.itemView.context)
                .load(bean.thumb)
                .placeholder(R.drawable.home_choiceness_default_small)
                .error(R.drawable.home_choiceness_default_small)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(DM.dpToPx(5f).toInt())))
                .into(holder.mIvPic)
            // The tag is shown only when the good has a non-empty providerName.
            holder.mTvSourceTag.visibility=if (TextUtils.isEmpty(bean.good?.providerName)) View.GONE else View.VISIBLE
            holder.mTvSourceTag.text = "三方"

            holder.mTvMultiName.text = bean.multiName
            holder.mLlMultiName.visibility = if (TextUtils.isEmpty(bean.multiName)) View.GONE else View.VISIBLE

            val shopDetail = bean.shopDetail
            // Shop name and id prefer shopDetail and fall back to the top-level fields.
            val shopName = shopDetail?.shopName ?: bean.shopName

            val shopId = shopDetail?.shopId ?: bean.shopId
            // The shop header appears only for shippingWay 1 orders that have a shop name; the
            // divider follows the same flag.
            val showShopHeader = bean.shippingWay == 1 && !shopName.isNullOrEmpty()
            holder.mLlShopHeader.visibility = if (showShopHeader) View.VISIBLE else View.GONE
            holder.mViewShopDivider.visibility = if (showShopHeader) View.VISIBLE else View.GONE
            if (showShopHeader) {
                holder.mTvShopName.text = shopName
                holder.mTvShopStatus.text = formatStatus(bean.status)
                // Sends the tracking event with shopId and orderNo before opening the shop page.
                holder.mLlShopHeader.setOnClickListener {
                    MTrackUtil.track(
                        "mw.app.xxorderlist.shopclick",
                        "03000037",
                        hashMapOf(
                            "shopId" to shopId,
                            "orderNo" to bean.orderNo
                        )
                    )
                    FlutterRouteManager.launchECommerceShop(shopId)
                }
            }
            // shippingWay 0 gets the first label and background; any other value gets the second.
            holder.mTvMshTag.text = if (bean.shippingWay == 0) "美生活" else "心选"
            holder.mTvMshTag.background = ContextCompat.getDrawable(holder.itemView.context, if (bean.shippingWay==0) R.drawable.shape_solid_e8443d_red_corners_3 else R.drawable.shape_gradient_ff5a21_ff7c57_red_corners_3)
            holder.mTvBuyCount.text = "${bean.num}份"
            // Quantity shows only for shippingWay 1, and usable times show only for the other
            // ways, so exactly one of the two is visible.
            holder.mLlBugCount.visibility = if (bean.shippingWay == 1) View.VISIBLE else View.GONE

            holder.mTvCanUse.text = "${bean.canHxTimes}张"
            holder.mLlCanUse.visibility = if (bean.shippingWay == 1) View.GONE else View.VISIBLE

            // Unpaid orders (status 0) show amountPayable for shippingWay 1 and amount otherwise;
            // every other status shows paidAmount.
            holder.mTvPay.text = if(bean.status == 0) "待付款 ¥${if (bean.shippingWay == 1) bean.amountPayable else bean.amount}" else "实付 ¥${bean.paidAmount}"
            // Status 1 shows the validity window, or a long-term text when validEndTime is empty;
            // all other statuses show the creation time.
            if (bean.status == 1) {
                if (TextUtils.isEmpty(bean.validEndTime)) {
                    holder.mTvTime.text = "可使用时间 长期有效"
                } else {
                    holder.mTvTime.text = "可使用时间: ${formatData(bean.validBeginTime ?: "")}-${formatData(bean.validEndTime ?: "")}"
                }
            } else {
                holder.mTvTime.text = "下单时间: ${formatData(bean.createTime)}"
            }

            val colorTxt = ContextCompat.getColor(holder.itemView.context, R.color.color_323232_black)
            val colorRed = ContextCompat.getColor(holder.itemView.context, R.color.color_e8443d_red)
            holder.mTvStatus.text = formatStatus(bean.status)
            holder.mTvStatus.setTextColor(if(bean.status == 0) colorRed else colorTxt)
            holder.mTvStatus.visibility = if (bean.shippingWay == 1) View.GONE else View.VISIBLE

            // Shown for shippingWay 1 orders with refundStatus not 0 in status 7 or 2, and for any
            // order in status 5. For example, shippingWay 1, refundStatus 2, status 7 is visible,
            // while shippingWay 0, status 7 is not.
            holder.mTvRefundDetail.visibility = if ((bean.shippingWay == 1 && bean.refundStatus != 0 && (bean.status == 7 || bean.status == 2)) || bean.status == 5)  View.VISIBLE else View.GONE
            holder.mTvRefundDetail.text = if (bean.shippingWay == 1) "售后详情" else "退款详情"
            // shippingWay 1 opens the after-sale detail by order number; other ways open the
            // refund detail with refundId or "".
            holder.mTvRefundDetail.setOnClickListener {
                if (bean.shippingWay == 1) {
                    FlutterRouteManager.launchShippingRefundDetail(bean.orderNo)
                } else {
                    FlutterRouteManager.launchOrderRefundDetail(bean.orderNo, bean.refundId ?: "")
                }
            }

            // The expiry tip shows only in status 1 or 2 and only when expireTips is non-empty.
            holder.mTvExpireTip.visibility = if (bean.status in 1..2 && !TextUtils.isEmpty(bean.expireTips)) View.VISIBLE else View.GONE
            holder.mTvExpireTip.text = bean.expireTips

            // The nearest shop shows only for shippingWay 0 in status 1 or 2 with a minOne entry;
            // the text is filled in even when the row is hidden.
            holder.mLlNearShop.visibility = if (bean.status in 1..2 && bean.minOne != null && bean.shippingWay == 0) View.VISIBLE else View.GONE
            holder.mTvNearShop.text = " | ${bean.minOne?.shopName}"
            holder.mTvNearDistance.text = formatDistance(bean.minOne?.distance ?: "")

            holder.mClWaitPay.visibility = if (bean.status == 0) View.VISIBLE else View.GONE
            holder.mTvPayCancel.setOnClickListener {
                // parentSn is read from the stored JSON at click time, using the position captured
                // at bind time; a missing or null value becomes "".
                val parentSn = list[position].get("parentSn")?.takeIf { !it.isJsonNull }?.asString ?: ""
                onPayCancelListener?.invoke(
                    bean.shippingWay,
                    bean.orderNo,
                    bean.canReturnCartOrder,
                    parentSn
                )
            }
            holder.mTvPayImmediately.setOnClickListener {
                val parentSn = list[position].get("parentSn")?.takeIf { !it.isJsonNull }?.asString ?: ""
                onPayImmediatelyListener?.invoke(
                    bean.orderNo,
                    bean.canReturnCartOrder,
                    parentSn
                )
            }

            // 心选且待收货时展示
            holder.mTvReceipt.visibility = if (bean.shippingWay == 1 && bean.status==2) View.VISIBLE else View.GONE
            holder.mTvReceipt.setOnClickListener {
                onReceiptClickListener?.invoke(bean.orderNo)
            }

            holder.itemView.setOnClickListener {
                // Rapid repeat taps are ignored before the host callback fires.
                if (FastClickUtil.isFastClick()) {
                    return@setOnClickListener
                }
                val parentSn = list[position].get("parentSn")?.takeIf { !it.isJsonNull }?.asString ?: ""
                onItemClickListener?.invoke(
                    bean.orderNo,
                    bean.status,
                    bean.canReturnCartOrder,
                    parentSn
                )
            }

            // Delete is offered only for status 3 and status 5.
            holder.mTvDelete.visibility = if (bean.status == 3 || bean.status == 5) View.VISIBLE else View.GONE
            holder.mTvDelete.setOnClickListener {
                onDeleteClickListener?.invoke(bean.orderNo, position)
            }

            // 再次购买或相似推荐
            if (enterStatus == -1 && bean.status == 3) {
                holder.mTvAnother.visibility = if (bean.goodStock > 0 && bean.goodStatus == 0) View.VISIBLE else View.GONE
                holder.mTvAnother.setOnClickListener {
                    FlutterRouteManager.launchGoodsDetail(holder.itemView.context,"${bean.gid}")
                }
                holder.mTvSimilarRecommend.visibility = if (bean.isShowLikeBtn == 1) View.VISIBLE else View.GONE
                holder.mTvSimilarRecommend.setOnClickListener {
                    FlutterRouteManager.launchSimilarRecommend("${bean.gid}",0)
                }
            }else{
                holder.mTvAnother.visibility = View.GONE
                holder.mTvSimilarRecommend.visibility = View.GONE
            }

            // 确定底部按钮是否需要展示
            val isAllButtonGone =  holder.mTvRefundDetail.visibility != View.VISIBLE
                    && holder.mClWaitPay.visibility != View.VISIBLE
                    && holder.mTvReceipt.visibility != View.VISIBLE
                    && holder.mTvDelete.visibility != View.VISIBLE
                    && holder.mTvAnother.visibility != View.VISIBLE
                    && holder.mTvSimilarRecommend.visibility != View.VISIBLE
            holder.mClBottomArea.visibility = if (isAllButtonGone) View.GONE else View.VISIBLE
    }

    /**
     * 将预约订单映射为 QueueOrderBean，并对不同状态追加描述：
     * - 待预约：* AI 将在到店前的最佳时机自动取号
     * - 成功：  * AI 已成功取号，请在预估时间前到店等待叫号
     * - 失败：  failReason
     */
    private fun parseReserveAsQueueOrder(json: JsonObject): QueueOrderBean {
        // Builds a queue-shaped copy of a reservation. It writes status, sname, notice, people,
        // orderTime/apmInfo, deskName and num, taking the first non-null field from each pair of
        // alternative source names.
        val copy = json.deepCopy()
        // A missing status is treated as 0 and written back, so the bean always receives an
        // explicit status.
        val status = if (json.has("status")) json.get("status").asInt else 0
        copy.addProperty("status", status)
        val sName = when (status) {
            0 -> "预约等待中"
            1 -> "取号成功"
            2 -> "取号失败"
            3 -> "已取消"
            4 -> "已过期"
            else -> ""
        }
        copy.addProperty("sname", sName)
        val notice = when (status) {
            0 -> "* AI 将在到店前的最佳时机自动取号"
            1 -> "* AI 已成功取号，请在预估时间前到店等待叫号"
            // Status 2 uses the server's failReason, or an empty string, which the blank check
            // below then drops.
            2 -> if (json.has("failReason")) json.get("failReason").asString else ""
            else -> null
        }
        // Statuses 3 and 4 and unknown values add no notice, so any original "notice" field stays
        // as it was.
        if (!notice.isNullOrBlank()) copy.addProperty("notice", notice)
        // 人数/时间/场景映射（兼容不同字段名）
        val peopleEl = when {
            json.has("people") && !json.get("people").isJsonNull -> json.get("people")
            json.has("peopleCount") && !json.get("peopleCount").isJsonNull -> json.get("peopleCount")
            else -> null
        }
        // If the people value is not an integer, the runCatching leaves whatever the copy already
        // held.
        if (peopleEl != null) runCatching { copy.addProperty("people", peopleEl.asInt) }
        val rawArrive = when {
            json.has("arriveTime") && !json.get("arriveTime").isJsonNull -> json.get("arriveTime").asString
            json.has("arrivalTime") && !json.get("arrivalTime").isJsonNull -> json.get("arrivalTime").asString
            else -> null
        }
        // The arrival time is cut to minutes before being written to both orderTime and apmInfo.
        val arriveTime = stripArriveSeconds(rawArrive)
        if (!arriveTime.isNullOrBlank()) {
            // 到店时间同时写入 orderTime 与 apmInfo
            copy.addProperty("orderTime", arriveTime)
            copy.addProperty("apmInfo", arriveTime)
        }
        val sceneText = when {
            json.has("queueName") && !json.get("queueName").isJsonNull -> json.get("queueName").asString
            json.has("deskName") && !json.get("deskName").isJsonNull -> json.get("deskName").asString
            else -> null
        }
        if (!sceneText.isNullOrBlank()) copy.addProperty("deskName", sceneText)
        // queueNumber takes priority over num, and the value is always written as a string.
        when {
            json.has("queueNumber") && !json.get("queueNumber").isJsonNull ->
                copy.addProperty("num", json.get("queueNumber").asString)
            json.has("num") && !json.get("num").isJsonNull ->
                copy.addProperty("num", json.get("num").asString)
        }
        // Unlike parseQueueOrder, a Gson failure here propagates to initBindViewHolder's catch,
        // which hides the row.
        return gson.fromJson(sanitizeInvalidPlaceholderJson(copy), QueueOrderBean::class.java)
    }

    /**
     * 截取到分钟（前 16 位，如 yyyy-MM-dd HH:mm），去掉秒数
     */
    private fun stripArriveSeconds(raw: String?): String? {
        // A value like "yyyy-MM-dd HH:mm:ss" (19 chars) keeps its first 16 chars; shorter values
        // are only trimmed, and blank or null gives null.
        if (raw.isNullOrBlank()) return null
        val trimmed = raw.trim()
        // 仅保留到 [HH:mm]
        return if (trimmed.length >= 16) trimmed.substring(0, 16) else trimmed
    }

    /**
     * Hands the raw string to DateUtils.formatDate together with its dateFormat and dateFormat2
     * patterns.
     */
    private fun formatData(date: String): String {
        return DateUtils.formatDate(DateUtils.dateFormat, DateUtils.dateFormat2, date)
    }

    /**
     * Out-of-range positions return 3 so view-type lookups during list changes still get a valid
     * layout.
     */
    private fun getOrderType(position: Int):Int{
        // 索引边界检查
        if (position < 0 || position >= list.size) {
            return 3 // 返回默认类型
        }
        
        return when (safeBizType(list[position])) {
            1 -> 1
            2 -> 2
            else -> 3
        }
    }

    /**
     * Input is meters and, when non-empty, must parse as a double. 856.4 gives "856m", 1250 gives
     * 1.25 then "1.3km" with HALF_UP, exactly 50000 gives "50.0km", and anything larger gives
     * ">50km".
     */
    fun formatDistance(distance: String): String {
        if (TextUtils.isEmpty(distance)) return ""

        val dis = distance.toDouble()
        if (dis < 1000) {
            return BigDecimal(dis).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "m"
        } else if (dis <= 50000) {
            return BigDecimal((dis / 1000)).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "km"
        }
        return ">50km"
    }

    /**
     * Maps order status codes to labels; -1 and -2 share the cancelled label, and unknown codes
     * give "".
     */
    private fun formatStatus(status:Int):String {
        return when(status){
            0 -> "待付款"
            7 -> "待发货"
            1 -> "待使用"
            2 -> "待收货"
            3 -> "已完成"
            4 -> "已评价"
            5 -> "已退款"
            6 -> "已过期"
            -1,-2 -> "已取消"
            else -> ""
        }
    }

    companion object

    /**
     * Looks up the binding's views once per holder, so binds reuse the stored references.
     */
    class MshVH(binding: ItemOrderBeautifulLifeBinding):RecyclerView.ViewHolder(binding.root) {
        val mLlShopHeader = binding.mLlShopHeader
        val mTvShopName = binding.mTvShopName
        val mTvShopStatus = binding.mTvShopStatus
        val mViewShopDivider = binding.mViewShopDivider
        val mTvOrderName = binding.mTvOrderName
        val mIvPic = binding.mIvPic
        val mTvSourceTag = binding.mTvSourceTag
        val mTvMultiName = binding.mTvMultiName
        val mLlMultiName = binding.mLlMultiName
        val mTvMshTag = binding.mTvMshTag
        val mTvBuyCount = binding.mTvBuyCount
        val mLlBugCount = binding.mLlBugCount
        val mTvCanUse = binding.mTvCanUse
        val mLlCanUse = binding.mLlCanUse
        val mTvPay = binding.mTvPay
        val mTvTime = binding.mTvTime
        val mTvStatus = binding.mTvStatus
        val mTvRefundDetail = binding.mTvRefundDetail
        val mTvExpireTip = binding.mTvExpireTip
        val mLlNearShop = binding.mLlNearShop
        val mTvNearShop = binding.mTvNearShop
        val mTvNearDistance = binding.mTvNearDistance
        val mClWaitPay = binding.mClWaitPay
        val mTvPayCancel = binding.mTvPayCancel
        val mTvPayImmediately = binding.mTvPayImmediately
        val mTvReceipt = binding.mTvReceipt
        val mTvDelete = binding.mTvDelete
        val mTvAnother = binding.mTvAnother
        val mTvSimilarRecommend = binding.mTvSimilarRecommend
        val mClBottomArea = binding.mClBottomArea
    }
}
