/*
 * Carries one record's fields as a serializable bean whose getters and setters store and return
 * each value exactly as given, with no checks and no defaults beyond Java's (null for strings,
 * zero for numbers).
 */
package com.fenterel.client.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RBean implements Serializable {

	/**
	 * Fixed at 1L, so serialized RBean data stays readable after changes to the fields that Java
	 * treats as compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String Detail;
	private String NickName;// 用户名
	private String Header;// 头像
	/**
	 * Whole is a float while Taste, Service and Env are ints, so only Whole can keep a fraction
	 * such as 4.5.
	 */
	private float Whole;// 数值
	private int Taste;// 数值
	private int Service;// 数值
	private int Env;// 数值
	private int ShopID;
	private int ID;
	private int UserID;
	private String CreateDate;
	/**
	 * AvgPrice is a double here, a float in ShopBean and an int in RankBean, so copying it between
	 * them converts the value, and into RankBean it drops the fraction.
	 */
	private double AvgPrice;// 平均值
	
	
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getHeader() {
		return Header;
	}
	public void setHeader(String header) {
		Header = header;
	}
	public float getWhole() {
		return Whole;
	}
	public void setWhole(float whole) {
		Whole = whole;
	}
	public int getTaste() {
		return Taste;
	}
	public void setTaste(int taste) {
		Taste = taste;
	}
	public int getService() {
		return Service;
	}
	public void setService(int service) {
		Service = service;
	}
	public int getEnv() {
		return Env;
	}
	public void setEnv(int env) {
		Env = env;
	}
	public int getShopID() {
		return ShopID;
	}
	public void setShopID(int shopID) {
		ShopID = shopID;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public double getAvgPrice() {
		return AvgPrice;
	}
	public void setAvgPrice(double avgPrice) {
		AvgPrice = avgPrice;
	}
	
}
