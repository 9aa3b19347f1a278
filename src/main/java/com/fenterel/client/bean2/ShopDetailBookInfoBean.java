package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class ShopDetailBookInfoBean implements Serializable {
    private int dayTime;
    private int timeIndex;
    private List<ShopDetailBookTimeBean> orderTime;

    public int getDayTime() {
        return dayTime;
    }

    public void setDayTime(int dayTime) {
        this.dayTime = dayTime;
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    public List<ShopDetailBookTimeBean> getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(List<ShopDetailBookTimeBean> orderTime) {
        this.orderTime = orderTime;
    }
}
