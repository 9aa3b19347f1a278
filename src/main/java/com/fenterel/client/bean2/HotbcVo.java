package com.fenterel.client.bean2;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class HotbcVo implements Serializable {
    private int contentId;
    private String name;
    private String shopNums;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopNums() {
        return shopNums;
    }

    public void setShopNums(String shopNums) {
        this.shopNums = shopNums;
    }
}
