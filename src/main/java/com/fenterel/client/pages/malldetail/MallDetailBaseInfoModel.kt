/*
 * Groups a mall's description, shop spoor and two counts into one list item of the BASEINFO type.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.bean2.MallDetailBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class MallDetailBaseInfoModel(
    val mallBaseInfo: MallDetailBean.MallDesc,
    val mallBookNum: Int = 0,
    val mallQueueNum: Int = 0,
    val mallShopSpoor: MallDetailBean.ShopSpoor
) : Serializable, ItemModel {

    override fun getViewType(): Int = MallDetailViewType.BASEINFO
}
