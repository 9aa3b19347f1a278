package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * One home-page ad: its image, the page it opens and the detail fields a non-hybrid ad opens with.
 */
public class HomeAdvertisingBean implements Serializable {
    private String id;
    private String title;
    private String desc;
    private String picUrl;
    private String viewUrl;
    private int action;
    private String actUrl;
    private String shopId;
    private int manageShopId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getManageShopId() {
        return manageShopId;
    }

    public void setManageShopId(int manageShopId) {
        this.manageShopId = manageShopId;
    }
}
