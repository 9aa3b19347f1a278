/*
 * Turns the city config into the bus navigation section. onCityConfigLoaded puts one result into a
 * single-slot queue, and the observable from createDataObservable blocks on an io thread until it
 * can take that result. The result becomes at most one HomeBusNavModel, holding a QUEUE entry and
 * a BOOK entry where each is present, and itemList is replaced with it on the main thread. Each
 * subscription takes exactly one offered result from the queue.
 */
package com.fenterel.client.pages.home.busnav

import com.fenterel.client.bean2.CityConfigBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.home.HomeBusNavBean
import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ArrayBlockingQueue

class HomeBusNavProvidor(fragment: HomeFragment): HomeItemProvidor<HomeBusNavModel>(fragment) {

    /**
     * Capacity 1: offer never blocks and returns false when the slot is full, so a result offered
     * before the previous one was taken is dropped.
     */
    private val offerQueue = ArrayBlockingQueue<OfferResult>(1)

    override fun createDataObservable(): Observable<ArrayList<HomeBusNavModel>>? {
        return Observable.create<OfferResult> { emitter ->
            // Blocks until the city config result has been offered
            try {
                emitter.onNext(offerQueue.take())
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }.map {
            val list = ArrayList<HomeBusNavModel>()
            val navList = ArrayList<HomeBusNavItemModel>()
            it.data?.let { data ->
                data.queue?.let { queue ->
                    navList.add(HomeBusNavItemModel(
                        queue,
                        HomeBusNavType.QUEUE
                    ))
                }
            }

            it.data?.let { data ->
                data.book?.let { queue ->
                    navList.add(HomeBusNavItemModel(
                        queue,
                        HomeBusNavType.BOOK
                    ))
                }
            }

            // If neither entry is present, the list stays empty, so the section gets no model at
            // all rather than an empty row.
            if(!navList.isEmpty()) {
                list.add(
                    HomeBusNavModel(
                        navList
                    )
                )
            }
            list
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                itemList.clear()
                itemList.addAll(it)
            }
    }

    fun onCityConfigLoaded(cityConfig: Response<CityConfigBean>?) {
        // A null, failed or entrance-less config falls through to OfferResult(null), so a waiting
        // take() still returns and yields an empty list.
        if(cityConfig != null && cityConfig.isSuccess) {
            cityConfig.data.functionEntrances?.apply {
                // The return skips the null offer below, so only one result is queued per call.
                offerQueue.offer(OfferResult(this))
                return
            }
        }
        offerQueue.offer(OfferResult(null))
    }

    override fun createDelegate(): HomeDelegate<HomeBusNavModel> {
        return HomeBusNavDelegate()
    }

    class OfferResult(
        val data: HomeBusNavBean?
    )

}
