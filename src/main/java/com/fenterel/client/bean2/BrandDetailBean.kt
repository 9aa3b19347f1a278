/*
 * Serializable aggregate for one brand's detail that groups basic info, banner, story and dish
 * lists, nearShop, the favourite flag and a branch count, all non-null.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class BrandDetailBean(
    val basic: BrandDetailBasic,
    val banner: List<BrandDetailBanner>,
    val ourStory: List<BrandDetailStory>,
    val nearShop: BrandShops,
    val recommendedDishs: List<BrandDetailDish>,
    val isFave: Boolean,
    val branchTotal: Int
):Serializable
