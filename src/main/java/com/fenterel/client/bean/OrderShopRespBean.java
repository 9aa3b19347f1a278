package com.fenterel.client.bean;

import java.io.Serializable;
import com.fenterel.client.bean2.ShopItemBean;

import java.util.List;

/**
 * Reply of order/usableshoplist: a page of shops, the cities they lie in and the next page number.
 */
public class OrderShopRespBean implements Serializable {
    private List<ShopItemBean> shops;
    private List<OrderCityBean> cityList;
    private int nextpage;

    public List<ShopItemBean> getShops() {
        return shops;
    }

    public void setShops(List<ShopItemBean> shops) {
        this.shops = shops;
    }

    public List<OrderCityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<OrderCityBean> cityList) {
        this.cityList = cityList;
    }

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }
}
