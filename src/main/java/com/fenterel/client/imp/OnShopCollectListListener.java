/*
 * Callbacks for a list of collected shops, one for an item click and one for an item delete, each
 * given the ShopItemBean and its position.
 */
package com.fenterel.client.imp;

import com.fenterel.client.bean2.ShopItemBean;

public interface OnShopCollectListListener {
    void onItemClick(ShopItemBean bean,int index);
    void onItemDelete(ShopItemBean bean,int index);
}
