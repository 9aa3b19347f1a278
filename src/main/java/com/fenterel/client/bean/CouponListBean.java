package com.fenterel.client.bean;

import java.io.Serializable;
import com.fenterel.client.bean2.NewCouponBean;

import java.util.List;

/**
 * Reply of user/getcouponlist: a page of coupons, the number of usable ones and the next page number.
 */
public class CouponListBean implements Serializable {
    private int total;
    private int nextPage;
    private List<NewCouponBean> coupons;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<NewCouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<NewCouponBean> coupons) {
        this.coupons = coupons;
    }
}
