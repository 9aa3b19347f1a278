/*
 * Wraps comment list data with its index as the list item of type 3.
 */
package com.fenterel.client.pages.branddetail

import com.fenterel.client.bean2.ShopCommentListData

data class BrandDetailCommentModel(
    val data: ShopCommentListData,
    val index: Int
) : BrandDetailModel(3)
