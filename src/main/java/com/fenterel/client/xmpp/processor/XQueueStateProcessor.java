/*
 * Handles queue-state changes. Each message is posted on EventBus and, while the app is in the
 * foreground, handed with the top activity to QueueStateAlertHelper, which decides whether to
 * alert. Notifications are always allowed and are keyed by order id when it parses to a positive
 * number, so later updates for the same order reuse one id. Opening a notification launches the
 * queue order detail.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;

import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.util.QueueStateAlertHelper;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;

import org.greenrobot.eventbus.EventBus;

/**
 *  排队变化提醒
 */
public class XQueueStateProcessor extends Processor<XQueueStateMsg> {

    @Override
    public Class getMsgBeanType() {
        return XQueueStateMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        return true;
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public void onMsgReceived() {
        EventBus.getDefault().post(msgBean);
        if (isAppOnForeground() && msgBean != null) {
            Activity topActivity = getTopActivity();
            // The alert goes only to a top activity that is not finishing.
            if (topActivity != null && !topActivity.isFinishing()) {
                QueueStateAlertHelper.showQueueAlertIfNeeded(topActivity,msgBean);
            }
        }
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        int orderId;
        try {
            orderId = Integer.parseInt(msgBean.getData().getOrderId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        FlutterRouteManager.Companion.launchQueueOrderDetail(orderId);
    }

    @Override
    public void showNotifaction() {
        showNotifaction(getNotifactionId(), msgBean.getMsg(), "美味不用等提醒您", msgBean.getMsg(), msgBean, "reminder");
    }

    private int getNotifactionId(){
        try {
            int orderId = Integer.parseInt(msgBean.getData().getOrderId());
            // Order id "1024" yields notification id 1024; "0", "-5", "abc" or a missing id fall
            // back to the message's own ID.
            if (orderId > 0) {// 排队提醒显示最新的
                return orderId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgBean.getID();
    }
}
