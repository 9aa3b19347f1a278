/*
 * Holds a refund-success push: the XMsg base fields plus a data object with a title, tag text and
 * URL. getData returns null until setData is called. Nothing is checked or derived on the way in
 * or out.
 */
package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

public class XRefundMsg extends XMsg {


    /**
     * 退款成功的推送消息体
     */

    private XRefundBean data;

    public XRefundBean getData() {
        return data;
    }

    public void setData(XRefundBean data) {
        this.data = data;
    }

    /**
     * Payload read by whoever presents the refund. Every field is a plain string that stays null
     * unless it is set.
     */
    public class XRefundBean implements Serializable{
        private String title;
        private String tagContent;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTagContent() {
            return tagContent;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
