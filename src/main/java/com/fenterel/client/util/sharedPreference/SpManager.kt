/*
 * Persists a handful of app settings (payment config, last payment app, order search history, a
 * device id, a feature flag, last coordinates, icon-change data) through SharedPrefUtils, always
 * against the application instance from PJComApp.getInstance(). Each setter writes under a fixed
 * key and the matching getter reads that same key, so renaming a key on one side silently loses
 * stored values. Getters return a default when nothing is stored.
 */
package com.fenterel.client.util.sharedPreference

import com.fenterel.client.app.PJComApp

class SpManager {

    companion object {
        fun setPayConfig(json: String) {
            val obj = PJComApp.getInstance()
            SharedPrefUtils.putString(obj, "pay_config", json)
        }

        fun getPayConfig(): String {
            val obj = PJComApp.getInstance()
            return SharedPrefUtils.getString(obj, "pay_config", "")
        }

        fun setLastPayApp(payApp: String) {
            val obj = PJComApp.getInstance()
            SharedPrefUtils.putString(obj, "last_pay_app", payApp)
        }

        fun getLastPayApp(): String {
            val obj = PJComApp.getInstance()
            // Falls back to "WX" when no payment app has been recorded yet.
            return SharedPrefUtils.getString(obj, "last_pay_app", "WX")
        }

        /**
         * Backed directly by preferences with no in-memory copy, so every read and write hits
         * SharedPrefUtils under "order_search_history".
         */
        var orderSearchHistory: String
            get() = SharedPrefUtils.getString(PJComApp.getInstance(), "order_search_history", "")
            set(history) = SharedPrefUtils.putString(PJComApp.getInstance(), "order_search_history", history)

        fun setAndroidID(androidId: String) {
            val obj = PJComApp.getInstance()
            SharedPrefUtils.putString(obj, "random_android_id", androidId)
        }

        fun getAndroidID(): String {
            val obj = PJComApp.getInstance()
            return SharedPrefUtils.getString(obj, "random_android_id", "")
        }

        fun setMshOpen(isOpen: Boolean) {
            val obj = PJComApp.getInstance()
            SharedPrefUtils.putBoolean(obj, "is_open_msh", isOpen)
        }

        /**
         * Returns false until setMshOpen has stored a value.
         */
        fun getMshOpen(): Boolean {
            val obj = PJComApp.getInstance()
            return SharedPrefUtils.getBoolean(obj, "is_open_msh", false)
        }

        val mshOpen: Boolean
            @JvmName("mshOpen") get() = getMshOpen()

        fun setLastLatLng(latLng: String) {
            val obj = PJComApp.getInstance()
            SharedPrefUtils.putString(obj, "last_lat_lng", latLng)
        }


        fun getLastLatLng(): String {
            val obj = PJComApp.getInstance()
            return SharedPrefUtils.getString(obj, "last_lat_lng", "")
        }

        fun setAppIconChange(iconData: String) {
            val obj = PJComApp.getInstance()
            SharedPrefUtils.putString(obj, "mw_icon_change", iconData)
        }

        fun getAppIconChange(): String {
            val obj = PJComApp.getInstance()
            return SharedPrefUtils.getString(obj, "mw_icon_change", "")
        }
    }
}
