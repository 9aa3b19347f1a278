/*
 * Serializable container for the list of booking days and the text used when no day can be booked.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class ShopDetailBookTimeInfoBean implements Serializable{

	private static final long serialVersionUID = -3860976020336299076L;
	private String emptyStr;
	/**
	 * Day entries, each holding its own slots.
	 */
	private List<ShopDetailBookDateBean> threeDayDate;

	public String getEmptyStr() {
		return emptyStr;
	}

	public void setEmptyStr(String emptyStr) {
		this.emptyStr = emptyStr;
	}

	public List<ShopDetailBookDateBean> getThreeDayDate() {
		return threeDayDate;
	}

	public void setThreeDayDate(List<ShopDetailBookDateBean> threeDayDate) {
		this.threeDayDate = threeDayDate;
	}

}
