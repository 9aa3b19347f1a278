package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * 订单的适用门店
 */
public class ShopBean implements Serializable {
    private String shopId;
    private String shopName;
    private String shopNameAndBranchName;
    private String address;
    private String tel;
    private String viewUrl;
    private float distance;
    private int shopTotal;
    private JudgeBean judge;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNameAndBranchName() {
        return shopNameAndBranchName;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public float getDistance() {
        return distance;
    }

    public int getShopTotal() {
        return shopTotal;
    }

    public void setShopTotal(int shopTotal) {
        this.shopTotal = shopTotal;
    }

    public JudgeBean getJudge() {
        return judge;
    }
}
