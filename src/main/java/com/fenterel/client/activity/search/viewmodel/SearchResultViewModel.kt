/*
 * Sends the keyword searches for the result screen. One search overload asks for the tabs and the
 * other asks for a page of results. Each passes its outcome to a separate success handler and
 * error handler, and both handlers hold this view model. Those handlers are the only shown code
 * that writes tabLiveData and resultLiveData, and null on either means the request failed.
 */
package com.fenterel.client.activity.search.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterel.client.entity.SearchResultEntity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RxKtSchedulers

class SearchResultViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * private set fixes the LiveData instance, so observers keep one object while the handlers
     * change its value.
     */
    var tabLiveData = MutableLiveData<List<Int>?>()
        private set

    var resultLiveData = MutableLiveData<SearchResultEntity?>()
        private set

    /**
     * Asks which result tabs the keyword has (1 shops, 2 coupons); the list goes to tabLiveData.
     */
    fun search(keyword: String, sortIds: String) {
        val map = HashMap<String, Any>()
        map["kw"] = keyword
        map["sortIds"] = sortIds
        Rest.api().getSearchResultTab(map)
            .compose(RxKtSchedulers.transform())
            .subscribe(SearchResultTabSuccessHandler(this), SearchResultTabErrorHandler(this))
    }

    /**
     * One page of one result type (1 shops, 2 coupons); the page goes to resultLiveData.
     */
    fun search(keyword: String, type: Int, page: Int, sortIds: String) {
        val map = HashMap<String, Any>()
        map["kw"] = keyword
        map["type"] = type
        map["sortIds"] = sortIds
        map["page"] = page
        map["pageSize"] = 20
        Rest.api().getSearchResult(map)
            .compose(RxKtSchedulers.transform())
            .subscribe(SearchResultSuccessHandler(this), SearchResultErrorHandler(this))
    }

}
