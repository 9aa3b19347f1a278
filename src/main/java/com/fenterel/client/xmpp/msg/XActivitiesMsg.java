package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 活动推广消息（5000）：点击打开msgUrl
 */
public class XActivitiesMsg extends XMsg {

    private ActivitiesBean data;

    public ActivitiesBean getData() {
        return data;
    }

    public void setData(ActivitiesBean data) {
        this.data = data;
    }

    public static class ActivitiesBean implements Serializable {
        private String msgId;
        private String msgTitle;
        private String msgContent;
        private int msgType;
        private String msgUrl;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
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

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }
    }
}
