package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of user/miancard: the user's free queue cards.
 */
public class FreeQueueCardBean implements Serializable {
    private String code;
    private int totalNum;
    private String[] desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String[] getDesc() {
        return desc;
    }

    public void setDesc(String[] desc) {
        this.desc = desc;
    }
}
