/*
 * Bundles a brand's basic info, banner list (empty by default), optional shop group and branch
 * count into the list item of type 0.
 */
package com.fenterel.client.pages.branddetail

import com.fenterel.client.bean2.BrandDetailBanner
import com.fenterel.client.bean2.BrandDetailBasic
import com.fenterel.client.bean2.BrandShops

data class BrandDetailBasicModel(
    val basic: BrandDetailBasic,
    val banner: List<BrandDetailBanner> = ArrayList(),
    val shops: BrandShops?,
    val branchTotal: Int
) : BrandDetailModel(0)
