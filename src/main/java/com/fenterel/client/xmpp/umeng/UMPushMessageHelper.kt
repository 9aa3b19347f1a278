/*
 * Turns a push payload in JSON into a typed XMsg, hands it to XMsgHandlerService, then reports the
 * message to the server through Rest. handlePushMessage reads the numeric "id" and the "data"
 * string from the payload and passes the id and the whole payload to parsePushMessage.
 * parsePushMessage picks a Gson target type by id and copies title, content and the parsed
 * serviceInfo bean into the matching XMsg subclass. markPushMessage then reads msgId and msgType
 * out of "data" and calls requestMarkPushMsg, which blocks until the request completes. No state
 * is kept between calls; every value is local to one call.
 */
package com.fenterel.client.xmpp.umeng

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.fenterel.client.rest.Rest
import com.fenterel.client.util.gson.GsonHelper
import com.fenterel.client.xmpp.getui.Payload
import com.fenterel.client.xmpp.XMsgHandlerService
import com.fenterel.client.xmpp.msg.XActivitiesMsg
import com.fenterel.client.xmpp.msg.XBeautyPageMsg
import com.fenterel.client.xmpp.msg.XBookingMsg
import com.fenterel.client.xmpp.msg.XCouponMsg
import com.fenterel.client.xmpp.msg.XDiscountMsg
import com.fenterel.client.xmpp.msg.XFastQueueMsg
import com.fenterel.client.xmpp.msg.XKeepOrderAgreeMsg
import com.fenterel.client.xmpp.msg.XKeepOrderRefuseMsg
import com.fenterel.client.xmpp.msg.XMissRuleMsg
import com.fenterel.client.xmpp.msg.XMsg
import com.fenterel.client.xmpp.msg.XMwMsg
import com.fenterel.client.xmpp.msg.XQueueStateMsg
import com.fenterel.client.xmpp.msg.XRemindMsg
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 描述：友盟消息推送消息解析
 */
