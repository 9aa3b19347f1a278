/*
 * Binds one reservation order into an order-list row and opens its detail page when the row is
 * tapped. onBindData casts the generic payload to YudingOrderBean and stores it in
 * mYudingOrderBean. It then fills the title, meal-time, people-count, optional deposit and label
 * rows, and installs a click listener that reads the stored bean at tap time. A null payload, or
 * any exception while binding (including a failed cast), hides the whole row. formatTimeString and
 * getWeekOfDate turn a yyyyMMdd string into a dotted date followed by a weekday label.
 */
package com.fenterel.client.adapter.orders

import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.bean2.YudingOrderBean
import com.fenterel.client.databinding.ItemOrderBookBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.imp.OnOrdersBindDataListener
import com.fenterel.client.util.TimeFormat
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.orders.OrderDetailRowLayout
import com.fenterel.client.widget.orders.OrderTitleRowLayout
import com.fenterel.client.widget.orders.OrderTypeLabelLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BookOrderViewHolder(binding: ItemOrderBookBinding) : RecyclerView.ViewHolder(binding.root), OnOrdersBindDataListener {

    /**
     * Last bound order. The click listener reads this field rather than a captured value, so a
     * recycled holder always opens the order it currently shows.
     */
    private var mYudingOrderBean: YudingOrderBean? = null
    private val layout_book_order_title: OrderTitleRowLayout
    private val layout_book_order_jiucan_time: OrderDetailRowLayout
    private val layout_book_order_people_count: OrderDetailRowLayout
    private val layout_book_order_pay_money: OrderDetailRowLayout
    private val layout_book_order_label: OrderTypeLabelLayout

    init {
        // Child row layouts are resolved once per holder from the roots of the included bindings
        // and reused across every bind.
        layout_book_order_title = binding.layoutBookOrderTitle.root
        layout_book_order_jiucan_time = binding.layoutBookOrderJiucanTime.root
        layout_book_order_people_count = binding.layoutBookOrderPeopleCount.root
        layout_book_order_pay_money = binding.layoutBookOrderPayMoney.root
        layout_book_order_label = binding.layoutBookOrderLabel.root

        //设置行数据布局
        layout_book_order_jiucan_time?.setMsgTextColor(ContextCompat.getColor(itemView.context, R.color.cor9_323232))
        layout_book_order_people_count?.setMsgTextColor(ContextCompat.getColor(itemView.context, R.color.cor9_323232))
        layout_book_order_pay_money?.setMsgTextColor(ContextCompat.getColor(itemView.context, R.color.cor9_323232))
    }

    /**
     * The parameter shares the field's name, so unqualified uses inside this method refer to the
     * parameter and the field needs this.
     */
    override fun <T : Any> onBindData(mYudingOrderBean: T?) {
        try{
            mYudingOrderBean?.let {
                // Reset to visible because a recycled row may have been hidden by an earlier null
                // or failed bind.
                itemView.visibility = View.VISIBLE
                // A payload of another type throws ClassCastException here and the catch hides the
                // row. After this cast the parameter is smart-cast, which is why the following
                // lines call bean members on it directly.
                this.mYudingOrderBean = mYudingOrderBean as YudingOrderBean
                //set data
                layout_book_order_title.setShopName(this.mYudingOrderBean?.shopName)
                layout_book_order_title.setOrderStatus(mYudingOrderBean.getStatusHintMsg(mYudingOrderBean.status))
                layout_book_order_title.setOrderStatusTextColor(mYudingOrderBean.getStatusTextColor(itemView.context))

                // Hidden first so a recycled row does not keep a previous order's time when
                // orderDate is null or empty.
                layout_book_order_jiucan_time.visibility = View.GONE
                mYudingOrderBean.orderDate?.run {
                    if(!TextUtils.isEmpty(this)){
                        layout_book_order_jiucan_time.visibility = View.VISIBLE
                        this@BookOrderViewHolder.mYudingOrderBean?.let {
                            val yudingDate = formatTimeString(this)
                            layout_book_order_jiucan_time.setTitle("就餐时间")
                            // The message is the formatted date, a space, then orderTime. If the
                            // date fails to parse, formatTimeString returns an empty string and
                            // only a space plus orderTime is shown.
                            layout_book_order_jiucan_time.setMsg("${yudingDate} ${ it.orderTime }")
                        }
                    }
                }

                // Area and desk are joined with a space. For example, area "Hall" and desk "8"
                // give "Hall 8". A desk alone gives " 8", and neither gives an empty string, so
                // the message ends in "人 ".
                var typeMsg = ""
                mYudingOrderBean.areaName?.run {
                    if(!TextUtils.isEmpty(this)){ typeMsg = this }
                }
                mYudingOrderBean.deskNum?.run {
                    if(!TextUtils.isEmpty(this)){ typeMsg += " $this" }
                }
                layout_book_order_people_count.setTitle("就餐人数")
                layout_book_order_people_count.setMsg("${mYudingOrderBean.peopleCount}人 $typeMsg")

                // Only deposit models 1 and 2 show the deposit row. Every other value sets it GONE
                // explicitly so a recycled row does not keep a stale amount.
                if (mYudingOrderBean.depositModel == 1 || mYudingOrderBean.depositModel == 2){
                    val payMsg = mYudingOrderBean.earnestInfo
                    layout_book_order_pay_money.visibility = View.VISIBLE
                    layout_book_order_pay_money.setTitle("定金        ")
                    layout_book_order_pay_money.setMsg(payMsg)
                }else{
                    layout_book_order_pay_money.visibility = View.GONE
                }

                layout_book_order_label.setOrderLabel(R.drawable.selector_btn_green_green, "预约")
                val createTime = TimeFormat.timestamp2Date(mYudingOrderBean.inserttime, "yyyy.MM.dd  HH:mm")
                layout_book_order_label.setOrderCreateTime(createTime)

                layout_book_order_label.setOrderHintText(mYudingOrderBean.statusTip)
                //事件监听
                itemView.setOnClickListener { _ ->
                    this.mYudingOrderBean?.let {
                        // A tap does nothing when detailLink is empty, and the tracking event is
                        // only recorded after a launch.
                        if(!TextUtils.isEmpty(it.detailLink)){
                            HybridActivity.launch(itemView.context,
                                    null,
                                    it.detailLink,
                                    true,
                                    null,
                                    "BookOrderActivity")

                            //添加埋点
                            MTrack.withAction().setName("mw.app.orderlist.click")
                                    .addProperties("event_key", "mw.app.orderlist.click")
                                    .addProperties("refer_pageid", "03000025") //上个页面 pageID
                                    .addProperties("pageid", "03000027")//本页面 pageID
                                    .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                                    .addProperties("orderid", it.orderId)//订单ID
                                    .addProperties("order_status", it.status)//订单状态
                                    .track()
                        }
                    }
                }
            }?: let{
                // Runs only when the payload is null, because the let block above returns the
                // listener assignment's Unit and never null.
                itemView.visibility = View.GONE
            }
        }catch (err: Exception){
            // Any failure mid-bind hides the row instead of showing a half-filled one.
            itemView.visibility = View.GONE
        }
    }

    /**
     * 格式化日期（yyyyMMdd）并附加星期
     */
    private fun formatTimeString(datetime: String): String{
        // On ParseException the builder stays empty and an empty string is returned, with no
        // weekday appended.
        val fmt_before = SimpleDateFormat("yyyyMMdd")
        var builder = StringBuilder()
        try{
            val date = fmt_before.parse(datetime)
            val fmt_after = SimpleDateFormat("yyyy.MM.dd")
            builder.append(fmt_after.format(date))
            //获取星期
            val week = getWeekOfDate(date)
            // The HTML entity text is converted to a Spanned and appended as its character
            // content, separating the date from the weekday.
            builder.append(Html.fromHtml("&nbsp&nbsp"))
            builder.append(week)
        }catch (e: ParseException){
            e.printStackTrace()
        }
        return builder.toString()
    }

    private fun getWeekOfDate(date: Date): String {
        val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        val cal = Calendar.getInstance()
        cal.time = date
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
        // array starting at Sunday. For example, Wednesday gives 4 - 1 = 3, which is "周三". The
        // check below clamps anything under 0 to Sunday.
        var dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1
        if (dayIndex < 0)
            dayIndex = 0
        return weekDays[dayIndex]
    }
}
