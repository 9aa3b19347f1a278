package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 商家同意保留号单的消息（2018）：保留后的号码和等待时间
 */
public class XKeepOrderAgreeMsg extends XMsg {

    private KeepOrderAgreeBean data;

    public KeepOrderAgreeBean getData() {
        return data;
    }

    public void setData(KeepOrderAgreeBean data) {
        this.data = data;
    }

    public static class KeepOrderAgreeBean implements Serializable {
        private String number;
        private String time;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
