/*
 * Serializable bean of shop fields whose accessors store and return values unchanged; it declares
 * no serialVersionUID, so Java derives one from the class shape and any field change makes earlier
 * serialized instances unreadable.
 */
package com.fenterel.client.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RankBean implements Serializable {

	/**
	 * Kept as text; nothing in this bean parses it into a number.
	 */
	private String QueuingNum; //排号
	private int ShopID;
	private String Logo;
	private String TLogo;
	/**
	 * An int, so a fractional price taken from ShopBean's float must be cast and loses its
	 * fraction, e.g. 23.7 becomes 23.
	 */
	private int AvgPrice;
	private float AvgReview;
	private String ShopName;
	private String baseUrl;

	public String getQueuingNum() {
		return QueuingNum;
	}

	public void setQueuingNum(String queuingNum) {
		QueuingNum = queuingNum;
	}

	public int getShopID() {
		return ShopID;
	}

	public void setShopID(int shopID) {
		ShopID = shopID;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getTLogo() {
		return TLogo;
	}

	public void setTLogo(String tLogo) {
		TLogo = tLogo;
	}

	public int getAvgPrice() {
		return AvgPrice;
	}

	public void setAvgPrice(int avgPrice) {
		AvgPrice = avgPrice;
	}

	public float getAvgReview() {
		return AvgReview;
	}

	public void setAvgReview(float avgReview) {
		AvgReview = avgReview;
	}
	

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

}
