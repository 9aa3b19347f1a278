package com.fenterel.client.bean2

/**
 * page and nextPage both start at 1, and list starts empty.
 */
open class PageModel<T> {

    object Status

    private val list: MutableList<T> = mutableListOf()
    private var page: Int = 1
    private var nextPage: Int = 1
}
