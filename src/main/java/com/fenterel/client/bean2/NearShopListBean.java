package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of shop/getlist as the nearby and mall shop lists read it.
 */
public class NearShopListBean implements Serializable {
    private List<NearShopListItemBean.ShopItemBean> shops;
    private int nextPage;

    public List<NearShopListItemBean.ShopItemBean> getShops() {
        return shops;
    }

    public void setShops(List<NearShopListItemBean.ShopItemBean> shops) {
        this.shops = shops;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
