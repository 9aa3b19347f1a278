/*
 * Holds a brand's dish list as a BrandDetailModel item constructed with 2.
 */
package com.fenterel.client.pages.branddetail

import com.fenterel.client.bean2.BrandDetailDish

data class BrandDetailDishModel(
    val data:List<BrandDetailDish>
):BrandDetailModel(2)
