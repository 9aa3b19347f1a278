/*
 * Holds the shop name, address and coordinates that jump_to_navigation reads and passes to
 * MapActivity.start, with lat before lng.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

public class JumpToNavigationParams implements Serializable{

	private static final long serialVersionUID = 2058596032098512947L;
	
	private double lat;				//纬度
	private double lng;				//经度
	private String shop_name;		//商店名称
	private String shop_address;	//商店地址
	
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public String getShop_name() {
		return shop_name;
	}
	public String getShop_address() {
		return shop_address;
	}

}
