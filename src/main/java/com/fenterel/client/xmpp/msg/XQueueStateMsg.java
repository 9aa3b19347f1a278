package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 排队状态消息（2001）：号单状态变化的提醒，data为号单信息
 */
public class XQueueStateMsg extends XMsg {

    private DataBean data;

    private int ShopID;

    private int msgId;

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

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public static class DataBean implements Serializable {
        private String orderId;
        private int shopId;
        private int msgId;
        private String title;
        private String msg;
        private String msgTitle;
        private String msgContent;
        private int isGetNumber;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public int getIsGetNumber() {
            return isGetNumber;
        }

        public void setIsGetNumber(int isGetNumber) {
            this.isGetNumber = isGetNumber;
        }
    }
}
