package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of app/voicefb.
 */
public class TucaoResponse implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
