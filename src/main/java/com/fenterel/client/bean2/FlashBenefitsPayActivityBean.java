package com.fenterel.client.bean2;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class FlashBenefitsPayActivityBean implements Serializable {
    private String id;
    private String notice;
    /** 满减: every full money takes off reduce, at most max_reduce. */
    private FlashBenefitsPaySolutionBean buy_offers;
    /** 折扣: from money on, pays discount percent (or takes off reduce), at most max_reduce. */
    private FlashBenefitsPaySolutionBean solution;
    private String title;
    private int discountStatus;
    private String noReachTimeHint;
    private String activityMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public FlashBenefitsPaySolutionBean getBuy_offers() {
        return buy_offers;
    }

    public void setBuy_offers(FlashBenefitsPaySolutionBean buy_offers) {
        this.buy_offers = buy_offers;
    }

    public FlashBenefitsPaySolutionBean getSolution() {
        return solution;
    }

    public void setSolution(FlashBenefitsPaySolutionBean solution) {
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
