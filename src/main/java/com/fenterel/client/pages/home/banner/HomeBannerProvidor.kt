/*
 * Supplies the home fragment's banner section by creating a HomeBannerDelegate to render its
 * items, and returns null where a data observable is requested.
 */
package com.fenterel.client.pages.home.banner

import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import io.reactivex.Observable
import java.util.ArrayList

class HomeBannerProvidor(fragment: HomeFragment) : HomeItemProvidor<HomeBannerItemModel>(fragment){
    override fun createDelegate(): HomeDelegate<HomeBannerItemModel> {
        return HomeBannerDelegate()
    }

    override fun createDataObservable(): Observable<ArrayList<HomeBannerItemModel>>? {
        return null
    }

}
