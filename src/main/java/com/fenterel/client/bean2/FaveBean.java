package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of user/fave (collect or uncollect).
 */
public class FaveBean implements Serializable {
    private String msg;
    // the content's collect count after the change
    private int num;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
