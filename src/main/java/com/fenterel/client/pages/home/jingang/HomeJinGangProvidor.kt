/*
 * Supplies HomeJinGangDelegate to render its items, and returns null from createDataObservable, so
 * it builds no data stream of its own.
 */
package com.fenterel.client.pages.home.jingang

import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import io.reactivex.Observable

class HomeJinGangProvidor(fragment: HomeFragment): HomeItemProvidor<HomeJinGangItemModel>(fragment) {
    override fun createDelegate(): HomeDelegate<HomeJinGangItemModel> = HomeJinGangDelegate()

    override fun createDataObservable(): Observable<ArrayList<HomeJinGangItemModel>>? = null
}
