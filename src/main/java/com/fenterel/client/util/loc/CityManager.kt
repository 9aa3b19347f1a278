/*
 * Keeps two cities, each read lazily from Cache and written back on change. The located city is
 * fetched from the server after a location fix or an explicit refresh. The current city is the one
 * chosen for the app. onLocation and refreshLocationCity share one pending request in mDisposable,
 * so a newer request cancels the older one. A result stores the located city, notifies location
 * listeners when its id changes, forwards the city to Flutter, and then finishRefresh runs any
 * waiting refresh callbacks. changeCity stores the current city and notifies change listeners, and
 * callers reach the single instance through get().
 */
package com.fenterel.client.util.loc

import android.text.TextUtils

import androidx.annotation.MainThread

import com.fenterel.client.data.City
import com.fenterel.client.flutter.FlutterEventManager
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.doOnFailed
import com.fenterel.client.rest.rx.doOnSuccess
import com.fenterel.client.util.Cache

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CityManager private constructor() {

    /**
     * Persists each of the two cities under its own fixed Cache key.
     */
    private object CityStore {
        fun getLocationCity(): City? {
            return Cache.getAsObject<City>("localCity", City::class.java)
        }

        fun getCurrentCity(): City? {
            return Cache.getAsObject<City>("currentCity", City::class.java)
        }

        fun saveLocationCity(city: City) {
            Cache.put("localCity", city)
        }

        fun saveCurrentCity(city: City) {
            Cache.put("currentCity", city)
        }
    }

    interface OnLocationCityListener {

        /**
         * 城市变化
         * @param oldCity 变化前的城市
         * @param newCity 变化后的城市
         */
        fun onLocationCityChanged(oldCity: City?, newCity: City)

        /**
         * 定位到未开放地区
         */
        fun onLocationCityUnsupported(msg: String)

    }

    interface OnCityChangedListener {
        /**
         * 城市变化
         * @param oldCity 变化前的城市
         * @param newCity 变化后的城市
         */
        fun onCityChanged(oldCity: City?, newCity: City, from: Int)
    }

    /**
     * The city name from the last location fix. onLocation skips the server request when the name
     * is unchanged and a located city is already known.
     */
    private var mBdCityName: String? = null
    var localCity: City? = null
        get() {
            // Loaded from the cache on first read. It stays null, and keeps checking the cache on
            // later reads, until a city is stored.
            if (field == null) {
                field = CityStore.getLocationCity()
            }
            return field
        }
        private set

    val cityName: String
        /**
         * JvmName keeps this property getter from clashing on the JVM with the getCityName()
         * function.
         */
        @JvmName("cityNameValue") get() = getCityName()

    val cityId: Int
        @JvmName("cityIdValue") get() = getCityId()

    var currCity: City? = null
        get() {
            // Falls back from memory to the cache and then to the default city, so this getter
            // never returns null. The default city is not saved, so isHasCacheCity stays false.
            if (field == null) {
                field = CityStore.getCurrentCity()
            }
            if (field == null) {
                field = getDefaultCity()
            }
            return field
        }
        private set

    fun changeCity(newCity: City, from: Int) {
        val oldCity = currCity
        // Only from == 0 replaces and stores the current city, and it returns silently when the id
        // is unchanged. For any other from value, listeners are still notified but currCity is
        // left as it was.
        if (from == 0) {
            if (oldCity != null && newCity.id == oldCity.Id) {
                return
            } else {
                currCity = newCity
                CityStore.saveCurrentCity(currCity!!)
            }
        }
        // Iterates over a copy, so a listener can remove itself during the callback without
        // disturbing the loop.
        mCurrCityChangedListeners.toTypedArray().forEach {
            it.onCityChanged(oldCity, newCity, from)
        }
    }

    fun getCityId(): Int {
        return currCity?.Id ?: 0
    }

    fun getCityName(): String {
        return currCity?.Name ?: ""
    }

    /** Id of the city the last location fix fell in, 0 before any. */
    fun getLocationCityId(): Int {
        return localCity?.Id ?: 0
    }

    /**
     * Reads the cache directly, so neither the in-memory value nor the default city count.
     */
    fun isHasCacheCity(): Boolean{
        return CityStore.getCurrentCity() != null
    }

    private var mDisposable: Disposable? = null
    private var mRefreshDone: (() -> Unit)? = null

    /**
     * Clears the callback before invoking it, so a refresh started from inside the callback
     * registers a fresh one instead of chaining onto this one.
     */
    private fun finishRefresh() {
        val done = mRefreshDone
        mRefreshDone = null
        done?.invoke()
    }

    /**
     * Internal, so code elsewhere in the module can read or change the location listeners
     * directly.
     */
    internal val mLocaCityListeners: MutableList<OnLocationCityListener> = mutableListOf()
    private val mCurrCityChangedListeners: MutableList<OnCityChangedListener> = mutableListOf()

    fun getDefaultCity(): City {
        return City(258, "上海")
    }

    /**
     * 定位到新城市
     * @param latLng 定位城市信息
     */
    @MainThread
    fun onLocation(latLng: LatLng) {
        // TextUtils.equals treats two nulls as equal, so a missing city name before and after
        // still counts as the same city.
        val isEqualCity = TextUtils.equals(mBdCityName, latLng.city)
        if (!isEqualCity || localCity == null) {
            // Disposing cancels the previous request before its callbacks run, so any pending
            // refresh callback waits for this request to finish.
            mDisposable?.dispose()
            mBdCityName = latLng.city
            val observable =
                Rest.api().locCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            mDisposable = observable
                .doOnSuccess {
                    if (it != null) {
                        // Keeps the previous located city so its id can be compared with the new
                        // one after the overwrite.
                        val localCity = localCity
                        this.localCity = City(it.id, it.name)
                        CityStore.saveLocationCity(this.localCity!!)
                        if (localCity?.id != this.localCity!!.id) {
                            mLocaCityListeners.toTypedArray().forEach { listener ->
                                listener.onLocationCityChanged(localCity, this.localCity!!)
                            }
                        }
                        //发送给flutter
                        FlutterEventManager.Companion.sendLocationCity(it.id, it.name)
                    }
                    finishRefresh()
                }.doOnFailed {
                    // Only errno 5001 reaches the unsupported listeners. Every other failure just
                    // finishes the refresh.
                    if (it.errno == 5001) {
                        mLocaCityListeners.toTypedArray().forEach { listener ->
                            listener.onLocationCityUnsupported(it.errmsg)
                        }
                    }
                    finishRefresh()
                }.doOnError {
                    it.printStackTrace()
                    finishRefresh()
                }.subscribe({ }, { })
        }
    }

    @MainThread
    fun refreshLocationCity(onDone: () -> Unit) {
        // This also cancels a pending request from onLocation or an earlier refresh; the earlier
        // refresh's onDone then runs with this one's.
        mDisposable?.dispose()
        // Chains callbacks when an earlier refresh is still pending. Example: refresh A is
        // cancelled by refresh B, and when B's request ends, A's onDone runs first and then B's.
        mRefreshDone = mRefreshDone.let { done -> if (done == null) onDone else ({ done(); onDone() }) }
        mDisposable =
            Rest.api().locCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
                if (it != null) {
                    val localCity = localCity
                    this.localCity = City(it.id, it.name)
                    CityStore.saveLocationCity(this.localCity!!)
                    if (localCity?.id != this.localCity!!.id) {
                        mLocaCityListeners.toTypedArray().forEach { listener ->
                            listener.onLocationCityChanged(localCity, this.localCity!!)
                        }
                    }
                    //发送给flutter
                    FlutterEventManager.Companion.sendLocationCity(it.id, it.name)
                }
                finishRefresh()
            }.doOnFailed {
                if (it.errno == 5001) {
                    mLocaCityListeners.toTypedArray().forEach { listener ->
                        listener.onLocationCityUnsupported(it.errmsg)
                    }
                }
                finishRefresh()
            }.doOnError {
                it.printStackTrace()
                finishRefresh()
            }.subscribe({ }, { })
    }

    fun addOnLocationCityListener(listener: OnLocationCityListener) {
        mLocaCityListeners.add(listener)
    }

    fun removeOnLocationCityListener(listener: OnLocationCityListener) {
        mLocaCityListeners.remove(listener)
    }

    fun addOnCityChangedListener(listener: OnCityChangedListener) {
        mCurrCityChangedListeners.add(listener)
    }

    fun removeOnCityChangedListener(listener: OnCityChangedListener) {
        mCurrCityChangedListeners.remove(listener)
    }

    companion object {
        /**
         * getInstance is not synchronized itself, so creation relies on being reached only through
         * the synchronized get().
         */
        private var instance: CityManager? = null

        private fun getInstance(): CityManager? {
            if (instance == null) {
                instance = CityManager()
            }
            return instance
        }

        @Synchronized
        fun get(): CityManager {
            return getInstance()!!
        }
    }
}
