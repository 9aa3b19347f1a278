package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of user/getcouponshoplist: a page of shops and the next page number.
 */
public class CouponShopListResponse implements Serializable {
    private int nextPage;
    private List<CouponShopBean> shops;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<CouponShopBean> getShops() {
        return shops;
    }

    public void setShops(List<CouponShopBean> shops) {
        this.shops = shops;
    }
}
