/*
 * List item model wrapping a list of BrandsVo entries; through ItemModel it reports a fixed view
 * type.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendInfoBean implements Serializable, ItemModel {
   /**
    * Starts as an empty ArrayList, so getBrands is non-null unless setBrands is given null.
    */
   private List<BrandsVo> brands = new ArrayList<>();

    public List<BrandsVo> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsVo> brands) {
        this.brands = brands;
    }

    /**
     * Always returns 6, whatever the brands list holds.
     */
    @Override
    public int getViewType() {
        return 6;
    }
}
