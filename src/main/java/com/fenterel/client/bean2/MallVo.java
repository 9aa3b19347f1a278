package com.fenterel.client.bean2;

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class MallVo implements Serializable, ItemModel {
    private int mallId;
    private String mallName;
    private boolean noData;
    private int height;
    private boolean emptyBean;
    private String areaName;
    private int shopNums;
    private long distance;
    private String logo;

    public int getMallId() {
        return mallId;
    }

    public void setMallId(int mallId) {
        this.mallId = mallId;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isEmptyBean() {
        return emptyBean;
    }

    public void setEmptyBean(boolean emptyBean) {
        this.emptyBean = emptyBean;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getShopNums() {
        return shopNums;
    }

    public void setShopNums(int shopNums) {
        this.shopNums = shopNums;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /** The mall rows' key in HotBCListActivity's adapter. */
    @Override
    public int getViewType() {
        return 0;
    }
}
