/*
 * Base list model that reports the type given at construction as its view type.
 */
package com.fenterel.client.pages.branddetail

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

abstract class BrandDetailModel(val type: Int) : ItemModel , Serializable {
    override fun getViewType(): Int {
        return type
    }
}
