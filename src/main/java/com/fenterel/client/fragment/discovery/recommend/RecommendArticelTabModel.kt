/*
 * Holds one article tab's paging state: the articles loaded so far, the tab bean, page counters
 * and a load status. The action methods set that status to a RecommendArticlePagerStatus value,
 * and the matching is-methods test it.
 */
package com.fenterel.client.fragment.discovery.recommend

import com.fenterel.client.bean2.discovery.ArticleActBean
import com.fenterel.client.bean2.discovery.ArticleItemBean

/**
 * status and nextPage are private constructor properties, so they still count in equals, hashCode
 * and copy even though callers cannot read them.
 */
data class RecommendArticelTabModel(
    val articleList: MutableList<ArticleItemBean> = ArrayList(),
    val articalTab: ArticleActBean,
    private var status: RecommendArticlePagerStatus = RecommendArticlePagerStatus.INITIAL,
    var reqPage: Int = 1,
    private var nextPage: Int = 1,
) {
    /**
     * No transition checks are made, so any status may follow any other.
     */
    fun loading() {
        status = RecommendArticlePagerStatus.LOADING
    }

    fun loadMoreSuccess() {
        status = RecommendArticlePagerStatus.LOAD_MORE_SUCCESS
    }

    fun loadMoreFailed() {
        status = RecommendArticlePagerStatus.LOAD_MORE_FAILED
    }

    fun loadMoreEnd() {
        status = RecommendArticlePagerStatus.LOAD_MORE_END
    }

    fun empty() {
        status = RecommendArticlePagerStatus.EMPTY
    }

    fun error() {
        status = RecommendArticlePagerStatus.ERROR
    }

    fun isInit(): Boolean = status == RecommendArticlePagerStatus.INITIAL

    fun isLoading(): Boolean = status == RecommendArticlePagerStatus.LOADING

    fun isLoadMoreSuccess(): Boolean = status == RecommendArticlePagerStatus.LOAD_MORE_SUCCESS

    fun isLoadMoreFailed(): Boolean = status == RecommendArticlePagerStatus.LOAD_MORE_FAILED

    fun isLoadMoreEnd(): Boolean = status == RecommendArticlePagerStatus.LOAD_MORE_END

    fun isEmpty(): Boolean = status == RecommendArticlePagerStatus.EMPTY

    fun isError(): Boolean = status == RecommendArticlePagerStatus.ERROR
}
