/*
 * Binds one queue order bean to an order-list row, filling the title bar, the info rows, the
 * table-number block and the footer label. onBindData runs first. It stores the bean in
 * mQueueOrderBean, clears stale right-hand texts and picks either the check-in layout (via
 * CheckInUtil) or the normal queue layout; any exception hides the row. applyReserveLabel and
 * updateCheckInCountdownOnly read that stored bean afterwards, so they do nothing until a bind has
 * stored one. The row click listener also reads it, to open the detail and log a tracking event.
 */
package com.fenterel.client.adapter.orders

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.bean2.QueueOrderBean
import com.fenterel.client.databinding.ItemOrderQueueBinding
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.imp.OnOrdersBindDataListener
import com.fenterel.client.util.CheckInUtil
import com.fenterel.client.util.FormatUtils
import com.fenterel.client.util.loc.CityManager

/**
 * 描述 : 排队订单
 */
class QueueOrderViewHolder(binding: ItemOrderQueueBinding) :
    RecyclerView.ViewHolder(binding.root), OnOrdersBindDataListener {

    private val layout_order_title = binding.layoutOrderTitle.root
    private val layout_order_sell_type = binding.layoutOrderSellType.root
    private val layout_order_current_number = binding.layoutOrderCurrentNumber.root
    private val layout_order_will_wait_time = binding.layoutOrderWillWaitTime.root
    private val layout_order_always_wait_time = binding.layoutOrderAlwaysWaitTime.root
    private val layout_order_service_money = binding.layoutOrderServiceMoney.root
    private val ll_table_number = binding.llTableNumber
    private val tv_table_number = binding.tvTableNumber
    /**
     * Captured once at construction, before any bind, so onBindData can undo the 18f/14f size and
     * orange color that applyReserveLabel sets; textSize is in pixels, which is why the restore
     * uses COMPLEX_UNIT_PX.
     */
    private val defaultTableNumberTextSize = tv_table_number.textSize
    private val defaultTableNumberTextColors = tv_table_number.textColors
    private val tv_table_type = binding.tvTableType
    private val layout_order_type_label = binding.layoutOrderTypeLabel.root

    /** Opens the queue order's detail; OrderAdapter puts it back on a row it bound as a reserve order before. */
    val openDetail = View.OnClickListener {
        // A tap before any bean was bound does nothing.
        if (mQueueOrderBean != null) {
            FlutterRouteManager.Companion.launchQueueOrderDetail(mQueueOrderBean!!.id!!.toInt())
            // The tracking event reports the current city, the order id and its payState under one
            // fixed page id.
            MTrack.withAction()
                .setName("mw.app.orderlist.click")
                .addProperties("event_key", "mw.app.orderlist.click")
                .addProperties("refer_pageid", "03000027")
                .addProperties("pageid", "03000027")
                .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                .addProperties("orderid", mQueueOrderBean!!.id)
                .addProperties("order_status", mQueueOrderBean!!.payState)
                .track()
        }
    }

    init {
        // This init block comes after the openDetail property, so that listener is already
        // initialized here; moving the block above it would register a null listener.
        itemView.setOnClickListener(openDetail)
    }

    /**
     * openDetail reads this only when tapped. By then this initializer has run,
     * even though it is declared after openDetail.
     */
    private var mQueueOrderBean: QueueOrderBean? = null

    /**
     * The generic argument is cast to QueueOrderBean; a different type throws ClassCastException,
     * which the catch below turns into a hidden row.
     */
    override fun <T> onBindData(orderBean: T) {
        try {
            // A null argument hides the row and returns, so mQueueOrderBean still holds whatever
            // bean was bound before.
            if (orderBean == null) {
                itemView.visibility = View.GONE
                return
            }
            // A recycled row may have been hidden by an earlier null or failed bind, so visibility
            // is restored first.
            itemView.visibility = View.VISIBLE
            mQueueOrderBean = orderBean as QueueOrderBean
            // applyReserveLabel also writes right-hand texts, so every reused row clears them
            // before filling the rows again.
            layout_order_sell_type.setRightText("")
            layout_order_current_number.setRightText("")
            layout_order_will_wait_time.setRightText("")
            layout_order_always_wait_time.setRightText("")
            layout_order_service_money.setRightText("")
            val deskUnit = mQueueOrderBean!!.unitName ?: "桌"
            // This flag drives the title, the wait rows and the already-waited row below, so all
            // three switch together between the check-in and the normal layout.
            val checkInActive = CheckInUtil.isActiveListCheckInMode(mQueueOrderBean!!.checkInStatus, mQueueOrderBean!!.state)
            val checkInGreen = ContextCompat.getColor(itemView.context, R.color.cor50_8DB750)
            layout_order_title.setShopName(mQueueOrderBean!!.shopName)
            if (checkInActive) {
                bindCheckInOrderStatus(checkInGreen)
            } else {
                layout_order_title.setOrderStatus(mQueueOrderBean!!.sname)
                layout_order_title.setOrderStatusTextColor(mQueueOrderBean!!.getStatusTextColor(itemView.context))
            }

            //---------------------------就餐市别---------------------
            if (TextUtils.isEmpty(mQueueOrderBean!!.apmInfo)) {
                layout_order_sell_type.visibility = View.GONE
            } else {
                layout_order_sell_type.visibility = View.VISIBLE
                layout_order_sell_type.setTitle("就餐市别")
                layout_order_sell_type.setMsg(mQueueOrderBean!!.apmInfo)
            }
            //---------------------------当前叫号 / 需等待---------------------
            if (checkInActive) {
                bindCheckInWaitInfo(deskUnit)
            } else {
                layout_order_current_number.visibility = View.VISIBLE
                layout_order_will_wait_time.visibility = View.VISIBLE
                // isShowCallNum picks the "current call number" title over the "need to wait"
                // count of tables ahead.
                if (mQueueOrderBean!!.isShowCallNum) {
                    layout_order_current_number.setTitle("当前叫号")
                    layout_order_current_number.setMsg(
                        if (TextUtils.isEmpty(mQueueOrderBean!!.callNum)) "--" else mQueueOrderBean!!.callNum
                    )
                    layout_order_current_number.setMsgTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.cor9_323232
                        )
                    )
                } else {
                    layout_order_current_number.setTitle("需等待")
                    val unit = mQueueOrderBean!!.unitName ?: "桌"
                    val waitValue = mQueueOrderBean!!.wait ?: "0"
                    // A null wait becomes "0". The values "0", "0桌" (unit 桌) or "00" all show
                    // "下一桌就到您啦"; a wait of "3" shows "3桌". A non-numeric wait is shown as is, with
                    // the unit appended.
                    val text = if (waitValue == "0" || waitValue == "0$unit" || (waitValue.isNotEmpty() && waitValue.toIntOrNull() == 0)) "下一$unit" + "就到您啦" else waitValue + unit
                    layout_order_current_number.setMsg(text)
                    layout_order_current_number.setMsgTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.cor9_323232
                        )
                    )
                }
            }
            //---------------------------约等待---------------------
            if (!checkInActive) {
                // The title gets four trailing spaces only when isShowCallNum is set; the
                // already-waited, service-fee and deposit titles follow the same rule.
                layout_order_will_wait_time.setTitle(if (mQueueOrderBean!!.isShowCallNum) "约等待    " else "约等待")
                layout_order_will_wait_time.setMsg(mQueueOrderBean!!.yugu)
                layout_order_will_wait_time.setMsgTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.cor9_323232
                    )
                )
            }
            //---------------------------已等待---------------------
            when {
                // checkInActive is tested first, so a check-in order hides this row even in the
                // HadNo, Call or Eat state.
                checkInActive -> layout_order_always_wait_time.visibility = View.GONE
                mQueueOrderBean!!.isStateHadNo || mQueueOrderBean!!.isStateCall || mQueueOrderBean!!.isStateEat -> {
                    layout_order_always_wait_time.visibility = View.VISIBLE
                    layout_order_always_wait_time.setTitle(
                        if (mQueueOrderBean!!.isShowCallNum) "已等待    " else "已等待"
                    )

                    layout_order_always_wait_time.setMsg(calWaitTime(mQueueOrderBean!!.waitTime))
                    layout_order_always_wait_time.setMsgTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.cor9_323232
                        )
                    )
                }

                else -> layout_order_always_wait_time.visibility = View.GONE
            }
            //---------------------------服务费---------------------
            if (mQueueOrderBean!!.queueOrderType == 0 || mQueueOrderBean!!.buyNumberPrice < 0) {
                layout_order_service_money.visibility = View.GONE
            } else {
                var titleMoney =
                    if (mQueueOrderBean!!.isShowCallNum) "服务费    " else "服务费"
                // Only type 2 with refundWhenSeat 2 relabels the amount as a deposit instead of a
                // service fee.
                if (mQueueOrderBean!!.queueOrderType == 2 && mQueueOrderBean!!.refundWhenSeat == 2) {
                    titleMoney =
                        if (mQueueOrderBean!!.isShowCallNum) "保证金    " else "保证金"
                }
                layout_order_service_money.visibility = View.VISIBLE
                val msgMoney: String = FormatUtils.formatPrice(mQueueOrderBean!!.buyNumberPrice)
                layout_order_service_money.setTitle(titleMoney)
                layout_order_service_money.setMsg(msgMoney)
                layout_order_service_money.setMsgTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.cor9_323232
                    )
                )
            }
            //---------------------------已入座  展示号码---------------------
            if (mQueueOrderBean!!.isStateHadNo || mQueueOrderBean!!.isStatePass || mQueueOrderBean!!.isStateCall || mQueueOrderBean!!.isStateEat) {
                // The Pass state shows the table-number block, although it does not show the
                // already-waited row above.
                ll_table_number.visibility = View.VISIBLE
                tv_table_type.visibility = View.VISIBLE
                // Undoes the size and color that applyReserveLabel may have put on this recycled
                // view.
                tv_table_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTableNumberTextSize)
                tv_table_number.setTextColor(defaultTableNumberTextColors)
                val unit = mQueueOrderBean!!.unitName ?: "桌"
                tv_table_number.text =
                    if (TextUtils.isEmpty(mQueueOrderBean!!.num)) "" else mQueueOrderBean!!.num
                val deskNameRaw = mQueueOrderBean!!.deskName ?: ""
                // With unit "位": deskName "大桌" becomes "大位", "包间" stays "包间", and an empty or null
                // name shows "位".
                val deskUnitText =
                    if (deskNameRaw.isNotEmpty() && deskNameRaw.endsWith("桌")) {
                        deskNameRaw.dropLast(1) + unit
                    } else if (deskNameRaw.isNotEmpty()) {
                        deskNameRaw
                    } else {
                        unit
                    }
                tv_table_type.text = deskUnitText
            } else {
                // Only the container is hidden; tv_table_type keeps its last visibility until the
                // next branch above sets it.
                ll_table_number.visibility = View.GONE
            }
            //---------------------------底部  展示状态---------------------
            layout_order_type_label.setOrderLabel(R.drawable.selector_btn_red_red, "排队")
            // createTime is reparsed from "yyyy-MM-dd HH:mm:ss" into "yyyy.MM.dd  HH:mm", with two
            // spaces between date and time.
            val orderCreateTime = FormatUtils.formatTime(mQueueOrderBean!!.createTime , "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd  HH:mm")
            layout_order_type_label.setOrderCreateTime(orderCreateTime)
            layout_order_type_label.setOrderHintText(mQueueOrderBean!!.notice)
        } catch (e: Exception) {
            // Any failure in the bind hides the whole row, including a failed cast or a null hit
            // by a !! dereference.
            itemView.visibility = View.GONE
        }
    }


    /**
     * 以预约排队样式展示：status 为 0/1 时状态文字为绿色，其余为橙色
     */
    fun applyReserveLabel() {
        // Must follow onBindData; with no stored bean this returns without touching the views.
        val bean = mQueueOrderBean ?: return
        layout_order_type_label.setOrderLabel(R.drawable.selector_btn_red_red, "预约排队")
        // Each view hidden or changed here is set again by every successful onBindData, so the
        // reserve style does not stay on a later normal bind of the same holder.
        layout_order_will_wait_time.visibility = View.GONE
        layout_order_always_wait_time.visibility = View.GONE
        layout_order_service_money.visibility = View.GONE
        ll_table_number.visibility = View.VISIBLE

        val status = bean.status
        val deskStr = bean.deskName ?: ""
        // Falls back to callNum only when num is null; an empty num string is kept.
        val numStr = bean.num ?: bean.callNum ?: ""

        // Status 1 shows the queue ticket number in the session row; every other status shows the
        // trimmed expected-arrival text taken from apmInfo.
        when (status) {
            1 -> {
                layout_order_sell_type.visibility = View.VISIBLE
                layout_order_sell_type.setTitle("号单")
                layout_order_sell_type.setMsg(numStr)
                layout_order_sell_type.setRightText("")
            }
            else -> {
                val arrived = formatReserveArrival(bean.apmInfo)
                if (arrived.isNotEmpty()) {
                    layout_order_sell_type.visibility = View.VISIBLE
                    layout_order_sell_type.setTitle("预计到店")
                    layout_order_sell_type.setMsg(arrived)
                    layout_order_sell_type.setRightText("")
                } else {
                    layout_order_sell_type.visibility = View.GONE
                }
            }
        }

        // A people count of zero or less hides the diners row.
        if (bean.people > 0) {
            layout_order_current_number.visibility = View.VISIBLE
            layout_order_current_number.setTitle("就餐人数")
            layout_order_current_number.setMsg("${bean.people}人")
            layout_order_current_number.setRightText("")
            layout_order_current_number.setMsgTextColor(
                ContextCompat.getColor(itemView.context, R.color.cor_333333)
            )
        } else {
            layout_order_current_number.visibility = View.GONE
        }

        // Status 1 with num "A12" shows "A12" at 18sp; any other case shows "-" at 14sp. Both are
        // orange, and this setter takes sp, not the pixel value saved at construction.
        if (status == 1 && numStr.isNotEmpty()) {
            tv_table_number.text = numStr
            tv_table_number.textSize = 18f
            tv_table_number.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_ff4d2e_orange))
        } else {
            tv_table_number.text = "-"
            tv_table_number.textSize = 14f
            tv_table_number.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_ff4d2e_orange))
        }
        tv_table_type.text = deskStr
        // Unlike onBindData, which always shows the desk text, this hides it when deskName is
        // empty.
        tv_table_type.visibility = if (deskStr.isNotEmpty()) View.VISIBLE else View.GONE

        when (status) {
            // Only the color changes here; the status text written by onBindData or the check-in
            // title stays.
            1, 0 ->
                layout_order_title.setOrderStatusTextColor(
                    ContextCompat.getColor(itemView.context, R.color.cor50_8DB750)
                )
            else ->
                layout_order_title.setOrderStatusTextColor(
                    ContextCompat.getColor(itemView.context, R.color.color_ff4d2e_orange)
                )
        }
    }

    /** 列表中到店时间：去除首尾空白后最多取前 16 个字符 */
    private fun formatReserveArrival(raw: String?): String {
        if (raw.isNullOrBlank()) {
            return ""
        }
        // Trimming comes before the length check, so surrounding whitespace never counts toward
        // the 16-character limit.
        val trimmed = raw.trim()
        return if (trimmed.length >= 16) {
            trimmed.substring(0, 16)
        } else {
            trimmed
        }
    }

    /**
     * Refreshes only the title countdown from the stored bean and leaves the rest of the row as
     * bound. It returns early unless the bean is in active list check-in mode with checkInStatus
     * 0. Any exception is swallowed, so a failed refresh keeps the previous countdown text.
     */
    fun updateCheckInCountdownOnly() {
        try {
            val bean = mQueueOrderBean ?: return
            if (!CheckInUtil.isActiveListCheckInMode(bean.checkInStatus, bean.state)) return
            if (bean.checkInStatus != 0) return
            val color = ContextCompat.getColor(itemView.context, R.color.cor50_8DB750)
            val text = CheckInUtil.remainingTimeText(bean.checkInStatus, bean.checkInTimeout, bean.state)
            layout_order_title.updateCheckInCountdown(text, color)
        } catch (_: Exception) {
            // ignore
        }
    }

    private fun bindCheckInOrderStatus(checkInGreenColor: Int) {
        // A null checkInStatus counts as 0 for the status text, but remainingTimeText receives the
        // raw, possibly null, value.
        val statusText = CheckInUtil.statusText(mQueueOrderBean!!.checkInStatus ?: 0)
        val remainingText = CheckInUtil.remainingTimeText(
            mQueueOrderBean!!.checkInStatus, mQueueOrderBean!!.checkInTimeout, mQueueOrderBean!!.state
        )
        layout_order_title.setCheckInOrderStatus(statusText, remainingText, checkInGreenColor)
    }

    /**
     * The input is minutes: 135 gives "2小时15分钟", 120 gives "2小时" and 45 gives "45分钟"; 0 leaves the
     * builder empty and a negative value skips it, so both give "--".
     */
    private fun calWaitTime(waitTime: Int): String {
        return when {
            waitTime >= 0 -> {
                val stringBuilder = StringBuilder()
                val minute = waitTime % 60
                val hour = waitTime / 60
                if (hour > 0) {
                    stringBuilder.append(hour).append("小时")
                }
                if (minute > 0) {
                    stringBuilder.append(minute).append("分钟")
                }
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append("--")
                }
                stringBuilder.toString()
            }
            else -> "--"
        }
    }

    /**
     * In check-in mode the current-number row shows the forward check-in title and message, and
     * the will-wait row shows the total wait, with all texts built by CheckInUtil from
     * checkInStatus, checkInWait, wait and the desk unit.
     */
    private fun bindCheckInWaitInfo(deskUnit: String) {
        layout_order_current_number.visibility = View.VISIBLE
        layout_order_will_wait_time.visibility = View.VISIBLE
        // Already hidden by the when in onBindData for check-in orders; hiding it here keeps this
        // helper correct when called on its own.
        layout_order_always_wait_time.visibility = View.GONE

        layout_order_current_number.setTitle(
            CheckInUtil.forwardCheckInTitle(mQueueOrderBean!!.checkInStatus, mQueueOrderBean!!.checkInWait)
        )
        layout_order_current_number.setMsg(
            CheckInUtil.forwardCheckInMsg(mQueueOrderBean!!.checkInStatus, mQueueOrderBean!!.checkInWait, deskUnit)
        )
        layout_order_will_wait_time.setTitle(CheckInUtil.totalWaitTitle())
        layout_order_will_wait_time.setMsg(
            CheckInUtil.totalWaitMsg(
                mQueueOrderBean!!.checkInStatus, mQueueOrderBean!!.wait, deskUnit
            )
        )

        // Both message rows share the same dark color, matching the non-check-in rows.
        val color = ContextCompat.getColor(itemView.context, R.color.cor9_323232)
        layout_order_current_number.setMsgTextColor(color)
        layout_order_will_wait_time.setMsgTextColor(color)
    }
}
