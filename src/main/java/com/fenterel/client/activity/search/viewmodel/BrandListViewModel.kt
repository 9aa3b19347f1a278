/*
 * Loads one page of brands matching a keyword, 20 per page, and publishes it on brandLiveData. A
 * failed response shows a toast of errmsg followed by errno in parentheses. A failed response and
 * a thrown error both publish null, so observers read null as no page.
 */
package com.fenterel.client.activity.search.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterel.client.entity.BrandListEntity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.util.ToastUtil

class BrandListViewModel(application: Application) : AndroidViewModel(application) {

    val brandLiveData = MutableLiveData<BrandListEntity?>()

    fun getBrandList(keyword: String, page: Int) {
        val map = HashMap<String, Any>()
        map["kw"] = keyword
        map["page"] = page
        map["pageSize"] = 20
        Rest.api().brandList(map)
            .compose(RxKtSchedulers.transform())
            .doOnNext { response ->
                if (response.isSuccess) {
                    brandLiveData.value = response.data
                } else {
                    ToastUtil.show(response.errmsg + "(" + response.errno + ")")
                    brandLiveData.value = null
                }
            }
            .doOnError { e ->
                e.printStackTrace()
                // Errors are handled here in doOnError; the empty error consumer passed to
                // subscribe keeps RxJava from rethrowing them as unhandled.
                brandLiveData.value = null
            }
            .subscribe({ }, { })
    }
}
