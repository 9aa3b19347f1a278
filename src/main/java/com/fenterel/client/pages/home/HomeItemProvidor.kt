/*
 * Base for a home-page section provider: it watches the fragment's lifecycle from construction and
 * holds the section's current item list. Subclasses supply a delegate that renders items and an
 * Observable that loads them. On ON_DESTROY the base stops observing and drops any queued handler
 * work.
 */
package com.fenterel.client.pages.home

import android.os.Handler
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import io.reactivex.Observable

abstract class HomeItemProvidor<T : HomeItemModel> constructor(protected val fragment: HomeFragment) :
    LifecycleObserver {

    protected val itemList: ArrayList<T> = ArrayList()

    /**
     * Handler() with no arguments uses the Looper of the thread that builds the provider.
     */
    protected val handler: Handler = Handler()

    init {
        fragment.lifecycle.addObserver(this)
        // This runs from the base init block, before subclass property initializers, so an
        // override must not rely on subclass fields.
        initialize()
    }

    protected val adapter: MultiTypeAdpater get() = fragment.getMainAdapter()

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        fragment.lifecycle.removeObserver(this)
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    open fun onShow() {

    }

    @CallSuper
    protected fun refreshContent() {
        fragment.refreshItems()
    }

    open fun onHide() {

    }

    open fun initialize() {

    }

    abstract fun createDelegate(): HomeDelegate<T>

    abstract fun createDataObservable(): Observable<ArrayList<T>>?

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
    }

    val items: ArrayList<T>
        get() = itemList

}
