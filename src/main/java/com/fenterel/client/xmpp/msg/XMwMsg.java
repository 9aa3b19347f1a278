package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 通用提醒（1000）：msgType为6、7时打开订单列表，带orderId打开订单详情，带goodsId打开商品详情，否则打开消息中心
 */
public class XMwMsg extends XMsg {

    private DataBean data;

    private int msgId;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public static class DataBean implements Serializable {
        private String orderId;
        private String goodsId;
        private String msgTitle;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }
    }
}
