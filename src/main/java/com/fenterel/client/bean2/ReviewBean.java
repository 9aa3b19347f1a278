package com.fenterel.client.bean2;

/** A review in the all-reviews list: the shop detail's review with the shop's name. */
public class ReviewBean extends ShopDetailBasicBean.ReviewBean {
    private String shopName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
