/*
 * Carries the signing string that callWxPayEntrust requires to be non-empty before calling
 * wxEntrust.
 */
package cn.raldelor.hybrid.api.controller.pay;

import java.io.Serializable;

/**
 * 调起微信签约
 *
 */
public class CallWxPayEntrustParams implements Serializable {
    private String entrustStr;

    public String getEntrustStr() {
        return entrustStr;
    }

    public void setEntrustStr(String entrustStr) {
        this.entrustStr = entrustStr;
    }
}
