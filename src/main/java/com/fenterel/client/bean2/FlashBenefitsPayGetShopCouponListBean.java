package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class FlashBenefitsPayGetShopCouponListBean implements Serializable {
    private String desc;
    private List<FlashBenefitsPayCouponBean> coupons;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<FlashBenefitsPayCouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<FlashBenefitsPayCouponBean> coupons) {
        this.coupons = coupons;
    }
}
