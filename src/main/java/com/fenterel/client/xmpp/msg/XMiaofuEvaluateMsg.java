package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 买单后的评价邀请（18，旧推送通道）
 */
public class XMiaofuEvaluateMsg extends XMsg {

    private MiaofuEvaluateBean data;

    public MiaofuEvaluateBean getData() {
        return data;
    }

    public void setData(MiaofuEvaluateBean data) {
        this.data = data;
    }

    public static class MiaofuEvaluateBean implements Serializable {
        private String msgTitle;
        private String msgContent;
        private String msgUrl;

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

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }
    }
}
