/*
 * Serializable pair of int ids, apmId and timeId, both 0 until set; FastBookingInfoBean holds one
 * as its bookingTimeInfo.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class FastBookingTimeInfoBean implements Serializable {
	private static final long serialVersionUID = 361488635975972905L;
	private int apmId;
	private int timeId;
	public int getApmId() {
		return apmId;
	}
	public void setApmId(int apmId) {
		this.apmId = apmId;
	}
	public int getTimeId() {
		return timeId;
	}
	public void setTimeId(int timeId) {
		this.timeId = timeId;
	}
	
}
