package com.fenterel.client.hybridimp.controller.location;

import java.io.Serializable;

/**
 * 缓存的定位经纬度
 */
public class GetLocalLocationResult implements Serializable {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
