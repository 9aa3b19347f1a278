/*
 * Consumes the tab response: success publishes data.showTabList on tabLiveData. Failure publishes
 * null with no toast, unlike the result handler, so a failed tab query is silent.
 */
package com.fenterel.client.activity.search.viewmodel

import com.fenterel.client.bean2.Response
import com.fenterel.client.entity.SearchResultTabEntity

internal class SearchResultTabSuccessHandler(private val viewModel: SearchResultViewModel) :
    (Response<SearchResultTabEntity>) -> Unit {

    override fun invoke(response: Response<SearchResultTabEntity>) {
        if(response.isSuccess) {
            viewModel.tabLiveData.value = response.data.showTabList
        } else {
            viewModel.tabLiveData.value = null
        }
    }

}
