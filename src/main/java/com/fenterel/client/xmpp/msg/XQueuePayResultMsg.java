/*
 * Carries a queue payment result whose serializable payload holds a string order id and display
 * text, read only through getters.
 */
package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 排队买单返回的支付结果
 */
public class XQueuePayResultMsg extends XMsg{

	public static class QueuePayResult implements Serializable{
		private String orderId;
		private String msg;
		
		public String getOrderId() {
			return orderId;
		}

		public String getMsg() {
			return msg;
		}
	}
	
	private QueuePayResult data;
	
	public QueuePayResult getData() {
		return data;
	}
}
