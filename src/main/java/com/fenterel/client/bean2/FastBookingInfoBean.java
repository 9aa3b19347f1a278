/*
 * Serializable record of one quick booking: shop id, name and image, a Date, preformatted strings
 * for the time slot, day, weekday and party size, a nested FastBookingTimeInfoBean, and an int
 * version. Setters and getters pass values through unchanged. Nothing here derives the display
 * strings from date, so the two can disagree.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.Date;

public class FastBookingInfoBean implements Serializable {
	private static final long serialVersionUID = 9181367995447237766L;
	private String shopid;
	/**
	 * The getter returns the same mutable Date instance that was set, so a caller that changes it
	 * also changes this bean.
	 */
	private Date date;
	private String timeName;//，00:00-0:00,这种形式
	private String dayTime;//几月几号，4月10号这种形式
	private String wenkday;//周几
	/**
	 * The party size is a String, so it must be parsed before numeric use.
	 */
	private String peopleCount;//几人，2人这种形式
	private FastBookingTimeInfoBean bookingTimeInfo;
	private String shopName;
	private String imageUrl;
	private int infoVersion;
	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getInfoVersion() {
		return infoVersion;
	}

	public String getDayTime(){
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	public void setInfoVersion(int infoVersion) {
		this.infoVersion = infoVersion;
	}

	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public FastBookingTimeInfoBean getBookingTimeInfo() {
		return bookingTimeInfo;
	}
	public void setBookingTimeInfo(FastBookingTimeInfoBean bookingTimeInfo) {
		this.bookingTimeInfo = bookingTimeInfo;
	}
	public String getTimeName(){
		return timeName;
	}

	public String getPeopleCount() {
		return peopleCount;
	}

	public void setPeopleCount(String peopleCount) {
		this.peopleCount = peopleCount;
	}

	public void setTimeName(String timeName){
		this.timeName = timeName;
	}

	public String getWenkday(){
		return wenkday;
	}

	public void setWenkday(String wenkday){
		this.wenkday = wenkday;
	}
}
