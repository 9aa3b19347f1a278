package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class SiftShopListBean implements Serializable {
    private List<ShopItemBean> actList;
    private int nextPage;
    private int showTopTag;

    public List<ShopItemBean> getActList() {
        return actList;
    }

    public void setActList(List<ShopItemBean> actList) {
        this.actList = actList;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getShowTopTag() {
        return showTopTag;
    }

    public void setShowTopTag(int showTopTag) {
        this.showTopTag = showTopTag;
    }
}
