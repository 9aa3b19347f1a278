package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 订座消息（40006）：订单状态变化（orderStatus为10时订座成功）或带链接的通知
 */
public class XBookingMsg extends XMsg {

    private BookingBean data;

    private String msgUrl;

    public BookingBean getData() {
        return data;
    }

    public void setData(BookingBean data) {
        this.data = data;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    /**
     * 订座成功（订单状态10）的消息
     */
    public boolean isOrderSuccess() {
        return data != null && data.getOrderStatus() == 10;
    }

    public static class BookingBean implements Serializable {
        private String orderId;
        private int orderStatus;
        private String msg;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
