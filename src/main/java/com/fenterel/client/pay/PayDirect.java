/*
 * Starts a payment in the Alipay or WeChat client, choosing the path by PayInfoBean's pay way and
 * casting its payload to that path's bean. For Alipay the pre-finished listener fires before
 * paying, and the status string is posted on the default EventBus as a PayResultEvent. For WeChat
 * the listener is handed to WXPay instead. Set the listener before calling performPay.
 */
package com.fenterel.client.pay;

import android.app.Activity;

import com.fenterel.client.evnet.PayResultEvent;
import com.fenterel.client.pay.alipay.Alipay;
import com.fenterel.client.pay.alipay.AlipayBean;
import com.fenterel.client.pay.wx.WXPay;
import com.fenterel.client.pay.wx.WxPayBean;

import de.greenrobot.event.EventBus;

/**
 * 直接调用微信、支付宝等支付，它们会直接进入到微信、支付宝等支付环境
 *
 */
public class PayDirect {
	private Activity activity;
	private PayInfoBean payInfoBean;

	public PayDirect(Activity activity, PayInfoBean payInfoBean) {
		this.activity = activity;
		this.payInfoBean = payInfoBean;
	}	
	
	/**
	 * A pay way other than 1 or 2 starts nothing and calls no listener.
	 */
	public void performPay() {
		// 2：支付宝支付，1：微信支付
		if (payInfoBean.getPayWay() == 2) {
			if (mOnPreFinishedListener != null) {
				mOnPreFinishedListener.onPreFinished();
			}
			Alipay alipay = new Alipay(activity);
			alipay.setOnPayListener(new Alipay.OnPayListener() {

				@Override
				public void onPayResult(String status) {
					// 通知页面支付宝支付结果
					EventBus.getDefault().post(new PayResultEvent(status));
				}
			});
			
			// The payload must be an AlipayBean here, or the cast throws.
			alipay.payDirect((AlipayBean) payInfoBean.getPayBean());
		} else if (payInfoBean.getPayWay() == 1) {
			WXPay wxPay = new WXPay(activity);
			wxPay.setOnPreFinishedListener(mOnPreFinishedListener);
			wxPay.payDirect((WxPayBean) payInfoBean.getPayBean());
		}
	}
	
	private OnPreFinishedListener mOnPreFinishedListener;

	public void setOnPreFinishedListener(OnPreFinishedListener listener) {
		mOnPreFinishedListener = listener;
	}
}
