/*
 * Defines a clustered map item as anything that can return its shop.
 */
package com.fenterel.client.util.maputil.cluster;

import com.fenterel.client.bean2.ShopMapVo;

public interface ClusterItem {
    ShopMapVo getShop();
}
