/*
 * Holds the fields of one payment order and maps the numeric payWay to a display name.
 */
package com.fenterel.client.bean;

import java.io.Serializable;

public class PayBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String orderID;
	private String subject;
	private String body;
	/**
	 * totalFee is kept as text, so nothing here parses or checks the amount.
	 */
	private String totalFee;
	private int payWay;
	private String notify;
	private String payID;
	private String busOrderID ;
	private int busType;
	/**
	 * Names are listed in payWay order starting from 1: index 0 is payWay 1, index 1 is payWay 2.
	 */
	private final String payNames[] = {
			"微信支付",
			"支付宝支付"
	}; 
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	public int getPayWay() {
		return payWay;
	}
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
	public String getNotify() {
		return notify;
	}
	public void setNotify(String notify) {
		this.notify = notify;
	}
	public String getPayID() {
		return payID;
	}
	public void setPayID(String payID) {
		this.payID = payID;
	}

	public String getBusOrderID() {
		return busOrderID;
	}

	public void setBusOrderID(String busOrderID) {
		this.busOrderID = busOrderID;
	}

	public int getBusType() {
		return busType;
	}

	public void setBusType(int busType) {
		this.busType = busType;
	}

	public String getPayName() {
		// payWay is 1-based, so 1 gives index 0 and the first name; 0, negatives and values past
		// the array give null, e.g. payWay 3 gives index 2, outside both names.
		int payIndex =payWay - 1;
		if(payIndex >= 0 && payIndex < payNames.length) {
			return payNames[payIndex];
		}
		return null;
	}
}
