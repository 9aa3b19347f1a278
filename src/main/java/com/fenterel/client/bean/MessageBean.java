/*
 * Holds one message category with its name, unread count and message data, and defines equality
 * over all four fields.
 */
package com.fenterel.client.bean;

import java.io.Serializable;
import java.util.Objects;

public class MessageBean implements Serializable {
	//消息分类
	private int msgType;
	//消息名称
	private String msgName;
	//未读条数
	private int unReadCount;
	private MessageDataBean msgData;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgName() {
		return msgName;
	}

	public void setMsgName(String msgName) {
		this.msgName = msgName;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public MessageDataBean getMsgData() {
		return msgData;
	}

	public void setMsgData(MessageDataBean msgData) {
		this.msgData = msgData;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass rather than instanceof means a subclass instance is never equal to a
		// MessageBean.
		if (o == null || getClass() != o.getClass()) return false;
		MessageBean that = (MessageBean) o;
		return msgType == that.msgType &&
				unReadCount == that.unReadCount &&
				Objects.equals(msgName, that.msgName) &&
				Objects.equals(msgData, that.msgData);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields equals compares, so equal beans hash alike as long as
		// msgData's own equals and hashCode agree.
		return Objects.hash(msgType, msgName, unReadCount, msgData);
	}
}
