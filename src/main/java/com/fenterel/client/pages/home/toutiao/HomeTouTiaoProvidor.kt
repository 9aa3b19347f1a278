/*
 * Ties the headline row into the home page: it supplies HomeTouTiaoDelegate for display and
 * returns null from createDataObservable, so it starts no data request of its own here.
 */
package com.fenterel.client.pages.home.toutiao

import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import io.reactivex.Observable
import java.util.ArrayList

class HomeTouTiaoProvidor(fragment: HomeFragment) :
        HomeItemProvidor<HomeTouTiaoItemModel>(fragment) {

    override fun createDelegate(): HomeDelegate<HomeTouTiaoItemModel> {
        return HomeTouTiaoDelegate()
    }

    override fun createDataObservable(): Observable<ArrayList<HomeTouTiaoItemModel>>? {
        return null
    }

}
