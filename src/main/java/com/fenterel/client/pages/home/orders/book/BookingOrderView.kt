/*
 * Renders one reservation order card in the home orders pager and wires up its actions. Each
 * constructor inflates the card layout into this ConstraintLayout. bindOrder then sets the click
 * handlers, logo, title and status text, chooses which sections are visible, and saves a browse
 * event through BigdataUtils. Child views are found through getChildView, which keeps them in
 * viewCache. The remind button calls the urge API, and on success the button switches to its
 * reminded state and a RefreshHomeOrderEvent is posted on the default EventBus.
 */
package com.fenterel.client.pages.home.orders.book

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.raldelor.library.aop.Aop
import cn.raldelor.library.track.MTrack
import com.bumptech.glide.request.RequestOptions
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean2.CuiDanBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.entity.HomeCardBookBean
import com.fenterel.client.evnet.RefreshHomeOrderEvent
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.DM
import com.fenterel.client.util.FormatUtils
import com.fenterel.client.util.Live
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.CallPopuwindow
import com.fenterel.modelview.BaseBottomPopupwindow
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.aspectj.lang.Aspects
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus

/**
 * 首页的预约订单卡片的ViewPager的子View
 *
 */
class BookingOrderView : ConstraintLayout {


    /**
     * Every constructor inflates the layout at once, so the child views exist before the first
     * bindOrder call.
     */
    constructor(context: Context) : super(context) {
        getInitView()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        getInitView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        getInitView()
    }

    private fun getInitView() {
        // Inflates with this view as parent, then forces mClOrder to full width and a fixed height
        // of 75dp, overriding its layout values.
        View.inflate(getContext(), R.layout.home_orders_booking_item, this)
        (getChildView(R.id.mClOrder) as ConstraintLayout).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        (getChildView(R.id.mClOrder) as ConstraintLayout).layoutParams.height = DM.dp2px(75f).toInt()
    }

    private fun showArtificialCallPopup(bookOrder: HomeCardBookBean, position: Int) {
        val datas = mutableListOf<String>()
        datas.add(bookOrder.vipNumber)

        // Builds the runtime join point for the CallPopuwindow constructor call from the shared
        // static part, using the same arguments the constructor receives.
        val point = Factory.makeJP(
            popupJoinPoint,
            this,
            null,
            arrayOf<Any?>(context, "预约不上,人工帮你", datas)
        )
        // The finally block runs the Aop aspect's afterPopupWindowCreate even if the constructor
        // throws. In that case the exception propagates and no popup is shown.
        val popupwindow: BaseBottomPopupwindow = try {
            CallPopuwindow(context, "预约不上,人工帮你", datas)
        } finally {
            Aspects.aspectOf(Aop::class.java).afterPopupWindowCreate(point)
        }
        popupwindow.show(getChildView(R.id.mTvArtificial))

        // 埋点
        MTrack.create()
            .event("home-order-book-bookphone")
            .send()
    }

    private fun openOrderDetail(bookOrder: HomeCardBookBean, position: Int) {
        val detailLink = bookOrder.detailLink
        // A card without a detail link ignores the click and sends no tracking event.
        if (TextUtils.isEmpty(detailLink)) {
            return
        }

        HybridActivity.launch(getContext(), detailLink, true)

        // 埋点
        MTrack.create()
            .event("home-order")
            .put("index", position)
            .put("id", NumberUtils.parseNumber(bookOrder.orderId))
            .put("url", detailLink)
            .send()
    }

