/*
 * Serializable pair of lists, brands and shops, both starting empty so readers can iterate them
 * before any setter runs. Each setter swaps in the given list reference, null included.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendInfoVo implements Serializable {

    private List<BrandsVo> brands = new ArrayList<>();

    private List<ShopItemBean> shops = new ArrayList<>();

    public List<BrandsVo> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsVo> brands) {
        this.brands = brands;
    }

    public List<ShopItemBean> getShops() {
        return shops;
    }

    public void setShops(List<ShopItemBean> shops) {
        this.shops = shops;
    }
}
