/*
 * Load states a RecommendArticelTabModel moves through while paging articles.
 */
package com.fenterel.client.fragment.discovery.recommend

enum class RecommendArticlePagerStatus {
    INITIAL,
    LOADING,
    LOAD_MORE_SUCCESS,
    LOAD_MORE_FAILED,
    LOAD_MORE_END,
    EMPTY,
    ERROR,
}