    private fun urgeOrder(bookOrder: HomeCardBookBean) {
        // 友盟上报数据
        MobclickAgent.onEvent(
            context, UMEvent.EVENT_HOME_BOOK_ORDER_URGE_CLICK.key,
            UMEvent.EVENT_HOME_BOOK_ORDER_URGE_CLICK.name_
        )
        // The request body holds orderid, which is 0 when the id is empty and the parsed integer
        // otherwise, plus a fixed type of 4.
        val params = HashMap<String, Any>()
        params.put(
            "orderid",
            (if (TextUtils.isEmpty(bookOrder.orderId)) 0 else Integer.valueOf(bookOrder.orderId))
        )
        params.put("type", 4)
        // The call runs on the io scheduler, delivers on the main thread and is bound to the
        // activity's lifecycle, so the view's context must be a FragmentActivity.
        Rest.api().urgeOrder(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(context as FragmentActivity))
            .subscribeWith(object : RestObserver<CuiDanBean>() {
                override fun onComplete() {
                }

                // Failure only shows a toast and leaves the button state unchanged.
                override fun onFailure(response: Response<*>?) {
                    Toast.makeText(getContext(), "催单失败!", Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: CuiDanBean, message: String) {
                    Toast.makeText(getContext(), "${data.msg}", Toast.LENGTH_SHORT).show()
                    // Marks the card as reminded locally, then posts the refresh event for other
                    // subscribers.
                    updateRemindButton(true)
                    dispatchRfreshEvent()
                }
            })

    }

    /**
     * Called by bindOrder for status 20 and after a successful urge. Both paths show the remind
     * button and hide check-more, while hadCui picks between the disabled reminded text and the
     * enabled reminder text.
     */
    private fun updateRemindButton(hadCui: Boolean) {
        if (hadCui) {
            (getChildView(R.id.mTvRemind) as TextView).setText("已提醒餐厅")
            (getChildView(R.id.mTvRemind) as TextView).isEnabled = false
        } else {
            (getChildView(R.id.mTvRemind) as TextView).setText("提醒餐厅")
            (getChildView(R.id.mTvRemind) as TextView).isEnabled = true
        }
        (getChildView(R.id.mTvRemind) as TextView).visibility = View.VISIBLE
        (getChildView(R.id.mTvCheckMore) as TextView).visibility = View.GONE
    }

    private fun getStatusText(orderStatus: Int): String {
        var orderStatusStr = ""
        // Codes 10, 30, 40, 70 and 80 share one label. Any code not listed, such as 100, leaves
        // the empty string.
        when (orderStatus) {
            10 -> orderStatusStr = "预约成功"
            20 -> // 预约等待处理
                orderStatusStr = "等待确认"
            40 -> orderStatusStr = "预约成功"
            30 -> orderStatusStr = "预约成功"
            50 -> // 订单已取消
                orderStatusStr = "已取消"
            60 -> // 订单已删除
                orderStatusStr = "已删除"
            70 -> orderStatusStr = "预约成功"
            80 -> orderStatusStr = "预约成功"
            90 -> orderStatusStr = "预约失败"
            120 -> // 待支付
                orderStatusStr = "待支付"
        }
        return orderStatusStr
    }

    private fun dispatchRfreshEvent() {
        EventBus.getDefault().post(RefreshHomeOrderEvent())
    }

    /**
     * Holds child views by resource id and is filled lazily by getChildView. The children are
     * inflated once, so the cached references stay valid across binds.
     */
    var viewCache = mutableMapOf<Int, View>()
    fun getChildView(id: Int): View? {
        viewCache[id]?.let {
            return it
        }

        // Only hits are cached, so an id missing from this view returns null and is searched again
        // on every call.
        findViewById<View>(id)?.let {
            viewCache[id] = it
            return it
        }

        return null
    }

    /**
     * Listeners are reassigned on every bind, so their lambdas capture the order passed to the
     * latest call.
     */
    fun bindOrder(bookOrder: HomeCardBookBean, position: Int) {
        (getChildView(R.id.mClOrder) as ConstraintLayout).setOnClickListener { openOrderDetail(bookOrder, position) }
        (getChildView(R.id.mTvArtificial) as TextView).setOnClickListener {
            showArtificialCallPopup(
                bookOrder,
                position
            )
        }
        (getChildView(R.id.mTvRemind) as TextView).setOnClickListener { urgeOrder(bookOrder) }

        // logo
        GlideApp.with(getContext())
            .asBitmap()
            .load(bookOrder.tLogo)
            .apply(RequestOptions.circleCropTransform())
            .into(getChildView(R.id.mIvHeadPic) as ImageView)
        // 标题
        (getChildView(R.id.mTvShopName) as TextView).setText(bookOrder.shopName)
        (getChildView(R.id.mTvState) as TextView)
            .setText(getStatusText(bookOrder.status))

        // 预约不上
        if (bookOrder.status == 90) {
            (getChildView(R.id.mTvArtificial) as TextView).visibility = View.VISIBLE
            (getChildView(R.id.mClInfo) as ConstraintLayout).visibility = View.GONE

            (getChildView(R.id.mTvRemind) as TextView).visibility = View.GONE
            (getChildView(R.id.mTvCheckMore) as TextView).visibility = View.GONE
        } else {
            (getChildView(R.id.mTvArtificial) as TextView).visibility = View.GONE
            (getChildView(R.id.mClInfo) as ConstraintLayout).visibility = View.VISIBLE
            // Shows orderTime alone unless orderDate is exactly 8 characters long.
            var txtTime = bookOrder.orderTime
            if (!TextUtils.isEmpty(bookOrder.orderDate) && bookOrder.orderDate.length == 8) {
                // Splits the yyyyMMdd string at 0-4, 4-6 and 6-8 and joins the parts with dots. It
                // then appends the weekday FormatUtils derives and the orderTime, giving
                // "yyyy.MM.dd <weekday> <orderTime>".
                val txtYear = bookOrder.orderDate.substring(0, 4)
                val txtMonth = bookOrder.orderDate.substring(4, 6)
                val txtDay = bookOrder.orderDate.substring(6, 8)
                txtTime = "${txtYear}.${txtMonth}.${txtDay}"
                txtTime = "${txtTime} ${
                    FormatUtils.formatWeek(
                        bookOrder.orderDate,
                        "yyyyMMdd"
                    )
                } ${bookOrder.orderTime}"
            }

            (getChildView(R.id.mTvDate) as TextView).setText(txtTime)

            (getChildView(R.id.mTvPeopleCount) as TextView).setText("${bookOrder.peopleCount}人")

            // 等待确认显示提醒
            if (bookOrder.status == 20) {
                // Only status 20 shows the remind button, and hadCui decides whether it starts out
                // disabled.
                updateRemindButton(bookOrder.hadCui)
            } else {
                (getChildView(R.id.mTvRemind) as TextView).visibility = View.GONE
                (getChildView(R.id.mTvCheckMore) as TextView).visibility = View.VISIBLE
            }
        }


        // 打点
        val browser = EventVo()
        // Each bind saves one event with fixed page, area, event, etype and order_type values,
        // plus this order's status and id.
        browser.setPage("tb_home")
        browser.setArea("order")
        browser.setEvent("refresh_user")
        browser.setEtype(2)
        browser.setOrder_type(2)
        browser.setOrder_taken(bookOrder.status.toString())
        browser.setOrder_no(bookOrder.orderId)
        BigdataUtils.save(browser)
    }

    companion object {
        /**
         * Set once when the companion object initializes and shared by every instance.
         */
        private lateinit var popupJoinPoint: JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            Factory("BookingOrderView.kt", BookingOrderView::class.java).run {
                // Describes the constructor CallPopuwindow(Context, String, List) with parameter
                // names context, title and phoneNumbers, matching the call in
                // showArtificialCallPopup.
                popupJoinPoint = makeSJP(
                    "constructor-call",
                    makeConstructorSig(
                        "1",
                        "com.fenterel.client.widget.CallPopuwindow",
                        "android.content.Context:java.lang.String:java.util.List",
                        "context:title:phoneNumbers",
                        ""
                    ),
                    145
                )
            }
        }
    }
}
