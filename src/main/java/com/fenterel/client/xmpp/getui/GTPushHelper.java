/*
 * Wraps the push SDK: it starts it, keeps its client id in Cache, binds a user alias, and records
 * each incoming push. Each record has its JSON strings nested into objects and goes into a
 * 50-entry list under one Cache key; the same JSON is sent out as a log report. When a push is
 * opened, handlePushMessage parses the msgData field and uses its numeric id to build a typed
 * XMsg. That message goes to XMsgHandlerService, and the open is then reported to the server under
 * the same id. With no JSON at all, it only starts the app's launcher activity.
 */
package com.fenterel.client.xmpp.getui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.bean.nat.NativePushLogData;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.GroundSwitchHelper;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.cache.Cache;
import com.fenterel.client.util.gson.GsonHelper;
import com.fenterel.client.xmpp.XMsgHandlerService;
import com.fenterel.client.xmpp.msg.XActivitiesMsg;
import com.fenterel.client.xmpp.msg.XBeautyPageMsg;
import com.fenterel.client.xmpp.msg.XBookingMsg;
import com.fenterel.client.xmpp.msg.XCityBoxPayMsg;
import com.fenterel.client.xmpp.msg.XCityBoxRefundMsg;
import com.fenterel.client.xmpp.msg.XCouponMsg;
import com.fenterel.client.xmpp.msg.XDiscountMsg;
import com.fenterel.client.xmpp.msg.XFastQueueMsg;
import com.fenterel.client.xmpp.msg.XKeepOrderAgreeMsg;
import com.fenterel.client.xmpp.msg.XKeepOrderRefuseMsg;
import com.fenterel.client.xmpp.msg.XMiaofuEvaluateMsg;
import com.fenterel.client.xmpp.msg.XMissRuleMsg;
import com.fenterel.client.xmpp.msg.XMsg;
import com.fenterel.client.xmpp.msg.XMwMsg;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;
import com.fenterel.client.xmpp.msg.XRefundMsg;
import com.fenterel.client.xmpp.msg.XRemindMsg;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.json.JSONObject;

public class GTPushHelper {

    /**
     * 初始化个推推送服务
     */
    public static void initialize(Context context) {
        // The application context is passed rather than the caller's, so the SDK never holds an
        // Activity or Service that may be destroyed.
        PushManager.getInstance().initialize(context.getApplicationContext());
    }

    public static String getClientId() {
        // Reads the key that saveClientId writes.
        return Cache.getString("getui_client_id.cachekey");
    }

    static void saveClientId(String cid) {
        Cache.putString("getui_client_id.cachekey", cid);
    }

    /**
     * One cached push: the nested JSON, the receive time in epoch milliseconds, and the action
     * string given by the caller.
     */
    public static class PushMsgCacheWrrap {

        private String json;
        private long time;
        private String action;

        public String getJson() {
            return json;
        }

        public long getTime() {
            return time;
        }

