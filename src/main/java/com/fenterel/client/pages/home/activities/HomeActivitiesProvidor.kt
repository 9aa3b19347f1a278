/*
 * Loads the home activities section. The Rest response is mapped into a list holding at most one
 * HomeActivitiesModel, which groups all returned beans. The request runs on the io scheduler and
 * results arrive on the main thread. There doOnNext replaces the provider's items before
 * subscribers see them.
 */
package com.fenterel.client.pages.home.activities

import com.fenterel.client.bean2.HomeActivieBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import com.fenterel.client.rest.Rest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeActivitiesProvidor(fragment: HomeFragment) : HomeItemProvidor<HomeActivitiesModel>(fragment) {

    override fun createDelegate(): HomeDelegate<HomeActivitiesModel> {
        return HomeActivitiesDelegate()
    }

    override fun createDataObservable(): Observable<ArrayList<HomeActivitiesModel>>? {
        return Rest.api().homeActivities()
            .map(this::parseResponse)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { applyItems(this, it) }
    }

    /**
     * A failed response, or null or empty data, yields an empty list, so the section holds
     * nothing. Otherwise each bean becomes an item with its index and the total count: three beans
     * give indexes 0, 1, 2, each with count 3.
     */
    private fun parseResponse(res: Response<List<HomeActivieBean>>): ArrayList<HomeActivitiesModel> {
        val list = ArrayList<HomeActivitiesModel>()
        if (res.isSuccess) {
            if (res.data != null && res.data.isNotEmpty()) {
                val items = ArrayList<HomeActivitiesItemModel>()
                var i = 0
                run breaker@ {
                    val count = res.data.size
                    (res.data as List<HomeActivieBean>).forEach {
                        items.add(HomeActivitiesItemModel(it, i, count))
                        i++
                    }
                }

                list.add(HomeActivitiesModel(items))
            }
        }
        return list
    }

    private fun applyItems(providor: HomeActivitiesProvidor, list: ArrayList<HomeActivitiesModel>) {
        providor.items.clear()
        // Clearing first means each emission fully replaces the previous items.
        providor.items.addAll(list)
    }

}
