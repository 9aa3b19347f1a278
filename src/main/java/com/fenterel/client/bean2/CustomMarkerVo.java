/*
 * Adapts a ShopMapVo to the ClusterItem interface so the map cluster code can read back the
 * wrapped shop.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.util.maputil.cluster.ClusterItem;

public class CustomMarkerVo implements ClusterItem {

    private final ShopMapVo shopMapVo;

    public CustomMarkerVo(ShopMapVo shopMapVo) {
        this.shopMapVo=shopMapVo;
    }

    @Override
    public ShopMapVo getShop() {
        return shopMapVo;
    }

}
