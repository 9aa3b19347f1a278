package com.fenterel.client.bean2;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class FlashBenefitsPayActivityBean implements Serializable {
    private String notice;
    private String buy_offers;
    private String solution;
    private String title;
    private int discountStatus;
    private String noReachTimeHint;
    private String activityMoney;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBuy_offers() {
        return buy_offers;
    }

    public void setBuy_offers(String buy_offers) {
        this.buy_offers = buy_offers;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDiscountStatus() {
        return discountStatus;
    }

    public void setDiscountStatus(int discountStatus) {
        this.discountStatus = discountStatus;
    }

    public String getNoReachTimeHint() {
        return noReachTimeHint;
    }

    public void setNoReachTimeHint(String noReachTimeHint) {
        this.noReachTimeHint = noReachTimeHint;
    }

    public String getActivityMoney() {
        return activityMoney;
    }

    public void setActivityMoney(String activityMoney) {
        this.activityMoney = activityMoney;
    }
}
