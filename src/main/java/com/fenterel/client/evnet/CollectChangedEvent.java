/*
 * Event carrying a shop id and whether that shop is now collected; only the id has a getter.
 */
package com.fenterel.client.evnet;

/**
 * 商户收藏事件
 */
public class CollectChangedEvent {

    private final String shopId;
    private final boolean isCollect;

    public CollectChangedEvent(String shopId, boolean isCollect) {
        this.shopId = shopId;
        this.isCollect = isCollect;
    }

    public String getShopId() {
        return shopId;
    }
}
