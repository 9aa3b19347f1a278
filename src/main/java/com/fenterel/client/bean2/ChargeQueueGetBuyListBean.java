/*
 * Plain holder for a buy-list response: lines of tip text, a description, the current call number,
 * the user's own number and wait as strings, and a list of ChargeQueueBuyListItemBean entries.
 * There is no defaulting, so both lists stay null until set, and callers must check for null
 * before iterating.
 */
package com.fenterel.client.bean2;

import java.util.List;

public class ChargeQueueGetBuyListBean {
    private List<String> tip;
    private String desc;
    /**
     * The call number, the user's number and the wait are kept as text. Nothing here parses or
     * compares them.
     */
    private String callNum;
    private String yourNum;
    private String yourWait;
    /**
     * The setter stores the caller's list reference as is.
     */
    private List<ChargeQueueBuyListItemBean> queueList;

    public List<String> getTip() {
        return tip;
    }

    public void setTip(List<String> tip) {
        this.tip = tip;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public String getYourNum() {
        return yourNum;
    }

    public void setYourNum(String yourNum) {
        this.yourNum = yourNum;
    }

    public String getYourWait() {
        return yourWait;
    }

    public void setYourWait(String yourWait) {
        this.yourWait = yourWait;
    }

    public List<ChargeQueueBuyListItemBean> getQueueList() {
        return queueList;
    }

    public void setQueueList(List<ChargeQueueBuyListItemBean> queueList) {
        this.queueList = queueList;
    }
}
