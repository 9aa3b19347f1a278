package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 过号规则提醒（2016）：可把号单分享给微信好友代为到店
 */
public class XMissRuleMsg extends XMsg {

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
        private String orderId;
        private String number;
        private String shopName;
        private String shareUrl;
        private int shopID;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getShopID() {
            return shopID;
        }

        public void setShopID(int shopID) {
            this.shopID = shopID;
        }
    }
}
