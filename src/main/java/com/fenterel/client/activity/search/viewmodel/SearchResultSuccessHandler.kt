/*
 * Consumes the result-page response. On success it publishes response.data on resultLiveData. On
 * failure it shows a toast of errmsg followed by errno in parentheses, then publishes null.
 */
package com.fenterel.client.activity.search.viewmodel

import com.fenterel.client.bean2.Response
import com.fenterel.client.entity.SearchResultEntity
import com.fenterel.client.util.ToastUtil

internal class SearchResultSuccessHandler(private val viewModel: SearchResultViewModel) :
    (Response<SearchResultEntity>) -> Unit {

    override fun invoke(response: Response<SearchResultEntity>) {
        if (response.isSuccess)
            viewModel.resultLiveData.value = response.data
        else {
            ToastUtil.show(response.errmsg + "(" + response.errno + ")")
            viewModel.resultLiveData.value = null
        }
    }
}
