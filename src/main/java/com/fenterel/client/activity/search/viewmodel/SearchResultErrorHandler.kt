/*
 * Error consumer for result requests: logs the stack trace and publishes null to resultLiveData.
 */
package com.fenterel.client.activity.search.viewmodel

internal class SearchResultErrorHandler(private val viewModel: SearchResultViewModel) :
    (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
        viewModel.resultLiveData.value = null
    }

}
