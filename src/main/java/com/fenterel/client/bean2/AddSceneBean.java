package com.fenterel.client.bean2;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class AddSceneBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
