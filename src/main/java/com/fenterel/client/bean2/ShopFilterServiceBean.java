/*
 * Caches the service and type filter lists with their storage time and treats them as stale after
 * a day.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class ShopFilterServiceBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<ShopFilterCommonbean> services;
	private List<ShopFilterCommonbean> types;

	private long updateTime;
	
	public List<ShopFilterCommonbean> getServices() {
		return services;
	}
	public void setServices(List<ShopFilterCommonbean> services) {
		this.services = services;
	}
	public List<ShopFilterCommonbean> getTypes() {
		return types;
	}
	public void setTypes(List<ShopFilterCommonbean> types) {
		this.types = types;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * 一天过期
	 * @return true-已过期
	 */
	public boolean isExpired(){
		// Same 24-hour rule as ShopFilterContentBean.isExpired; an updateTime left at 0 reads as
		// expired.
		return updateTime + 86400000L < System.currentTimeMillis();
	}
}
