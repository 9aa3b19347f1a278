package com.fenterel.client.loc;

import java.io.Serializable;

/**
 * 旧版定位结果（经纬度与所在城市），定位完成时也作为EventBus事件发出
 */
public class LatLng implements Serializable {

    private double lat;
    private double lng;
    private String city;

    public LatLng() {
    }

    public LatLng(double lat, double lng, String city) {
        this.lat = lat;
        this.lng = lng;
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 经纬度在合法范围内且不是(0, 0)
     */
    public boolean valid() {
        if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
            return false;
        }
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
    }
}
