package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 优惠通知（1001）
 */
public class XDiscountMsg extends XMsg {

    private DataBean data;

    private int ShopID;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int ShopID) {
        this.ShopID = ShopID;
    }

    public static class DataBean implements Serializable {
        private int shopId;

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }
    }
}