class UMPushMessageHelper {
    /**
     * All members live in the companion, so callers use them without an instance, e.g.
     * UMPushMessageHelper.handlePushMessage(context, json).
     */
    companion object {
        /**
         * 处理友盟消息
         */
        fun handlePushMessage(context: Context, custom: String) {
            // Any failure in parsing, launching or reporting is caught once here, so a malformed
            // payload is only logged and never reaches the caller.
            try {
                val `object` = JSONObject(custom)
                // optString gives an empty string when "data" is absent; that value is only read
                // later, inside markPushMessage.
                val data = `object`.optString("data")
                // optInt returns 0 for a missing or non-numeric "id", and 0 matches no branch in
                // parsePushMessage.
                val type = `object`.optInt("id")
                // The full payload, not just "data", is handed to Gson, because the
                // Payload.MsgData target reads its own data member from the top level.
                val msg: XMsg? = parsePushMessage(type, custom)

                // A null msg means the id had no branch; nothing is launched, but the read report
                // below is still sent.
                if (msg != null) {
                    XMsgHandlerService.launch(context, msg, false)
                }

                // This runs only if parsing and launching did not throw; an exception above skips
                // the read report for this payload.
                markPushMessage(type, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 根据消息类型使用不同结构体解析消息体
         */
        private fun parsePushMessage(id: Int, msgDataJson: String): XMsg? {
            // Stays null for any id without a branch, and the caller treats null as "do not
            // launch".
            var msg: XMsg? = null

            when (id) {
                5000 -> {
                    // The TypeToken keeps the generic argument, so Gson builds serviceInfo as the
                    // bean class named here rather than a generic map; the cast below relies on
                    // that.
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XActivitiesMsg.ActivitiesBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XActivitiesMsg.ActivitiesBean?> =
                        GsonHelper.createGson().fromJson<Payload.MsgData<XActivitiesMsg.ActivitiesBean?>>(msgDataJson, type)

                    var bean = (xMsg.data.serviceInfo as XActivitiesMsg.ActivitiesBean?)

                    // With no serviceInfo, a bean is built from the outer fields instead. For
                    // example, a payload whose msgId is 12 and which has no serviceInfo yields a
                    // bean with msgId "12" and the outer title, content, type and URL.
                    if (bean == null) {
                        bean = XActivitiesMsg.ActivitiesBean()
                        bean.msgId = xMsg.data.msgId.toString()
                        bean.msgTitle = xMsg.data.msgTitle
                        bean.msgContent = xMsg.data.msgContent
                        bean.msgType = xMsg.data.msgType
                        bean.msgUrl = xMsg.data.msgUrl
                    }

                    msg = XActivitiesMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.data = bean
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                1000 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XMwMsg.DataBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XMwMsg.DataBean?> =
                        GsonHelper.createGson().fromJson<Payload.MsgData<XMwMsg.DataBean?>>(msgDataJson, type)
                    // In this branch a null bean is allowed and is stored as null data.
                    val bean = (xMsg.data.serviceInfo as XMwMsg.DataBean?)

                    msg = XMwMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.data = bean
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent

                    // Unlike most branches, msgType and msgId are also copied onto the message
                    // itself.
                    msg.msgType = xMsg.data.msgType
                    msg.msgId = xMsg.data.msgId
                }

                1001 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XDiscountMsg.DataBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XDiscountMsg.DataBean?> =
                        GsonHelper.createGson()
                            .fromJson<Payload.MsgData<XDiscountMsg.DataBean?>>(msgDataJson, type)
                    // The non-null assertion makes serviceInfo required here: if it is missing,
                    // the exception goes up to handlePushMessage's catch, so nothing is launched
                    // and no read report is sent.
                    val bean = (xMsg.data.serviceInfo as XDiscountMsg.DataBean?)!!

                    msg = XDiscountMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.shopID = bean.shopId
                    msg.data = bean
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                2010 ->
                {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XRemindMsg.DataBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XRemindMsg.DataBean?> =
                        GsonHelper.createGson().fromJson<Payload.MsgData<XRemindMsg.DataBean?>>(msgDataJson, type)
                    // The same rule holds here: a missing serviceInfo throws before any message is
                    // built.
                    val bean = (xMsg.data.serviceInfo as XRemindMsg.DataBean?)!!

                    msg = XRemindMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.shopID = bean.shopID
                    msg.data = bean
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                2001 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XQueueStateMsg.DataBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XQueueStateMsg.DataBean?> =
                        GsonHelper.createGson()
                            .fromJson<Payload.MsgData<XQueueStateMsg.DataBean?>>(msgDataJson, type)
                    // A missing serviceInfo is replaced by an empty bean, so this branch never
                    // fails on null and can be filled in from the outer data.
                    var bean = xMsg.data.serviceInfo as XQueueStateMsg.DataBean?
                    if (bean == null) {
                        bean = XQueueStateMsg.DataBean()
                    }

                    // Outer values fill only blank bean fields, so values that serviceInfo sent
                    // are kept.
                    if (bean.msgContent.isNullOrEmpty()) bean.msgContent = xMsg.data.msgContent
                    if (bean.msgTitle.isNullOrEmpty()) bean.msgTitle = xMsg.data.msgTitle
                    if (bean.msg.isNullOrEmpty()) bean.msg = xMsg.data.msgContent
                    // The orderId is copied only when the outer id is positive. For example, an
                    // empty bean orderId with an outer orderId of 42 becomes "42", while an outer
                    // 0 leaves the field empty.
                    if (bean.orderId.isNullOrEmpty() && xMsg.data.orderId > 0) bean.orderId = xMsg.data.orderId.toString()
                    // A bean msgId of 0 with an outer msgId of 7 becomes 7; a positive bean msgId
                    // is left unchanged.
                    if (bean.msgId <= 0 && xMsg.data.msgId > 0) bean.msgId = xMsg.data.msgId

                    msg = XQueueStateMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.shopID = bean.shopId
                    msg.data = bean
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent

                    // The message msgId is always the outer one, even if the bean kept a different
                    // positive msgId above.
                    msg.msgId = xMsg.data.msgId
                }

                2015 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XFastQueueMsg.FastQueueMsgBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XFastQueueMsg.FastQueueMsgBean?> =
                        GsonHelper.createGson()
                            .fromJson<Payload.MsgData<XFastQueueMsg.FastQueueMsgBean?>>(
                                msgDataJson,
                                type
                            )
                    // Here the bean may be null; the message then carries null data.
                    val bean: XFastQueueMsg.FastQueueMsgBean? =
                        xMsg.data.serviceInfo as XFastQueueMsg.FastQueueMsgBean?

                    msg = XFastQueueMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.data = bean
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                2016 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XMissRuleMsg.DataBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XMissRuleMsg.DataBean?> =
                        GsonHelper.createGson()
                            .fromJson<Payload.MsgData<XMissRuleMsg.DataBean?>>(msgDataJson, type)
                    val bean = xMsg.data.serviceInfo as XMissRuleMsg.DataBean?

                    msg = XMissRuleMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.data = bean
                    // The non-null assertion makes serviceInfo required for this id; when it is
                    // null, the exception is caught in handlePushMessage.
                    msg.shopID = bean!!.shopID
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                2018 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XKeepOrderAgreeMsg.KeepOrderAgreeBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XKeepOrderAgreeMsg.KeepOrderAgreeBean?> =
                        GsonHelper.createGson()
                            .fromJson<Payload.MsgData<XKeepOrderAgreeMsg.KeepOrderAgreeBean?>>(
                                msgDataJson,
                                type
                            )
                    val bean: XKeepOrderAgreeMsg.KeepOrderAgreeBean? =
                        xMsg.data.serviceInfo as XKeepOrderAgreeMsg.KeepOrderAgreeBean?

                    msg = XKeepOrderAgreeMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.data = bean
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                2019 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XKeepOrderRefuseMsg.KeepOrderRefuseBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XKeepOrderRefuseMsg.KeepOrderRefuseBean?> =
                        GsonHelper.createGson()
                            .fromJson<Payload.MsgData<XKeepOrderRefuseMsg.KeepOrderRefuseBean?>>(
                                msgDataJson,
                                type
                            )
                    val bean: XKeepOrderRefuseMsg.KeepOrderRefuseBean? =
                        xMsg.data.serviceInfo as XKeepOrderRefuseMsg.KeepOrderRefuseBean?

                    msg = XKeepOrderRefuseMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.data = bean
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                40006 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XBookingMsg.BookingBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XBookingMsg.BookingBean?> =
                        GsonHelper.createGson().fromJson<Payload.MsgData<XBookingMsg.BookingBean?>>(msgDataJson, type)

                    val bean: XBookingMsg.BookingBean? = xMsg.data.serviceInfo as XBookingMsg.BookingBean?

                    msg = XBookingMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.data = bean
                    // A missing msgUrl becomes an empty string, so msgUrl on the message is never
                    // null.
                    msg.msgUrl = xMsg.data.msgUrl ?: ""
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                1008 -> {
                    val type: Type =
                        object : TypeToken<Payload.MsgData<XBeautyPageMsg.DetailBean?>?>() {}.type
                    val xMsg: Payload.MsgData<XBeautyPageMsg.DetailBean?> =
                        GsonHelper.createGson()
                            .fromJson<Payload.MsgData<XBeautyPageMsg.DetailBean?>>(msgDataJson, type)
                    val bean: XBeautyPageMsg.DetailBean? =
                        xMsg.data.serviceInfo as XBeautyPageMsg.DetailBean?

                    msg = XBeautyPageMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    // In this branch the bean goes into detail rather than data, and the title is
                    // also written to ad.
                    msg.detail = bean
                    msg.ad = xMsg.data.msgTitle
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }

                2008 -> {
                    // No TypeToken is used here, so serviceInfo is not given a concrete type; only
                    // the outer title and content are used.
                    val xMsg = GsonHelper.createGson().fromJson(msgDataJson, Payload.MsgData::class.java)

                    msg = XCouponMsg()
                    msg.id = id
                    msg.msg = xMsg.data.msgContent
                    msg.contentTitle = xMsg.data.msgTitle
                    msg.contentText = xMsg.data.msgContent
                }
            }

            return msg
        }

        //    标记为已读
        private fun markPushMessage(id: Int, data: String) {
            // Errors are caught separately here, so a bad "data" value only skips the report and
            // cannot affect the message that was already launched.
            try {
                // If "data" was absent, its empty string is not valid JSON and throws here, so
                // nothing is sent.
                val `object` = JSONObject(data)
                // A missing msgId or msgType reads as 0 and is still sent.
                val msgId = `object`.optInt("msgId")
                val msgType = `object`.optInt("msgType")
                // The open type is always 0 on this path; the push "id" becomes the request's type
                // and msgType becomes its subtype.
                requestMarkPushMsg(msgId, 0, msgType, id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 标记消息为已读
         */
        @Throws(InterruptedException::class)
        fun requestMarkPushMsg(msgId: Int, openType: Int, subType: Int, type: Int) {
            // The keys are the lower-case parameter names passed to Rest.api().markpushmsg; all
            // four are always set.
            val params: MutableMap<String, Any> = HashMap()
            params["msgid"] = msgId
            params["opentype"] = openType
            params["subtype"] = subType
            params["type"] = type

            // waitForCompletion blocks the calling thread until the request finishes, which is why
            // InterruptedException is declared; on the handlePushMessage path, that method's catch
            // absorbs it.
            Rest.api().markpushmsg(params).waitForCompletion()
        }
    }
}
