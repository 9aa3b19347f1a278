/*
 * Loads the hot-shop section for the home screen: the request runs on the io scheduler, the
 * response becomes at most one HomeHotShopModel, and on the main thread that result replaces
 * itemList before subscribers receive it.
 */
package com.fenterel.client.pages.home.hotshop

import com.fenterel.client.bean2.HomeHotBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import com.fenterel.client.rest.Rest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeHotShopProvidor(fragment: HomeFragment):HomeItemProvidor<HomeHotShopModel>(
    fragment
) {

    override fun createDataObservable(): Observable<ArrayList<HomeHotShopModel>>? {
        return Rest.api().getHomeHotShops().map { hotResponse->
            parseResponse(hotResponse)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnNext {
            itemList.clear()
            itemList.addAll(it)
        }
    }

    private fun parseResponse(res: Response<List<HomeHotBean>>): ArrayList<HomeHotShopModel> {
        val list = ArrayList<HomeHotShopModel>()
        if (res.isSuccess){
            if (!res.data.isNullOrEmpty()){
                // All shops go into a single model, so the section is one grid row; a failed or
                // empty response gives an empty list.
                list.add(HomeHotShopModel(res.data))
            }
        }
        return list
    }

    override fun createDelegate(): HomeDelegate<HomeHotShopModel> {
        return HomeHotShopDelegate()
    }
}
