/*
 * Serializable payload for the network_change push, carrying the connection flag and network type,
 * which PushJS fills through the two setters.
 */
package com.fenterel.client.hybrid.nj;

import java.io.Serializable;

/**
 * 推送消息载体
 * 
 */
public class NetworkChangeMsg implements Serializable{
	private static final long serialVersionUID = 2300772808082302837L;

	// 是否连上网络
	private boolean isConnect;
	//网络类型
	private String netType;

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}
	
	
}
