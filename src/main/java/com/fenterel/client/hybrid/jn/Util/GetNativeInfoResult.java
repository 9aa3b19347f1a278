/*
 * Holds the four values that get_native_info in UtilController gathers and passes to setResult:
 * location text, city ID, device type and device ID. It defines setters only, with no getters.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

public class GetNativeInfoResult implements Serializable {

    private String location;    // 经纬度坐标, 如没有则为空字符串
    private int city_id;        // 城市ID
    private int device_type;    // 设备类型, android为2
    private String device_info; // 设备唯一标识

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }
}
