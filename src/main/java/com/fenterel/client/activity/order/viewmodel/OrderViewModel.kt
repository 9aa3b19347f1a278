/*
 * Drives an order screen: it builds parameter maps for the order search, recommendation, cancel,
 * delete and confirm-receipt endpoints, runs each request through RxKtSchedulers.transform(), and
 * posts the result, or null on failure, into LiveData fields that the screen observes. Cancel,
 * delete and confirm start from the public show*Dialog methods, whose dialog callbacks call the
 * private request methods, so those requests go out only after the user accepts a dialog. Only
 * search subscriptions are stored in mSearchCancels and disposed in onCleared.
 */
package com.fenterel.client.activity.order.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterel.client.activity.order.fragment.OrderCancelDialogFragment
import com.fenterel.client.entity.OrderListEntity
import com.fenterel.client.entity.OrderRecommendEntity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.util.ToastUtil
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.dialog.AlertDialogFragment

class OrderViewModel(application: Application) : AndroidViewModel(application) {
    val mOrderLiveData = MutableLiveData<OrderListEntity>()
    val mCancelPayLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the recommendation page on success, and null on a failed reply or error.
     */
    val mRecommendLiveData = MutableLiveData<ArrayList<OrderRecommendEntity>>()
    /**
     * Gets the list position of the order after any server reply, success or not, and null only
     * when the request itself errors.
     */
    val mDeleteOrderLiveData = MutableLiveData<Int?>()
    val orderConfirmLiveData = MutableLiveData<Boolean>()

    /**
     * Holds one dispose closure per searchOrderList call, and keeps growing until onCleared runs
     * them.
     */
    private val mSearchCancels = ArrayList<() -> Unit>()

    fun searchOrderList(
        status: Int, type: Int, pageNo: Int, orderBy: Int, keyword: String = ""
    ) {
        val map = hashMapOf<String, Any>()
        map["status"] = status
        map["pageNo"] = pageNo
        map["pageSize"] = 20
        map["type"] = type
        map["orderBy"] = orderBy
        map["kw"] = keyword
        map["needAppointmentOrder"] = 1
        // Sends city id 0 when no current city is set.
        map["cityid"] = CityManager.get().currCity?.id ?: 0
        // The real handling is in doOnNext and doOnError; subscribe's empty error handler keeps a
        // failed request from reaching RxJava's global error handler.
        val disposable = Rest.api().searchOrderList(map).compose(RxKtSchedulers.transform()).doOnNext { response ->
            if (response.isSuccess) {
                mOrderLiveData.value = response.data
            } else {
                // Observers get null for both a failed reply and a network error, so they cannot
                // tell these two cases apart.
                mOrderLiveData.value = null
            }
        }.doOnError { e ->
            e.printStackTrace()
            mOrderLiveData.value = null
        }.subscribe({ }, { })
        // A new search does not dispose earlier ones, so several searches can still be running at
        // the same time.
        mSearchCancels.add { disposable.dispose() }
    }

    fun showCancelDialog(
        shippingWay: Int,
        orderNo: String,
        canReturnCartOrder: Int,
        fragmentManager: FragmentManager,
        parentSn: String
    ) {
        // The dialog's reason string is routed by canReturnCartOrder: 1 sends it to
        // cartOrderCancel with parentSn, and any other value sends it to payCancel.
        OrderCancelDialogFragment.instance(
            shippingWay, canReturnCartOrder, { reason ->
                if (canReturnCartOrder == 1) {
                    cartOrderCancel(orderNo, reason, parentSn)
                } else {
                    payCancel(orderNo, reason)
                }
            }
        ).show(fragmentManager, "order_cancel_dialog")
    }

    /**
     * 支付取消订单
     * orderNo 订单号
     * reason 取消原因
     */
    private fun payCancel(orderNo: String, reason: String) {
        val map = hashMapOf<String, Any>()
        map["orderSn"] = orderNo
        map["cancelReason"] = reason
        Rest.api().payCancel(map).compose(RxKtSchedulers.transform()).doOnNext { response ->
            if (response.isSuccess) {
                ToastUtil.show("取消成功")
                // Only a successful reply sets true; a failed reply only shows a toast and leaves
                // the LiveData unchanged.
                mCancelPayLiveData.value = true
            } else {
                ToastUtil.show("取消失败(${response.errno})")
            }
        }.doOnError { e ->
            e.printStackTrace()
            ToastUtil.show("取消异常")
        }.subscribe({ }, { })
    }

