/*
 * Tells DiffUtil when two home items are the same entry: same view type, plus equal id for
 * operate-module models; contents match when the items are equal.
 */
package com.fenterel.client.pages.home

import androidx.recyclerview.widget.DiffUtil
import com.fenterel.client.pages.home.operate.HomeOperateModuleModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

class HomeItemDiffCallback : DiffUtil.ItemCallback<ItemModel>() {
    override fun areItemsTheSame(
        oldItem: ItemModel,
        newItem: ItemModel
    ): Boolean {
        //不是同一类型
        if(!(oldItem.viewType == newItem.viewType)){
            return false
        }
        //都是运营模块，还要判断id
        if(oldItem is HomeOperateModuleModel && newItem is HomeOperateModuleModel){
            return oldItem.id == newItem.id
        }
        // Any two other items of one view type count as the same entry, so only content is
        // compared.
        return true
    }

    override fun areContentsTheSame(
        oldItem: ItemModel,
        newItem: ItemModel
    ): Boolean {
        return oldItem == newItem
    }

}
