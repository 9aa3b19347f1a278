package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 预约到店消息（2015）
 */
public class XFastQueueMsg extends XMsg {

    private FastQueueMsgBean data;

    public FastQueueMsgBean getData() {
        return data;
    }

    public void setData(FastQueueMsgBean data) {
        this.data = data;
    }

    public static class FastQueueMsgBean implements Serializable {
        private String msgOrderId;
        private String msgContent;
        private String msgUrl;
        private int isGetNumber;

        public String getMsgOrderId() {
            return msgOrderId;
        }

        public void setMsgOrderId(String msgOrderId) {
            this.msgOrderId = msgOrderId;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public int getIsGetNumber() {
            return isGetNumber;
        }

        public void setIsGetNumber(int isGetNumber) {
            this.isGetNumber = isGetNumber;
        }
    }
}
