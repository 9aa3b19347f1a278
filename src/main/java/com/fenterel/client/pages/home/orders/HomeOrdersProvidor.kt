/*
 * Supplies the home screen's order-card section: for a logged-in user it loads cards from the
 * server, filters them and stores them in itemList as at most one HomeOrdersItemModel. Reloads
 * come from EventBus events (refresh requests, queue, booking and keep-order messages, login
 * changes) and from onHide, and each one goes through refreshOrders, which subscribes to
 * createDataObservable and then redraws. The loading flag stops onHide from starting a second
 * request while one is running. Events arrive only after initialize has registered the instance,
 * and onDestroy unregisters it.
 */
package com.fenterel.client.pages.home.orders

import com.fenterel.client.activity.MainActivity
import com.fenterel.client.entity.HomeCardEntity
import com.fenterel.client.evnet.LoginStateEvent
import com.fenterel.client.evnet.RefreshHomeOrderEvent
import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import com.fenterel.client.rest.Rest
import com.fenterel.client.util.Live
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.xmpp.XUtil
import com.fenterel.client.xmpp.msg.XBookingMsg
import com.fenterel.client.xmpp.msg.XFastQueueMsg
import com.fenterel.client.xmpp.msg.XKeepOrderAgreeMsg
import com.fenterel.client.xmpp.msg.XKeepOrderRefuseMsg
import com.fenterel.client.xmpp.msg.XQueueStateMsg

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeOrdersProvidor(fragment: HomeFragment) : HomeItemProvidor<HomeOrdersItemModel>(fragment) {

    private var loading = false

    override fun createDelegate(): HomeDelegate<HomeOrdersItemModel> {
        return HomeOrdersDelegate()
    }

    override fun initialize() {
        super.initialize()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }



    /**
     * Returns null when logged out, after emptying itemList and redrawing only if it had entries,
     * so callers must handle a missing observable. When logged in it requests cards with type 0,
     * and the stream only replaces itemList; redrawing is left to the subscriber.
     */
    override fun createDataObservable(): Observable<ArrayList<HomeOrdersItemModel>>? {
        if (!UserUtil2.isLoggedIn()) {
            if (itemList.isNotEmpty()) {
                itemList.clear()
                refreshContent()
            }
            return null
        } else {
            // Set as soon as the stream is built, and reset to false only when a subscribed stream
            // completes or fails.
            loading = true
            val params = hashMapOf<String, Any?>()
            params["type"] = 0
            return Rest.api().getHomeOrderCards(params)
                .map { res ->
                    val list = arrayListOf<HomeOrdersItemModel>()
                    val filteredList = arrayListOf<HomeCardEntity>()
                    
                    if (res.isSuccess) {
                        // 过滤掉排号状态值为1的订单
                        val originalList = res.data
                        if (originalList != null) {
                            for (order in originalList) {
                                if (order != null) {
                                    // 检查是否为排号订单且排号状态值为1
                                    if (order.getOrderType() == 1 && order.getCardStatus() == 1) {
                                        // 跳过排号状态值为1的订单
                                        continue
                                    }
                                    // 其他订单保留
                                    filteredList.add(order)
                                }
                            }
                        }
                        
                        // Example: the cards [queue with status 1, queue with status 2, booking]
                        // keep the last two, which become one model. A failed response, or no
                        // cards left after filtering, yields an empty list, which then clears
                        // itemList.
                        if (filteredList.isNotEmpty()) {
                            list.add(HomeOrdersItemModel(filteredList))
                        }
                    }
                    list
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { list ->
                    itemList.clear()
                    itemList.addAll(list)
                }
                .doOnError { e ->
                    loading = false
                }
                .doOnComplete {
                    loading = false
                }
        }
    }

    override fun onHide() {
        super.onHide()
        // Reloads each time the section is hidden, unless a request is still running.
        if (!loading) {
            refreshOrders()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshHomeOrderEvent: RefreshHomeOrderEvent) {
        refreshOrders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(queueStateMsg: XQueueStateMsg) {
        refreshOrders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bookingMsg: XBookingMsg) {
        refreshOrders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(fastQueueMsg: XFastQueueMsg) {
        refreshOrders()
    }

    /**
     * Messages without data are ignored. Orders reload only through the showKeepOrderAgreeOrRefuseDialog
     * callback, so nothing refreshes when another activity is on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: XKeepOrderAgreeMsg) {
        if (event.data == null) {
            return
        }
        val activity = XUtil.getTopActivity()
        if (activity is MainActivity) {
            MainActivity.showKeepOrderAgreeOrRefuseDialog(activity, true, event.data.number, event.data.time) {
                refreshOrders()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: XKeepOrderRefuseMsg?) {
        // Unlike the agree message, this event carries no data to check, so the dialog gets an
        // empty number and time.
        val activity = XUtil.getTopActivity()
        if (activity is MainActivity) {
            MainActivity.showKeepOrderAgreeOrRefuseDialog(activity, false, "", "") {
                refreshOrders()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateEvent) {
        if (event.isLogin()) {
            refreshOrders()
        } else {
            if (itemList.isNotEmpty()) {
                itemList.clear()
                refreshContent()
            }
        }
    }

    private fun refreshOrders() {
        // The doOnNext inside createDataObservable replaces itemList before this one calls
        // refreshContent, so the redraw sees the new cards. Both handlers passed to subscribe are
        // empty, so an error ends the request silently.
        createDataObservable()?.compose(Live.bindLifecycle(fragment))?.doOnNext { list ->
            refreshContent()
        }?.subscribe({ }, { })
    }

}
