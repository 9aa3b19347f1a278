/*
 * Caches the shop filter option lists (style, order, sort, cooking style and area lists) with the
 * time they were stored, and reports when that cache is more than a day old.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.bean.AreaBean;

import java.io.Serializable;
import java.util.List;

public class ShopFilterContentBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ShopFilterCommonbean> style;
    private List<ShopFilterCommonbean> order;
    private List<ShopFilterCommonbean> orderSorts;
    private List<ShopFilterCommonbean> cookingStyles;
    private List<AreaBean> areas;
    /**
     * Milliseconds compared against System.currentTimeMillis in isExpired; left at 0, the bean
     * counts as expired.
     */
    private long updateTime;

    public List<ShopFilterCommonbean> getStyle() {
        return style;
    }

    public void setStyle(List<ShopFilterCommonbean> style) {
        this.style = style;
    }

    public List<ShopFilterCommonbean> getOrder() {
        return order;
    }

    public void setOrder(List<ShopFilterCommonbean> order) {
        this.order = order;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    public List<ShopFilterCommonbean> getCookingStyles() {
        return cookingStyles;
    }

    public void setCookingStyles(List<ShopFilterCommonbean> cookingStyles) {
        this.cookingStyles = cookingStyles;
    }

    public List<ShopFilterCommonbean> getOrderSorts() {
        return orderSorts;
    }

    public void setOrderSorts(List<ShopFilterCommonbean> orderSorts) {
        this.orderSorts = orderSorts;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 一天过期
     *
     * @return true-已过期
     */
    public boolean isExpired() {
        // 86400000 ms is 24 hours. Stored at t, the bean expires once the clock passes t +
        // 86400000; at exactly that instant, it still counts as fresh.
        return updateTime + 86400000L < System.currentTimeMillis();
    }
}
