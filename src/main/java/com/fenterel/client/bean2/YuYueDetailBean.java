/*
 * Holds a shop's reservation summary: whether it takes reservations, the lowest dish price as text
 * and the minimum party size.
 */
package com.fenterel.client.bean2;

/**
 * 商铺预约信息
 */

public class YuYueDetailBean {
    private boolean isYuyue;//店铺是否可预约
    private String minYuyueMoney;//商铺餐品最低价
    private int yuyuePeople;//最少预约人数

    public boolean isYuyue() {
        return isYuyue;
    }

    /**
     * setYuyue writes the isYuyue field and pairs with isYuyue() as one boolean property.
     */
    public void setYuyue(boolean yuyue) {
        isYuyue = yuyue;
    }

    public String getMinYuyueMoney() {
        return minYuyueMoney;
    }

    public void setMinYuyueMoney(String minYuyueMoney) {
        this.minYuyueMoney = minYuyueMoney;
    }

    public int getYuyuePeople() {
        return yuyuePeople;
    }

    public void setYuyuePeople(int yuyuePeople) {
        this.yuyuePeople = yuyuePeople;
    }
}
