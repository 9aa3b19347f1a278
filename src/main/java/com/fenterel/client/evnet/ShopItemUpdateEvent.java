/*
 * Update event that exposes a shop item bean through getShopItemBean.
 */
package com.fenterel.client.evnet;

import com.fenterel.client.bean2.ShopItemBean;

/**
 * 商品属性更新事件
 */
public class ShopItemUpdateEvent {

    private ShopItemBean shopItemBean;

    public ShopItemBean getShopItemBean() {
        return shopItemBean;
    }
}
