package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * A shop where a coupon can be used (user/getcouponshoplist).
 */
public class CouponShopBean implements Serializable {
    private String shopname;
    private String distance;
    private String tel;
    private String address;
    private String viewUrl;
    private String lat;
    private String lng;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
