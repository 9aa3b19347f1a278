package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * Reply of app/feedback.
 */
public class FeedBackMsg implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