    /**
     * 取消点菜订单
     * <p>
     * orderNo: 订单号
     * parentSn: 大订单号
     * reason: "取消原因|是否需要返回点菜" 格式
     */
    private fun cartOrderCancel(orderNo: String, reason: String, parentSn: String) {
        val map = hashMapOf<String, Any>()
        map["orderSn"] = orderNo
        map["parentSn"] = parentSn
        // Requires the "reason|flag" format: "Changed mind|1" gives cancelReason "Changed mind"
        // and needBackUserCart 1. Without a "|", split[1] throws, and a flag that is not a number
        // makes toInt throw.
        val split = reason.split("|")
        map["cancelReason"] = split[0]
        map["needBackUserCart"] = split[1].toInt()
        Rest.api().cartOrderCancel(map).compose(RxKtSchedulers.transform())
            .doOnNext { response ->
                if (response.isSuccess) {
                    ToastUtil.show("取消成功")
                    mCancelPayLiveData.value = true
                } else {
                    ToastUtil.show("取消失败(${response.errno})")
                }
            }.doOnError { e ->
                e.printStackTrace()
                ToastUtil.show("取消异常")
            }.subscribe({ }, { })
    }

    /**
     * Only the page number and seed vary between calls; the page size is fixed at 20, the same as
     * for search.
     */
    fun getOrderRecommend(pageNo: Int, seed: Int) {
        val map = hashMapOf<String, Any>()
        map["pageNo"] = pageNo
        map["pageSize"] = 20
        map["seed"] = seed
        Rest.api().getOrderRecommend(map).compose(RxKtSchedulers.transform()).doOnNext { response ->
            if (response.isSuccess) {
                mRecommendLiveData.value = response.data
            } else {
                mRecommendLiveData.value = null
            }
        }.doOnError { e ->
            e.printStackTrace()
            mRecommendLiveData.value = null
        }.subscribe({ }, { })
    }

    fun showDeleteOrderDialog(orderNo: String, position: Int, fragmentManager: FragmentManager) {
        AlertDialogFragment.newInstance(null, "确定删除订单吗?", {
            // Deletion starts only from the dialog's confirm callback, and position is passed
            // along so the observer can update that list row.
            deleteOrder(orderNo, position)
            dismiss()
        }).show(fragmentManager, "simple_alert_dialog")
    }

    private fun deleteOrder(orderId: String, position: Int) {
        val map = hashMapOf<String, Any>()
        map["orderid"] = orderId
        map["type"] = 9
        Rest.api().deleteOrder(map).compose(RxKtSchedulers.transform()).doOnNext { response ->
            if (response.isSuccess) {
                ToastUtil.show("删除成功")
                mDeleteOrderLiveData.value = position
            } else {
                ToastUtil.show("(${response.errno})${response.errmsg}")
                mDeleteOrderLiveData.value = position
            }
        }.doOnError {
            ToastUtil.show("删除订单出错")
            mDeleteOrderLiveData.value = null
        }.subscribe({ }, { })
    }

    fun showOrderConfirmDialog(orderNo: String, fragmentManager: FragmentManager) {
        AlertDialogFragment.newInstance("确认收货", "确定您已收到货了吗？", {
            orderConfirm(orderNo)
            dismiss()
        }).show(fragmentManager, "simple_alert_dialog")
    }

    private fun orderConfirm(orderSn: String) {
        val map = hashMapOf<String, Any>()
        map["orderSn"] = orderSn
        Rest.api().orderConfirm(map).compose(RxKtSchedulers.transform())
            .doOnNext { response ->
                if (response.isSuccess) {
                    ToastUtil.show("已确认收货")
                    // Only a successful confirmation posts true; a failed reply only shows the
                    // server's error number and message.
                    orderConfirmLiveData.value=true
                } else {
                    ToastUtil.show("(${response.errno})${response.errmsg}")
                }
            }.doOnError { e ->
                e.printStackTrace()
                ToastUtil.show("确认收货异常")
            }.subscribe({ }, { })
    }

    override fun onCleared() {
        // Disposes every tracked search before super.onCleared(), so no late search response
        // writes to mOrderLiveData after the ViewModel is cleared.
        mSearchCancels.forEach { it() }
        mSearchCancels.clear()
        super.onCleared()
    }
}
