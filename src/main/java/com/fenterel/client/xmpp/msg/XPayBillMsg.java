/*
 * Carries a pay-bill push message whose serializable BillBean payload holds display text and an
 * integer order id, exposed only through getters.
 */
package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 买单消息
 */
public class XPayBillMsg extends XMsg{

	public static class BillBean implements Serializable {

		private static final long serialVersionUID = -5328495421572240928L;
		private String msg;
		private int orderId;
		
		public String getMsg() {
			return msg;
		}
		public int getOrderId() {
			return orderId;
		}
	}
	
	private BillBean data;
	
	public BillBean getData() {
		return data;
	}
}
