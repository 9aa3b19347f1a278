package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * The user's current queue number at a shop (shop/shopqueue orderInfo): the number, the tables waiting\nbefore it or the number being called, the estimated wait, the check-in state (0 waiting for check-in\nuntil checkInTimeout), the table type, whether it was paid (fei 1) and the bought extras.
 */
public class ShopDetailQueueOrderBean implements Serializable {
    private String id;
    private String num;
    private String wait;
    private boolean showCallNum;
    private String callNum;
    private String yugu;
    private String rawYugu;
    private int checkInStatus;
    private String checkInTimeout;
    private Integer checkInWait;
    private String cancelTips;
    private int deskId;
    private int fei;
    private List<QueueOrderChargeItemBean> queueBuyList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWait() {
        return wait;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public boolean isShowCallNum() {
        return showCallNum;
    }

    public void setShowCallNum(boolean showCallNum) {
        this.showCallNum = showCallNum;
    }

    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public String getYugu() {
        return yugu;
    }

    public void setYugu(String yugu) {
        this.yugu = yugu;
    }

    public String getRawYugu() {
        return rawYugu;
    }

    public void setRawYugu(String rawYugu) {
        this.rawYugu = rawYugu;
    }

    public int getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(int checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public String getCheckInTimeout() {
        return checkInTimeout;
    }

    public void setCheckInTimeout(String checkInTimeout) {
        this.checkInTimeout = checkInTimeout;
    }

    public Integer getCheckInWait() {
        return checkInWait;
    }

    public void setCheckInWait(Integer checkInWait) {
        this.checkInWait = checkInWait;
    }

    public String getCancelTips() {
        return cancelTips;
    }

    public void setCancelTips(String cancelTips) {
        this.cancelTips = cancelTips;
    }

    public int getDeskId() {
        return deskId;
    }

    public void setDeskId(int deskId) {
        this.deskId = deskId;
    }

    public int getFei() {
        return fei;
    }

    public void setFei(int fei) {
        this.fei = fei;
    }

    public List<QueueOrderChargeItemBean> getQueueBuyList() {
        return queueBuyList;
    }

    public void setQueueBuyList(List<QueueOrderChargeItemBean> queueBuyList) {
        this.queueBuyList = queueBuyList;
    }
}
