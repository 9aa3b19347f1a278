/*
 * Carries the get_native_info reply: city id, device id, a "lat,lng" location or empty string, a
 * device type code, the OS version and the model. ExtUtilController fills it and sends it as the
 * response data.
 */
package com.fenterel.client.hybridimp.controller.util;

import java.io.Serializable;

public class GetNativeInfoResult implements Serializable {

	public GetNativeInfoResult (){}
	
	/**
	 * Both int fields read 0 until their setters are called.
	 */
	private int city_id;//INT	定位城市id
	private String device_info;//STRING	设备id
	private String location;//STRING	经纬度地址（lat，lng)
	/**
	 * By this comment, 1 is iOS, 2 Android, 3 PC and 4 wap; ExtUtilController always sets 2.
	 */
	private int device_type;//INT	1，ios 2 andriod 3 pc 4 wap
	private String os_version;//STRING	操作系统版本（4.4.1|ios 9.24）
	private String device_model;//STRING	设备机型（坚果pro)

	public String getOs_version() {
		return os_version;
	}
	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}
	public String getDevice_model() {
		return device_model;
	}
	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getCity_id() {
		return city_id;
	}
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	public int getDevice_type() {
		return device_type;
	}
	public void setDevice_type(int device_type) {
		this.device_type = device_type;
	}
	public String getDevice_info() {
		return device_info;
	}
	public void setDevice_info(String device_info) {
		this.device_info = device_info;
	}
}
