/*
 * Loads the guess-you-like row for a signed-in user and keeps it in step with login state.
 * createDataObservable returns null when logged out; otherwise it fetches on the io scheduler,
 * maps the response, and replaces itemList on the main thread. The EventBus registration made in
 * initialize is undone in onDestroy, and between them a login event reloads the row while a logout
 * clears it and redraws.
 */
package com.fenterel.client.pages.home.youlike

import android.util.Log
import com.fenterel.client.bean2.HomeGuessYouLikeBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.evnet.LoginStateEvent
import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemProvidor
import com.fenterel.client.rest.Rest
import com.fenterel.client.util.Live
import com.fenterel.client.util.UserUtil2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeYouLikeProvidor(fragment: HomeFragment) : HomeItemProvidor<HomeYouLikeItemModel>(fragment) {

    override fun initialize() {
        super.initialize()

        EventBus.getDefault().register(this)
    }

    override fun createDataObservable(): Observable<ArrayList<HomeYouLikeItemModel>>? {
        // Null means no request is made; reloadData then returns early as well.
        if (!UserUtil2.isLoggedIn()) {
            return null
        }

        return Rest.api().guessYouLike()
                .map(this::toModelList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onLoadError)
                .doOnNext(this::replaceItems)
    }

    private fun onLoadError(e: Throwable) {
        Log.e("doOnError", "YouLike")
    }

    private fun replaceItems(list: ArrayList<HomeYouLikeItemModel>) {
        itemList.clear()
        itemList.addAll(list)
    }

    /**
     * Yields at most one model wrapping the whole bean. Example: a successful response with 3
     * shops gives a one-item list; a failure, null data or no shops give an empty list, which
     * replaceItems turns into an empty row.
     */
    private fun toModelList(res: Response<HomeGuessYouLikeBean>): ArrayList<HomeYouLikeItemModel> {
        val list = arrayListOf<HomeYouLikeItemModel>()

        if (res.isSuccess() && res.data != null) {
            val data = res.data as HomeGuessYouLikeBean
            if (data.shops != null && !data.shops.isEmpty()) {
                val model = HomeYouLikeItemModel(data)
                list.add(model)
            }
        }

        return list
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateEvent) {
        if (event.isLogin()) {
            reloadData()
        } else {
            itemList.clear()
            // Logout empties the row at once, without any request.
            refreshContent()
        }
    }

    private fun reloadData() {
        val observable = createDataObservable() ?: return
        // Ties the request to the fragment's lifecycle. replaceItems sits upstream, so itemList is
        // already filled when onLikesRefreshed redraws. The empty error handler keeps a failed
        // load from reaching RxJava's global error handler; onLoadError only logs it.
        observable.compose(Live.bindToLifecycle(fragment))
                .doOnNext(this::onLikesRefreshed)
                .subscribe({ }, { })
    }

    private fun onLikesRefreshed(list: ArrayList<HomeYouLikeItemModel>) {
        refreshContent()
    }

    override fun createDelegate(): HomeDelegate<HomeYouLikeItemModel> {
        return HomeYouLikeDelegate()
    }
}
