/*
 * Carries one detail or message record with ad, action and view links, share data, shop fields and
 * message fields, read and written through plain getters and setters with no checks.
 */
package com.fenterel.client.bean;

import java.io.Serializable;

public class DetailBean implements Serializable{

	/**
	 * Fixed at 1 so serialized forms stay readable as fields are added; a field missing from the
	 * stream comes back null or 0.
	 */
	private static final long serialVersionUID = 1L;
	private String ADID;
	private String Action;
	private String ViewUrl;
	private String ActUrl;
	private String Title;
	private String url;
	private String shareTitle;
	private String Description;
	private String ShopID;
	private String shopIcon;
	/**
	 * Int fields such as this one read 0 until set, so 0 cannot be told apart from a value never
	 * received.
	 */
	private int MsgID;
	private String Msg;
	private int MsgType;
	private String Time;
	private int SubType;
	private int ContentID;
	private int State;
	private String ShopName;
	private String date;
	private int from;
	public String getShopIcon() {
		return shopIcon;
	}

	public void setShopIcon(String shopIcon) {
		this.shopIcon = shopIcon;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getADID() {
		return ADID;
	}
	
	public void setADID(String ADID) {
		this.ADID = ADID;
	}
	
	public String getAction() {
		return Action;
	}
	
	public void setAction(String action) {
		// The capitalized field differs from the lowercase parameter, so no this. is needed here,
		// unlike setters whose parameter shares the field's name.
		Action = action;
	}
	
	public String getViewUrl() {
		return ViewUrl;
	}
	
	public void setViewUrl(String viewUrl) {
		ViewUrl = viewUrl;
	}
	
	public String getActUrl() {
		return ActUrl;
	}
	
	public void setActUrl(String actUrl) {
		ActUrl = actUrl;
	}
	
	public String getTitle() {
		return Title;
	}
	
	public void setTitle(String title) {
		Title = title;
	}
	
	public String getDescription() {
		return Description;
	}
	
	public void setDescription(String description) {
		Description = description;
	}
	
	public String getShopID() {
		return ShopID;
	}
	
	public void setShopID(String shopID) {
		ShopID = shopID;
	}
	
	public int getMsgID() {
		return MsgID;
	}
	
	public void setMsgID(int msgID) {
		MsgID = msgID;
	}
	
	public String getMsg() {
		return Msg;
	}
	
	public void setMsg(String msg) {
		Msg = msg;
	}
	
	public String getTime() {
		return Time;
	}
	
	public void setTime(String time) {
		Time = time;
	}
	
	public int getMsgType() {
		return MsgType;
	}
	
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
	
	public int getSubType() {
		return SubType;
	}
	
	public void setSubType(int subType) {
		SubType = subType;
	}
	
	public int getContentID() {
		return ContentID;
	}
	
	public void setContentID(int contentID) {
		ContentID = contentID;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	/**
	 * Declared after its accessors; field order does not matter to Java, and shareLink, fromIndex
	 * and manageShopId are ordinary instance fields like the rest.
	 */
	private String shareLink;

	/**
	 * Declares no members, so it only provides a nested type name; the from field is a plain int
	 * with no link to it.
	 */
	public interface From {
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public int getFromIndex() {
		return fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	private int fromIndex;
	private String shareImgUrl;

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	/**
	 * manageShopId is an int while ShopID is a String, so the two cannot be compared without
	 * converting one of them.
	 */
	public int getManageShopId() {
		return manageShopId;
	}

	public void setManageShopId(int manageShopId) {
		this.manageShopId = manageShopId;
	}

	private int manageShopId;

}
