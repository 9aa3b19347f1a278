/*
 * Supplies the home page's ad row. The getHomeAds request runs on the IO scheduler, is turned into
 * a list holding at most one HomeAdModel, and is delivered on the main thread, where doOnNext
 * replaces the provider's itemList with it. createDelegate pairs these rows with HomeAdDelegate
 * for display.
 */
package com.fenterel.client.pages.home.ad

import android.util.Log

import com.fenterel.client.bean2.HomeAdvertisingBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import com.fenterel.client.rest.Rest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeAdProvidor(fragment: HomeFragment) : HomeItemProvidor<HomeAdModel>(fragment) {
    override fun createDataObservable(): Observable<ArrayList<HomeAdModel>>? {
        return Rest.api().getHomeAds()
            .map {
                parseAds(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { logError(it) }
            .doOnNext {
                refreshAds(this, it)
            }
    }

    private fun refreshAds(
        providor: HomeAdProvidor,
        it: ArrayList<HomeAdModel>
    ) {
        // Clearing first means an empty result removes the row from a previous load.
        providor.itemList.clear()
        providor.itemList.addAll(it)
    }

    private fun logError(it: Throwable?) {
        Log.e("doOnError", "Ad")
    }

    private fun parseAds(res: Response<List<HomeAdvertisingBean>>): ArrayList<HomeAdModel> {
        val list = arrayListOf<HomeAdModel>()
        // All ads of a successful, non-empty response go into a single model, so the list has one
        // row or none; a failed or empty response yields an empty list.
        if (res.isSuccess && res.data?.isNotEmpty() == true) {
            list.add(HomeAdModel(res.data as List<HomeAdvertisingBean>))
        }
        return list
    }

    override fun createDelegate(): HomeDelegate<HomeAdModel> {
        return HomeAdDelegate()
    }
}
