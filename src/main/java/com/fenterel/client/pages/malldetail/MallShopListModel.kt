/*
 * Keeps a mall shop list's items with a single load status code. Each of the five setters
 * overwrites that code, so only one of the matching is- checks is true at a time. Because the code
 * starts at 0, a new model reports empty.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.bean2.ShopItemBean

class MallShopListModel {
    object Status

    /**
     * No method here changes shopList, so its contents are separate from the status code.
     */
    val shopList = mutableListOf<ShopItemBean>()
    // 0 empty, 1 error, 2 load more success, 3 load more end, 4 load more error
    private var status = 0
    private var page: Int = 1
    private var nextPage: Int = 1

    fun empty() {
        status = 0
    }

    fun error() {
        status = 1
    }

    fun loadMoreSuccess() {
        status = 2
    }

    fun loadMoreEnd() {
        status = 3
    }

    fun loadMoreError() {
        status = 4
    }

    fun isEmpty(): Boolean {
        return status == 0
    }

    fun isError(): Boolean {
        return status == 1
    }

    fun isLoadMoreSuccess(): Boolean {
        return status == 2
    }

    fun isLoadMoreEnd(): Boolean {
        return status == 3
    }

    fun isLoadMoreError(): Boolean {
        return status == 4
    }
}
