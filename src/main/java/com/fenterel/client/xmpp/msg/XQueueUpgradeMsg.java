/*
 * Carries a queue upgrade message whose serializable payload holds the shopId, seriald, queueId
 * and msg strings. XQueueUpgradeProcessor reads these to build its dialog and its launch
 * arguments.
 */
package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 排队升级消息
 */
public class XQueueUpgradeMsg extends XMsg{

	public static class QueueUpgradeBean implements Serializable{

		private static final long serialVersionUID = -1956311619665780714L;
		private String shopId;
		private String seriald;
		private String queueId;
		private String msg;
		
		public String getShopId() {
			return shopId;
		}
		public String getSeriald() {
			return seriald;
		}
		public String getQueueId() {
			return queueId;
		}
		public String getMsg() {
			return msg;
		}
	}
	
	private QueueUpgradeBean data;
	
	public QueueUpgradeBean getData() {
		return data;
	}
}
