package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * A coupon of the user (user/getcouponlist). status: 0 unused, 1 used, 3 refunded, 4 expired.
 */
public class NewCouponBean implements Serializable {
    private String code;
    private String title;
    private String shop_name;
    private int money_max;
    private String expiry_all;
    private int status;
    private String descUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getMoney_max() {
        return money_max;
    }

    public void setMoney_max(int money_max) {
        this.money_max = money_max;
    }

    public String getExpiry_all() {
        return expiry_all;
    }

    public void setExpiry_all(String expiry_all) {
        this.expiry_all = expiry_all;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }
}
