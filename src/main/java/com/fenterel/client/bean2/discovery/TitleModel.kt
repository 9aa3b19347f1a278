/*
 * Title row item whose view type is whatever type value it was constructed with.
 */
package com.fenterel.client.bean2.discovery

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class TitleModel(
    val title: String,
    val type: Int,
    val isShowTabLayout:Boolean =true
) : ItemModel,
    Serializable {
    /**
     * Returning the constructor's type lets one class serve any view type.
     */
    override fun getViewType(): Int {
        return type
    }
}
