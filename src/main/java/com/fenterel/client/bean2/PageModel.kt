package com.fenterel.client.bean2

/**
 * page and nextPage both start at 1, and list starts empty.
 */
open class PageModel<T> {

    /**
     * What the last load of a page came to.
     */
    object Status {
        const val REFRESH = 1
        const val LOAD_MORE = 2
        const val NO_DATA = 3
        const val NO_MORE = 4
        const val LOAD_FAILED = 5
    }

    private val list: MutableList<T> = mutableListOf()
    private var page: Int = 1
    private var nextPage: Int = 1
    private var status: Int = Status.REFRESH

    fun getPage(): Int = page

    fun setPage(page: Int) {
        this.page = page
    }

    fun getItems(): List<T> = list

    /**
     * Page 1 replaces the items and later pages append. nextPage is the page the server names as
     * the next one: more pages remain only while it is past the page just loaded (as the list
     * screens read it).
     */
    fun addPage(items: List<T>, nextPage: Int) {
        if (page == 1) list.clear()
        list.addAll(items)
        status = when {
            list.isEmpty() -> Status.NO_DATA
            nextPage <= page -> Status.NO_MORE
            page == 1 -> Status.REFRESH
            else -> Status.LOAD_MORE
        }
    }

    fun loadFailed() {
        status = Status.LOAD_FAILED
    }

    fun isRefresh(): Boolean = status == Status.REFRESH

    fun isLoadMore(): Boolean = status == Status.LOAD_MORE

    fun isNoData(): Boolean = status == Status.NO_DATA

    fun isNoMore(): Boolean = status == Status.NO_MORE

    fun isLoadFailed(): Boolean = status == Status.LOAD_FAILED
}
