package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 代排队消息：代排队订单的状态与支付状态
 */
public class XInsteadMsg extends XMsg {

    private ServiceMsgInfo serviceMsgInfo;

    public ServiceMsgInfo getServiceMsgInfo() {
        return serviceMsgInfo;
    }

    public void setServiceMsgInfo(ServiceMsgInfo serviceMsgInfo) {
        this.serviceMsgInfo = serviceMsgInfo;
    }

    public static class ServiceMsgInfo implements Serializable {
        private String orderId;
        private int orderState;
        private int orderPayStatus;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getOrderPayStatus() {
            return orderPayStatus;
        }

        public void setOrderPayStatus(int orderPayStatus) {
            this.orderPayStatus = orderPayStatus;
        }
    }
}
