/*
 * Serializable holder for one bookable day: its time value, a description, the text used when the
 * day has no slots, its list of time slots and the index of the chosen slot.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class ShopDetailBookDateBean implements Serializable{

	private static final long serialVersionUID = 4939342436122519046L;
	private long dayTime;
	private String dayDesc;
	/**
	 * Text shown for this day when it has no bookable times.
	 */
	private String emptyStr;
	private List<ShopDetailBookTimeBean> orderTime;
	/**
	 * Index into orderTime of the selected slot.
	 */
	private int timeIndex;
	public String getDayDesc() {
		return dayDesc;
	}
	public void setDayDesc(String dayDesc) {
		this.dayDesc = dayDesc;
	}
	public long getDayTime() {
		return dayTime;
	}
	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}
	public String getEmptyStr() {
		return emptyStr;
	}
	public void setEmptyStr(String emptyStr) {
		this.emptyStr = emptyStr;
	}
	public List<ShopDetailBookTimeBean> getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(List<ShopDetailBookTimeBean> orderTime) {
		this.orderTime = orderTime;
	}
	public int getTimeIndex() {
		return timeIndex;
	}
	public void setTimeIndex(int timeIndex) {
		this.timeIndex = timeIndex;
	}
	

}
