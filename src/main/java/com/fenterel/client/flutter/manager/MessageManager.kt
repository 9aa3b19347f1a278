/*
 * Turns an incoming message, given as a type code and a JSON string, into navigation to the
 * matching screen. onMessageDispatchEvent parses the JSON into a MessageDataBean and sends type 1
 * to dispatchMwActivity and type 2 to dispatchMwNotification. dispatchMwNotification branches on
 * msgType and passes some cases on to dealQueueMessage, dealOperateMessage or deal. deal
 * repackages the message as a DetailBean for ActiiHelper.action. The object keeps no state, and
 * each dispatch creates a fresh Gson.
 */
package com.fenterel.client.flutter.manager

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.fenterel.client.R
import com.fenterel.client.activity.TuCaoActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.bean.DetailBean
import com.fenterel.client.bean.MessageDataBean
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.share.ShareBean
import com.fenterel.client.util.ActiiHelper
import com.fenterel.client.util.BookHelper
import com.fenterel.client.util.UserUtil2

object MessageManager {

    fun onMessageDispatchEvent(activity: Activity, type: Int, msgData: String?) {
        // A null payload returns before parsing, so no screen opens.
        msgData ?: return
        val bean: MessageDataBean = Gson().fromJson(msgData, MessageDataBean::class.java)
        // Type values other than 1 and 2 are parsed but cause no navigation.
        when (type) {
            1 -> {
                dispatchMwActivity(activity, bean)
            }
            2 -> {
                dispatchMwNotification(activity, bean)
            }
        }
    }

    private fun dispatchMwActivity(activity: Activity, bean: MessageDataBean) {
        if (TextUtils.isEmpty(bean.url)) {
            return
        }
        // Share data is attached only when both title and content are present. If either is
        // missing, the page opens without sharing.
        if (TextUtils.isEmpty(bean.title) || TextUtils.isEmpty(bean.content)) {
            HybridActivity.launch(activity, bean.url, false)
        } else {
            ShareBean().apply {
                title = bean.title
                description = bean.content
                url = bean.url
                // Only one thumbnail source is set: the bundled drawable when no icon URL is
                // given, otherwise the icon URL.
                if (TextUtils.isEmpty(bean.iconUrl)) {
                    thumbResId = R.drawable.mw_share_logo
                } else {
                    thumbUrl = bean.iconUrl
                }
            }.let {
                HybridActivity.launch(activity, bean.url, false, it)
            }
        }
    }

    private fun dispatchMwNotification(activity: Activity, bean: MessageDataBean) {
        when (bean.msgType) {
            2 -> {
                FlutterRouteManager.launchCouponList()
            }
            8 -> {
                // A valid scheme URL takes priority. Otherwise a non-empty orderId builds the
                // order detail page URL. If neither is present, nothing opens.
                if (SchemeHelper.isValid(bean.url)) {
                    HybridActivity.launch(activity, bean.url, true)
                } else {
                    if (!bean.orderId.isNullOrEmpty()) {
                        HybridActivity.launch(
                            activity,
                            BookHelper.getBookOrderDetailH5Url(bean.orderId),
                            true
                        )
                    }
                }
            }
            4 -> {
                dealQueueMessage(activity, bean)
            }
            7 -> {
                if (!bean.url.isNullOrEmpty()) {
                    deal(activity, bean)
                }
            }
            47 -> {
                if (!bean.url.isNullOrEmpty()) {
                    HybridActivity.launch(activity, bean.url, false)
                }
            }
            5 -> {
                ARouterManager.enterShopDetailActivity(bean.shopId)
            }
            3 -> {
                dealOperateMessage(activity, bean)
            }
            18 -> {
                HybridActivity.launch(activity, bean.url, false)
            }
        }
    }

    private fun dealOperateMessage(activity: Activity, bean: MessageDataBean) {
        when (bean.subType) {
            1,
            2,
            3 -> {
                deal(activity, bean)
            }

            4 -> {
                ARouterManager.enterShopDetailActivity(bean.shopId)
            }

            // Depending on login state, this opens either TuCaoActivity or the login screen, and
            // deal still runs afterwards, so two navigations are started back to back.
            5 -> {
                if (UserUtil2.isLogin()) {
                    TuCaoActivity.launch(activity, 0)
                } else {
                    UserLoginActivity.launch(activity)
                }
                deal(activity, bean)
            }

        }
    }

    private fun dealQueueMessage(activity: Activity, bean: MessageDataBean) {
        // Trimming makes " 42 " count as the numeric id 42.
        var orderId: String? = bean.orderId?.trim()
        // A non-numeric order id belongs to a reservation order
        if (orderId?.isNotEmpty() == true && orderId.toIntOrNull() == null) {
            // For example, "R12" fails toIntOrNull and opens the reservation order, whatever the
            // subType is.
            FlutterRouteManager.launchReserveOrder(orderId)
            return
        }
        when (bean.subType) {
            7,
            9,
            10 -> {
                // Ids reaching this point are either empty or parsed successfully by toIntOrNull,
                // so toInt receives only numeric text.
                if (orderId?.isNotEmpty() == true) {
                    FlutterRouteManager.launchQueueOrderDetail(orderId.toInt())
                }
            }

            // subType 6 opens the URL with the flag set to true. SubTypes not listed here do
            // nothing.
            6 -> {
                if (!bean.url.isNullOrEmpty()) {
                    HybridActivity.launch(activity, bean.url, true)
                }
            }

            0,
            1,
            5 -> {
                if (orderId?.isNotEmpty() == true) {
                    FlutterRouteManager.launchQueueOrderDetail(orderId.toInt())
                }
            }
        }
    }


    private fun deal(activity: Activity, msgBean: MessageDataBean) {
        val bean: DetailBean = DetailBean().apply {
            // A detialAction of 0 falls back to action 3, so 0 becomes "3" and 5 stays "5".
            // Numeric ids are also converted to strings for DetailBean.
            action = (if (msgBean.detialAction == 0) 3 else msgBean.detialAction).toString()
            actUrl = msgBean.notifyUrl
            description = msgBean.content
            adid = msgBean.contentId.toString()
            shopID = msgBean.shopId.toString()
            title = msgBean.title
            viewUrl = msgBean.url
        }
        ActiiHelper.action(activity, bean)
    }
}
