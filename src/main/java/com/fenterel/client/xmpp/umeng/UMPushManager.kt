/*
 * Sets up Umeng push for the app and exposes its registration id. initPush does nothing until
 * privacy consent is given. Otherwise it registers with Umeng and attaches the message and click
 * handlers held in the companion. Custom messages that carry a payload go to UMPushMessageHelper,
 * and each custom message then raises a Flutter event on the main thread. getClientId also checks
 * consent, returning an empty string when consent is missing or no id is known.
 */
package com.fenterel.client.xmpp.umeng

import android.app.Notification
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.fenterel.client.app.PJComApp
import com.fenterel.client.flutter.FlutterEventManager
import com.fenterel.client.util.Logger
import com.fenterel.client.util.PrivacyConsentUtil
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class UMPushManager {

    companion object {

        /**
         * One handler instance is shared by every initPush call, and its notification overrides
         * only defer to the base class.
         */
        private val msgHandler = object : UmengMessageHandler() {

            override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
                super.dealWithNotificationMessage(context, msg)

            }

            override fun getNotification(context: Context?, msg: UMessage?): Notification? {
                return super.getNotification(context, msg)

            }

            override fun dealWithCustomMessage(context: Context, msg: UMessage?) {
                println("====msgHandler-dealWithCustomMessage====")

                // A null message is treated as empty here, since msg?.custom is then null.
                if (!TextUtils.isEmpty(msg?.custom)) {
                    UMPushMessageHelper.handlePushMessage(context, msg?.custom ?: "")
                }

                // Posted to the main looper so the Flutter event is sent on the main thread, even
                // when the payload was empty.
                Handler(Looper.getMainLooper()).post {
                    FlutterEventManager.send("receivePushNoticeEvent")
                }
            }
        }

        private val notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
                println("====notificationClickHandler-dealWithCustomMessage====")

            }
        }

        fun initPush(context: Context) {
            if (!PrivacyConsentUtil.isAgreed()) {
                Logger.i("UPush", "skip initPush before privacy consent")
                return
            }
            val mPushAgent = PushAgent.getInstance(context)

            mPushAgent.register(object : UPushRegisterCallback {
                override fun onSuccess(deviceToken: String?) {
                    Logger.i("UPush", "====deviceToken====$deviceToken")
                    // Vendor push channels are registered once Umeng registration succeeds
                    MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY", false)
                    HuaWeiRegister.register(context)
                    OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                    VivoRegister.register(context)
                }
                override fun onFailure(errCode: String?, desc: String?) {
                    Logger.e("UPush", "===注册失败==== errCode$errCode,desc:$desc")
                }
            })

            // These are set right after register is called, not inside its callback, so the
            // handlers are attached even if registration fails. The notification display limit is
            // 3.
            mPushAgent.run {
                setMessageHandler(msgHandler)
                setNotificationClickHandler(this@Companion.notificationClickHandler)
                setDisplayNotificationNumber(3)
            }

        }

        fun getClientId(): String {
            if (!PrivacyConsentUtil.isAgreed()) {
                return ""
            }
            // Uses the application instance rather than a caller's context, and a null
            // registration id becomes an empty string.
            return PushAgent.getInstance(PJComApp.getInstance()).registrationId ?: ""
        }

    }
}
