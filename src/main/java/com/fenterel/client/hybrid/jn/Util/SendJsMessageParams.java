/*
 * Holds the message name that send_js_message switches on; only user_info_update triggers
 * anything.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

/**
 * 给JS发送消息
 */

public class SendJsMessageParams implements Serializable {

	private static final long serialVersionUID = 6866527829586289713L;
	
	private String messageName;

	public String getMessageName() {
		return messageName;
	}
}
