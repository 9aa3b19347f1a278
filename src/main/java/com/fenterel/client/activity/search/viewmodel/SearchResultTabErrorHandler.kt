/*
 * Error consumer for tab requests: logs the stack trace and publishes null to tabLiveData.
 */
package com.fenterel.client.activity.search.viewmodel

internal class SearchResultTabErrorHandler(private val viewModel: SearchResultViewModel) :
    (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
        viewModel.tabLiveData.value = null
    }


}
