/*
 * Holds two int values, apm and isOk, behind plain accessors; both are 0 until set.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class BookCheckVo implements Serializable {

    private int apm;

    private int isOk;

    public int getApm() {
        return apm;
    }

    public void setApm(int apm) {
        this.apm = apm;
    }

    public int getIsOk() {
        return isOk;
    }

    public void setIsOk(int isOk) {
        this.isOk = isOk;
    }
}
