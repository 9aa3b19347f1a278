package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class FastBookingBean implements Serializable {
    private int nextPage;
    private List<ShopItemBean> shops;
    private SearchInfoVo searchInfo;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<ShopItemBean> getShops() {
        return shops;
    }

    public void setShops(List<ShopItemBean> shops) {
        this.shops = shops;
    }

    public SearchInfoVo getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(SearchInfoVo searchInfo) {
        this.searchInfo = searchInfo;
    }
}
