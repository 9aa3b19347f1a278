/*
 * Carries a pay-discount result as plain accessors with no logic: a discount text, a no-discount
 * text, one FlashBenefitsDepositBean and a list of FlashBenefitsPayActivityBean.
 */
package com.fenterel.client.bean2;

import java.util.List;

public class FlashBenefitsPayGetDiscountBean {
    private String discountDesc;

    private String noDiscountDesc;

    private FlashBenefitsDepositBean deposit;

    /**
     * Null until setActivitys runs; the setter keeps the caller's list itself, so later changes to
     * that list show through getActivitys.
     */
    private List<FlashBenefitsPayActivityBean> activitys;

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getNoDiscountDesc() {
        return noDiscountDesc;
    }

    public void setNoDiscountDesc(String noDiscountDesc) {
        this.noDiscountDesc = noDiscountDesc;
    }

    public FlashBenefitsDepositBean getDeposit() {
        return deposit;
    }

    public void setDeposit(FlashBenefitsDepositBean deposit) {
        this.deposit = deposit;
    }

    public List<FlashBenefitsPayActivityBean> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<FlashBenefitsPayActivityBean> activitys) {
        this.activitys = activitys;
    }
}
