/*
 * Serializable holder pairing a pay way code (1 WeChat, 2 Alipay, as PayDirect reads it) with the
 * payload for that way.
 */
package com.fenterel.client.pay;

import java.io.Serializable;

/**
 * 封装支付方式、支付信息等
 * 
 * 
 */
@SuppressWarnings("serial")
public class PayInfoBean implements Serializable
{

	/**
	 * 支付方式，现在只有微信支付和支付宝支付两种
	 */
	private int payWay;
	/**
	 * Must match payWay's bean type, because PayDirect casts it.
	 */
	private IPayBean payBean;
	private String[] payNames = { "微信支付", "支付宝支付" };

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public IPayBean getPayBean() {
		return payBean;
	}

	public void setPayBean(IPayBean payBean) {
		this.payBean = payBean;
	}

}
