package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class ShopTypeBean implements Serializable {
    private List<ShopTypeBean> homeAction;
    private String url;
    private String icon;
    private String title;

    public List<ShopTypeBean> getHomeAction() {
        return homeAction;
    }

    public void setHomeAction(List<ShopTypeBean> homeAction) {
        this.homeAction = homeAction;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
