/*
 * Fills a fixed-height card for one queued restaurant order and handles taps on it. bindOrder
 * writes the shop name, logo, queue number, wait or call text, tips and state, then decides
 * whether the keep/call button or the "check more" label is shown. Tapping the card opens the
 * order detail and sends tracking events. Tapping the keep button either opens a keep-option
 * dialog, whose choice is submitted to the server, or opens a dialog with the shop's phone
 * numbers. Dialogs are registered with a headless fragment that dismisses them when it is
 * destroyed. A per-view countdown and the successful keep request post RefreshHomeOrderEvent so
 * the card data can be reloaded.
 */
package com.fenterel.client.pages.home.orders.queue

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.raldelor.library.track.MTrack
import com.bumptech.glide.request.RequestOptions
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.bean2.Response
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.entity.HomeCardQueueBean
import com.fenterel.client.evnet.RefreshHomeOrderEvent
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.CountDownTimer
import com.fenterel.client.util.DM
import com.fenterel.client.util.ListUtils
import com.fenterel.client.util.Live
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.PDialog
import com.fenterel.client.util.TimeSelectDialogUtils
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.CallPopuwindow
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.home_orders_queue_item.view.*
import org.greenrobot.eventbus.EventBus

/**
 * 类的介绍：排队处理
 */
class QueueOrderView : ConstraintLayout {
    /**
     * At most one countdown runs per card. It is cancelled on rebind, before a new one starts, and
     * when the view is detached.
     */
    private var keepCountDown :KeepCountDown?= null

    constructor(context: Context) : super(context){
        // Inflating with this as the root attaches the layout, so the synthetic views such as
        // mClOrder exist and already carry layout params on the next lines.
        inflate(context, R.layout.home_orders_queue_item, this)
        // The height is fixed at 75dp in every constructor.
        mClOrder.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mClOrder.layoutParams.height = DM.dp2px(75f).toInt()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        inflate(context, R.layout.home_orders_queue_item, this)
        mClOrder.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mClOrder.layoutParams.height = DM.dp2px(75f).toInt()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        inflate(context, R.layout.home_orders_queue_item, this)
        mClOrder.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mClOrder.layoutParams.height = DM.dp2px(75f).toInt()
    }