        public String getAction() {
            return action;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    /**
     * 缓存最近50条个推推送消息
     */
    public static List<PushMsgCacheWrrap> getCachedMessages() {
        // The TypeToken carries the generic element type into deserialization, so the list holds
        // PushMsgCacheWrrap entries.
        List<PushMsgCacheWrrap> messages = (List<PushMsgCacheWrrap>) Cache.getObject("getui_push_msg.cachekey",
                new TypeToken<List<PushMsgCacheWrrap>>() {
                }.getType());
        // When nothing is stored yet, an empty list is returned, so callers never receive null.
        if (null == messages) {
            messages = new ArrayList<PushMsgCacheWrrap>();
        }
        return messages;
    }

    static void bindAlias(Context context, String account) {
        // For example, account "abc" with suffix "x1" gives the alias "abc_x1".
        String alias = account + "_" + AppUtil.getAliasSuffix(context);
        // Logs only the byte length of the alias, not its text; "abc_x1" logs 6.
        Logger.log("GT_PUSH", "alias: " + alias.getBytes().length);
        // The result is only logged; a failed bind is not retried here.
        if (PushManager.getInstance().bindAlias(context, alias)) {
            Logger.log("GT_PUSH", "别名绑定成功");
        } else {
            Logger.log("GT_PUSH", "别名绑定失败");
        }
    }

    public static void cachePushMessage(Context context, String action, String json) {
        try {
            List<PushMsgCacheWrrap> messages = getCachedMessages();
            // New entries go at the end, so index 0 is the oldest; dropping it when exactly 50 are
            // held keeps the list at 50 after the add below.
            if (messages.size() == 50) {
                messages.remove(0);
            }
            long current = System.currentTimeMillis();
            PushMsgCacheWrrap wrrap = new PushMsgCacheWrrap();
            wrrap.setAction(action);
            wrrap.setTime(current);
            // The payLoad field and its msgData field can arrive as JSON text inside JSON. Each is
            // parsed and put back as an object, so {"payLoad":"{\"msgData\":\"{\\\"id\\\":1}\"}"}
            // is stored as {"payLoad":{"msgData":{"id":1}}}. If either text is not valid JSON, the
            // exception skips both the caching and the report.
            JSONObject object = new JSONObject(json);
            String payLoad = object.optString("payLoad");
            // A missing payLoad gives "" from optString, so the object is stored as received.
            if (!TextUtils.isEmpty(payLoad)) {
                JSONObject payLoadObject = new JSONObject(payLoad);
                object.put("payLoad", payLoadObject);
                String msgData = payLoadObject.optString("msgData");
                if (!TextUtils.isEmpty(msgData)) {
                    JSONObject msgDataObject = new JSONObject(msgData);
                    payLoadObject.put("msgData", msgDataObject);
                }
            }
            String normalizedJson = object.toString();
            wrrap.setJson(normalizedJson);
            messages.add(wrrap);
            // The whole list is written back under the key each time.
            Cache.putObject("getui_push_msg.cachekey", messages);
            // The report uses the same timestamp and normalized JSON as the cached entry.
            reportPushEvent(context, action, current, normalizedJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportPushEvent(Context context, String action, long current, String json) {
        try {
            // With a SortedMap target, Gson builds a TreeMap, so the report's keys come out in
            // alphabetical order.
            Type type = new TypeToken<SortedMap<String, Object>>() {
            }.getType();
            // The JSON must be an object at the top level. The keys added next overwrite any push
            // fields with the same names.
            SortedMap<String, Object> report = (SortedMap<String, Object>) GsonHelper.getGson().fromJson(json, type);
            report.put("action", action);
            // A new formatter for each call avoids sharing SimpleDateFormat, which is not
            // thread-safe; the time is shown in the device's default time zone.
            report.put("actionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current)));
            // Both flags are read when the report is made, not when the push was sent.
            report.put("areNotificationsEnabled", NotificationManagerCompat.from(context).areNotificationsEnabled());
            report.put("isInForeground", GroundSwitchHelper.isInForeground());
            NativePushLogData<SortedMap<String, Object>> logData = new NativePushLogData<SortedMap<String, Object>>();
            logData.setErrorMsg("native_push");
            logData.setEvent("getui");
            // The whole map travels in the error field, tagged by errorMsg and event.
            logData.setError(report);
            Reportor.report(logData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个推统计
     *
     * @param msgid    消息id
     * @param opentype 打开方式
     * @param subtype  子标签
     * @param type     类型
     */
    public static void reportPushOpen(int msgid, int opentype, int subtype, int type) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        args.put("msgid", msgid);
        args.put("opentype", opentype);
        args.put("subtype", subtype);
        // From markPushMessage, type is the routing id that parseMessage switched on.
        args.put("type", type);
        // Waits for the request to finish, so the calling thread is held until the server call
        // returns.
        Rest.api().markpushmsg(args).waitForCompletion();
    }

    /**
     * 处理个推推送消息
     *
     * @param context 上下文对象
     * @param json    消息源数据
     */
    public static void handlePushMessage(Context context, String json) {
        if (null == json) {
            // Null JSON only brings the app forward; nothing is parsed or reported.
            launchApp(context);
        } else {
            try {
                dispatchMessage(context, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析消息并交给消息处理服务
     */
    private static void dispatchMessage(final Context context, @NonNull final String json) throws Exception {
        JSONObject object = new JSONObject(json);
        // Missing isNotice reads as false.
        boolean isNotice = object.optBoolean("isNotice");
        // optString returns the text of msgData whether it arrives as a string or as a nested
        // object, so both forms parse below.
        String optString = object.optString("msgData");
        int current = new JSONObject(optString).optInt("id");
        // The id is read from "id" and falls back to "ID" when that is missing or 0; {"ID":2001}
        // gives 2001. If both are absent, the id stays 0 and parseMessage returns null.
        if (current == 0) {
            current = new JSONObject(optString).optInt("ID");
        }
        // The typed message is handed off before the open is reported, so a slow or failing report
        // cannot hold up handling.
        XMsgHandlerService.launch(context, parseMessage(current, optString), isNotice);
        markPushMessage(current, optString);
    }

    private static void markPushMessage(int current, String optString) {
        try {
            // Reads msgId and msgType from the "data" object inside msgData; opentype is always 0.
            JSONObject obj = new JSONObject(optString);
            Logger.log("GT_PUSH", "markPushMessage: " + obj.toString());
            // If "data" is absent, the next line throws, the catch absorbs it, and no open is
            // reported.
            JSONObject data = obj.optJSONObject("data");
            int msgid = data.optInt("msgId");
            int msgType = data.optInt("msgType");
            int opentype = 0;
            int type = current;
            reportPushOpen(msgid, opentype, msgType, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case deserializes msgData through a TypeToken with the matching bean type, so
     * getServiceInfo returns that bean. The case then copies the title and content into both the
     * message text and the content title and text. Any id without a case leaves data as null.
     */
    private static XMsg parseMessage(int current, String optString) {
        XMsg data = null;
        switch (current) {
            case 2010: {
                Type type = new TypeToken<Payload.MsgData<XRemindMsg.DataBean>>() {
                }.getType();
                Payload.MsgData<XRemindMsg.DataBean> msgData = GsonHelper.getGson().fromJson(optString, type);
                // A missing serviceInfo makes the getShopID call below throw; handlePushMessage
                // catches that and the push is dropped.
                XRemindMsg.DataBean xData = msgData.getData().getServiceInfo();
                data = new XRemindMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                XRemindMsg remindMsg = (XRemindMsg) data;
                remindMsg.setShopID(xData.getShopID());
                remindMsg.setData(xData);
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            }
            case 1000:
                Type mw = new TypeToken<Payload.MsgData<XMwMsg.DataBean>>() {
                }.getType();
                XMwMsg.DataBean dataBean;
                Payload.MsgData<XMwMsg.DataBean> fromJson;
                fromJson = GsonHelper.getGson().fromJson(optString, mw);
                dataBean = fromJson.getData().getServiceInfo();
                data = new XMwMsg();
                data.setID(current);
                data.setMsg(fromJson.getData().getMsgContent());
                ((XMwMsg) data).setData(dataBean);
                data.setContentTitle(fromJson.getData().getMsgTitle());
                data.setContentText(fromJson.getData().getMsgContent());
                ((XMwMsg) data).setMsgType(fromJson.getData().getMsgType());
                ((XMwMsg) data).setMsgId(fromJson.getData().getMsgId());
                break;
            case 1001: {
                //优惠
                Type type = new TypeToken<Payload.MsgData<XDiscountMsg.DataBean>>() {
                }.getType();
                Payload.MsgData<XDiscountMsg.DataBean> msgData = GsonHelper.getGson().fromJson(optString, type);
                XDiscountMsg.DataBean xData = msgData.getData().getServiceInfo();
                data = new XDiscountMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                XDiscountMsg bDData = (XDiscountMsg) data;
                // This bean exposes getShopId, unlike the getShopID used by the 2010 and 2016
                // cases.
                bDData.setShopID(xData.getShopId());
                bDData.setData(xData);
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            }
            case 2015: {
                Type type = new TypeToken<Payload.MsgData<XFastQueueMsg.FastQueueMsgBean>>() {
                }.getType();
                Payload.MsgData<XFastQueueMsg.FastQueueMsgBean> msgData = GsonHelper.getGson().fromJson(optString, type);
                XFastQueueMsg.FastQueueMsgBean xData = msgData.getData().getServiceInfo();
                data = new XFastQueueMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                XFastQueueMsg fastQueueMsg = (XFastQueueMsg) data;
                // No shop id is set for this type.
                fastQueueMsg.setData(xData);
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            }
            case 2016: {
                Type type = new TypeToken<Payload.MsgData<XMissRuleMsg.DataBean>>() {
                }.getType();
                Payload.MsgData<XMissRuleMsg.DataBean> msgData = GsonHelper.getGson().fromJson(optString, type);
                XMissRuleMsg.DataBean xData = msgData.getData().getServiceInfo();
                data = new XMissRuleMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                XMissRuleMsg missRuleMsg = (XMissRuleMsg) data;
                missRuleMsg.setData(xData);
                // The shop id is read after the bean is stored; a null serviceInfo throws here.
                missRuleMsg.setShopID(xData.getShopID());
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            }
            case 2001: {
                //排队状态
                Type type = new TypeToken<Payload.MsgData<XQueueStateMsg.DataBean>>() {
                }.getType();
                Payload.MsgData<XQueueStateMsg.DataBean> msgData = GsonHelper.getGson().fromJson(optString, type);
                XQueueStateMsg.DataBean xData = msgData.getData().getServiceInfo();
                data = new XQueueStateMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                XQueueStateMsg queueStateMsg = (XQueueStateMsg) data;
                // The shop id comes from getShopId, as in case 1001.
                queueStateMsg.setShopID(xData.getShopId());
                queueStateMsg.setData(xData);
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            }
            case 2008: {
                //优惠券
                Payload.MsgData msgData = GsonHelper.getGson().fromJson(optString, Payload.MsgData.class);
                data = new XCouponMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            }
            case 40006: {
                //预订单
                Type type = new TypeToken<Payload.MsgData<XBookingMsg.BookingBean>>() {
                }.getType();
                Payload.MsgData<XBookingMsg.BookingBean> msgData = GsonHelper.getGson().fromJson(optString, type);
                XBookingMsg.BookingBean bookingBean = msgData.getData().getServiceInfo();
                data = new XBookingMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                XBookingMsg bookingMsg = (XBookingMsg) data;
                bookingMsg.setData(bookingBean);
                // Only this case also copies msgUrl from the payload.
                bookingMsg.setMsgUrl(msgData.getData().getMsgUrl());
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            }
            case 1008: {
                Type type = new TypeToken<Payload.MsgData<XBeautyPageMsg.DetailBean>>() {
                }.getType();
                Payload.MsgData<XBeautyPageMsg.DetailBean> msgData = GsonHelper.getGson().fromJson(optString, type);
                XBeautyPageMsg.DetailBean detail = msgData.getData().getServiceInfo();
                data = new XBeautyPageMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                XBeautyPageMsg bookingMsg = (XBeautyPageMsg) data;
                bookingMsg.setDetail(detail);
                // The title is stored a second time through setAD.
                bookingMsg.setAD(msgData.getData().getMsgTitle());
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            }
            case 5000:
                Type activitiesType = new TypeToken<Payload.MsgData<XActivitiesMsg.ActivitiesBean>>() {
                }.getType();
                Payload.MsgData<XActivitiesMsg.ActivitiesBean> msgData = GsonHelper.getGson().fromJson(optString, activitiesType);
                XActivitiesMsg.ActivitiesBean activitiesBean = msgData.getData().getServiceInfo();
                // 活动公告也可以不传服务信息
                if (activitiesBean == null) {
                    activitiesBean = new XActivitiesMsg.ActivitiesBean();
                    activitiesBean.setMsgId(String.valueOf(msgData.getData().getMsgId()));
                    activitiesBean.setMsgTitle(msgData.getData().getMsgTitle());
                    activitiesBean.setMsgContent(msgData.getData().getMsgContent());
                    activitiesBean.setMsgType(msgData.getData().getMsgType());
                    activitiesBean.setMsgUrl(msgData.getData().getMsgUrl());
                }
                data = new XActivitiesMsg();
                data.setID(current);
                data.setMsg(msgData.getData().getMsgContent());
                XActivitiesMsg activitiesMsg = (XActivitiesMsg) data;
                activitiesMsg.setData(activitiesBean);
                data.setContentTitle(msgData.getData().getMsgTitle());
                data.setContentText(msgData.getData().getMsgContent());
                break;
            case 19:
                //退款
                Type booking_cancel_type = new TypeToken<Payload.MsgData<XRefundMsg.XRefundBean>>() {}.getType();
                Payload.MsgData<XRefundMsg.XRefundBean> booking_cancel = GsonHelper.getGson().fromJson(optString, booking_cancel_type);
                XRefundMsg.XRefundBean xRefundBean = booking_cancel.getData().getServiceInfo();
                data = new XRefundMsg();
                data.setID(current);
                data.setMsg(booking_cancel.getData().getMsgContent());
                XRefundMsg xRefundMsg = (XRefundMsg) data;
                xRefundMsg.setData(xRefundBean);
                data.setContentTitle(booking_cancel.getData().getMsgTitle());
                data.setContentText(booking_cancel.getData().getMsgContent());

                break;
            case 20:
                Type push_type = new TypeToken<Payload.MsgData<XCityBoxPayMsg.XCityBoxPayBean>>() {
                }.getType();
                // A null serviceInfo is stored as-is, with no fallback.
                Payload.MsgData<XCityBoxPayMsg.XCityBoxPayBean> box_order_msg = GsonHelper.getGson().fromJson(optString, push_type);
                XCityBoxPayMsg.XCityBoxPayBean xPayBean = box_order_msg.getData().getServiceInfo();
                data = new XCityBoxPayMsg();
                data.setID(current);
                data.setMsg(box_order_msg.getData().getMsgContent());
                XCityBoxPayMsg cityBoxPayMsg = (XCityBoxPayMsg) data;
                cityBoxPayMsg.setData(xPayBean);
                data.setContentTitle(box_order_msg.getData().getMsgTitle());
                data.setContentText(box_order_msg.getData().getMsgContent());
                break;
            case 21:
                Type refund_type = new TypeToken<Payload.MsgData<XCityBoxRefundMsg.XCityBoxRefundBean>>() {
                }.getType();
                // Same shape as case 20, with a refund bean.
                Payload.MsgData<XCityBoxRefundMsg.XCityBoxRefundBean> box_refund_msg = GsonHelper.getGson().fromJson(optString, refund_type);
                XCityBoxRefundMsg.XCityBoxRefundBean refundBean = box_refund_msg.getData().getServiceInfo();
                data = new XCityBoxRefundMsg();
                data.setID(current);
                data.setMsg(box_refund_msg.getData().getMsgContent());
                XCityBoxRefundMsg cityBoxRefundMsg = (XCityBoxRefundMsg) data;
                cityBoxRefundMsg.setData(refundBean);
                data.setContentTitle(box_refund_msg.getData().getMsgTitle());
                data.setContentText(box_refund_msg.getData().getMsgContent());

                break;
            case 2018:
                Type agreeType = new TypeToken<Payload.MsgData<XKeepOrderAgreeMsg.KeepOrderAgreeBean>>() {
                }.getType();
                // The agree and refuse cases (2018, 2019) differ only in bean type.
                Payload.MsgData<XKeepOrderAgreeMsg.KeepOrderAgreeBean> agreePayload = GsonHelper.getGson().fromJson(optString, agreeType);
                XKeepOrderAgreeMsg.KeepOrderAgreeBean agreeBean = agreePayload.getData().getServiceInfo();
                data = new XKeepOrderAgreeMsg();
                data.setID(current);
                data.setMsg(agreePayload.getData().getMsgContent());
                XKeepOrderAgreeMsg agreeMsg = (XKeepOrderAgreeMsg) data;
                agreeMsg.setData(agreeBean);
                data.setContentTitle(agreePayload.getData().getMsgTitle());
                data.setContentText(agreePayload.getData().getMsgContent());
                break;
            case 2019:
                Type refuseType = new TypeToken<Payload.MsgData<XKeepOrderRefuseMsg.KeepOrderRefuseBean>>() {
                }.getType();
                Payload.MsgData<XKeepOrderRefuseMsg.KeepOrderRefuseBean> refusePayload = GsonHelper.getGson().fromJson(optString, refuseType);
                XKeepOrderRefuseMsg.KeepOrderRefuseBean refuseBean = refusePayload.getData().getServiceInfo();
                data = new XKeepOrderRefuseMsg();
                data.setID(current);
                data.setMsg(refusePayload.getData().getMsgContent());
                XKeepOrderRefuseMsg refuseMsg = (XKeepOrderRefuseMsg) data;
                refuseMsg.setData(refuseBean);
                data.setContentTitle(refusePayload.getData().getMsgTitle());
                data.setContentText(refusePayload.getData().getMsgContent());
                break;
            case 18:
                Type evaluateType = new TypeToken<Payload.MsgData<XMiaofuEvaluateMsg.MiaofuEvaluateBean>>() {
                }.getType();
                // The last case; every other id falls through to return null.
                Payload.MsgData<XMiaofuEvaluateMsg.MiaofuEvaluateBean> evaluatePayload = GsonHelper.getGson().fromJson(optString, evaluateType);
                XMiaofuEvaluateMsg.MiaofuEvaluateBean evaluateBean = evaluatePayload.getData().getServiceInfo();
                data = new XMiaofuEvaluateMsg();
                data.setID(current);
                data.setMsg(evaluatePayload.getData().getMsgContent());
                XMiaofuEvaluateMsg evaluateMsg = (XMiaofuEvaluateMsg) data;
                evaluateMsg.setData(evaluateBean);
                data.setContentTitle(evaluatePayload.getData().getMsgTitle());
                data.setContentText(evaluatePayload.getData().getMsgContent());
                break;
        }
        // Null for an unknown id; XMsgHandlerService.launch still receives it.
        return data;
    }

    private static void launchApp(Context context) {
        // Resolves the app's own launcher activity from its package name.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
        // Activity, such as a receiver or service.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
