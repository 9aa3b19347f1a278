/*
 * Reusable transformers that subscribe upstream on the io scheduler and deliver results on the
 * Android main thread. One overload also composes Live.bindLifecycle for the given owner. A shared
 * observer ignores items and completion and only prints errors.
 */
package com.fenterel.client.rest.rx

import androidx.lifecycle.LifecycleOwner

import com.fenterel.client.util.Live

import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object RxKtSchedulers {

    @JvmStatic
    fun <T> transform(owner: LifecycleOwner): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(owner))
        }
    }

    @JvmStatic
    fun <T> transform(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    val observable = object : Observer<Any> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: Any) {

        }

        override fun onError(e: Throwable) {
            // The error is printed and then swallowed here, so it is not rethrown to the caller.
            e.printStackTrace()
        }
    }
}
