/*
 * Handles queue payment results. When the app is in front on ChargeQueuePayActivity, the result is
 * acted on at once. Otherwise the message goes to EventBus and is handled later, when its
 * notification is clicked. Acting on a result either shows the message text in a dialog, when no
 * order id came back, or moves to MessageTypeActivity.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.fenterel.client.activity.ChargeQueuePayActivity;
import com.fenterel.client.activity.MessageTypeActivity;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.XUtil;
import com.fenterel.client.xmpp.msg.XQueuePayResultMsg;

import de.greenrobot.event.EventBus;

/**
 * 排队买单支付结果处理
 */
public class XQueuePayResultProcessor extends Processor<XQueuePayResultMsg> {

    /**
     * Stops silently if there is no top activity, no message or no data.
     */
    private void handleResult() {
        Activity activity = XUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        if (msgBean == null) {
            return;
        }
        if (msgBean.getData() == null) {
            return;
        }
        String orderId = msgBean.getData().getOrderId();
        // Null and empty order ids both count as missing and lead to the dialog instead of
        // navigation.
        if (TextUtils.isEmpty(orderId)) {
            // 没有订单ID, 弹出提示
            String title = "示例应用提醒您";
            String msg = msgBean.getData().getMsg();
            showCharegeQueueResultDialog(activity, title, msg);
            return;
        }
        // 如果顶部不是消息中心, 就帮跳转下
        Activity topActivity = XUtil.getTopActivity();
        // The top activity is read a second time, so that a MessageTypeActivity already on top is
        // not started again.
        if (topActivity != null
                && !(topActivity instanceof MessageTypeActivity)) {
                MessageTypeActivity.start(activity, 2);
        }
    }

    private void showCharegeQueueResultDialog(Context context, String title, String msg) {

        PDialog dialog = PDialog.getSingleBtnDialog(context, new PDialog.OnClickSingleBtnListener() {
            @Override
            public void onClickSingleBtn(PDialog dialog) {
                dialog.dismiss();

            }
        }, title, msg, "我知道了");
        // The message text is aligned left and centred vertically before the dialog is shown.
        dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER);
        dialog.show();
    }

    @Override
    public Class<XQueuePayResultMsg> getMsgBeanType() {
        return XQueuePayResultMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        // The notification is suppressed only when the app is in front with ChargeQueuePayActivity
        // as the target.
        return !isAppOnForeground() || !isTargetActivity();
    }

    @Override
    public void showNotifaction() {
        int id = msgBean.getID();
        String ticker = msgBean.getData().getMsg();
        String title = "示例应用提醒您";
        String content = msgBean.getData().getMsg();
        showNotifaction(id, ticker, title, content, msgBean, "reminder");
    }

    /**
     * 前台为支付页面时直接处理结果, 否则发出EventBus.post
     */
    @Override
    public void onMsgReceived() {
        if (isAppOnForeground() && isTargetActivity()) {
            handleResult();
        } else {
            // 发出EventBus.post
            EventBus.getDefault().post(msgBean);
        }
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {
        handleResult();
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return activity instanceof ChargeQueuePayActivity;
    }

    @Override
    public void launchTargetActivity(Activity activity) {
    }
}
