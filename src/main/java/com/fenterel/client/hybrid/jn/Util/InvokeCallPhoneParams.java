/*
 * Holds the phone and title inputs that invoke_call_phone reads; phone may list several numbers
 * separated by commas.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

public class InvokeCallPhoneParams implements Serializable{

	private static final long serialVersionUID = 3532069881677288603L;
	
	private String phone;
	private String title;
	
	public String getTitle() {
		return title;
	}
	public String getPhone() {
		return phone;
	}
}
