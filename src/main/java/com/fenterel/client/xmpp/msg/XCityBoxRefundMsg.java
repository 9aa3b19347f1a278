/*
 * Carries a refund push: the XMsg base fields plus one data object with the title, tag text and
 * URL to show. Setting data only stores the reference. A message built by hand has null data until
 * setData is called.
 */
package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

public class XCityBoxRefundMsg extends XMsg {

    /**
     * 退款成功的推送消息体
     */

    private XCityBoxRefundBean data;

    public XCityBoxRefundBean getData() {
        return data;
    }

    public void setData(XCityBoxRefundBean data) {
        this.data = data;
    }

    /**
     * Inner payload type. Its three string fields stay null unless set, and each getter returns
     * exactly what was stored.
     */
    public class XCityBoxRefundBean implements Serializable{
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
