/*
 * Handles pay-bill pushes by posting each message on the default EventBus. From a notification, it
 * opens PaymentOrderDetailActivity for the message's order.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;

import com.fenterel.client.activity.PaymentOrderDetailActivity;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XPayBillMsg;

import de.greenrobot.event.EventBus;

/**
 * 买单消息处理
 */
public class XPayBillProcessor extends Processor<XPayBillMsg> {
	@Override
	public Class<XPayBillMsg> getMsgBeanType() {
		return XPayBillMsg.class;
	}

	@Override
	public boolean canShowNotifaction() {
		// The notification is suppressed only when the app is in front and the top page is the
		// detail page for this same order.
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

	@Override
	public void onMsgReceived() {
		// 发出EventBus.post
		EventBus.getDefault().post(msgBean);
	}

	/**
	 * Clicking the notification while the target page is already in front does nothing extra.
	 */
	@Override
	public void onTargetActivityClickNotifaction(Activity activity) {
	}

	@Override
	public boolean isTargetActivity(Activity activity) {
		if(activity instanceof PaymentOrderDetailActivity){
			PaymentOrderDetailActivity paymentOrderDetailActivity = (PaymentOrderDetailActivity) activity;
			// The integer order id is turned into a string before comparing, so 42 becomes "42" to
			// match the activity's getOrderId().
			if(TextUtils.equals(paymentOrderDetailActivity.getOrderId(), String.valueOf(msgBean.getData().getOrderId()))){
				return true;
			}
		}
		return false;
	}

	@Override
	public void launchTargetActivity(Activity activity) {
		PaymentOrderDetailActivity.launch(activity,String.valueOf(msgBean.getData().getOrderId()));

	}
}
