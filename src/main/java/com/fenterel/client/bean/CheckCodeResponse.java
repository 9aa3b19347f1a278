package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * Reply of app/getlogincode and app/verifyimgcode: whether the code was sent (or the picture code accepted),\na picture code to show when one is needed, a message, and the seconds before a new code may be asked for.
 */
public class CheckCodeResponse implements Serializable {
    private boolean verifyStatus;
    private String picUrl;
    private String msg;
    private int effectiveTime;

    public boolean isVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(boolean verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
