/*
 * Base model for home items, each stating whether its view may be cached.
 */
package com.fenterel.client.pages.home

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

abstract class HomeItemModel:
    ItemModel {
    abstract fun enableCacheView(): Boolean
}
