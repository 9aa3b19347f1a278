/*
 * Serializable payload for the webview_should_showAlert push, holding the int message type and
 * notice text set by PushJS.webviewShouldShowAlert.
 */
package com.fenterel.client.hybrid.nj;

import java.io.Serializable;

/**
 * 推送消息载体
 * 
 */
public class WebViewShouldShowAlertMsg implements Serializable{

	private static final long serialVersionUID = 1723797103910222789L;

	// 提示消息类型
	private int messageType;
	// 信息提示
	private String messageInfo;

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}
}
