package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * A related shop ("you may also like") from shop.relationshops.
 */
public class ShopdetailCareVo implements Serializable {
    private String shopId;
    private String shopName;
    private String logo;
    private String styleCooking;
    private String avgPrice;
    private float avgReview;
    private String viewUrl;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLogo() {
        return logo;
    }

    public String getStyleCooking() {
        return styleCooking;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public float getAvgReview() {
        return avgReview;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
