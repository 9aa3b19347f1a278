/*
 * Fetches the app control-center configuration from the server, stores it through
 * UserCenterBean.save and hands it to every registered listener. One shared instance, reached
 * through get(), holds the listener list and the request in flight, so listeners registered
 * anywhere hear about every load, and each loadConfig call cancels the request still pending from
 * the previous call.
 */
package com.fenterel.client.util

import com.fenterel.client.bean2.UserCenterBean
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.doOnSuccess
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AppControlCenter private constructor(){
    private val mListeners = mutableListOf<OnAppControlCenterLoadCompletedListener>()
    private var mDisposable: Disposable? = null

    fun loadConfig() {
        // Dropping the previous subscription means only the newest request can save and notify, so
        // rapid repeated calls do not deliver stale results.
        mDisposable?.dispose()
        val map = hashMapOf<String, Any>(
            "bundletype" to 2
        )
        mDisposable = Rest.api().loadAppControlcenter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                if (it != null) {
                    UserCenterBean.save(it)
                    // Listeners are copied to an array first, so one can register or unregister
                    // during the callback without breaking the loop.
                    mListeners.toTypedArray().forEach { listener ->
                        listener.onAppControlCenterLoadCompleted(it)
                    }
                }
            }
            .doOnError {
                it.printStackTrace()
            }
                .subscribe({ }, { })
    }

    interface OnAppControlCenterLoadCompletedListener{
        fun onAppControlCenterLoadCompleted(userCenterBean: UserCenterBean)
    }

    fun registerOnAppControlCenterLoadCompletedListener(listener:OnAppControlCenterLoadCompletedListener){
        // Duplicates are detected with equals, so the same listener is notified once per load.
        if(mListeners.contains(listener)){
            return
        }
        mListeners.add(listener)
    }

    fun unrigsterOnAppControlCenterLoadCompletedListener(listener: OnAppControlCenterLoadCompletedListener){
        mListeners.remove(listener)
    }

    companion object{
        private var instance : AppControlCenter? = null
        get() {
            // Created lazily on first access; get() is synchronized so two threads cannot build
            // two instances.
            if (field == null) {
                field = AppControlCenter()
            }
            return field
        }

        @Synchronized
        fun get(): AppControlCenter {
            return instance!!
        }
    }
}
