package com.fenterel.client.pay.wx;

/**
 * Gson fills these fields from the JSON error fields.
 */
public class WXPayResponse {
	private int errcode;
	private String errmsg;

	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}
}
