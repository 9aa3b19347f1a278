package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 城市盒子待支付提醒（20，旧推送通道）
 */
public class XCityBoxPayMsg extends XMsg {

    private XCityBoxPayBean data;

    public XCityBoxPayBean getData() {
        return data;
    }

    public void setData(XCityBoxPayBean data) {
        this.data = data;
    }

    public static class XCityBoxPayBean implements Serializable {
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
