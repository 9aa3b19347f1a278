package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * A city in the city filter of the usable-shops list.
 */
public class OrderCityBean implements Serializable {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public OrderCityBean() {
    }

    public OrderCityBean(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }
}
