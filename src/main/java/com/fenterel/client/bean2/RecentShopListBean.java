package com.fenterel.client.bean2;

import java.io.Serializable;
import com.fenterel.client.util.ShopStorage.RecentShop;

import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class RecentShopListBean implements Serializable {
    private int nextPage;
    private List<RecentShop> shops;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<RecentShop> getShops() {
        return shops;
    }

    public void setShops(List<RecentShop> shops) {
        this.shops = shops;
    }
}