    /**
     * Only qState 1 offers keeping: keepState 0 opens the option dialog, 1 means a request is
     * pending (toast and refresh), 2 means the number is kept (toast with keepTime minutes), and 3
     * means the shop refused. Any other keepState does nothing. Every other qState falls back to
     * the phone dialog.
     */
    private fun handleKeepAction(queuOrder: HomeCardQueueBean) {
        if (queuOrder.qState == 1) {
            when(queuOrder.keepState){
                // 弹出保留选项
                0->showKeepOptionDialog(queuOrder)
                1->{
                    Toast.makeText(context, "申请已提交,请耐心等待餐厅确认", Toast.LENGTH_SHORT).show()
                    postRefreshEvent()
                }
                2->{
                    val keepTime = queuOrder.keepTime
                    Toast.makeText(context, "请在叫号后${keepTime}分钟内到达餐厅就餐！如超时，餐厅有权做过号处理。", Toast.LENGTH_SHORT).show()
                }
                3->{
                    Toast.makeText(context, "抱歉，该餐厅等位火爆，不能为您保留号单，为保证就餐顺利，请在过号前到达餐厅就餐。", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            showShopPhoneDialog(queuOrder)
        }
    }

    /**
     * Finds the headless fragment by tag, or adds it, so all cards in one activity share a single
     * dialog registry. commitNowAllowingStateLoss makes the fragment available at once and does
     * not throw after the state is saved. Requires context to be a FragmentActivity.
     */
    private val lifecycleFragment:LifecycleFragment
        get() {
            val activity = context as FragmentActivity
            val tag = "homeorder_lifecycle_fragent"
            var lifecycleFragment = activity.supportFragmentManager.findFragmentByTag(tag)
            if (lifecycleFragment == null) {
                lifecycleFragment = LifecycleFragment()
                activity.supportFragmentManager.beginTransaction().add(lifecycleFragment, tag).commitNowAllowingStateLoss()
                activity.supportFragmentManager.executePendingTransactions()
            }
            return lifecycleFragment as LifecycleFragment
        }

    fun bindOrder(queueOrder: HomeCardQueueBean, position: Int) {
        // Both listeners capture this queueOrder, so each rebind replaces them with ones for the
        // new order.
        mClOrder.setOnClickListener { v -> trackAndOpenOrder(queueOrder, position) }
        mTvPhoneKeep.setOnClickListener { handleKeepAction(queueOrder) }
        // A countdown left from the previously bound order must not keep writing into this card.
        keepCountDown?.cancel()
        //餐厅名称
        mTvShopName.text = queueOrder.shopName
        //餐厅头像
        GlideApp.with(context)
                .asBitmap()
                .load(queueOrder.tLogo)
                .apply(RequestOptions.circleCropTransform())
                .into(mIvHeadPic)
        mTvNumber.text = queueOrder.num
        val sb = StringBuilder()
        // With showCallNum 1 and callNum "A12", the text is "当前叫号A12", and an empty callNum gives
        // "当前叫号--". Otherwise wait "3" with yugu "15分钟" gives "预估等待3桌/15分钟", while yugu "--分钟"
        // drops the slash part, giving "预估等待3桌".
        if (queueOrder.showCallNum == 1) {
            // 当前叫号显示
            sb.append("当前叫号")
            sb.append(if (TextUtils.isEmpty(queueOrder.callNum)) "--" else queueOrder.callNum)
        } else { // 前面等位桌数/预估等候时间
            sb.append("预估等待")
                    .append(queueOrder.wait).append("桌")
            if (queueOrder.yugu!="--分钟"){
                sb.append("/").append(queueOrder.yugu)
            }
        }
        // Tips appear only when they are non-empty and qState is not 1. When shown, they replace
        // both the wait text and the state label.
        var isShowTips = false
        if (!TextUtils.isEmpty(queueOrder.tips) && queueOrder.qState!= 1) {
            isShowTips = true
        }
        //展示tips
        mTvTips.text = queueOrder.tips
        mTvTips.visibility = if (isShowTips) View.VISIBLE else View.GONE

        //显示等待信息
        mTvWaitCount.text = sb.toString()
        // The wait text is hidden for order states 4, 5 and 6, or whenever tips are shown.
        mTvWaitCount.visibility = if ((queueOrder.state in 4..6) || isShowTips) View.GONE else View.VISIBLE

        mTvState.text = queueOrder.sname
        mTvState.visibility = if(isShowTips) View.GONE else View.VISIBLE

        // Only showKeep 2 can show the keep/call container; any other value shows "check more"
        // instead.
        if (queueOrder.showKeep == 2) { //show keep
            //判断保留号单拨打页面的状态
            setCallKeepBtnStatus(queueOrder)
        } else {
            //显示查看更多
            mClPhoneKeep.visibility = View.GONE
            mTvCheckMore.visibility = View.VISIBLE
        }
        // A tracking event is saved on every bind, so each rebind by the pager records another
        // one.
        val eventVo = EventVo()
        eventVo.page = "tb_home"
        eventVo.area = "order"
        eventVo.event = "refresh_user"
        eventVo.etype = 2
        eventVo.order_type = 1
        eventVo.order_taken = queueOrder.state.toString()
        eventVo.table_num = queueOrder.num
        eventVo.waiting_table = queueOrder.wait
        eventVo.estimated_waiting_time = queueOrder.yugu
        BigdataUtils.save(eventVo)
    }

    /**
     * 控制拨打保留页面的展示状态
     */
    private fun setCallKeepBtnStatus(queuOrder: HomeCardQueueBean) {
        //保留按钮容器
        mClPhoneKeep.visibility = View.GONE
        // Hides everything first so the previous order's keep button or countdown does not carry
        // over to a recycled card.
        mTvPhoneKeep.visibility = View.GONE
        keep_calling_number_counttime_layout.visibility = View.GONE
        when (queuOrder.state) {
            // In state 2 the button reads "叫号保留". keepState 2 relabels it "保留成功", keepState 0, 1
            // and 3 keep the default label, and any other value hides the container in favour of
            // "check more".
            2 -> {
                mClPhoneKeep.visibility = View.VISIBLE
                mTvCheckMore.visibility = View.GONE
                mTvPhoneKeep.visibility = View.VISIBLE

                mTvPhoneKeep.text = "叫号保留"
                when (queuOrder.keepState) {
                    0,1-> {}
                    // 保留
                    2 -> mTvPhoneKeep.text ="保留成功"
                    // 火爆中
                    3 -> {}
                    // 不再显示
                    else -> {
                        //隐藏保留，显示查看更多
                        mClPhoneKeep.visibility = View.GONE
                        mTvCheckMore.visibility = View.VISIBLE
                    }
                }
            }
            4 -> {//保留容器
                // The countdown runs only for state 4 with keepState 4 and time left. For example,
                // remainSeconds 90 starts a 90000 ms timer that ticks every 1000 ms.
                if (queuOrder.keepState == 4 && queuOrder.remainSeconds > 0) {
                    mClPhoneKeep.visibility = View.VISIBLE
                    mTvCheckMore.visibility = View.GONE
                    keep_calling_number_counttime_layout.visibility = View.VISIBLE
                    keep_calling_number_counttime_hint_tv.text = "保留倒计时"
                   keepCountDown?.cancel()
                    keepCountDown = KeepCountDown(queuOrder.remainSeconds * 1000L, 1000).apply {
                        start()
                    }
                }
            }
            else -> {//隐藏保留容器
                mClPhoneKeep.visibility = View.GONE
                mTvCheckMore.visibility = View.VISIBLE
            }
        }
    }

    private fun trackAndOpenOrder(queuOrder: HomeCardQueueBean, position: Int) {
        //打开Flutter订单页面
        FlutterRouteManager.launchQueueOrderDetail(queuOrder.id.toInt())

        MobclickAgent.onEvent(context ,UMEvent.EVENT_HOME_ORDER_CLICK.key, UMEvent.EVENT_HOME_ORDER_CLICK.name_)
        // 订单点击数据埋点 home-order-queue
        MTrack.actionEvent().action("home-order-queue").put("index", position).put("id", NumberUtils.parseNumber(queuOrder.id)).put("url", "").send()
        MTrack.actionEvent().action("home-order").put("index", position).put("id", NumberUtils.parseNumber(queuOrder.id)).put("url", "").send()
        // bizType 1 maps to "排队" and 2 to "预定"; any other value sends an empty order_type.
        var orderType = ""
        when (queuOrder.bizType){
            1 -> orderType = "排队"
            2 -> orderType = "预定"
            else -> {}
        }
        // Requires the card to sit inside MainActivity and CityManager to have a current city,
        // because of the cast and the !! below.
        MTrack.actionEvent().action("mw.app.home.ordercard")
                .put("event_key", "mw.app.home.ordercard")
                .put("refer_pageid", (context as MainActivity).getPageId())
                .put("pageid", "03000001")
                .put("selectedCityId",CityManager.get().currCity!!.id)
                .put("order_type",orderType)
                .put("orderid", queuOrder.id)
                .send()
    }

    //keep请求
    private fun requestKeep(optionId: String, orderId: String, shopId: String) {
        // The request runs on the io scheduler and its result is handled on the main thread,
        // composed with Live.bindLifecycle on the hosting activity. Success shows a toast and
        // posts a refresh, while failure shows the server's errmsg.
        val map = HashMap<String, Any>()
        map["optionid"] = optionId
        map["orderid"] = orderId
        map["shopid"] = shopId
        Rest.api().submitKeepOption(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(context as FragmentActivity))
                .subscribeWith(object : RestObserver<Any>() {
                    override fun onComplete() {}
                    override fun onFailure(response: Response<Any>) {
                        Toast.makeText(context, response.errmsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(data: Any, message: String) {
                        Toast.makeText(context, "申请已提交,请耐心等待餐厅确认", Toast.LENGTH_SHORT).show()
                        //刷新数据
                        postRefreshEvent()
                    }
                })
    }

    /**
     * 展示餐厅多个电话的dialog
     */
    private fun showShopPhoneDialog(bean: HomeCardQueueBean) {
        // Does nothing when shopTels is empty. For ["123","456"], the message ends
        // "…电话123;456协商保留。", with ";" only between numbers.
        if (!ListUtils.isEmpty(bean.shopTels)) {
            val shopPhoneSb = SpannableStringBuilder("餐厅暂未联网，您可以拨打餐厅电话")
            for (i in bean.shopTels.indices) {
                shopPhoneSb.append(bean.shopTels[i])
                if (i != bean.shopTels.size - 1) {
                    shopPhoneSb.append(";")
                }
            }
            shopPhoneSb.append("协商保留。")

            val pDialog = PDialog.getDoubleBtnDialog(context, object : PDialog.OnClickDoubleBtnListener() {
                // The right button closes this dialog and opens the call popup anchored to the
                // keep button, listing the same numbers.
                override fun onClickRightBtn(dialog: PDialog) {
                    dialog.dismiss()
                    val popuwindow = CallPopuwindow(context, "联系餐厅", bean.shopTels)
                    popuwindow.show(mTvPhoneKeep)
                }

                override fun onClickLeftBtn(dialog: PDialog) {
                    dialog.dismiss()
                }
            }, shopPhoneSb.toString(), "取消", "拨打餐厅电话")
            pDialog.getMessageTv().gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            pDialog.show()
            // Registration follows show so that destroying the shared fragment dismisses this
            // dialog if it is still reachable.
            lifecycleFragment.addDialog(pDialog)
        }
    }

    /**
     * 显示保留选择的dialog
     */
    private fun showKeepOptionDialog(bean: HomeCardQueueBean) {
        if (!ListUtils.isEmpty(bean.keepOption)) {
            // Clears every option's selection on the bound bean, so the dialog opens without a
            // previous choice.
            for (i in bean.keepOption.indices) {
                bean.keepOption[i].isSelected = false
            }
            val dialog = TimeSelectDialogUtils.getInstance().showTimeSelectDialog(context, bean.keepOption, object : TimeSelectDialogUtils.DialogResultLister {

                // The chosen optionId is submitted together with this order's id and shopId.
                override fun confirm(dialog: Dialog, optionId: String) {
                    dialog.dismiss()
                    //提交数据
                    requestKeep(optionId, bean.id, bean.shopId)
                }

                override fun cancel(dialog: Dialog) {
                    dialog.dismiss()
                }
            })
            dialog.show()
            val fragment = lifecycleFragment
            fragment.addDialog(dialog)
        } else {
            // With no options, the dialog is not shown and only a long toast appears.
            Toast.makeText(context, "当前时间选择项为空", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 保留倒计时
     */
    private inner class KeepCountDown(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds are truncated, so 89500 ms displays as 89 seconds.
            val remainSeconds = millisUntilFinished.toInt() / 1000
            keep_calling_number_counttime_tv.text = TimeSelectDialogUtils.formatTimeSecond(remainSeconds)
        }

        /**
         * Shows zero and asks for a refresh so the card can pick up the order's state after the
         * keep time ends.
         */
        override fun onFinished() {
            keep_calling_number_counttime_tv.text = TimeSelectDialogUtils.formatTimeSecond(0)
            //刷新数据
            postRefreshEvent()
        }
    }

    /**
     * 管理dialog，在页面销毁时关闭
     */
    class LifecycleFragment : Fragment() {
        /**
         * Weak references let dismissed dialogs be collected without this fragment holding them.
         */
        private val dialogRefs:ArrayList<WeakReference<Dialog>> = ArrayList()
        override fun onDestroy() {
            super.onDestroy()
            // Only dialogs that are still reachable get dismissed; cleared references are skipped.
            for (reference in dialogRefs) {
                reference.get()?.dismiss()
            }
        }

        fun addDialog(dialog:Dialog) {
            dialogRefs.add(WeakReference(dialog))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer from updating views after the card leaves the window.
        keepCountDown?.cancel()
    }

    private fun postRefreshEvent(){
        // Posted on the default EventBus for any subscriber of RefreshHomeOrderEvent. This view
        // triggers the refresh but does not reload anything itself.
        EventBus.getDefault().post(RefreshHomeOrderEvent())
    }
}
