package com.fenterel.client.xmpp.msg;

import java.io.Serializable;

/**
 * 商家拒绝保留号单的消息（2019）
 */
public class XKeepOrderRefuseMsg extends XMsg {

    private KeepOrderRefuseBean data;

    public KeepOrderRefuseBean getData() {
        return data;
    }

    public void setData(KeepOrderRefuseBean data) {
        this.data = data;
    }

    public static class KeepOrderRefuseBean implements Serializable {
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
