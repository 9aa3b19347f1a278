/*
 * Receives callbacks from the igexin push SDK and turns them into app-side actions. Notification
 * arrivals and clicks are converted to JSON and cached through GTPushHelper. A new client id is
 * stored and bound as an alias before ReceiveGTClientIdEvent is posted. Transmitted data messages
 * are cached, trigger a user-message refresh and a RefreshMessageListEvent, and have their payload
 * handed to GTPushHelper for handling. The command, online-state and service-pid callbacks only
 * log.
 */
package com.fenterel.client.xmpp.getui;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.fenterel.client.evnet.ReceiveGTClientIdEvent;
import com.fenterel.client.evnet.RefreshMessageListEvent;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.UserMsgUtil;

import org.aspectj.lang.annotation.Aspect;
import org.greenrobot.eventbus.EventBus;

public class GTPushIntentService extends GTIntentService {

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        // The message is converted to JSON twice, once for the log and once for the cache; each
        // conversion returns null if any getter throws.
        Logger.debug("GT_PUSH", "onNotificationMessageArrived--message: " + notificationToJson(message));
        GTPushHelper.cachePushMessage(this,"onNotificationMessageArrived", notificationToJson(message));
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        Logger.debug("GT_PUSH", "onNotificationMessageClicked--message: " + notificationToJson(message));
        GTPushHelper.cachePushMessage(this,"onNotificationMessageClicked", notificationToJson(message));
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.debug("GT_PUSH", "onReceiveClientId--clientId: " + clientId);
        // The id is saved and bound before the event is posted, so any subscriber runs after both
        // calls have returned.
        GTPushHelper.saveClientId(clientId);
        GTPushHelper.bindAlias(context, clientId);
        EventBus.getDefault().post(new ReceiveGTClientIdEvent());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        Logger.debug("GT_PUSH", "onReceiveMessageData--message: " + transmitToJson(message));
        // For a null payload, transmitToJson fails inside its try block and returns null, so null
        // is what gets cached here.
        GTPushHelper.cachePushMessage(context, "onReceiveMessageData", transmitToJson(message));
        byte[] bytes = message.getPayload();
        // The refresh and the list event happen for every data message, whether or not it carries
        // a payload.
        UserMsgUtil.getInstance().refreshUserMsg();
        EventBus.getDefault().post(new RefreshMessageListEvent());
        // Only a non-null payload is dispatched; its bytes are decoded with the platform default
        // charset.
        if(bytes != null){
            GTPushHelper.handlePushMessage(context, new String(bytes));
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.debug("GT_PUSH", "onReceiveCommandResult--cmdMessage: ");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.debug("GT_PUSH", "onReceiveOnlineState--onLine: " + online);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.debug("GT_PUSH", "onReceiveServicePid--pid: " + pid);
    }

    /**
     * Builds a flat, compact JSON object from seven message fields; Gson stores a null getter
     * result as a JSON null, and any exception yields null instead of a string.
     */
    private String notificationToJson(GTNotificationMessage message){
        try {
            String taskid = message.getTaskId();
            String messageid = message.getMessageId();
            String appid = message.getAppid();
            String cid = message.getClientId();
            String pkg = message.getPkgName();
            String title = message.getTitle();
            String content = message.getContent();
            JsonObject object = new JsonObject();
            object.addProperty("taskId", taskid);
            object.addProperty("messageId", messageid);
            object.addProperty("appId", appid);
            object.addProperty("clientId", cid);
            object.addProperty("pkgName", pkg);
            object.addProperty("title", title);
            object.addProperty("content", content);
            return object.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds pretty-printed JSON from the message fields. The payload bytes become one escaped
     * string under "payLoad", so a payload of {"a":1} is stored as the string "{\"a\":1}". A null
     * payload makes new String throw, and the method returns null.
     */
    private static String transmitToJson(GTTransmitMessage message){
        try {
            String taskid = message.getTaskId();
            String messageid = message.getMessageId();
            String appid = message.getAppid();
            String cid = message.getClientId();
            String pkg = message.getPkgName();
            String payloadid = message.getPayloadId();
            String payload = new String(message.getPayload());
            JsonObject object = new JsonObject();
            object.addProperty("taskId", taskid);
            object.addProperty("messageId", messageid);
            object.addProperty("appId", appid);
            object.addProperty("clientId", cid);
            object.addProperty("pkgName", pkg);
            object.addProperty("payloadId", payloadid);
            object.addProperty("payLoad", payload);
            return new GsonBuilder().setPrettyPrinting().create().toJson(object);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 内部类的切面
     */
    @Aspect
    public static class GTIntentServiceAop{
        public static GTIntentServiceAop instance;
        static {
            try {
                initInstance();
            } catch (Throwable e) {
                initError = e;
            }
        }

        private static void initInstance() {
            instance = new GTIntentServiceAop();
        }

        /**
         * Has no initializer, so the value set by the static block above is not overwritten.
         */
        private static Throwable initError;

    }
}
